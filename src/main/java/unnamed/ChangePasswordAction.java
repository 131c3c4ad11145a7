package unnamed;

public final class ChangePasswordAction extends Command2 {

    public ChangePasswordAction(final MainScreen screen) {
    }

    /**
     * All three fields are required. The second and third must match and be at least 6 characters.
     * When the first equals the second, the dialogs close without a request.
     */
    public void run() {
        final String[] labels = {Resources.getInstance().applyLabel, Resources.getInstance().cancelSoftkey};
        final Command2[] actions = new Command2[2];
        actions[0] = new Command2() {
            public void run() {
                if (ChatCanvas.primaryScreen.text == null || ChatCanvas.primaryScreen.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().newPasswordEmpty, 5);
                } else if (ChatCanvas.secondaryScreen.text == null || ChatCanvas.secondaryScreen.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().newPasswordEmpty, 5);
                } else if (ChatCanvas.tertiaryScreen.text == null || ChatCanvas.tertiaryScreen.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().newPasswordEmpty, 5);
                } else if (!ChatCanvas.secondaryScreen.text.equals(ChatCanvas.tertiaryScreen.text)) {
                    ChatCanvas.addNotice(Resources.getInstance().passwordMismatch, 5);
                } else if (ChatCanvas.secondaryScreen.text.length() < 6) {
                    ChatCanvas.addNotice(Resources.getInstance().passwordShort, 5);
                } else if (!ChatCanvas.primaryScreen.text.equals(ChatCanvas.secondaryScreen.text)) {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.changePassword(ChatCanvas.primaryScreen.text, ChatCanvas.secondaryScreen.text);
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
