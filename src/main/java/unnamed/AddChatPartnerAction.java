package unnamed;

/**
 * Saves the open content entry under a typed name; the field is prefilled with currentChat. The
 * duplicate check uses the text exactly as typed.
 */
public final class AddChatPartnerAction extends Command2 {
    public final MainScreen screen;

    public AddChatPartnerAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().saveLabel, Resources.getInstance().cancelSoftkey};
        final Command2[] actions = {new Command2() {
            public void run() {
                if (ChatCanvas.primaryScreen.text == null || ChatCanvas.primaryScreen.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().nameEmpty, 5);
                } else if (ChatCanvas.listScreen.contactList.hasContact(ChatCanvas.primaryScreen.text)) {
                    ChatCanvas.showMessage(Resources.getInstance().nameExists);
                } else {
                    // The wait screen is shown after the dialog is closed.
                    ChatCanvas.goBack();
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.createEntry(ChatCanvas.primaryScreen.text, ChatCanvas.auxScreen.getText());
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().createLabel, labels, actions, 3);
        ChatCanvas.primaryScreen.setText(screen.currentChat);
        ChatCanvas.primaryScreen.refresh();
    }
}
