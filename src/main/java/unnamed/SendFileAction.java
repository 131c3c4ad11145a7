package unnamed;

/**
 * Needs at least one selected search entry. It sends the path set by cmdFetchItem to the name
 * typed in chooserField; path is "" until a fetch happens.
 */
public final class SendFileAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public SendFileAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        if (ChatCanvas.listScreen.searchList.getSelectedItems() == null || ChatCanvas.listScreen.searchList.getSelectedItems().length == 0) {
            ChatCanvas.showMessage(Resources.getInstance().noChatsText);
            return;
        }
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.forwardImage(new String[]{ChatCanvas.chooserField.getText()}, screen.path);
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().sendFileTitle, new String[]{Resources.getInstance().okLabel, Resources.getInstance().cancelSoftkey}, actions, 10);
    }
}
