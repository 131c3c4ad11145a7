/*
 * Device stand-in for the phone's camera (JSR-135 video capture). MicroEmulator's own Manager gives
 * null for every locator and has no way to plug a camera in, so this Manager takes its place (the
 * stubs come first on the class path) with the one member the MIDlets call: a "capture://" locator
 * gives the camera (CapturePlayer); any other locator is refused.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator == null || !locator.startsWith("capture://")) {
			throw new MediaException("No player for " + locator);
		}
		return new CapturePlayer();
	}
}
