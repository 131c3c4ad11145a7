/*
 * Draws a red rectangle outline at a widget's position and size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OutlinePainter {

	public static void paintBox(Graphics g, Widget c) {

		g.setColor(0xff, 0x00, 0x00);
		g.drawRect(c.x, c.y, c.width, c.height);
	}

}
