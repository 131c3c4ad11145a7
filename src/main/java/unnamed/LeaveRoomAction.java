/*
 * Confirms and then leaves the bookmark list: one AccountService.quitRoom call, followed by
 * tearing down the tab and its widget in a fixed order.
 */
package unnamed;

/**
 * After confirmation, removes the bookmark of the first selected item only. It then removes the
 * tab, and sets roomList to null so showRoom rebuilds it.
 */
public final class LeaveRoomAction extends MenuCommand {

    public LeaveRoomAction(final MainScreen screen) {
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                // Stops at the first item with selected set. With none selected, no quitRoom is
                // sent but the tab is still removed.
                for (int i = 0; i < ChatCanvas.listScreen.roomList.items.length; ++i) {
                    if (ChatCanvas.listScreen.roomList.items[i].selected) {
                        AccountService.quitRoom(ChatCanvas.listScreen.roomList.items[i].address);
                        break;
                    }
                }
                // friendsTab is selected before roomsTab is removed, so the bar never rests on a
                // removed tab. getWidget is taken before roomList is set to null.
                ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().friendsTab);
                ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().roomsTab);
                ChatCanvas.listScreen.roomList.close();
                ChatCanvas.listScreen.removeWidget(ChatCanvas.listScreen.roomList.getWidget());
                ChatCanvas.listScreen.roomList = null;
                ChatCanvas.goBack();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().leaveRoomTitle, labels, actions, 1);
    }
}
