package unnamed;

/**
 * Viewer item options: five items, 95 = 5 rows of 19 pixels. width / 2 - 60 centres the 120-wide
 * menu.
 */
public final class ShowSettingsMenuAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public ShowSettingsMenuAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        FileBrowserScreen.setPopupMenu(screen, new SelectionMenu(screen.screenWidth / 2 - 60, (screen.screenHeight - 18 - 95) / 2, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, false);
            }
        }));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdFetchItem(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdOpenLink(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdSendFile(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdEditInfo(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdRestoreBookmark(screen));
        FileBrowserScreen.getPopupMenu(screen).markers = new int[]{2, 4};
        ChatCanvas.setScreen(FileBrowserScreen.getPopupMenu(screen), false);
    }
}
