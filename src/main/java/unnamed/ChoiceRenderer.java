/*
 * Paints a ChoiceBox as its selected label between two 15-pixel arrow boxes inside a one-pixel
 * shadow border: a left-pointing arrow at the left edge and a right-pointing one at the right
 * edge. Colors are read from the shared Theme palette on each paint, and the focus highlight is a
 * plain outline of the widget bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ChoiceRenderer implements WidgetPainter
{
	private FontRenderer font;

	public ChoiceRenderer()
	{
		font = FontCache.getInstance().getFont("bitmapFont");
	}

	public final void paintWidget(Graphics g, Widget widget)
	{
		ChoiceBox choice = (ChoiceBox) widget;
		choice.scrollBar.visible = false;
		Rect contentRect = choice.getContentRect();

		int contentW = contentRect.right - contentRect.left;
		int contentH = contentRect.bottom - contentRect.top;

		int x = contentRect.left;
		int y = contentRect.top;
		int w = contentRect.right - contentRect.left;
		int h = contentRect.bottom - contentRect.top;

		font.setColor(Theme.getInstance().palette.getTextColor());

		// The label is centered only if it fits in the width left after the two arrow boxes. For
		// example, a 100-pixel content area centers labels narrower than 70 pixels, and longer
		// ones are wrapped starting 15 pixels in.
		if (contentW - 30 > font.stringWidth(choice.getLabels()[choice.getSelectedIndex()]))
		{
			font.drawString(g, choice.getLabels()[choice.getSelectedIndex()], contentRect.left + contentW / 2, choice
					.getContentRect().top
					+ (contentH - font.getHeight()) / 2, 1);
		}
		else
		{
			TextWrapper.drawWrappedText(choice.getLabels()[choice.getSelectedIndex()], font, g, choice
					.getContentRect().left + 15, choice.getContentRect().top + (contentH - font.getHeight()) / 2, contentW - 30, contentH,
					2, 4);
		}

		g.setColor(Theme.getInstance().palette.getShadowColor());
		// top
		g.drawLine(x, y, x + w, y);
		// left
		g.drawLine(x, y, x, y + h);
		// bottom
		g.drawLine(x + 1, y + h, x + w, y + h);
		// right
		g.drawLine(x + w, y + 1, x + w, y + h);
		// Moves inside the top and left border lines so the arrow boxes do not paint over them.
		x++;
		y++;
		h--;

		g.setColor(Theme.getInstance().palette.getBackgroundColor());
		g.fillRect(x, y, 15, h);

		g.setColor(Theme.getInstance().palette.getShadowColor());
		// right
		g.drawLine(x + 15, y, x + 15, y + h);
		g.setColor(Theme.getInstance().palette.getTextColor());

		g.fillTriangle(x + 4, y + h / 2, x + 11, y + h / 2 - 3, x + 11, y + h / 2 + 4);

		// The right box starts 15 pixels from the right edge and reuses the left box's top and
		// height.
		int x1 = contentRect.right - 15;
		int y1 = y;
		int h1 = h;

		g.setColor(Theme.getInstance().palette.getBackgroundColor());
		g.fillRect(x1, y1, 15, h1);

		g.setColor(Theme.getInstance().palette.getShadowColor());
		g.drawLine(x1, y1, x1, y1 + h1);

		g.setColor(Theme.getInstance().palette.getTextColor());

		g.fillTriangle(x1 + 5, y + h / 2 - 3, x1 + 5, y + h / 2 + 4, x1 + 12, y + h / 2);
	}

	public final void paintHighlight(Graphics g, Widget widget)
	{
		g.setColor(Theme.getInstance().palette.getFocusOutlineColor());
		g.drawRect(widget.x, widget.y, widget.width, widget.height);
	}

	public final FontRenderer getFont()
	{
		return font;
	}
}
