package unnamed;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Reads one incoming SMS on its own thread and hands its text and sender to the program.
 */
public final class SmsReceiver implements Runnable {

	private OlaChatMidlet handler;

	private MessageConnection connection;

	public SmsReceiver(OlaChatMidlet handler, MessageConnection connection) {
		this.handler = handler;
		this.connection = connection;
		new Thread(this).start();
	}

	public final void run() {
		try {
			Message message = connection.receive();
			if (message instanceof TextMessage && handler != null) {
				handler.onSmsReceived(((TextMessage) message).getPayloadText(), message.getAddress());
			}
		} catch (Exception e) {
			Log.error(e);
		}
	}
}
