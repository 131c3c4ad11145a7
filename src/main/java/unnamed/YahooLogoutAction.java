package unnamed;

/**
 * After confirmation: sets status 1, clears the search list and removes the history tab. It
 * switches to the file tab before removing, and sets yahooList to null so showYahooList rebuilds
 * it.
 */
public final class YahooLogoutAction extends MenuCommand {

    public YahooLogoutAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                AccountService.yahooLogout(1);
                ChatCanvas.listScreen.conversationList.reset();
                ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().friendsTab);
                ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().yahooTab);
                ChatCanvas.listScreen.yahooList.close();
                ChatCanvas.listScreen.removeWidget(ChatCanvas.listScreen.yahooList.getWidget());
                ChatCanvas.listScreen.yahooList = null;
                ChatCanvas.goBack();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().yahooLogoutTitle, labels, actions, 1);
    }
}
