package unnamed;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/*
* Listener de SMS recebidos
*/
public final class SmsListener implements MessageListener {
    private static SmsListener instance = null;
    private static SmsSender session;

    public OlaChatMidlet handler;

    public static SmsListener getInstance() {
        if (instance == null)
            instance = new SmsListener();
        return instance;
    }

    /**
     * Each message gets a new SmsReceiver holding the current handler, so set handler before
     * messages arrive.
     */
    public final void notifyIncomingMessage(MessageConnection conn) {
        new SmsReceiver(handler, conn);
    }

    /**
     * Every call replaces the static session with a new SmsSender and starts it.
     */
    public static void start(String connectionUrl, String target) {
        getInstance();
        startSession(connectionUrl, target);
    }

    private static void startSession(String connectionUrl, String target) {
        session = new SmsSender(connectionUrl, target);
        session.start2();
    }
}
