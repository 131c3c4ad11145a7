package unnamed;

/**
 * Asks for confirmation. Dialogs are closed before ChatCanvas.exitAction runs.
 */
public final class ConfirmExitAction extends Command2 {

    public ConfirmExitAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().acceptLabel, Resources.getInstance().noLabel};
        final Command2[] actions = new Command2[2];
        actions[1] = new Command2() {
            public void run() {
                ChatCanvas.closeAllDialogs();
            }
        };
        actions[0] = new Command2() {
            public void run() {
                ChatCanvas.closeAllDialogs();
                ChatCanvas.exitAction.run();
            }
        };
        ChatCanvas.showDialog(Resources.getInstance().exitTitle, labels, actions, 1);
    }
}
