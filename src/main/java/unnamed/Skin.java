/*
 * Describes a look that reports widget bounds and draws into a rectangle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Skin 
{
	Rect getBounds(Widget c);

	void draw(Graphics g, int x, int y, int w, int h);
}
