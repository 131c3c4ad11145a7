/*
 * Device stand-in for JSR-120 (Wireless Messaging API), which no registry serves: the members the
 * MIDlets call, and no more.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

	void setPayloadText(String text);

	String getPayloadText();
}
