package unnamed;

/**
 * Content tab options. Five items are always present; count adds one for each optional item. The
 * height is 19 pixels per row, so count 7 gives y = screenHeight - 18 - 133 - 4.
 */
public final class ShowPopupMenuAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public ShowPopupMenuAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        boolean hasHistory = false;
        boolean hasSnapshot = false;
        boolean hasBackup = false;
        int count = 5;
        if (!screen.currentUrl.startsWith("\u00a3") && !screen.fileList.hasContact(screen.currentUrl)) {
            hasHistory = true;
            ++count;
        }
        if (ChatCanvas.snapshotSupported && !ChatCanvas.currentUser.equals(ChatCanvas.listScreen.currentUrl)) {
            hasSnapshot = true;
            ++count;
        }
        if (screen.currentUrl.startsWith("\u00a3")) {
            hasBackup = true;
            ++count;
        }
        FileBrowserScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 18 - 19 * count - 4, 100, new MenuCommand() {
            public void run() {
                // With a capture pending, dismissing the popup goes to the camera screen.
                if (screen.pendingRefresh) {
                    ChatCanvas.setScreen(ChatCanvas.cameraScreen, false);
                } else if (!FileBrowserScreen.exitConfirmed) {
                    ChatCanvas.setScreen(ChatCanvas.listScreen, false);
                } else if (FileBrowserScreen.exitConfirmed) {
                    FileBrowserScreen.exitConfirmed = false;
                }
            }
        }));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdUpdate(screen));
        if (hasHistory) {
            FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdSaveDelete(screen));
        }
        if (hasSnapshot) {
            FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdShowEditMenu(screen));
        }
        if (hasBackup) {
            FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdSaveEntry(screen));
        }
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdSelectMode(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdOpenViewer(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdShowTabsHelp(screen));
        FileBrowserScreen.getPopupMenu(screen).addItem(FileBrowserScreen.getCmdRemoveTab(screen));
        // Indexes count - 3 and count - 1 follow the trailing fixed items as the optional items
        // shift them.
        FileBrowserScreen.getPopupMenu(screen).markers = new int[]{count - 3, count - 1};
        ChatCanvas.setScreen(FileBrowserScreen.getPopupMenu(screen), false);
    }
}
