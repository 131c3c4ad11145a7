package unnamed;

/**
 * Capture size menu: three items, 57 = 3 rows of 19 pixels. Its dismiss passes true to setScreen,
 * unlike the other popups.
 */
public final class ShowEditMenuAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public ShowEditMenuAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        FileBrowserScreen.setPopupMenuB(screen, new SelectionMenu(screen.screenWidth / 2 - 60, (screen.screenHeight - 18 - 57) / 2, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, true);
            }
        }));
        FileBrowserScreen.getPopupMenuB(screen).backEnabled = false;
        FileBrowserScreen.getPopupMenuB(screen).addItem(FileBrowserScreen.getCmdCaptureNone(screen));
        FileBrowserScreen.getPopupMenuB(screen).addItem(FileBrowserScreen.getCmdCaptureLarge(screen));
        FileBrowserScreen.getPopupMenuB(screen).addItem(FileBrowserScreen.getCmdCaptureSmall(screen));
        FileBrowserScreen.getPopupMenuB(screen).markers = new int[]{1};
        ChatCanvas.setScreen(FileBrowserScreen.getPopupMenuB(screen), false);
        // Set after showing, so the next dismiss callback that checks it clears it instead of
        // returning to the list screen.
        FileBrowserScreen.exitConfirmed = true;
    }
}
