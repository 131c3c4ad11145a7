package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
    private String address;
    private String text;
    private MenuCommand onSent;
    private MenuCommand onFailed;

    public SmsSender(String txt, String addr) {
        text=txt;
        address=addr;
    }

    /** onSent runs after the message is sent, onFailed when sending fails. */
    public SmsSender(String txt, String addr, MenuCommand onSent, MenuCommand onFailed) {
        this(txt, addr);
        this.onSent = onSent;
        this.onFailed = onFailed;
    }
    /**
     * Returns at once, and the outcome is reported only through the callbacks.
     */
    public final void start() {
        Thread runner = new Thread(this);
        runner.start();
    }
    public final void run() {
        String url = "sms://" + address;
        MessageConnection connection = null;
        try {
            connection = (MessageConnection)Connector.open(url);
            TextMessage message = (TextMessage)connection.newMessage("text");
            message.setAddress(url);
            message.setPayloadText(text);
            connection.send(message);
            if (onSent != null) {
                onSent.run();
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            if (onFailed != null) {
                onFailed.run();
            }
        }
        if (connection != null) {
            try {
                connection.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

}
