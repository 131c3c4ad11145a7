package unnamed;

/**
 * After confirmation, removes the bookmark of the first selected item only. It then removes the
 * tab, and sets bookmarkList to null so showBookmarks rebuilds it.
 */
public final class ReleaseBufferAction extends MenuCommand {

    public ReleaseBufferAction(final FileBrowserScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                for (int i = 0; i < ChatCanvas.listScreen.bookmarkList.items.length; ++i) {
                    if (ChatCanvas.listScreen.bookmarkList.items[i].selected) {
                        AccountService.quitRoom(ChatCanvas.listScreen.bookmarkList.items[i].address);
                        break;
                    }
                }
                // Switches to the file tab before removing the bookmarks tab.
                ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().friendsTab);
                ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().roomsTab);
                ChatCanvas.listScreen.bookmarkList.close();
                ChatCanvas.listScreen.removeScreen(ChatCanvas.listScreen.bookmarkList.getWidget());
                ChatCanvas.listScreen.bookmarkList = null;
                ChatCanvas.goBack();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().leaveRoomTitle, labels, actions, 1);
    }
}
