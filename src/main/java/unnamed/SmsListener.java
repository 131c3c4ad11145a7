/*
 * Singleton message listener. Each incoming-message notification creates an SmsReceiver from the
 * handler field and the connection. The static start method launches a new SmsSender for a text
 * and an address.
 */
package unnamed;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/*
* Listener de SMS recebidos
*/
public final class SmsListener implements MessageListener {
    private static SmsListener instance = null;
    private static SmsSender sender;

    public OlaChatMidlet handler;

    public static SmsListener getInstance() {
        if (instance == null)
            instance = new SmsListener();
        return instance;
    }

    public final void notifyIncomingMessage(MessageConnection conn) {
        new SmsReceiver(handler, conn);
    }

    /**
     * Every call replaces the static sender with a new SmsSender and starts it.
     */
    public static void start(String text, String address) {
        // This call only makes sure the singleton exists; the sender is given nothing from it.
        getInstance();
        startSender(text, address);
    }

    private static void startSender(String text, String address) {
        sender = new SmsSender(text, address);
        sender.start();
    }
}
