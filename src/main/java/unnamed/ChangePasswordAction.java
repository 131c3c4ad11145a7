/*
 * Opens a dialog of three fields. Once the checks pass in order, it sends the first and second
 * field to AccountService.changePassword behind a wait indicator; goBack runs before the dialog
 * opens.
 */
package unnamed;

public final class ChangePasswordAction extends MenuCommand {

    public ChangePasswordAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().applyLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = new MenuCommand[2];
        actions[0] = new MenuCommand() {
            public void run() {
                // The checks stop at the first failure: any empty field, second differing from
                // third, then second shorter than 6 characters. "abcde" in both gives the short
                // notice, and "abcdef" passes.
                if (ChatCanvas.firstField.text == null || ChatCanvas.firstField.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().newPasswordEmpty, 5);
                } else if (ChatCanvas.secondField.text == null || ChatCanvas.secondField.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().newPasswordEmpty, 5);
                } else if (ChatCanvas.thirdField.text == null || ChatCanvas.thirdField.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().newPasswordEmpty, 5);
                } else if (!ChatCanvas.secondField.text.equals(ChatCanvas.thirdField.text)) {
                    ChatCanvas.addNotice(Resources.getInstance().passwordMismatch, 5);
                } else if (ChatCanvas.secondField.text.length() < 6) {
                    ChatCanvas.addNotice(Resources.getInstance().passwordShort, 5);
                } else if (!ChatCanvas.firstField.text.equals(ChatCanvas.secondField.text)) {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.changePassword(ChatCanvas.firstField.text, ChatCanvas.secondField.text);
                } else {
                    ChatCanvas.closeAllDialogs();
                }
            }
        };
        actions[1] = ChatCanvas.backAction;
        ChatCanvas.goBack();
        ChatCanvas.showDialog(Resources.getInstance().changePasswordTitle, labels, actions, 8);
    }
}
