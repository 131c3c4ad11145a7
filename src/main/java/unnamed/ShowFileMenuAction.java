package unnamed;

/**
 * File tab options: eight items anchored bottom-left. 152 = 8 rows of 19 pixels, with a 4-pixel
 * gap above the softkey bar.
 */
public final class ShowFileMenuAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public ShowFileMenuAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        FileBrowserScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 18 - 152 - 4, 120, new MenuCommand() {
            public void run() {
                // Returns to the list screen unless exitConfirmed was set by the capture menu; in
                // that case it only clears the flag.
                if (!FileBrowserScreen.exitConfirmed) {
                    ChatCanvas.setScreen(ChatCanvas.listScreen, false);
                } else {
                    FileBrowserScreen.exitConfirmed = false;
                }
            }
        }));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdSortList(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdOpenEntry(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdExit(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdUpload(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdRenameEntry(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdOpenViewer(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdShowTabsHelp(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdReset(screen));
        FileBrowserScreen.getPopupMenu(screen).markers = new int[]{4, 7};
        ChatCanvas.setScreen(FileBrowserScreen.getPopupMenu(screen), false);
    }
}
