package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the caret; the look-and-feel hands one out through SceneManager.getCaretPainter.
 */
public abstract class CaretBase {

	public abstract void paint(Graphics g, Caret caret);
}
