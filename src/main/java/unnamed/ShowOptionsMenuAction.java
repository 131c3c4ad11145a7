/*
 * Builds the history tab's popup from six MainScreen commands, stores it as popupMenu and shows
 * it.
 */
package unnamed;

/**
 * History tab options: six items, 114 = 6 rows of 19 pixels, anchored bottom-left. Dismissal
 * follows the same captureMenuOpened rule as the file menu.
 */
public final class ShowOptionsMenuAction extends MenuCommand {
    public final MainScreen screen;

    public ShowOptionsMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // x 0 and width 120 match the left friendsTab popup, so both open in the same place.
        MainScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 18 - 114 - 4, 120, new MenuCommand() {
            public void run() {
                if (!MainScreen.captureMenuOpened) {
                    ChatCanvas.setScreen(ChatCanvas.listScreen, false);
                } else {
                    MainScreen.captureMenuOpened = false;
                }
            }
        }));
        // The order fixes the marker positions: counting from 0, markers 2 and 5 are cmdOpenViewer
        // and cmdClearSelection.
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdYahooChat(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdChatWithYahooNick(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdOpenViewer(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdChatRooms(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdHelp(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdClearSelection(screen));
        MainScreen.getPopupMenu(screen).markers = new int[]{2, 5};
        ChatCanvas.setScreen(MainScreen.getPopupMenu(screen), false);
    }
}
