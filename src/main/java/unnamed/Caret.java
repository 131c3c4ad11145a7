package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The blinking caret of the focused text widget, drawn over everything by CaretManager with the
 * look-and-feel's caret renderer. Each paint draws one blink phase; while it runs, the host canvas
 * is repainted twice a second. Only an active caret is drawn.
 */
public class Caret implements Action {

	public GameCanvas host;

	public Widget owner;

	public int x, y, width, height;

	public boolean active = true;

	public boolean visible = true;

	public boolean selected = true;

	/** A pending move by offsetX and offsetY, applied at the next paint. */
	public boolean dragging;

	public int offsetX, offsetY;

	public Caret(GameCanvas host, Widget owner, int x, int y, int width, int height) {
		this.host = host;
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Shows the caret in its on phase at the next paint. */
	public final void select() {
		selected = true;
	}

	public final void toggleSelected() {
		selected = !selected;
	}

	public final void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public final void startAnimation() {
		TaskScheduler.getInstance().scheduleRepeating(this, 500L, 500L);
	}

	public final void finish() {
		TaskScheduler.getInstance().cancelTask(this);
		active = false;
	}

	/** One blink: repaints the host, which paints the caret in its next phase. */
	public void perform() {
		if (host != null) {
			host.repaint();
		}
	}

	public final void paint(Graphics g) {
		SceneManager.getInstance().getCaretPainter(this).paint(g, this);
	}
}
