/*
 * After confirmation it clears ChatCanvas.currentUser, calls AccountService.clearAll, waits half a
 * second, then closes the dialogs and shows the home screen.
 */
package unnamed;

public final class ResetAppAction extends MenuCommand {

    public ResetAppAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                ChatCanvas.currentUser = null;
                AccountService.clearAll();
                try {
                    // The 500 ms sleep blocks the calling thread; an interrupt only ends it early.
                    Thread.sleep(500L);
                } catch (InterruptedException ex) {
                }
                ChatCanvas.closeAllDialogs();
                ChatCanvas.showHomeScreen();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().resetTitle, labels, actions, 1);
    }
}
