/*
 * Menu action of the list screen that sends one text to every member of the selected archive, or
 * else opens the selected entry. For an archive it shows a dialog whose first command reads the
 * text typed into ChatCanvas.firstField and whose second is the shared back action. The names are
 * copied from the current group's entries and sent together in a single AccountService.sendMessage
 * call.
 */
package unnamed;

/**
 * File tab counterpart of YahooChatWithSelectedAction. With an archive selected it sends the typed text to all
 * members; otherwise it opens the selected entry.
 */
public final class ChatWithSelectedAction extends MenuCommand {

    /**
     * The screen argument is not kept.
     */
    public ChatWithSelectedAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.contactList.isGroupSelected()) {
            final String[] labels = {Resources.getInstance().okLabel, Resources.getInstance().noLabel};
            final MenuCommand[] actions = {new MenuCommand() {
                public void run() {
                    // Null or empty text only adds a notice; goBack is not called on this path.
                    if (ChatCanvas.firstField.text == null || ChatCanvas.firstField.text.length() <= 0) {
                        ChatCanvas.addNotice(Resources.getInstance().messageEmpty, 5);
                    } else {
                        // An archive with no members closes the dialogs without sending anything.
                        if (ChatCanvas.listScreen.contactList.getCurrentGroup().entries == null || ChatCanvas.listScreen.contactList.getCurrentGroup().entries.length == 0) {
                            ChatCanvas.closeAllDialogs();
                            return;
                        }
                        final String[] names = new String[ChatCanvas.listScreen.contactList.getCurrentGroup().entries.length];
                        for (int i = 0; i < names.length; ++i) {
                            names[i] = ChatCanvas.listScreen.contactList.getCurrentGroup().entries[i].name;
                        }
                        AccountService.sendMessage(names, ChatCanvas.firstField.text);
                        // goBack runs only after the send call has been made.
                        ChatCanvas.goBack();
                    }
                }
            }, ChatCanvas.backAction};
            // The title is groupMessageTitle, the archive's current name and listItemsSuffix,
            // separated by spaces and followed by ": ".
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().groupMessageTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentName() + " " + Resources.getInstance().listItemsSuffix + ": ", labels, actions, 4);
        } else {
            ChatCanvas.listScreen.contactList.openSelected();
        }
    }
}
