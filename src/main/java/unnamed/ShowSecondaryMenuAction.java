package unnamed;

/**
 * Image view options: two items, 38 = 2 rows of 19 pixels, anchored bottom-left.
 */
public final class ShowSecondaryMenuAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public ShowSecondaryMenuAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        FileBrowserScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 18 - 38 - 4, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, false);
            }
        }));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdSendFile(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdEditInfo(screen));
        ChatCanvas.setScreen(FileBrowserScreen.getPopupMenu(screen), false);
    }
}
