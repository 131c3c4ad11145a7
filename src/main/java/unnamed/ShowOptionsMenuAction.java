package unnamed;

/**
 * History tab options: six items, 114 = 6 rows of 19 pixels, anchored bottom-left. Dismissal
 * follows the same exitConfirmed rule as the file menu.
 */
public final class ShowOptionsMenuAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public ShowOptionsMenuAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        FileBrowserScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 18 - 114 - 4, 120, new MenuCommand() {
            public void run() {
                if (!FileBrowserScreen.exitConfirmed) {
                    ChatCanvas.setScreen(ChatCanvas.listScreen, false);
                } else {
                    FileBrowserScreen.exitConfirmed = false;
                }
            }
        }));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdListItems(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdCreateFolder(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdOpenViewer(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdShowTabsHelp(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdHelp(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdClearSelection(screen));
        FileBrowserScreen.getPopupMenu(screen).markers = new int[]{2, 5};
        ChatCanvas.setScreen(FileBrowserScreen.getPopupMenu(screen), false);
    }
}
