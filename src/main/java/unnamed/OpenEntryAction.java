package unnamed;

/**
 * Opens a content tab for the typed name, lower-cased. A kind of 3 from the file list is treated
 * as 0. Input is limited to 20 characters.
 */
public final class OpenEntryAction extends Command2 {
    public final MainScreen screen;

    public OpenEntryAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().addLabel, Resources.getInstance().cancelSoftkey};
        final Command2[] actions = {new Command2() {
            public void run() {
                if (TextUtil.trim(ChatCanvas.primaryScreen.text) == null || TextUtil.trim(ChatCanvas.primaryScreen.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().entryNameEmpty, 5);
                } else {
                    final Contact contact = new Contact();
                    contact.name = TextUtil.trim(ChatCanvas.primaryScreen.text).toLowerCase();
                    contact.kind = ChatCanvas.listScreen.contactList.getKind(contact.name);
                    if (contact.kind == 3) {
                        contact.kind = 0;
                    }
                    MainScreen.openEntryFrom(screen, contact);
                    ChatCanvas.goBack();
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().openEntryTitle, labels, actions, 4);
        ChatCanvas.primaryScreen.maxLength = 20;
    }
}
