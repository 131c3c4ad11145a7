package unnamed;

/**
 * Capture size menu: three items, 57 = 3 rows of 19 pixels. Its dismiss passes true to setScreen,
 * unlike the other popups.
 */
public final class ShowCaptureMenuAction extends Command2 {
    public final MainScreen screen;

    public ShowCaptureMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        MainScreen.setPopupMenuB(screen, new SelectionMenu(screen.screenWidth / 2 - 60, (screen.screenHeight - 18 - 57) / 2, 120, new Command2() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, true);
            }
        }));
        MainScreen.getPopupMenuB(screen).backEnabled = false;
        MainScreen.getPopupMenuB(screen).addItem(MainScreen.getCmdCaptureNone(screen));
        MainScreen.getPopupMenuB(screen).addItem(MainScreen.getCmdCaptureLarge(screen));
        MainScreen.getPopupMenuB(screen).addItem(MainScreen.getCmdCaptureSmall(screen));
        MainScreen.getPopupMenuB(screen).markers = new int[]{1};
        ChatCanvas.setScreen(MainScreen.getPopupMenuB(screen), false);
        // Set after showing, so the next dismiss callback that checks it clears it instead of
        // returning to the list screen.
        MainScreen.exitConfirmed = true;
    }
}
