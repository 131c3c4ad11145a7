/*
 * Device stand-in for the phone's SMS service (JSR-120): one sms:// connection. "sms://:port" is a
 * server connection that receives what is sent to that port, or to this phone's own number (the
 * system property phone.number) without a port; "sms://number[:port]" sends.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

final class SmsConnection implements MessageConnection {

	/** The open server connections, by port. */
	private static final Hashtable receivers = new Hashtable();

	private final String url;

	private final String port;

	private final Vector inbox = new Vector();

	private MessageListener listener;

	SmsConnection(String url) {
		this.url = url;
		this.port = portOf(url);
		if (url.startsWith("sms://:")) {
			receivers.put(port, this);
		}
	}

	/** The port of an sms:// address, or null when it names none. */
	static String portOf(String address) {
		int colon = address.indexOf(':', "sms://".length());
		return colon < 0 ? null : address.substring(colon + 1);
	}

	public Message newMessage(String type) {
		return new SmsMessage(url);
	}

	public void send(Message message) throws IOException {
		String to = message.getAddress() != null ? message.getAddress() : url;
		String toPort = portOf(to);
		SmsConnection receiver = toPort == null ? null : (SmsConnection) receivers.get(toPort);
		if (receiver != null) {
			// The sender's address is the number the message was sent to, on this phone.
			receiver.deliver(copy(message, to.substring(0, to.lastIndexOf(':'))));
		} else if (toPort == null && to.substring("sms://".length()).equals(System.getProperty("phone.number"))) {
			// This phone's own number: every connection it listens on gets the message.
			for (Enumeration e = receivers.elements(); e.hasMoreElements();) {
				((SmsConnection) e.nextElement()).deliver(copy(message, to));
			}
		}
	}

	private static Message copy(Message message, String from) {
		SmsMessage copy = new SmsMessage(from);
		copy.setPayloadText(((SmsMessage) message).getPayloadText());
		return copy;
	}

	private void deliver(final Message message) {
		synchronized (inbox) {
			inbox.addElement(message);
			inbox.notifyAll();
		}
		final MessageListener l = listener;
		if (l != null) {
			new Thread() {
				public void run() {
					l.notifyIncomingMessage(SmsConnection.this);
				}
			}.start();
		}
	}

	public Message receive() throws IOException {
		synchronized (inbox) {
			while (inbox.isEmpty()) {
				try {
					inbox.wait();
				} catch (InterruptedException e) {
					throw new InterruptedIOException();
				}
			}
			Message message = (Message) inbox.elementAt(0);
			inbox.removeElementAt(0);
			return message;
		}
	}

	public void setMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	public void close() {
		if (port != null && receivers.get(port) == this) {
			receivers.remove(port);
		}
	}
}
