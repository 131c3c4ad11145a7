/*
 * Rebuilds the ChatScreen list on every call, because clearChats runs first, so opening the picker
 * again does not stack entries. The opener is the current page's owner, and focus returns there
 * when there are zero chats. Choosing an entry opens that chat without the new-chat flag, then
 * switches to the conversation page.
 */
package unnamed;

/**
 * Lists the open chats with their unread flags in a popup, and opens the chosen one. The
 * constructor argument is unused.
 */
public final class ChatSelectAction implements Action {
	public ChatSelectAction(final OlaChatMidlet app) {
	}

	public final void perform() {
		ChatScreen.getInstance().clearChats();
		((PopupWindow) ChatScreen.getInstance()).opener = OlaChatMidlet.currentPage.getOwner();
		final int count = ConversationPage.getInstance().getChatCount();
		if (count > 0) {
			for (int i = 0; i < count; ++i) {
				ChatScreen.getInstance().addChat(
						ConversationPage.getInstance().getChatName(i),
						ConversationPage.getInstance().isChatUnread(i));
			}
			ChatScreen.getInstance().onChoose = new Action() {
				public final void perform() {
					ConversationPage.getInstance().openChat(
							ChatScreen.getInstance().getSelectedChat(),
							false, null);
					OlaChatMidlet.getInstance().showConversationPage();
					if (OlaChatMidlet.currentPage == ConversationPage
							.getInstance()) {
						ConversationPage.getInstance().update();
					}
				}
			};
			// x is the page centre minus 60, for example 60 on a 240-wide page. y puts the popup's
			// bottom edge on the page's bottom edge.
			ChatScreen.getInstance().showAt(
					OlaChatMidlet.currentPage.width / 2 - 60,
					OlaChatMidlet.currentPage.height
							- ChatScreen.getInstance().height);
		} else {
			FocusManager.getInstance().requestFocus(
					((PopupWindow) ChatScreen.getInstance()).opener);
			NotifyBox.getInstance().show("Không chat với ai!");
		}
	}
}
