/*
 * Builds the content tab's options popup. Four fixed items plus cmdRemoveTab always appear, and up
 * to two optional items are added. count tracks them, so the 19-pixel-per-row height and the
 * marker positions follow the actual list.
 */
package unnamed;

public final class ShowPopupMenuAction extends MenuCommand {
    public final MainScreen screen;

    public ShowPopupMenuAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        boolean canAddPartner = false;
        boolean canCapture = false;
        boolean isYahoo = false;
        int count = 5;
        if (!screen.currentChat.startsWith("\u00a3") && !screen.contactList.hasContact(screen.currentChat)) {
            canAddPartner = true;
            ++count;
        }
        // Capture is offered only when ChatCanvas.snapshotSupported is set and the open name is
        // not the current user.
        if (ChatCanvas.snapshotSupported && !ChatCanvas.currentUser.equals(ChatCanvas.listScreen.currentChat)) {
            canCapture = true;
            ++count;
        }
        if (screen.currentChat.startsWith("\u00a3")) {
            isYahoo = true;
            ++count;
        }
        // For example, a new name with capture support gives count 7, a menu 133 pixels tall, and
        // markers 4 and 6, which land on cmdOpenViewer and cmdRemoveTab counting from 0.
        MainScreen.setPopupMenu(screen, new SelectionMenu(0, screen.screenHeight - 18 - 19 * count - 4, 100, new MenuCommand() {
            public void run() {
                // cameraPending wins over the other checks, so after a capture command the dismiss
                // goes to cameraScreen.
                if (screen.cameraPending) {
                    ChatCanvas.setScreen(ChatCanvas.cameraScreen, false);
                } else if (!MainScreen.captureMenuOpened) {
                    ChatCanvas.setScreen(ChatCanvas.listScreen, false);
                } else if (MainScreen.captureMenuOpened) {
                    MainScreen.captureMenuOpened = false;
                }
            }
        }));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdSend(screen));
        if (canAddPartner) {
            MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdAddChatPartner(screen));
        }
        if (canCapture) {
            MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdShowCaptureMenu(screen));
        }
        if (isYahoo) {
            MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdBuzz(screen));
        }
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdSmileys(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdOpenViewer(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdChatRooms(screen));
        MainScreen.getPopupMenu(screen).addItem(MainScreen.getCmdRemoveTab(screen));
        MainScreen.getPopupMenu(screen).markers = new int[]{count - 3, count - 1};
        ChatCanvas.setScreen(MainScreen.getPopupMenu(screen), false);
    }
}
