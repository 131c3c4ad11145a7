/*
 * Starts a chat from the selected list row, and with no selection shows a notice and returns focus
 * to the list. A selected buddy opens a one-to-one chat through BuddyPage.startChatWith. A focused
 * group instead asks for a message and sends it to every member of that group in one
 * ChatClient.sendTextMessage call.
 */
package unnamed;

public final class BuddyChatAction implements Action {

    public final void perform() {
        final String nick = BuddyPage.getNickList(page).getSelectedItem();
        if (nick == null) {
            FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
            NotifyBox.getInstance().show("Th\u00eam 1 nick v\u00e0o");
            return;
        }

        if (BuddyPage.getNickList(page).isGroupFocused()) {
            ConfirmDialog groupDialog = new ConfirmDialog(BuddyPage.getNickList(page),
                    "Ola Chat", "Chat v\u1edbi nh\u00f3m " + nick + ":");
            groupDialog.callback = new Action() {
                private final ConfirmDialog dialog;
                private final BuddyChatAction owner;

                {
                    owner = BuddyChatAction.this;
                    dialog = groupDialog;
                }

                public final void perform() {
                    if (dialog.selectedIndex == 1) {
                        // The focused group is read when the dialog is answered, not when it
                        // opened, so its current members are used.
                        EntryList group = BuddyPage.getNickList(owner.page).getFocusedGroup();

                        String msg = dialog.getText();
                        // An empty message sends nothing.
                        if (msg.equals(""))
                            return;

                        // Copies member names in entry order. An empty group gives a zero-length
                        // array, which is still passed to sendTextMessage.
                        String nicks[] = new String[group.entries.length];
                        for (int i = 0; i < nicks.length; ++i)
                            nicks[i] = group.entries[i].name;

                        ChatClient.sendTextMessage(nicks, msg);
                    }
                }

            };

            groupDialog.showCentered();
        } else {
            BuddyPage.startChatWith(nick);
        }
    }

    public static BuddyPage getOwner(BuddyChatAction action) {
        return action.page;
    }

    public BuddyChatAction(BuddyPage buddypage) {
        page = buddypage;
    }

    private final BuddyPage page;

}
