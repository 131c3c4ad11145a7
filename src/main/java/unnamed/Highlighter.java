/*
 * Outlines a widget's x, y, width and height in orange (0xFF6600).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Highlighter {
	public static void drawFocusRect(Graphics g, Widget focusBox) {
		g.setColor(0xFF6600);
		g.drawRect(focusBox.x, focusBox.y, focusBox.width, focusBox.height);
	}
}
