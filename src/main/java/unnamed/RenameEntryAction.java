package unnamed;

/**
 * Sets the current user's name in the file list, and in the bookmark list when the user is there.
 * The dialog is prefilled with lastName.
 */
public final class RenameEntryAction extends MenuCommand {

    public RenameEntryAction(final FileBrowserScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().applyLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                // Text that is blank after trimming clears the name; the bookmark entry then shows
                // currentUser itself.
                if (TextUtil.trim(ChatCanvas.firstField.text) == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                    AccountService.updateStatusMessage("");
                    FileBrowserScreen.lastName = "";
                    ChatCanvas.listScreen.fileList.setDisplayName(ChatCanvas.currentUser, "");
                    if (ChatCanvas.listScreen.bookmarkList != null && ChatCanvas.listScreen.bookmarkList.hasContact(ChatCanvas.currentUser)) {
                        ChatCanvas.listScreen.bookmarkList.setDisplayName(ChatCanvas.currentUser, ChatCanvas.currentUser);
                    }
                } else {
                    AccountService.updateStatusMessage(ChatCanvas.firstField.text);
                    FileBrowserScreen.lastName = ChatCanvas.firstField.text;
                    ChatCanvas.listScreen.fileList.setDisplayName(ChatCanvas.currentUser, ChatCanvas.firstField.text);
                    if (ChatCanvas.listScreen.bookmarkList != null && ChatCanvas.listScreen.bookmarkList.hasContact(ChatCanvas.currentUser)) {
                        ChatCanvas.listScreen.bookmarkList.setDisplayName(ChatCanvas.currentUser, ChatCanvas.firstField.text);
                    }
                }
                ChatCanvas.goBack();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().statusLineTitle, labels, actions, 4);
        // Prefilled after the dialog is shown.
        ChatCanvas.firstField.setText(FileBrowserScreen.lastName);
    }
}
