/*
 * Builds the right options popup for friendsTab with eight list and account commands and shows it.
 * Unlike the left popup, dismissing it always returns to the list screen.
 */
package unnamed;

public final class ShowDetailMenuAction extends MenuCommand {
    public final MainScreen screen;

    public ShowDetailMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // Same 152-pixel height as the left popup, eight 19-pixel rows, but anchored at the right
        // edge with a 1-pixel gap.
        MainScreen.setPopupMenu(screen, new SelectionMenu(screen.screenWidth - 121, screen.screenHeight - 18 - 152 - 4, 120, new MenuCommand() {
            public void run() {
                ChatCanvas.setScreen(ChatCanvas.listScreen, false);
            }
        }));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdAddContact(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdCreateGroup(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdChangeGroup(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdHelp(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdProfile(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdChangePassword(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdClearSelection(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdDeleteEntry(screen));
        // Counting from 0, marker positions 4 and 7 are cmdProfile and cmdDeleteEntry.
        MainScreen.getPopupMenu(screen).markers = new int[]{4, 7};
        ChatCanvas.setScreen(MainScreen.getPopupMenu(screen), false);
    }
}
