/*
 * Confirms and deletes the selected contactList row: a group only when it has no entries,
 * otherwise a single entry. Each yes handler shows the wait indicator, sends the removal through
 * AccountService and then updates contactList locally.
 */
package unnamed;

public final class DeleteEntryAction extends MenuCommand {

    public DeleteEntryAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.contactList.isGroupSelected()) {
            // A null entries array counts as empty, so such a group can be deleted. A group with
            // any entry gets groupNotEmpty and no dialog.
            if (ChatCanvas.listScreen.contactList.getCurrentGroup().entries == null || ChatCanvas.listScreen.contactList.getCurrentGroup().entries.length <= 0) {
                final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
                final MenuCommand[] actions = {new MenuCommand() {
                    public void run() {
                        ChatCanvas.showWaiting(Resources.getInstance().waitText);
                        AccountService.removeGroup(ChatCanvas.listScreen.contactList.getCurrentGroup().name);
                        // For a group the dialogs close before the local removal, while for an
                        // entry removeContact runs first. In both cases the name is read from the
                        // list before the local removal changes the selection.
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas.listScreen.contactList.removeGroup(ChatCanvas.listScreen.contactList.getCurrentGroup().name);
                    }
                }, ChatCanvas.backAction};
                ChatCanvas.showDialog(String.valueOf(Resources.getInstance().deleteGroupTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentGroup().name + "?", labels, actions, 1);
                return;
            }
            ChatCanvas.showMessage(Resources.getInstance().groupNotEmpty);
        } else {
            final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
            final MenuCommand[] actions = {new MenuCommand() {
                public void run() {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.removeBuddy(ChatCanvas.listScreen.contactList.getCurrentName());
                    ChatCanvas.listScreen.contactList.removeContact(ChatCanvas.listScreen.contactList.getCurrentName());
                    ChatCanvas.closeAllDialogs();
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().deleteEntryTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentName() + "?", labels, actions, 1);
        }
    }
}
