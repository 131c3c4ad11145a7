package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The application's command bar. Its first image slot shows the new-message icon, and tapping it
 * runs the listener; its labels follow the focus.
 */
public final class AppCommandBar extends CommandBar {

	private Image messageIcon;

	public AppCommandBar(GameHost host) {
		super(host);
		try {
			messageIcon = MiscUtils.loadImage("newmsg");
		} catch (IOException e) {
			Log.error(e);
		}
	}

	public final void setListener(Action action) {
		actions[0] = action;
	}

	public final void setMessageIconVisible(boolean visible) {
		images[0] = visible ? messageIcon : null;
		update();
	}

	public final void focusGained(FocusTarget focused) {
		update();
	}
}
