/*
 * Device stand-in for the phone's SMS service (JSR-120): a text message.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.TextMessage;

final class SmsMessage implements TextMessage {

	private String address;

	private String text;

	SmsMessage(String address) {
		this.address = address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setPayloadText(String text) {
		this.text = text;
	}

	public String getPayloadText() {
		return text;
	}
}
