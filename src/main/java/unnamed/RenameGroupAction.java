/*
 * Handles the rename/move item, choosing its path by what is focused in the list. A focused group
 * gets a dialog prefilled with its name. That callback rejects a name matching any group, ignoring
 * case, then rejects an empty name, then renames locally, updates the page and sends the old and
 * new names to ChatClient. A selected buddy gets a NickDialog listing every group, and on result 1
 * it is moved locally and on the server. With no selection, focus returns to the list.
 */
package unnamed;

public final class RenameGroupAction implements Action {

    public final void perform() {
        if (BuddyPage.getNickList(page).isGroupFocused()) {
            final EntryList selectedGroup = BuddyPage.getNickList(page).getFocusedGroup();
            final ConfirmDialog renameDialog = new ConfirmDialog(BuddyPage
                    .getNickList(page), "\u0110\u1ed5i t\u00ean nh\u00f3m", "Nh\u1eadp t\u00ean m\u1edbi:");
            renameDialog.setText(selectedGroup.name);
            renameDialog.callback = new Action() {

                public final void perform() {
                    if (dialog.selectedIndex == 1) {
                        // The duplicate check runs before the empty check and also covers the
                        // group being renamed. Example: renaming "Work" to "work" or to "Work"
                        // matches when i reaches "Work" and shows the duplicate alert.
                        for (int i = 0; i < BuddyPage.getNickList(owner.page)
                                .getGroupCount(); ++i)
                            if (BuddyPage.getNickList(owner.page)
                                    .getGroupName(i).toLowerCase()
                                    .equals(
                                            dialog.getText().toLowerCase())) {
                                BuddyPage.showAlert(getOwner(owner),
                                        "Nh\u00f3m \u0111\u00e3 t\u1ed3n t\u1ea1i",
                                        BuddyPage.getNickList(owner.page));
                                return;
                            }
                        if (dialog.getText().equals("")) {
                            BuddyPage.showAlert(getOwner(owner),
                                    "Vui l\u00f2ng nh\u1eadp t\u00ean nh\u00f3m!",
                                    BuddyPage.getNickList(owner.page));
                            return;
                        }
                        // The old name is read before the local rename and is sent with the new
                        // name to ChatClient.
                        String oldName = group.name;
                        BuddyPage.getNickList(owner.page).renameGroup(group.name,
                                dialog.getText());
                        getOwner(owner).update();
                        ChatClient
                                .renameGroup(oldName, dialog.getText());
                    }
                }

                private final ConfirmDialog dialog;
                final EntryList group;
                final RenameGroupAction owner;

                {
                    // Captures the dialog and the group that was focused when the item was chosen,
                    // so the callback renames that group even if focus changes later.
                    owner = RenameGroupAction.this;
                    dialog = renameDialog;
                    group = selectedGroup;
                }
            };
            renameDialog.showCentered();
            return;
        }
        final String selectedNick = BuddyPage.getNickList(page).getSelectedItem();
        if (selectedNick == null) {
            FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
            return;
        }
        final NickDialog moveDialog = new NickDialog(BuddyPage.getNickList(page));
        String buddyGroupName = BuddyPage.getNickList(page).getBuddyGroupName();
        // Only the group whose name exactly equals getBuddyGroupName is marked in the dialog.
        for (int i = 0; i < BuddyPage.getNickList(page).getGroupCount(); ++i) {
            String groupName = BuddyPage.getNickList(page).getGroupName(i);
            if (groupName.equals(buddyGroupName))
                moveDialog.addGroup(groupName, true);
            else
                moveDialog.addGroup(groupName, false);
        }
        moveDialog.callback = new Action() {

            public final void perform() {
                // Result 1 confirms the move. getSelectedGroup is read once for the local move and
                // once for ChatClient.
                if (nickDialog.result == 1) {
                    BuddyPage.getNickList(owner.page).moveBuddy(nick,
                            nickDialog.getSelectedGroup());
                    getOwner(owner).update();
                    ChatClient.moveBuddy(nick,
                            nickDialog.getSelectedGroup());
                }
            }

            final NickDialog nickDialog;
            final String nick;
            final RenameGroupAction owner;

            {
                // Captures the nick selected when the item was chosen, so later selection changes
                // don't affect which buddy moves.
                owner = RenameGroupAction.this;
                nickDialog = moveDialog;
                nick = selectedNick;
            }
        };
        moveDialog.showCentered();
    }

    public static BuddyPage getOwner(RenameGroupAction action) {
        return action.page;
    }

    public RenameGroupAction(BuddyPage buddypage) {
        page = buddypage;
    }

    private final BuddyPage page;

}
