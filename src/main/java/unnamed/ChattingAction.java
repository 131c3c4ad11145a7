/*
 * Shows the conversations currently open. perform clears the ChatScreen and copies each chat name
 * and unread flag from ConversationPage in index order. It then shows the screen at the page's
 * bottom-right. Picking an entry opens that chat, closes the screen and switches to the
 * conversation page. With no chats it only returns focus to the list and shows a notice.
 */
package unnamed;

public final class ChattingAction implements Action {

    public final void perform() {
        // Clearing first keeps entries from an earlier call from staying in the screen.
        ChatScreen.getInstance().clearChats();
        ((PopupWindow) ChatScreen.getInstance()).opener = BuddyPage.getNickList(page);
        int chatCount = ConversationPage.getInstance().getChatCount();
        if (chatCount > 0) {
            for (int i = 0; i < chatCount; ++i) {
                ChatScreen.getInstance()
                        .addChat(
                                ConversationPage.getInstance()
                                        .getChatName(i),
                                ConversationPage.getInstance()
                                        .isChatUnread(i));
            }
            ChatScreen.getInstance().onChoose = new Action() {
                public final void perform() {
                    // The chosen chat is opened with a null title.
                    ConversationPage.getInstance().openChat(
                            ChatScreen.getInstance()
                                    .getSelectedChat(), false, null);
                    ChatScreen.getInstance().close(false);
                    OlaChatMidlet.getInstance().showConversationPage();
                }

            };
            // Aligns the screen's right and bottom edges with the page's. Example: a 100x80 screen
            // on a 240x320 page is placed at (140, 240).
            ChatScreen.getInstance()
                    .showAt(
                            page.width - ChatScreen.getInstance().width,
                            page.height - ChatScreen.getInstance().height);
        } else {
            FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
            NotifyBox.getInstance().show("Kh\u00f4ng chat v\u1edbi ai!");
        }
    }

    public ChattingAction(BuddyPage buddypage) {
        page = buddypage;
    }

    private final BuddyPage page;
}
