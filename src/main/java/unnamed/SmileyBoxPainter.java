/*
 * Paints a SmileyBox as a raised panel, with light top and left edges and shadow bottom and right
 * edges. It fills the cursor's 20-pixel cell with the selection color, then draws the whole smile
 * image over the grid 2 pixels in.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SmileyBoxPainter extends Painter
{
	public Image image;

	public SmileyBoxPainter()
	{
		try
		{
			image = MiscUtils.loadImage("smile");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public final void paintWidget(Graphics g, Widget t)
	{
		SmileyBox smileyBox = (SmileyBox) t;

		Rect contentRect = t.getContentRect();

		int x = contentRect.left;
		int y = contentRect.top;
		int contentW = contentRect.right - contentRect.left;
		int contentH = contentRect.bottom - contentRect.top;

		// The clip is one pixel larger than the content so the bottom and right edge lines, drawn
		// at the far edge, stay visible.
		t.clipTo(g, x, y, contentW + 1, contentH + 1);

		g.setColor(Theme.getInstance().palette.getBackgroundColor());
		g.fillRect(x, y, contentW, contentH);
		g.setColor(Theme.getInstance().palette.getLightBorderColor());

		// top
		g.drawLine(x, y, x + contentW, y);
		// left
		g.drawLine(x, y, x, y + contentH);

		g.setColor(Theme.getInstance().palette.getShadowColor());
		// bottom
		g.drawLine(x, y + contentH, x + contentW, y + contentH);
		// right
		g.drawLine(x + contentW, y, x + contentW, y + contentH);

		GridCursor cursor = smileyBox.cursor;

		g.setColor(Theme.getInstance().palette.getSelectionColor());

		int w = 0;
		
		// Column 4 gets a double-width cell: column 4, row 1 fills 40 by 20 at 82, 22 from the
		// content corner.
		if (cursor.column == 4) w = 20;
		
		g.fillRect(x + 2 + cursor.column * 20, y + 2 + cursor.row * 20, 20 + w, 20);

		// Drawn over the highlight.
		g.drawImage(image, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
	}

	public final FontRenderer getFont()
	{
		return null;
	}
}
