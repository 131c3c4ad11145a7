/*
 * Paints a NotifyBox in its content rect: a fill, a bevelled edge and the message. The fill uses
 * the theme focus colour when blinkPhase is 1 and the background colour otherwise, so alternating
 * the phase makes the box blink. Light lines on the top and left and dark ones on the bottom and
 * right give a raised look.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NotifyBoxPainter extends Painter {
	private FontRenderer font;

	public NotifyBoxPainter() {
		font = FontCache.getInstance().getFont(
				"bitmapFont");
	}

	public final void paintWidget(Graphics g, Widget component) {
		NotifyBox tip = (NotifyBox) component;
		Rect rect = tip.getContentRect();
		int x = rect.left;
		int y = rect.top;
		// Size is right minus left, so left 10 and right 60 give 50, and edges drawn to x + w land
		// on the right coordinate itself.
		int w = rect.right - rect.left;
		int h = rect.bottom - rect.top;
		if (tip.blinkPhase == 1) {
			g.setColor(Theme.getInstance().palette.getFocusColor());
			// Text colour is the same in both phases; only the fill changes.
			font.setColor(Theme.getInstance().palette.getTextColor());
		} else {
			g.setColor(Theme.getInstance().palette.getBackgroundColor());
			font.setColor(Theme.getInstance().palette.getTextColor());
		}
		g.fillRect(x, y, w, h);
		g.setColor(Theme.getInstance().palette.getLightBorderColor());
		g.drawLine(x, y, x + w, y);
		g.drawLine(x, y, x, y + h);
		g.setColor(Theme.getInstance().palette.getDarkBorderColor());
		g.drawLine(x, y + h, x + w, y + h);
		g.drawLine(x + w, y, x + w, y + h);
		if (tip.message != null) {
			// Drawn from the horizontal middle, 2 px below the top, with anchor 1.
			font.drawString(g, tip.message, x + w / 2, y + 2, 1);
		}
	}

	public final FontRenderer getFont() {
		return font;
	}
}
