package unnamed;

/**
 * Like AddChatPartnerAction, but the name is lower-cased for both the duplicate check and creation. Text
 * that is blank after trimming is rejected.
 */
public final class AddContactAction extends Command2 {

    public AddContactAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().saveLabel, Resources.getInstance().cancelSoftkey};
        final Command2[] actions = {new Command2() {
            public void run() {
                if (TextUtil.trim(ChatCanvas.primaryScreen.text) == null || TextUtil.trim(ChatCanvas.primaryScreen.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().nameEmpty, 5);
                } else if (ChatCanvas.listScreen.contactList.hasContact(TextUtil.trim(ChatCanvas.primaryScreen.text).toLowerCase())) {
                    ChatCanvas.showMessage(Resources.getInstance().nameExists);
                } else {
                    ChatCanvas.goBack();
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.createEntry(TextUtil.trim(ChatCanvas.primaryScreen.text).toLowerCase(), ChatCanvas.auxScreen.getText());
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().createLabel, labels, actions, 3);
    }
}
