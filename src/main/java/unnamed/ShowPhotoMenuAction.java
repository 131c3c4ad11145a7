/*
 * Builds a new popup of photo commands from MainScreen's shared command objects on every run,
 * stores it as the screen's popup menu and shows it; the dismiss command returns to the list
 * screen.
 */
package unnamed;

/**
 * Viewer item options: five items, 95 = 5 rows of 19 pixels. width / 2 - 60 centres the 120-wide
 * menu.
 */
public final class ShowPhotoMenuAction extends MenuCommand {
    public final MainScreen screen;

    public ShowPhotoMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // The menu is centred in the area above the 18-pixel softkey bar; on a 320-high screen it
        // starts at (320 - 18 - 95) / 2 = 103.
        MainScreen.setPopupMenu(screen, new SelectionMenu(screen.screenWidth / 2 - 60, (screen.screenHeight - 18 - 95) / 2, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, false);
            }
        }));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdFetchPhoto(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdOpenLink(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdSendFile(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdExit(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdDeletePhoto(screen));
        MainScreen.getPopupMenu(screen).markers = new int[]{2, 4};
        ChatCanvas.setScreen(MainScreen.getPopupMenu(screen), false);
    }
}
