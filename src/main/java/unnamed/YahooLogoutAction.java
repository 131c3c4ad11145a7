package unnamed;

/**
 * After confirmation: sets status 1, clears the search list and removes the history tab. It
 * switches to the file tab before removing, and sets yahooList to null so showYahooList rebuilds
 * it.
 */
public final class YahooLogoutAction extends Command2 {

    public YahooLogoutAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final Command2[] actions = {new Command2() {
            public void run() {
                AccountService.setStatus(1);
                ChatCanvas.listScreen.conversationList.reset();
                ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().fileTab);
                ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().historyTab);
                ChatCanvas.listScreen.yahooList.close();
                ChatCanvas.listScreen.removeWidget(ChatCanvas.listScreen.yahooList.getBackup());
                ChatCanvas.listScreen.yahooList = null;
                ChatCanvas.goBack();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().closeArchiveTitle, labels, actions, 1);
    }
}
