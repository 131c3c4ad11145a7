/*
 * Menu action that asks for a new archive name and sends it to AccountService.addGroup on save. An
 * empty name adds a notice and leaves the dialog open, and a name already present shows a message.
 * Otherwise the dialog is closed and a waiting screen is shown before the request goes out.
 */
package unnamed;

/**
 * Creates an archive with the trimmed name. Blank names and names of existing archives are
 * rejected, and input is limited to 20 characters.
 */
public final class CreateGroupAction extends MenuCommand {

    /**
     * The screen argument is not kept.
     */
    public CreateGroupAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().saveLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                if (TextUtil.trim(ChatCanvas.firstField.text) == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().groupNameEmpty, 5);
                } else if (ChatCanvas.listScreen.contactList.hasGroup(TextUtil.trim(ChatCanvas.firstField.text))) {
                    ChatCanvas.showMessage(Resources.getInstance().groupExists);
                } else {
                    // goBack comes first and showWaiting second, and only then is the request
                    // sent.
                    ChatCanvas.goBack();
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.addGroup(TextUtil.trim(ChatCanvas.firstField.text));
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().createGroupLabel, labels, actions, 4);
        ChatCanvas.firstField.maxLength = 20;
    }
}
