package unnamed;

public final class CreateFolderAction extends MenuCommand {
    public final FileBrowserScreen screen;

    public CreateFolderAction(final FileBrowserScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().chatLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                if (TextUtil.trim(ChatCanvas.firstField.text) == null || TextUtil.trim(ChatCanvas.firstField.text).length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().enterNameFirst, 5);
                } else {
                    final Contact can = new Contact();
                    can.name = "\u00a3" + TextUtil.trim(ChatCanvas.firstField.text).toLowerCase();
                    can.kind = ChatCanvas.listScreen.historyList.getKind(can.name);
                    if (can.kind == 3) {
                        can.kind = 0;
                    }
                    FileBrowserScreen.openEntryFrom(screen, can);
                    ChatCanvas.goBack();
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().yahooChatTitle, labels, actions, 4);
        // Limits the typed name to 20 characters.
        ChatCanvas.firstField.maxLength = 20;
    }
}
