package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Switches the phone's display: event 900 shows the native Displayable it carries, 901 returns to
 * the main canvas.
 */
public final class ScreenNavigator {

	private Display display;

	private AppDisplay app;

	public ScreenNavigator(MIDlet midlet, AppDisplay app) {
		this.display = Display.getDisplay(midlet);
		this.app = app;
	}

	public final void showScreen(Displayable screen) {
		display.setCurrent(screen);
	}

	public final void showMain() {
		display.setCurrent(app.canvas);
	}

	/** Returns false for any event other than 900 and 901. */
	public final boolean handleCommand(ObjectItem event) {
		if (event.kind == 900) {
			showScreen((Displayable) event.data);
			return true;
		}
		if (event.kind == 901) {
			showMain();
			return true;
		}
		return false;
	}
}
