package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills a container (the root pane, a page, a panel) with its colour, so the widgets over it are
 * painted on a clean background.
 */
public final class PanelPainter extends Painter {

	public final void paintWidget(Graphics g, Widget w) {
		g.setColor(w.color);
		g.fillRect(w.x, w.y, w.width + 1, w.height + 1);
	}

	public final FontRenderer getFont() {
		return null;
	}
}
