package unnamed;

/**
 * Needs at least one open conversation. It sends the photoName set by cmdFetchPhoto to the name
 * typed in auxScreen; photoName is "" until a fetch happens.
 */
public final class SendFileAction extends Command2 {
    public final MainScreen screen;

    public SendFileAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        if (ChatCanvas.listScreen.conversationList.getNames() == null || ChatCanvas.listScreen.conversationList.getNames().length == 0) {
            ChatCanvas.showMessage(Resources.getInstance().noFilesSelected);
            return;
        }
        final Command2[] actions = {new Command2() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.sendFileTo(new String[]{ChatCanvas.auxScreen.getText()}, screen.photoName);
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().sendFileTitle, new String[]{Resources.getInstance().okLabel, Resources.getInstance().cancelSoftkey}, actions, 10);
    }
}
