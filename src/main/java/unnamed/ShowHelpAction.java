package unnamed;

/**
 * Closing the help dialog stores helpState.
 */
public final class ShowHelpAction extends Command2 {

    public ShowHelpAction(final MainScreen screen) {
    }

    public void run() {
        ChatCanvas.showDialog(Resources.getInstance().helpTitle, Resources.getInstance().closeLabel, new Command2() {
            public void run() {
                StoredSettings.store(ChatCanvas.helpState);
                ChatCanvas.closeAllDialogs();
            }
        }, 9);
    }
}
