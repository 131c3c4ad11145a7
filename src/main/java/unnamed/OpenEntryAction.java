/*
 * Asks for a name and opens it as the content tab through MainScreen.openEntryFrom. The text is
 * trimmed and lower-cased, so " Bob " opens "bob". contactList.getKind supplies the kind, with 3
 * mapped to 0. The field is capped at 20 characters once the dialog is open.
 */
package unnamed;

public final class OpenEntryAction extends MenuCommand {
    public final MainScreen screen;

    public OpenEntryAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().chatLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                // A null from TextUtil.trim counts as empty.
                if (TextUtil.trim(ChatCanvas.firstField.text) == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().entryNameEmpty, 5);
                } else {
                    final Contact contact = new Contact();
                    contact.name = TextUtil.trim(ChatCanvas.firstField.text).toLowerCase();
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
        ChatCanvas.firstField.maxLength = 20;
    }
}
