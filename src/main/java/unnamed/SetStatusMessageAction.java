package unnamed;

/**
 * Sets the current user's status message, shown in the contact list, and in the room list when
 * the user is there.
 * The dialog is prefilled with statusMessage.
 */
public final class SetStatusMessageAction extends Command2 {

    public SetStatusMessageAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().applyLabel, Resources.getInstance().cancelSoftkey};
        final Command2[] actions = {new Command2() {
            public void run() {
                // Text that is blank after trimming clears the name; the bookmark entry then shows
                // currentUser itself.
                if (TextUtil.trim(ChatCanvas.primaryScreen.text) == null || TextUtil.trim(ChatCanvas.primaryScreen.text).length() <= 0) {
                    AccountService.renameEntry("");
                    MainScreen.statusMessage = "";
                    ChatCanvas.listScreen.contactList.setName(ChatCanvas.currentUser, "");
                    if (ChatCanvas.listScreen.roomList != null && ChatCanvas.listScreen.roomList.hasContact(ChatCanvas.currentUser)) {
                        ChatCanvas.listScreen.roomList.setName(ChatCanvas.currentUser, ChatCanvas.currentUser);
                    }
                } else {
                    AccountService.renameEntry(ChatCanvas.primaryScreen.text);
                    MainScreen.statusMessage = ChatCanvas.primaryScreen.text;
                    ChatCanvas.listScreen.contactList.setName(ChatCanvas.currentUser, ChatCanvas.primaryScreen.text);
                    if (ChatCanvas.listScreen.roomList != null && ChatCanvas.listScreen.roomList.hasContact(ChatCanvas.currentUser)) {
                        ChatCanvas.listScreen.roomList.setName(ChatCanvas.currentUser, ChatCanvas.primaryScreen.text);
                    }
                }
                ChatCanvas.goBack();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().renameDialogTitle, labels, actions, 4);
        // Prefilled after the dialog is shown.
        ChatCanvas.primaryScreen.setText(MainScreen.statusMessage);
    }
}
