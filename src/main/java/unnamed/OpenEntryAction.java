package unnamed;

/**
 * Opens a content tab for the typed name, lower-cased. A kind of 3 from the file list is treated
 * as 0. Input is limited to 20 characters.
 */
public final class OpenEntryAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public OpenEntryAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().chatLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                if (TextUtil.trim(ChatCanvas.firstField.text) == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().entryNameEmpty, 5);
                } else {
                    final Contact can = new Contact();
                    can.name = TextUtil.trim(ChatCanvas.firstField.text).toLowerCase();
                    can.kind = ChatCanvas.listScreen.fileList.getKind(can.name);
                    if (can.kind == 3) {
                        can.kind = 0;
                    }
                    FileBrowserScreen.openEntryFrom(screen, can);
                    ChatCanvas.goBack();
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().openEntryTitle, labels, actions, 4);
        ChatCanvas.firstField.maxLength = 20;
    }
}
