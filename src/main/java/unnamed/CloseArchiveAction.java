package unnamed;

/**
 * After confirmation: sets status 1, clears the search list and removes the history tab. It
 * switches to the file tab before removing, and sets historyList to null so showHistory rebuilds
 * it.
 */
public final class CloseArchiveAction extends MenuCommand {

    public CloseArchiveAction(final FileBrowserScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                AccountService.yahooLogout(1);
                ChatCanvas.listScreen.searchList.reset();
                ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().friendsTab);
                ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().yahooTab);
                ChatCanvas.listScreen.historyList.close();
                ChatCanvas.listScreen.removeScreen(ChatCanvas.listScreen.historyList.getWidget());
                ChatCanvas.listScreen.historyList = null;
                ChatCanvas.goBack();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().yahooLogoutTitle, labels, actions, 1);
    }
}
