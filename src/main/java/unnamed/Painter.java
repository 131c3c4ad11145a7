/*
 * Widget painter base whose highlight paints nothing unless overridden; subclasses paint widgets
 * and supply fonts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Painter implements WidgetPainter {
	
	public void paintHighlight(Graphics g,Widget w){}
	public abstract void paintWidget(Graphics g,Widget w);
	public abstract FontRenderer getFont();
}
