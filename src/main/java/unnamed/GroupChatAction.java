/*
 * Starts a conference from checked buddies. perform makes the buddy list the ChatPanel opener,
 * installs an invite listener, and opens the panel with the list's item model and groups. The
 * listener collects the checked names and clears all checks. It then either closes the panel and
 * asks ChatClient to create the conference, or shows a notice when nothing was checked.
 */
package unnamed;

public final class GroupChatAction implements Action {

    public final void perform() {
        ((PopupWindow) ChatPanel.getInstance()).opener = BuddyPage.getNickList(page);
        ChatPanel.getInstance().inviteListener = new Action() {

            public final void perform() {

                // Checked names are read before uncheckAll is called. If none are checked, the panel
                // stays open and a notice is shown.
                String names[] = BuddyPage.getNickList(owner.page)
                        .getCheckedNames();
                BuddyPage.getNickList(owner.page).uncheckAll();
                if (names.length > 0) {
                    ChatPanel.getInstance().close(false);
                    ChatClient.createConference(names);
                } else
                    NotifyBox.getInstance().show("Xin ch\u1ecdn 1 nick");
            }

            final GroupChatAction owner;

            {
                // Stores the outer action so the listener can reach its page through owner.page.
                owner = GroupChatAction.this;
            }
        };
        ChatPanel.getInstance().open(
                BuddyPage.getNickList(page).itemModel,
                BuddyPage.getNickList(page).groups);
    }

    public GroupChatAction(BuddyPage buddypage) {
        page = buddypage;
    }

    public static BuddyPage getOwner(GroupChatAction action) {
        return action.page;
    }

    private final BuddyPage page;

}
