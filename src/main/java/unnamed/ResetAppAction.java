package unnamed;

/**
 * After confirmation, clears the current user and stored data, waits 500 ms and restarts. An
 * interrupted sleep is ignored.
 */
public final class ResetAppAction extends Command2 {

    public ResetAppAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final Command2[] actions = {new Command2() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                ChatCanvas.currentUser = null;
                AccountService.clearAll();
                try {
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
