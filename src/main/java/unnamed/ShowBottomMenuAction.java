package unnamed;

/**
 * Bookmark tab options: two items, 38 = 2 rows of 19 pixels. x = width - 121 right-aligns the
 * 120-wide menu with a 1-pixel gap.
 */
public final class ShowBottomMenuAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public ShowBottomMenuAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        FileBrowserScreen.setPopupMenu(screen, new SelectionMenu(screen.screenWidth - 121, screen.screenHeight - 18 - 38 - 4, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, false);
            }
        }));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdRenameEntry(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdReleaseBookmarks(screen));
        FileBrowserScreen.getPopupMenu(screen).markers = new int[]{1};
        ChatCanvas.setScreen(FileBrowserScreen.getPopupMenu(screen), false);
    }
}
