/*
 * Asks whether to open the url of the photo selected in screen.sharedPhotos, and passes it to the
 * MIDlet's platformRequest. Under MIDP a true return means the application must exit before the
 * request is served, so notifyDestroyed is called. In either case the dialogs then close and the
 * list screen becomes current.
 */
package unnamed;

import com.zendator.newola.main.OlaMIDlet;

public final class OpenLinkAction extends MenuCommand {
    public final MainScreen screen;

    public OpenLinkAction(final MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        final String[] labels = {Resources.getInstance().yesLabel, Resources.getInstance().noLabel};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                try {
                    if (OlaMIDlet.instance.platformRequest(screen.sharedPhotos.getSelectedPhoto().url)) {
                        OlaMIDlet.instance.notifyDestroyed();
                    }
                    ChatCanvas.closeAllDialogs();
                    if (ChatCanvas.currentScreen.equals(ChatCanvas.listScreen)) {
                        return;
                    }
                    ChatCanvas.resetKeys();
                    ChatCanvas.currentScreen = ChatCanvas.listScreen;
                } catch (Exception e) {
                    ChatCanvas.showMessage(Resources.getInstance().openLinkError);
                    e.printStackTrace();
                }
            }
        }, new MenuCommand() {
            public void run() {
                ChatCanvas.closeAllDialogs();
            }
        }};
        ChatCanvas.showDialog(Resources.getInstance().openLinkTitle, labels, actions, 1);
    }
}
