package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas of the main loop. It paints the component layers and feeds key codes to
 * the key tracker and pointer positions to the long-press timer, which post them to the event
 * queue.
 */
public class GameCanvas extends Canvas {

	public ComponentList components;

	public FlagTracker flagTracker;

	public PointerTracker timer;

	public GameCanvas(ComponentList components, boolean resizable, int width, int height, boolean keepAspect) {
		this.components = components;
		setFullScreenMode(true);
	}

	public final void setComponentList(ComponentList components) {
		this.components = components;
	}

	public final void setTimer(PointerTracker timer) {
		this.timer = timer;
	}

	public final void setKeyListener(EventQueue queue) {
		if (flagTracker != null) {
			flagTracker.setListener(queue);
		}
	}

	public final void setPointerListener(EventQueue queue) {
		if (timer != null) {
			timer.setListener(queue);
		}
	}

	/** Coming back from another screen, everything is painted again. */
	protected void showNotify() {
		ScreenManager.getInstance().queueRepaint(ScreenManager.getInstance().rootPane);
	}

	protected void paint(Graphics g) {
		if (components != null) {
			components.paint(g, 0, 0, getWidth(), getHeight());
		}
	}

	protected void keyPressed(int keyCode) {
		if (flagTracker != null) {
			flagTracker.press(keyCode);
		}
	}

	protected void keyReleased(int keyCode) {
		if (flagTracker != null) {
			flagTracker.release(keyCode);
		}
	}

	protected void pointerPressed(int x, int y) {
		if (timer != null) {
			timer.press(x, y);
		}
	}

	protected void pointerDragged(int x, int y) {
		if (timer != null) {
			timer.drag(x, y);
		}
	}

	protected void pointerReleased(int x, int y) {
		if (timer != null) {
			timer.release(x, y);
		}
	}
}
