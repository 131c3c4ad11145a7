package unnamed;

/**
 * When a history tab exists, it only selects that tab. Otherwise it shows the account dialog.
 */
public final class YahooLoginAction extends Command2 {

    public YahooLoginAction(final MainScreen screen) {
    }

    public void run() {
        if (ChatCanvas.listScreen.yahooList != null) {
            ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().historyTab);
            return;
        }
        final String[] labels = {Resources.getInstance().acceptLabel, Resources.getInstance().cancelSoftkey};
        final Command2[] actions = {new Command2() {
            public void run() {
                // Both fields are required. The login is stored before the account request is
                // sent.
                if (ChatCanvas.primaryScreen.text == null || ChatCanvas.primaryScreen.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().enterNameFirst, 5);
                } else if (ChatCanvas.secondaryScreen.text == null || ChatCanvas.secondaryScreen.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().passwordRequired, 5);
                } else {
                    ChatCanvas.showWaiting(Resources.getInstance().uploadingText);
                    StoredSettings.storeLogin(ChatCanvas.primaryScreen.text, ChatCanvas.secondaryScreen.text, ChatCanvas.rememberBox.checked, ChatCanvas.currentUser);
                    // The remember box chooses mode 1 or 2 for createAccount; all other arguments
                    // are the same.
                    if (ChatCanvas.rememberBox.checked) {
                        AccountService.createAccount(ChatCanvas.primaryScreen.text, ChatCanvas.secondaryScreen.text, 1, ChatCanvas.vendorNames[ChatCanvas.vendorId], ChatCanvas.screenSizes[ChatCanvas.screenSize], "2.1", 1);
                    } else {
                        AccountService.createAccount(ChatCanvas.primaryScreen.text, ChatCanvas.secondaryScreen.text, 2, ChatCanvas.vendorNames[ChatCanvas.vendorId], ChatCanvas.screenSizes[ChatCanvas.screenSize], "2.1", 1);
                    }
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.showDialog(Resources.getInstance().uploadTitle, labels, actions, 6);
    }
}
