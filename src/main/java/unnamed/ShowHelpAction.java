/*
 * Opens the help dialog with one close button, which stores ChatCanvas.helpState through
 * StoredSettings and then closes all dialogs.
 */
package unnamed;

public final class ShowHelpAction extends MenuCommand {

    public ShowHelpAction(final MainScreen screen) {
    }

    public void run() {
        ChatCanvas.showDialog(Resources.getInstance().helpTitle, Resources.getInstance().closeLabel, new MenuCommand() {
            public void run() {
                StoredSettings.store(ChatCanvas.helpState);
                ChatCanvas.closeAllDialogs();
            }
        }, 9);
    }
}
