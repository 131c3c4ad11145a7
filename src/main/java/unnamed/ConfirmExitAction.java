/*
 * Builds a two-button dialog whose actions array lines up with labels: slot 0 (accept) exits
 * through ChatCanvas.exitAction, and slot 1 only closes the dialogs.
 */
package unnamed;

/**
 * Asks for confirmation. Dialogs are closed before ChatCanvas.exitAction runs.
 */
public final class ConfirmExitAction extends MenuCommand {

    public ConfirmExitAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().acceptLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = new MenuCommand[2];
        // Slot 1 is filled first; only the index decides which label each handler answers.
        actions[1] = new MenuCommand() {
            public void run() {
                ChatCanvas.closeAllDialogs();
            }
        };
        actions[0] = new MenuCommand() {
            public void run() {
                ChatCanvas.closeAllDialogs();
                ChatCanvas.exitAction.run();
            }
        };
        ChatCanvas.showDialog(Resources.getInstance().exitTitle, labels, actions, 1);
    }
}
