/*
 * Applies the typed text in three places: AccountService, the static MainScreen.statusMessage, and
 * the current user's display names. Text that is blank after trimming clears the message instead.
 */
package unnamed;

/**
 * Sets the current user's status message, shown in the contact list, and in the room list when
 * the user is there.
 * The dialog is prefilled with statusMessage.
 */
public final class SetStatusMessageAction extends MenuCommand {

    public SetStatusMessageAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().applyLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                // Blank input resets the contactList display name to "" but the roomList display
                // name to the user's own name, so the two lists fall back differently.
                if (TextUtil.trim(ChatCanvas.firstField.text) == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                    AccountService.updateStatusMessage("");
                    MainScreen.statusMessage = "";
                    ChatCanvas.listScreen.contactList.setDisplayName(ChatCanvas.currentUser, "");
                    if (ChatCanvas.listScreen.roomList != null && ChatCanvas.listScreen.roomList.hasContact(ChatCanvas.currentUser)) {
                        ChatCanvas.listScreen.roomList.setDisplayName(ChatCanvas.currentUser, ChatCanvas.currentUser);
                    }
                } else {
                    // Non-blank text is stored as typed, not trimmed, so leading spaces are kept.
                    AccountService.updateStatusMessage(ChatCanvas.firstField.text);
                    MainScreen.statusMessage = ChatCanvas.firstField.text;
                    ChatCanvas.listScreen.contactList.setDisplayName(ChatCanvas.currentUser, ChatCanvas.firstField.text);
                    if (ChatCanvas.listScreen.roomList != null && ChatCanvas.listScreen.roomList.hasContact(ChatCanvas.currentUser)) {
                        ChatCanvas.listScreen.roomList.setDisplayName(ChatCanvas.currentUser, ChatCanvas.firstField.text);
                    }
                }
                ChatCanvas.goBack();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().statusLineTitle, labels, actions, 4);
        // The prefill comes after showDialog, so the dialog shows the last applied message.
        ChatCanvas.firstField.setText(MainScreen.statusMessage);
    }
}
