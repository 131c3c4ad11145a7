/*
 * Starts a message to the selected group from the history list, or opens the selected entry when
 * no group is selected. With a group selected, a kind-4 dialog offers OK and backAction; OK sends
 * the first field's text to the name of each entry of the current group, then goes back.
 */
package unnamed;

/**
 * On the history tab with an archive selected, sends the typed text to every member. Without a
 * selection, opens the selected entry.
 */
public final class YahooChatWithSelectedAction extends MenuCommand {

    /**
     * The screen argument is not kept.
     */
    public YahooChatWithSelectedAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.yahooList.isGroupSelected()) {
            final String[] labels = {Resources.getInstance().okLabel, Resources.getInstance().noLabel};
            final MenuCommand[] actions = {new MenuCommand() {
                public void run() {
                    // A null or empty text only adds the messageEmpty notice and leaves the dialog
                    // open.
                    if (ChatCanvas.firstField.text == null || ChatCanvas.firstField.text.length() <= 0) {
                        ChatCanvas.addNotice(Resources.getInstance().messageEmpty, 5);
                    } else {
                        // An archive with no members closes the dialogs without sending anything.
                        if (ChatCanvas.listScreen.yahooList.getCurrentGroup().entries == null || ChatCanvas.listScreen.yahooList.getCurrentGroup().entries.length == 0) {
                            ChatCanvas.closeAllDialogs();
                            return;
                        }
                        // One name per entry, in entry order.
                        final String[] names = new String[ChatCanvas.listScreen.yahooList.getCurrentGroup().entries.length];
                        for (int i = 0; i < names.length; ++i) {
                            names[i] = ChatCanvas.listScreen.yahooList.getCurrentGroup().entries[i].name;
                        }
                        AccountService.sendMessage(names, ChatCanvas.firstField.text);
                        // goBack runs only after sendMessage has been called.
                        ChatCanvas.goBack();
                    }
                }
            }, ChatCanvas.backAction};
            // For example, "<groupMessageTitle> <group name> <listItemsSuffix>: " is the dialog
            // title.
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().groupMessageTitle) + " " + ChatCanvas.listScreen.yahooList.getCurrentName() + " " + Resources.getInstance().listItemsSuffix + ": ", labels, actions, 4);
        } else {
            ChatCanvas.listScreen.yahooList.openSelected();
        }
    }
}
