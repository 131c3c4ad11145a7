/*
 * Builds one of two dialogs for the selected contactList row, chosen by isGroupSelected: rename
 * the group, or move the entry to another group. Each confirm handler calls AccountService first
 * and then makes the same change in contactList, so the local list mirrors the request.
 */
package unnamed;

/**
 * When an archive is selected, prompts to rename it. Otherwise prompts to move the current entry
 * to the archive named in chooserField.
 */
public final class ChangeGroupAction extends MenuCommand {

    /**
     * The screen argument is not stored; the handlers reach everything through ChatCanvas statics.
     */
    public ChangeGroupAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.contactList.isGroupSelected()) {
            final String[] labels = {Resources.getInstance().renameGroupLabel, Resources.getInstance().noLabel};
            final MenuCommand[] actions = {new MenuCommand() {
                public void run() {
                    // The empty and duplicate checks use the trimmed text, while the rename below
                    // uses the text as typed. For " a " the duplicate check looks for "a".
                    if (ChatCanvas.firstField.text == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                        ChatCanvas.addNotice(Resources.getInstance().renameGroupEmpty, 5);
                    } else if (ChatCanvas.listScreen.contactList.hasGroup(TextUtil.trim(ChatCanvas.firstField.text))) {
                        ChatCanvas.showMessage(Resources.getInstance().groupExists);
                    } else {
                        // Both calls take the old name from getCurrentName, and each reads it
                        // before contactList.renameGroup changes the list.
                        AccountService.renameGroup(ChatCanvas.listScreen.contactList.getCurrentName(), ChatCanvas.firstField.text);
                        ChatCanvas.listScreen.contactList.renameGroup(ChatCanvas.listScreen.contactList.getCurrentName(), ChatCanvas.firstField.text);
                        ChatCanvas.goBack();
                    }
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().renameGroupTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentName() + " " + Resources.getInstance().renameGroupSuffix, labels, actions, 4);
        } else {
            final String[] labels = {Resources.getInstance().moveLabel, Resources.getInstance().noLabel};
            final MenuCommand[] actions = {new MenuCommand() {
                public void run() {
                    // Choosing the group the entry is already in sends no request and just closes
                    // every dialog.
                    if (!ChatCanvas.listScreen.contactList.getCurrentGroup().name.equals(ChatCanvas.chooserField.getText())) {
                        AccountService.moveBuddy(ChatCanvas.listScreen.contactList.getCurrentName(), ChatCanvas.chooserField.getText());
                        ChatCanvas.listScreen.contactList.moveContact(ChatCanvas.listScreen.contactList.getCurrentName(), ChatCanvas.chooserField.getText());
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
