/*
 * Opens the bookmark tab's popup with two items, status message and leave, at the bottom right.
 * Its dismiss handler returns to the list screen.
 */
package unnamed;

public final class ShowBottomMenuAction extends MenuCommand {
    public final MainScreen screen;

    public ShowBottomMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // Height 38 fits two 19-pixel rows ending 4 pixels above the softkey bar; 121 leaves a
        // 1-pixel gap at the right of the 120-wide menu.
        MainScreen.setPopupMenu(screen, new SelectionMenu(screen.screenWidth - 121, screen.screenHeight - 18 - 38 - 4, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, false);
            }
        }));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdStatusMessage(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdLeaveRoom(screen));
        MainScreen.getPopupMenu(screen).markers = new int[]{1};
        ChatCanvas.setScreen(MainScreen.getPopupMenu(screen), false);
    }
}
