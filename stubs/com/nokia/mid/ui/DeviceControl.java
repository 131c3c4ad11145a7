/*
 * Device stand-in for the Nokia UI API's vibration calls, which no registry serves. There is no
 * vibrator here, so both calls do nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

	public static void startVibra(int frequency, long duration) {
	}

	public static void stopVibra() {
	}
}
