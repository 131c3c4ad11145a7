/*
 * Builds a three-item menu of capture sizes and sets captureMenuOpened. The next dismiss of the
 * content or friendsTab-left popup then clears the flag instead of returning to the list screen.
 */
package unnamed;

public final class ShowCaptureMenuAction extends MenuCommand {
    public final MainScreen screen;

    public ShowCaptureMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // 57 is three 19-pixel rows, so the menu is centred vertically above the softkey bar and
        // horizontally for its 120-pixel width.
        MainScreen.setCaptureMenu(screen, new SelectionMenu(screen.screenWidth / 2 - 60, (screen.screenHeight - 18 - 57) / 2, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, true);
            }
        }));
        MainScreen.getCaptureMenu(screen).dismissOnChoice = false;
        MainScreen.getCaptureMenu(screen).addItem(MainScreen.getCmdCaptureNone(screen));
        MainScreen.getCaptureMenu(screen).addItem(MainScreen.getCmdCaptureLarge(screen));
        MainScreen.getCaptureMenu(screen).addItem(MainScreen.getCmdCaptureSmall(screen));
        MainScreen.getCaptureMenu(screen).markers = new int[]{1};
        ChatCanvas.setScreen(MainScreen.getCaptureMenu(screen), false);
        MainScreen.captureMenuOpened = true;
    }
}
