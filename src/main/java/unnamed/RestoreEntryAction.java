package unnamed;

/**
 * After confirmation, restores the viewer's current item and resets the listing. With no current
 * item, it returns and leaves the dialog open.
 */
public final class RestoreEntryAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public RestoreEntryAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                if (screen.dirListing.getCurrent() == null) {
                    return;
                }
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.deletePhoto(screen.dirListing.getCurrent().room, screen.dirListing.getCurrent().name);
                screen.dirListing.reset();
                ChatCanvas.closeAllDialogs();
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().deletePhotoTitle, labels, actions, 1);
    }
}
