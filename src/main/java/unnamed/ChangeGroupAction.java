package unnamed;

/**
 * When an archive is selected, prompts to rename it. Otherwise prompts to move the current entry
 * to the archive named in auxScreen.
 */
public final class ChangeGroupAction extends Command2 {

    public ChangeGroupAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.contactList.hasSelection()) {
            final String[] labels = {Resources.getInstance().renameGroupLabel, Resources.getInstance().noLabel};
            final Command2[] actions = {new Command2() {
                public void run() {
                    // Rejects text that is empty after trimming, or that trims to the name of an
                    // existing archive. The server and the local list then receive the text as
                    // typed.
                    if (ChatCanvas.primaryScreen.text == null || TextUtil.trim(ChatCanvas.primaryScreen.text).length() <= 0) {
                        ChatCanvas.addNotice(Resources.getInstance().renameGroupEmpty, 5);
                    } else if (ChatCanvas.listScreen.contactList.hasArchive(TextUtil.trim(ChatCanvas.primaryScreen.text))) {
                        ChatCanvas.showMessage(Resources.getInstance().groupExists);
                    } else {
                        // The server is called first, then the local list; both use the current
                        // name from before the rename.
                        AccountService.renameArchive(ChatCanvas.listScreen.contactList.getCurrentName(), ChatCanvas.primaryScreen.text);
                        ChatCanvas.listScreen.contactList.renameArchive(ChatCanvas.listScreen.contactList.getCurrentName(), ChatCanvas.primaryScreen.text);
                        ChatCanvas.goBack();
                    }
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().renameGroupTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentName() + " " + Resources.getInstance().renameGroupSuffix, labels, actions, 4);
        } else {
            final String[] labels = {Resources.getInstance().moveLabel, Resources.getInstance().noLabel};
            final Command2[] actions = {new Command2() {
                public void run() {
                    // Moving to the archive the entry already belongs to only closes the dialogs.
                    if (!ChatCanvas.listScreen.contactList.getCurrentArchive().name.equals(ChatCanvas.auxScreen.getText())) {
                        AccountService.moveEntry(ChatCanvas.listScreen.contactList.getCurrentName(), ChatCanvas.auxScreen.getText());
                        ChatCanvas.listScreen.contactList.moveEntry(ChatCanvas.listScreen.contactList.getCurrentName(), ChatCanvas.auxScreen.getText());
                        ChatCanvas.goBack();
                        return;
                    }
                    ChatCanvas.closeAllDialogs();
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().moveTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentName(), labels, actions, 2);
        }
    }
}
