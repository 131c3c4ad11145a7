/*
 * Lets the user add a group: perform opens a text dialog over the buddy list, and its callback
 * checks the entered name before passing it on. The name must be non-empty and must not match an
 * existing group name, ignoring case. Each failed check shows an alert and stops. Only a name that
 * passes both checks starts the loading indicator and goes to ChatClient.addGroup, and the list
 * itself is not changed here.
 */
package unnamed;

public final class AddGroupAction implements Action {

    public AddGroupAction(BuddyPage page) {
        this.page = page;
    }

    public final void perform() {
        final ConfirmDialog groupDialog = new ConfirmDialog(
                BuddyPage.getNickList(page),
                "Th\u00eam nh\u00f3m", "Nh\u1eadp t\u00ean nh\u00f3m:");
        // Caps the input length at 19.
        groupDialog.input.maxSize = 19;
        groupDialog.callback = new Action() {

            public final void perform() {
                // Only selectedIndex 1 acts, and any other choice does nothing here.
                if (groupDialog.selectedIndex == 1) {
                    String groupName = groupDialog.getText();
                    if (groupName.length() == 0) {
                        BuddyPage.showAlert(getOwner(AddGroupAction.this),
                                "Vui l\u00f2ng nh\u1eadp t\u00ean nh\u00f3m!",
                                BuddyPage.getNickList(page));
                        return;
                    }
                    // Compares lower-cased names, so "Friends" and "friends" count as the same
                    // group. The group count is read again on every pass.
                    for (int i = 0; i < BuddyPage.getNickList(page)
                            .getGroupCount(); i++) {
                        if (BuddyPage.getNickList(page).getGroupName(i)
                                .toLowerCase().equals(
                                        groupName.toLowerCase())) {
                            BuddyPage
                                    .showAlert(
                                            getOwner(AddGroupAction.this),
                                            "Nh\u00f3m \u0111\u00e3 t\u1ed3n t\u1ea1i",
                                            BuddyPage.getNickList(page));
                            return;
                        }
                    }
                    LoadingPanel.getInstance().startLoading();
                    ChatClient.addGroup(groupName);
                }
            }

        };
        groupDialog.showCentered();
    }

    /**
     * Returns the page this action was built with, which the callback passes to showAlert.
     */
    public static BuddyPage getOwner(AddGroupAction action) {
        return action.page;
    }

    private final BuddyPage page;

}
