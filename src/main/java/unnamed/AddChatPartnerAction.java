/*
 * Shows a save/cancel dialog for adding the open entry under a name. On save it checks the name
 * against contactList and, if it is new, calls AccountService.addBuddy with the name and the
 * chooserField text.
 */
package unnamed;

/**
 * Saves the open content entry under a typed name; the field is prefilled with currentChat. The
 * duplicate check uses the text exactly as typed.
 */
public final class AddChatPartnerAction extends MenuCommand {
    public final MainScreen screen;

    public AddChatPartnerAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().saveLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                if (ChatCanvas.firstField.text == null || ChatCanvas.firstField.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().nameEmpty, 5);
                } else if (ChatCanvas.listScreen.contactList.hasContact(ChatCanvas.firstField.text)) {
                    ChatCanvas.showMessage(Resources.getInstance().nameExists);
                } else {
                    // Only this branch calls goBack; an empty or duplicate name shows a notice and
                    // leaves the dialog as it is.
                    ChatCanvas.goBack();
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.addBuddy(ChatCanvas.firstField.text, ChatCanvas.chooserField.getText());
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().addNickLabel, labels, actions, 3);
        // The prefill comes after showDialog has opened the dialog, and refresh redraws the field
        // with it.
        ChatCanvas.firstField.setText(screen.currentChat);
        ChatCanvas.firstField.refresh();
    }
}
