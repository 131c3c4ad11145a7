/*
 * Deletes the selected buddy or an empty group after a confirm dialog, and without a selection
 * focus just returns to the list. A focused group with members only gets an alert. An empty group
 * or any buddy gets a confirm dialog whose callback acts on result 4. It removes the item from the
 * local list, calls update on the page and then tells ChatClient to remove it.
 */
package unnamed;

public final class DeleteAction implements Action {

    public DeleteAction(BuddyPage page) {
        this.page = page;
    }

    public final void perform() {
        final String nick = BuddyPage.getNickList(page).getSelectedItem();
        if (nick == null) {
            FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
            return;
        }

        if (BuddyPage.getNickList(page).isGroupFocused()) {
            final AlertDialog groupDialog;
            final EntryList group = BuddyPage.getNickList(page).getFocusedGroup();
            // Only an empty group can be deleted. A group with entries gets an alert with no
            // callback, so nothing is removed.
            if (group.entries.length == 0) {
                groupDialog = new AlertDialog(BuddyPage.getNickList(page), 0,
                        "X\u00f3a nh\u00f3m",
                        "B\u1ea1n c\u00f3 ch\u1eafc kh\u00f4ng?", 12);
                groupDialog.callback = new Action() {

                    public final void perform() {
                        // Result 4 is the value treated as confirmation, and any other result
                        // leaves the group in place.
                        if (groupDialog.result == 4) {
                            // The selected item string is passed as the group name to both
                            // removeGroup calls.
                            BuddyPage.getNickList(page).removeGroup(nick);
                            // This branch updates through BuddyPage.getInstance, while the buddy
                            // branch uses the page this action holds.
                            BuddyPage.getInstance().update();
                            ChatClient.removeGroup(nick);
                        }
                    }

                };
            } else
                groupDialog = new AlertDialog(BuddyPage.getNickList(page), 0,
                        "X\u00f3a nh\u00f3m",
                        "Xin l\u1ed7i. Nh\u00f3m kh\u00f4ng r\u1ed7ng", 1);
            groupDialog.showCentered();
            return;
        }

        final AlertDialog nickDialog = new AlertDialog(BuddyPage.getNickList(page), 0,
                "X\u00f3a nick",
                "B\u1ea1n c\u00f3 ch\u1eafc kh\u00f4ng?", 12);
        nickDialog.callback = new Action() {

            public final void perform() {
                // The local list is changed and redrawn before the server request is sent.
                if (nickDialog.result == 4) {
                    BuddyPage.getNickList(page).removeBuddy(nick);
                    getOwner(DeleteAction.this).update();
                    ChatClient.removeBuddy(nick);
                }

            }

        };
        nickDialog.showCentered();
    }

    public static BuddyPage getOwner(DeleteAction action) {
        return action.page;
    }

    private final BuddyPage page;

}
