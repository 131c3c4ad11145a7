package unnamed;

public final class ChatWithYahooNickAction extends Command2 {
    public final MainScreen screen;

    public ChatWithYahooNickAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().addLabel, Resources.getInstance().cancelSoftkey};
        final Command2[] actions = {new Command2() {
            public void run() {
                if (TextUtil.trim(ChatCanvas.primaryScreen.text) == null || TextUtil.trim(ChatCanvas.primaryScreen.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().enterNameFirst, 5);
                } else {
                    final Contact contact = new Contact();
                    contact.name = "\u00a3" + TextUtil.trim(ChatCanvas.primaryScreen.text).toLowerCase();
                    contact.kind = ChatCanvas.listScreen.yahooList.getKind(contact.name);
                    if (contact.kind == 3) {
                        contact.kind = 0;
                    }
                    MainScreen.openEntryFrom(screen, contact);
                    ChatCanvas.goBack();
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().createFolderTitle, labels, actions, 4);
        // Limits the typed name to 20 characters.
        ChatCanvas.primaryScreen.maxLength = 20;
    }
}
