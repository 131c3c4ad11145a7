/*
 * Asks for confirmation and then deletes the photo selected in screen.sharedPhotos through
 * AccountService, passing its room and name. Afterwards it resets the listing and closes the
 * dialogs.
 */
package unnamed;

public final class DeletePhotoAction extends MenuCommand {
    public final MainScreen screen;

    public DeletePhotoAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                // With nothing selected, the yes handler returns without closing the dialog.
                if (screen.sharedPhotos.getSelectedPhoto() == null) {
                    return;
                }
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.deletePhoto(screen.sharedPhotos.getSelectedPhoto().room, screen.sharedPhotos.getSelectedPhoto().name);
                screen.sharedPhotos.reset();
                ChatCanvas.closeAllDialogs();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().deletePhotoTitle, labels, actions, 1);
    }
}
