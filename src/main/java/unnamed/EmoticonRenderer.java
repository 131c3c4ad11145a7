/*
 * Paints a ChatTextBox as a background, a shadow border and its visible lines of text, with smiley
 * characters drawn as 20 by 20 cells cut from the smile image. The painter reads the box's scroll
 * position, line count and visible line count. It also writes the box's atMessageStart flag, so
 * that state is shared between painter and box.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class EmoticonRenderer extends Painter
{
	public Image image;
	public ChatTextBox target;

	public EmoticonRenderer()
	{
		// If the image fails to load, the stack trace is printed and image stays null.
		try
		{
			image = MiscUtils.loadImage("smile");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	private void drawSmiley(int smile, int x, int y, Graphics g)
	{
		int smilesPerRow = 4;
		int smileW = 20, smileH = 20;
		// Cells sit four to a row, so smiley 6, for example, is column 2, row 1, cut from 40, 20.
		int i = smile % smilesPerRow;
		int j = smile / smilesPerRow;
		g.drawRegion(image, i * smileW, j * smileH, smileW, smileH, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public final void paintWidget(Graphics g, Widget t)
	{
		target = (ChatTextBox) t;

		FontRenderer font = target.font;

		Rect contentRect = target.getContentRect();

		int x = contentRect.left;
		int y = contentRect.top;
		int contentW = contentRect.right - contentRect.left;
		int contentH = contentRect.bottom - contentRect.top;

		g.setColor(target.backgroundColor);

		g.fillRect(contentRect.left, contentRect.top, contentW, contentH);

		// border
		g.setColor(Theme.getInstance().palette.getShadowColor());

		// top
		g.drawLine(x, y, x + contentW, y);
		// left
		g.drawLine(x, y, x, y + contentH);
		// bottom
		g.drawLine(x + 1, y + contentH, x + contentW, y + contentH);
		// right
		g.drawLine(x + contentW, y + 1, x + contentW, y + contentH);

		int totalLines = target.totalLines;
		int firstLine = target.scrollPos;
		int max;
		// Draws from scrollPos through visibleLines more lines, capped at totalLines.
		int maxLines = target.visibleLines + firstLine;

		if (maxLines > totalLines)
		{
			max = totalLines;
		}
		else
		{
			max = maxLines;
		}

		// Each line takes 20 pixels and starts 2 pixels in from the left. Text glyphs sit 3 pixels
		// lower than the tops of smileys.
		for (int j = firstLine; j < max; j++)
		{
			String line = target.getLineText(j);

			// While atMessageStart is set, a line starts in the highlight style up to its first ':'.
			// The flag is then cleared for every later line.
			if (target.atMessageStart)
			{
				font.setColor(0x1111FF);
			}
			else
			{
				font.setColor(0);
			}

			int cx = x + 2;

			for (int i = 0; i < line.length(); i++)
			{
				char c = line.charAt(i);

				if (c == ':' && target.atMessageStart)
				{
					font.setColor(0);
					target.atMessageStart = false;
				}
				// characters from 30000 up stand for smileys
				if (c >= 30000)
				{
					drawSmiley(c - 30000, cx, y + (j - firstLine) * 20, g);
					cx += 20;
				}
				else
				{
					font.drawChar(g, c, cx, (y + 3) + (j - firstLine) * 20);
					cx += font.charWidth(c);
				}
			}
		}
		// After painting, the clip is widened to a large area.
		g.setClip(0, 0, 10000, 10000);
	}

	public final void paintHighlight(Graphics g, Widget t)
	{
		OutlinePainter.paintBox(g, t);
	}

	public final FontRenderer getFont()
	{
		return null;
	}
}
