package unnamed;

/**
 * On the history tab with an archive selected, sends the typed text to every member. Without a
 * selection, opens the selected entry.
 */
public final class YahooChatWithSelectedAction extends Command2 {

    public YahooChatWithSelectedAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.yahooList.hasSelection()) {
            final String[] labels = {Resources.getInstance().okLabel, Resources.getInstance().noLabel};
            final Command2[] actions = {new Command2() {
                public void run() {
                    if (ChatCanvas.primaryScreen.text == null || ChatCanvas.primaryScreen.text.length() <= 0) {
                        ChatCanvas.addNotice(Resources.getInstance().addNameEmpty, 5);
                    } else {
                        // An archive with no members closes the dialogs without sending anything.
                        if (ChatCanvas.listScreen.yahooList.getCurrentArchive().entries == null || ChatCanvas.listScreen.yahooList.getCurrentArchive().entries.length == 0) {
                            ChatCanvas.closeAllDialogs();
                            return;
                        }
                        final String[] names = new String[ChatCanvas.listScreen.yahooList.getCurrentArchive().entries.length];
                        for (int i = 0; i < names.length; ++i) {
                            names[i] = ChatCanvas.listScreen.yahooList.getCurrentArchive().entries[i].name;
                        }
                        AccountService.sendMessage(names, ChatCanvas.primaryScreen.text);
                        ChatCanvas.goBack();
                    }
                }
            }, ChatCanvas.backAction};
            ChatCanvas.showDialog(String.valueOf(Resources.getInstance().listItemsTitle) + " " + ChatCanvas.listScreen.yahooList.getCurrentName() + " " + Resources.getInstance().listItemsSuffix + ": ", labels, actions, 4);
        } else {
            ChatCanvas.listScreen.yahooList.openSelected();
        }
    }
}
