package unnamed;

/**
 * An archive can be deleted only when it has no members; otherwise a message is shown. An entry is
 * deleted after confirmation.
 */
public final class DeleteEntryAction extends Command2 {

    public DeleteEntryAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.contactList.hasSelection()) {
            if (ChatCanvas.listScreen.contactList.getCurrentArchive().entries == null || ChatCanvas.listScreen.contactList.getCurrentArchive().entries.length <= 0) {
                final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
                final Command2[] actions = {new Command2() {
                    public void run() {
                        ChatCanvas.showWaiting(Resources.getInstance().waitText);
                        // The server is called before the local removal. Both read the current
                        // name at confirmation time.
                        AccountService.deleteArchive(ChatCanvas.listScreen.contactList.getCurrentArchive().name);
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas.listScreen.contactList.removeArchive(ChatCanvas.listScreen.contactList.getCurrentArchive().name);
                    }
                }, ChatCanvas.backAction};
                ChatCanvas.showDialog(String.valueOf(Resources.getInstance().deleteArchiveTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentArchive().name + "?", labels, actions, 1);
                return;
            }
            ChatCanvas.showMessage(Resources.getInstance().archiveNotEmpty);
        } else {
            final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
            final Command2[] actions = {new Command2() {
                public void run() {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.deleteEntry(ChatCanvas.listScreen.contactList.getCurrentName());
                    ChatCanvas.listScreen.contactList.removeEntry(ChatCanvas.listScreen.contactList.getCurrentName());
                    ChatCanvas.closeAllDialogs();
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().deleteEntryTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentName() + "?", labels, actions, 1);
        }
    }
}
