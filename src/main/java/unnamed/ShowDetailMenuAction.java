package unnamed;

/**
 * File tab detail menu: eight items, 152 = 8 rows of 19 pixels, right-aligned with a 1-pixel gap.
 */
public final class ShowDetailMenuAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public ShowDetailMenuAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        FileBrowserScreen.setPopupMenu(screen, new SelectionMenu(screen.screenWidth - 121, screen.screenHeight - 18 - 152 - 4, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, false);
            }
        }));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdAddToList(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdCreateEntry(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdOpenFile(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdHelp(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdDeletePage(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdChangePassword(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdClearSelection(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdDeleteEntry(screen));
        FileBrowserScreen.getPopupMenu(screen).markers = new int[]{4, 7};
        ChatCanvas.setScreen(FileBrowserScreen.getPopupMenu(screen), false);
    }
}
