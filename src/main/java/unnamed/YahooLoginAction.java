/*
 * Opens the login dialog for the history tab, or only selects that tab when yahooList already
 * exists. On accept both fields must be non-empty. The field values and rememberBox state are
 * stored through StoredSettings together with ChatCanvas.currentUser, and then
 * AccountService.login is called behind a wait indicator.
 */
package unnamed;

public final class YahooLoginAction extends MenuCommand {

    public YahooLoginAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.yahooList != null) {
            ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().yahooTab);
            return;
        }
        final String[] labels = {Resources.getInstance().acceptLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                if (ChatCanvas.firstField.text == null || ChatCanvas.firstField.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().enterNameFirst, 5);
                } else if (ChatCanvas.secondField.text == null || ChatCanvas.secondField.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().passwordRequired, 5);
                } else {
                    ChatCanvas.showWaiting(Resources.getInstance().yahooLoginWaitText);
                    StoredSettings.storeLogin(ChatCanvas.firstField.text, ChatCanvas.secondField.text, ChatCanvas.rememberBox.checked, ChatCanvas.currentUser);
                    // The remember box changes only the third login argument, 1 when checked and 2
                    // when not. The device name and size come from ChatCanvas tables indexed by
                    // vendorId and screenSize.
                    if (ChatCanvas.rememberBox.checked) {
                        AccountService.login(ChatCanvas.firstField.text, ChatCanvas.secondField.text, 1, ChatCanvas.vendorNames[ChatCanvas.vendorId], ChatCanvas.screenSizes[ChatCanvas.screenSize], "2.1", 1);
                    } else {
                        AccountService.login(ChatCanvas.firstField.text, ChatCanvas.secondField.text, 2, ChatCanvas.vendorNames[ChatCanvas.vendorId], ChatCanvas.screenSizes[ChatCanvas.screenSize], "2.1", 1);
                    }
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().yahooLoginTitle, labels, actions, 6);
    }
}
