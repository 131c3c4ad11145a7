/*
 * Builds the left options popup for friendsTab from eight commands fetched through MainScreen's
 * accessors, stores it as popupMenu and shows it.
 */
package unnamed;

public final class ShowContactsMenuAction extends MenuCommand {
    public final MainScreen screen;

    public ShowContactsMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // 152 is eight rows of 19 pixels, so the bottom row ends 4 pixels above the softkey bar.
        MainScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 18 - 152 - 4, 120, new MenuCommand() {
            public void run() {
                // Returns to the list screen unless captureMenuOpened was set by the capture menu; in
                // that case it only clears the flag.
                if (!MainScreen.captureMenuOpened) {
                    ChatCanvas.setScreen(ChatCanvas.listScreen, false);
                } else {
                    MainScreen.captureMenuOpened = false;
                }
            }
        }));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdChat(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdOpenEntry(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdLogout(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdYahooLogin(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdStatusMessage(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdOpenViewer(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdChatRooms(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdReset(screen));
        // Counting from 0, marker positions 4 and 7 are cmdStatusMessage and cmdReset.
        MainScreen.getPopupMenu(screen).markers = new int[]{4, 7};
        ChatCanvas.setScreen(MainScreen.getPopupMenu(screen), false);
    }
}
