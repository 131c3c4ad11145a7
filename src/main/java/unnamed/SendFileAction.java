package unnamed;

/**
 * Needs at least one open conversation. It sends the photoName set by cmdFetchPhoto to the name
 * typed in chooserField; photoName is "" until a fetch happens.
 */
public final class SendFileAction extends MenuCommand {
    public final MainScreen screen;

    public SendFileAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        if (ChatCanvas.listScreen.conversationList.getNames() == null || ChatCanvas.listScreen.conversationList.getNames().length == 0) {
            ChatCanvas.showMessage(Resources.getInstance().noChatsText);
            return;
        }
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.forwardImage(new String[]{ChatCanvas.chooserField.getText()}, screen.photoName);
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().sendFileTitle, new String[]{Resources.getInstance().okLabel, Resources.getInstance().cancelSoftkey}, actions, 10);
    }
}
