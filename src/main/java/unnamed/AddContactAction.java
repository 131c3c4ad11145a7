/*
 * Opens a mode-3 dialog whose save soft key checks the typed name and, once it passes, closes the
 * dialog, shows the wait screen and asks the server to add the contact to the group picked in the
 * chooser.
 */
package unnamed;

/**
 * Like AddChatPartnerAction, but the name is lower-cased for both the duplicate check and creation. Text
 * that is blank after trimming is rejected.
 */
public final class AddContactAction extends MenuCommand {

    public AddContactAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().saveLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                // The trimmed text is recomputed at each use, so the check, the duplicate test and
                // the request all see the same cleaned name.
                if (TextUtil.trim(ChatCanvas.firstField.text) == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().nameEmpty, 5);
                } else if (ChatCanvas.listScreen.contactList.hasContact(TextUtil.trim(ChatCanvas.firstField.text).toLowerCase())) {
                    ChatCanvas.showMessage(Resources.getInstance().nameExists);
                } else {
                    ChatCanvas.goBack();
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.addBuddy(TextUtil.trim(ChatCanvas.firstField.text).toLowerCase(), ChatCanvas.chooserField.getText());
                }
            }
        }, ChatCanvas.backAction};
        // Mode 3 builds ChatCanvas.firstField and a chooser of group names, which the save action
        // reads; here nothing prefills the field.
        ChatCanvas.showDialog(Resources.getInstance().addNickLabel, labels, actions, 3);
    }
}
