package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CaretManager {

	public static CaretManager instance;

	public static CaretManager getInstance() {
		if (instance == null) {
			instance = new CaretManager();
		}
		return instance;
	}

	private CaretManager() {
	}

	public GameCanvas host;

	public Caret current;

	public final Caret show(Widget widget, int x, int y) {
		// Every caret gets a fixed size of 1 by 16.
		return showCaret(widget, x, y, 1, 16);
	}

	private synchronized Caret showCaret(
			Widget widget, int x, int y, int w, int h) {

		// Only one caret exists at a time; the previous one is finished before the next is
		// created.
		if (current != null) {
			hide();
		}

		current = new Caret(host, widget, x, y, w, h) {
		};
		current.startAnimation();
		return current;
	}

	public synchronized final void hide() {
		if (current != null) {
			current.finish();
			// Cleared after finish so that paint and the next show see no caret.
			current = null;
		}
	}

	public final void paint(Graphics g) {
		if (current != null) {
			current.paint(g);
		}

	}

}
