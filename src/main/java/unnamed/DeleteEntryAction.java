package unnamed;

/**
 * An archive can be deleted only when it has no members; otherwise a message is shown. An entry is
 * deleted after confirmation.
 */
public final class DeleteEntryAction extends MenuCommand {

    public DeleteEntryAction(final FileBrowserScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.fileList.isGroupSelected()) {
            if (ChatCanvas.listScreen.fileList.getCurrentGroup().entries == null || ChatCanvas.listScreen.fileList.getCurrentGroup().entries.length <= 0) {
                final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
                final MenuCommand[] actions = {new MenuCommand() {
                    public void run() {
                        ChatCanvas.showWaiting(Resources.getInstance().waitText);
                        // The server is called before the local removal. Both read the current
                        // name at confirmation time.
                        AccountService.removeGroup(ChatCanvas.listScreen.fileList.getCurrentGroup().name);
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas.listScreen.fileList.removeGroup(ChatCanvas.listScreen.fileList.getCurrentGroup().name);
                    }
                }, ChatCanvas.backAction};
                ChatCanvas.showDialog(String.valueOf(Resources.getInstance().deleteGroupTitle) + " " + ChatCanvas.listScreen.fileList.getCurrentGroup().name + "?", labels, actions, 1);
                return;
            }
            ChatCanvas.showMessage(Resources.getInstance().groupNotEmpty);
        } else {
            final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
            final MenuCommand[] actions = {new MenuCommand() {
                public void run() {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.removeBuddy(ChatCanvas.listScreen.fileList.getCurrentName());
                    ChatCanvas.listScreen.fileList.removeContact(ChatCanvas.listScreen.fileList.getCurrentName());
                    ChatCanvas.closeAllDialogs();
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().deleteEntryTitle) + " " + ChatCanvas.listScreen.fileList.getCurrentName() + "?", labels, actions, 1);
        }
    }
}
