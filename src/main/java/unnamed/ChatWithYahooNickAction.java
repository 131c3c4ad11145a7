/*
 * Asks for a nick and opens a chat with it as a Yahoo contact. The dialog's chat command trims the
 * typed text, lowercases it, looks up the kind in the Yahoo list and opens the contact through
 * MainScreen.openEntryFrom.
 */
package unnamed;

public final class ChatWithYahooNickAction extends MenuCommand {
    public final MainScreen screen;

    public ChatWithYahooNickAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().chatLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                if (TextUtil.trim(ChatCanvas.firstField.text) == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().enterNameFirst, 5);
                } else {
                    final Contact contact = new Contact();
                    // The pound-sign prefix marks the name as Yahoo; ConversationList.clearUnread
                    // picks the Yahoo icon by the same prefix.
                    contact.name = "\u00a3" + TextUtil.trim(ChatCanvas.firstField.text).toLowerCase();
                    contact.kind = ChatCanvas.listScreen.yahooList.getKind(contact.name);
                    // A looked-up kind of 3 is replaced by 0 before the entry opens.
                    if (contact.kind == 3) {
                        contact.kind = 0;
                    }
                    MainScreen.openEntryFrom(screen, contact);
                    ChatCanvas.goBack();
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().yahooChatTitle, labels, actions, 4);
        // Limits the typed name to 20 characters.
        ChatCanvas.firstField.maxLength = 20;
    }
}
