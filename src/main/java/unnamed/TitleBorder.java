package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Page skin: a frame with a title strip along the top. The content lies inside the frame, below
 * the strip.
 */
public final class TitleBorder implements Skin {

	public String title;

	private FontRenderer font = FontCache.getInstance().getFont("bitmapFont");

	private int stripHeight() {
		return font.getHeight() + 4;
	}

	public final Rect getBounds(Widget w) {
		return new Rect(w.x + 1, w.y + stripHeight() + 1, w.x + w.width - 1, w.y + w.height - 1);
	}

	public final void draw(Graphics g, int x, int y, int w, int h) {
		ColorPalette palette = Theme.getInstance().palette;
		int strip = stripHeight();
		g.setColor(palette.getFaceColor());
		g.fillRect(x + 1, y + 1, w - 1, strip - 1);
		g.setColor(palette.getLightBorderColor());
		g.drawLine(x + 1, y + 1, x + w - 1, y + 1);
		g.setColor(palette.getDarkBorderColor());
		g.drawRect(x, y, w, h);
		g.drawLine(x, y + strip, x + w, y + strip);
		font.setColor(palette.getTextColor());
		TextWrapper.drawWrappedText(title, font, g, x + 6, y + 3, w - 8, strip - 3, 0, 4);
	}
}
