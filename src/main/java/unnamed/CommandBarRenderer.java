/*
 * Paints a CommandBar from its public fields: a face-coloured fill with light top and left edges
 * and dark bottom and right edges, the centred image buttons, and two labels. The current option's
 * name goes on the side given by the selected index. The opposite side shows the other option's
 * name when there are exactly two options, or the bar's title otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Draws a command bar */
public final class CommandBarRenderer extends Painter {

	private FontRenderer font;

	private Image[] images;

	{
		font = null;
	}

	public final void paintWidget(Graphics g, Widget widget) {
		CommandBar bar = (CommandBar) widget;
		MenuCommand[] options = bar.context.getOptions();
		Rect area = bar.getContentRect();
		int x = area.left, y = area.top, width = area.right - area.left, height = area.bottom - area.top;
		// The background is filled with getFaceColor, the top and left edges use getLightBorderColor, and
		// the bottom and right edges use getDarkBorderColor.
		g.setColor(Theme.getInstance().palette.getFaceColor());
		g.fillRect(x, y, width, height);// Draw the background
		g.setColor(Theme.getInstance().palette.getLightBorderColor());
		g.drawLine(x, y, x + width, y);
		g.drawLine(x, y, x, y + height);
		g.setColor(Theme.getInstance().palette.getDarkBorderColor());
		g.drawLine(x, y + height, x + width, y + height);
		g.drawLine(x + width, y, x + width, y + height);
		font = bar.font;
		// The labels are drawn in the palette's text colour.
		font.setColor(Theme.getInstance().palette.getTextColor());
		int imageX, imageY;
		int imageWidth = 0;
		int imageHeight = 0;
		images = bar.images;
		for (int i = 0; i < images.length; i++) {
			if (images[i] != null) {
				imageWidth += images[i].getWidth();
				if (imageHeight < images[i].getHeight())
					imageHeight = images[i].getHeight();
			}
		}
		// Images share one row, centred horizontally, and vertically on the tallest: bar height 20
		// and a 16-pixel image give imageY = y + 2, drawn at y + 3, or y + 4 when pressed.
		imageX = bar.x + ((bar.width - imageWidth) / 2);
		imageY = bar.y + ((bar.height - imageHeight) / 2);
		for (int i = 0; i < images.length; i++)// Draw the buttons
		{
			if (images[i] != null)// Defined?
			{
				int pressShift = 0;
				if (bar.pressedFlags[i])// pressed?
					pressShift = 1;
				g.drawImage(images[i], imageX, imageY + 1 + pressShift, 0);
				imageX += images[i].getWidth();
			}
		}
		// With no options, only the frame and the images are drawn.
		if (options.length > 0) {
			String label = bar.context.getCurrentOption().getName();
			int pressShift, secondPressShift;
			if (bar.getSelectedIndex() == 0) {
				pressShift = 0;
				if (bar.leftPressed)// pressed?
					pressShift = 1;
				// Unlike the other labels, which pass a top offset with anchor 0 or 8, this one
				// passes the vertical midpoint with anchor 64.
				font.drawString(g, label, x + 5, y + pressShift + (bar.height / 2), 64);
			} else {
				pressShift = 0;
				if (bar.rightPressed)// pressed?
					pressShift = 1;
				font.drawString(g, label, x + width - 5, y + pressShift + ((bar.height - font.getHeight()) / 2), 8);
			}
			label = bar.title;
			if (options.length == 2) {
				for (int k = 0; k < options.length; k++) {
					if (options[k] != bar.context.getCurrentOption()) {
						label = options[k].getName();
						break;
					}
				}
			}
			// The second label's press shift follows the flag of the side it is drawn on.
			if (bar.getSelectedIndex() == 1) {
				secondPressShift = 0;
				if (bar.leftPressed)// pressed?
					secondPressShift = 1;
				int textY = y + secondPressShift + ((bar.height - font.getHeight()) / 2);
				font.drawString(g, label, x + 5, textY, 0);
			} else {
				secondPressShift = 0;
				if (bar.rightPressed)// pressed?
					secondPressShift = 1;
				font.drawString(g, label, x + width - 5, y + secondPressShift + ((bar.height - font.getHeight()) / 2), 8);
			}
		}
	}

	public final FontRenderer getFont() {
		return null;
	}

}
