/*
 * Adds a buddy: perform refuses when there are no groups, and otherwise fills an add-friend form
 * with every group name and shows it. The form's callback validates the nick with IdValidator and
 * rejects a nick already present in any group, compared ignoring case. Only then does it start the
 * loading indicator and call ChatClient.addBuddy with the chosen group. The buddy list is not
 * edited locally in this file.
 */
package unnamed;

public final class AddNickAction implements Action {

    public final void perform() {
        // With no groups there is nowhere to put a buddy, so a notice is shown and focus goes back
        // to the list.
        if (BuddyPage.getNickList(page).getGroupCount() == 0) {
            NotifyBox.getInstance().show("Th\u00eam nh\u00f3m tr\u01b0\u1edbc");
            FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
            return;
        }
        AddFriendForm addForm = new AddFriendForm(BuddyPage.getNickList(page));
        String currentGroup = BuddyPage.getNickList(page).getBuddyGroupName();
        // Groups are added to the form in list order. The flag is true only for the name equal,
        // case-sensitively, to getBuddyGroupName, so only that group is marked.
        for (int i = 0; i < BuddyPage.getNickList(page).getGroupCount(); ++i) {
            String groupName = BuddyPage.getNickList(page).getGroupName(i);
            if (groupName.equals(currentGroup))
                addForm.setGroup(groupName, true);
            else
                addForm.setGroup(groupName, false);
        }

        addForm.action = new Action() {

            public final void perform() {
                // Only result 1 submits. An empty nick returns silently, and an invalid ID shows an
                // alert.
                if (dialog.result == 1) {
                    String nick = dialog.getNick();
                    String group = dialog.getGroup();
                    if (nick.length() == 0)
                        return;

                    if (!IdValidator.isValid(nick)) {
                        BuddyPage.showAlert(getOwner(owner),
                                "ID kh\u00f4ng h\u1ee3p l\u1ec7",
                                BuddyPage.getNickList(owner.page));
                        return;
                    }

                    // Scans every entry of every group, and a match in any group blocks the add.
                    // Example: with "Bob" in group 0, typing "bob" shows the alert and returns
                    // before any request is sent.
                    for (int i = 0; i < BuddyPage.getNickList(owner.page)
                            .getGroupCount(); i++) {

                        final EntryList entryList = BuddyPage.getNickList(owner.page)
                                .getGroup(i);
                        for (int j = 0; j < entryList.entries.length; j++) {
                            if (entryList.entries[j].name.toLowerCase().equals(nick
                                    .toLowerCase())) {
                                BuddyPage.showAlert(getOwner(owner),
                                        "Nick \u0111\u00e3 t\u1ed3n t\u1ea1i trong danh s\u00e1ch",
                                        BuddyPage.getNickList(owner.page));
                                return;
                            }
                        }

                    }
                    LoadingPanel.getInstance().startLoading();
                    ChatClient.addBuddy(nick, group);
                }
            }

            private final AddFriendForm dialog;
            final AddNickAction owner;

            {
                // The initializer stores the outer action and the form in fields that perform
                // reads when the form is answered.
                owner = AddNickAction.this;
                dialog = addForm;
            }

        };

        addForm.showCentered();
    }

    /**
     * Returns the page this action was built with, which the callback uses for alerts.
     */
    public static BuddyPage getOwner(AddNickAction action) {
        return action.page;
    }

    public AddNickAction(BuddyPage buddypage) {
        page = buddypage;
    }

    private final BuddyPage page;
}
