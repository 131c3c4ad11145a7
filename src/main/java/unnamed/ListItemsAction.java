package unnamed;

/**
 * On the history tab with an archive selected, sends the typed text to every member. Without a
 * selection, opens the selected entry.
 */
public final class ListItemsAction extends MenuCommand {

    public ListItemsAction(final FileBrowserScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.historyList.isGroupSelected()) {
            final String[] labels = {Resources.getInstance().okLabel, Resources.getInstance().noLabel};
            final MenuCommand[] actions = {new MenuCommand() {
                public void run() {
                    if (ChatCanvas.firstField.text == null || ChatCanvas.firstField.text.length() <= 0) {
                        ChatCanvas.addNotice(Resources.getInstance().messageEmpty, 5);
                    } else {
                        // An archive with no members closes the dialogs without sending anything.
                        if (ChatCanvas.listScreen.historyList.getCurrentGroup().entries == null || ChatCanvas.listScreen.historyList.getCurrentGroup().entries.length == 0) {
                            ChatCanvas.closeAllDialogs();
                            return;
                        }
                        final String[] names = new String[ChatCanvas.listScreen.historyList.getCurrentGroup().entries.length];
                        for (int i = 0; i < names.length; ++i) {
                            names[i] = ChatCanvas.listScreen.historyList.getCurrentGroup().entries[i].name;
                        }
                        AccountService.sendMessage(names, ChatCanvas.firstField.text);
                        ChatCanvas.goBack();
                    }
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().groupMessageTitle) + " " + ChatCanvas.listScreen.historyList.getCurrentName() + " " + Resources.getInstance().listItemsSuffix + ": ", labels, actions, 4);
        } else {
            ChatCanvas.listScreen.historyList.openSelected();
        }
    }
}
