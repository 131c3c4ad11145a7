/*
 * Opens a chat with a nick the user types instead of picking one from the list. perform shows an
 * input dialog capped at 19 characters. Its callback validates the text with IdValidator and then
 * either opens a conversation for it and switches to the conversation page, or shows an alert over
 * the buddy list.
 */
package unnamed;

public final class ChatWithAction implements Action {

    public final void perform() {
        ConfirmDialog chatDialog = new ConfirmDialog(BuddyPage
                .getNickList(page), "Chat v\u1edbi", "Nh\u1eadp nick c\u1ea7n chat");
        chatDialog.input.maxSize = 19;

        chatDialog.callback = new Action() {
            private final ConfirmDialog dialog;
            private final ChatWithAction owner;

            {
                owner = ChatWithAction.this;
                dialog = chatDialog;
            }

            public final void perform() {
                // Only choice 1 acts. The text is read from the dialog each time it is used, both
                // as the chat name and in the chat title.
                if (dialog.selectedIndex == 1) {
                    if (IdValidator.isValid(dialog
                            .getText())) {
                        ConversationPage.getInstance()
                                .openChat(
                                        dialog.getText(),
                                        false,
                                        "Chat v\u1edbi "
                                                + dialog
                                                        .getText());
                        // The page is switched only after openChat has run for the typed nick.
                        OlaChatMidlet
                                .getInstance()
                                .showConversationPage();
                    } else {
                        BuddyPage
                                .showAlert(
                                        getOwner(owner),
                                        "ID kh\u00f4ng h\u1ee3p l\u1ec7",
                                        BuddyPage
                                                .getNickList(owner.page));
                        return;
                    }
                }
            }
        };
        chatDialog.showCentered();
    }

    /**
     * Returns the page this action was built with, which the callback uses for the alert.
     */
    public static BuddyPage getOwner(ChatWithAction action) {
        return action.page;
    }

    public ChatWithAction(BuddyPage buddypage) {
        this.page = buddypage;
    }

    private final BuddyPage page;

}
