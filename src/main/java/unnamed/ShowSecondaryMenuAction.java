/*
 * Builds the image-view popup with two items, send file and exit, at the bottom left. It is 38
 * pixels tall for two 19-pixel rows, sets no markers, and its dismiss returns to the list screen.
 */
package unnamed;

public final class ShowSecondaryMenuAction extends MenuCommand {
    public final MainScreen screen;

    public ShowSecondaryMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        MainScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 18 - 38 - 4, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, false);
            }
        }));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdSendFile(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdExit(screen));
        ChatCanvas.setScreen(MainScreen.getPopupMenu(screen), false);
    }
}
