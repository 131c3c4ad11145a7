/*
 * Draws a widget and its highlight, and supplies its font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface WidgetPainter {

    void paintWidget(Graphics g, Widget w);

    void paintHighlight(Graphics g, Widget w);

    FontRenderer getFont();
}
