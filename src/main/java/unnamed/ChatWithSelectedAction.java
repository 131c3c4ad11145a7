package unnamed;

/**
 * File tab counterpart of YahooChatWithSelectedAction. With an archive selected it sends the typed text to all
 * members; otherwise it opens the selected entry.
 */
public final class ChatWithSelectedAction extends Command2 {

    public ChatWithSelectedAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.contactList.hasSelection()) {
            final String[] labels = {Resources.getInstance().okLabel, Resources.getInstance().noLabel};
            final Command2[] actions = {new Command2() {
                public void run() {
                    if (ChatCanvas.primaryScreen.text == null || ChatCanvas.primaryScreen.text.length() <= 0) {
                        ChatCanvas.addNotice(Resources.getInstance().addNameEmpty, 5);
                    } else {
                        // An archive with no members closes the dialogs without sending anything.
                        if (ChatCanvas.listScreen.contactList.getCurrentArchive().entries == null || ChatCanvas.listScreen.contactList.getCurrentArchive().entries.length == 0) {
                            ChatCanvas.closeAllDialogs();
                            return;
                        }
                        final String[] names = new String[ChatCanvas.listScreen.contactList.getCurrentArchive().entries.length];
                        for (int i = 0; i < names.length; ++i) {
                            names[i] = ChatCanvas.listScreen.contactList.getCurrentArchive().entries[i].name;
                        }
                        AccountService.sendMessage(names, ChatCanvas.primaryScreen.text);
                        ChatCanvas.goBack();
                    }
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().listItemsTitle) + " " + ChatCanvas.listScreen.contactList.getCurrentName() + " " + Resources.getInstance().listItemsSuffix + ": ", labels, actions, 4);
        } else {
            ChatCanvas.listScreen.contactList.openSelected();
        }
    }
}
