/*
 * Device stand-in for the phone's SMS service (JSR-120), plugged into MicroEmulator, which loads
 * org.microemu.cldc.<scheme>.Connection for a scheme it has no built-in support for. There is no
 * phone network here: a text message sent to an sms:// address with a port is delivered to the
 * server connection that this program has opened on that port ("sms://:port"), and one sent to
 * this phone's own number (the system property phone.number) to each connection it has opened so;
 * any other message leaves the phone and is not seen again.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation {

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		return new SmsConnection(name);
	}
}
