/*
 * Paints a scrolling list: the background, then either an empty message or rows 18 pixels tall,
 * then a dark border. Each row can have an image, a selection fill, text and a mark. A row's
 * position is its index times 18 plus the list's scrollOffset, and rows wholly outside the content
 * height are skipped. The text colour of the shared font is set again for every row.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListItemPainter implements WidgetPainter {
    private FontRenderer font;
    private Image markImage;

    public ListItemPainter() {
        font = FontCache.getInstance().getFont("bitmapFont");
        // The font comes from the shared font cache, so colour changes here persist in the font
        // beyond this painter.
        font.setColor(0xA7D032);
        try {
            // If the mark image fails to load, the error is printed and markImage stays null.
            markImage = Image.createImage("/com/zendator/me/lwtplus/advance/ui/basic/mark.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final FontRenderer getFont() {
        return null;
    }

    public final void paintHighlight(Graphics g, Widget component) {
    }

    public final void paintWidget(Graphics g, Widget component) {
        ScrollingList list = (ScrollingList) component;
        Rect bounds = component.getContentRect();

        int x = bounds.left;
        int y = bounds.top;
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        g.setColor(Theme.getInstance().palette.getBackgroundColor());
        g.fillRect(x, y, width, height);

        // A null or empty label array shows emptyMessage centred horizontally, 5 pixels below the
        // top.
        if (list.getLabels() == null || list.getLabels().length <= 0) {
            font.setColor(Theme.getInstance().palette.getTextColor());
            font.drawString(g, list.emptyMessage,
                    bounds.left + (bounds.right - bounds.left) / 2,
                    bounds.top + 5,
                    Graphics.TOP | Graphics.HCENTER);
        } else {
            String[] items = list.getLabels();
            Image[] images = list.getImages();
            // imageWidth carries over between rows and changes only when a row has an image.
            int imageWidth = 0;
            for (int i = 0; i < items.length; i++) {
                if (images != null && images.length > 0 && images[i] != null)
                {
                    imageWidth = images[i].getWidth();
                }
                // A row is skipped when its top is at or below the content height, or when its
                // bottom is at or above the top. For example, with scrollOffset -36, rows 0 and 1
                // end at offsets 0 and -18 and are skipped, and row 2 draws at the top.
                if (i * 18 + list.scrollOffset >= height ||
                        (i + 1) * 18 + list.scrollOffset + bounds.top <= bounds.top) {
                    continue;
                }
                // The selection band starts at left+3+imageWidth and has width W-9-imageWidth, so
                // it always ends 6 pixels before the right edge.
                if (i == list.getSelectedIndex()) {
                    g.setColor(Theme.getInstance().palette.getSelectionColor());
                    g.fillRect(bounds.left + 5 - 2 + imageWidth,
                            bounds.top + i * 18 + list.scrollOffset,
                            (bounds.right - bounds.left) - 6 - 5 - imageWidth + 2, 18);
                }

                if (images != null && images.length > 0 && images[i] != null)
                {
                    // Images sit 3 pixels from the left edge and are centred vertically in the
                    // 18-pixel row.
                    g.drawImage(images[i],
                            bounds.left + 5 - 2,
                            bounds.top + i * 18 + list.scrollOffset + (18 - images[i].getHeight()) / 2,
                            0);
                }
                font.setColor(Theme.getInstance().palette.getTextColor());
                // The row matching the model's selectedIndex gets the selected text colour; other
                // rows keep the normal text colour set just above.
                if (list.itemModel.selectedIndex == i) {
                    font.setColor(Theme.getInstance().palette.getSelectedTextColor());
                }

                // Text starts at left+7+imageWidth, is centred vertically by font height and is
                // wrapped to a width that ends 4 pixels before the right edge.
                TextWrapper.drawWrappedText(items[i],
                        font, g,
                        bounds.left + 5 + imageWidth + 2,
                        bounds.top + i * 18 + list.scrollOffset + (18 - font.getHeight()) / 2,
                        (bounds.right - bounds.left) - 6 - 5 - imageWidth,
                        font.getHeight(), 0, 0x04);


                if (list.showMarks && list.itemModel.isMarked(i)) {
                    // The mark is drawn at the image position, 7 pixels above the row-centred
                    // point.
                    g.drawImage(markImage,
                            bounds.left + 5 - 2,
                            bounds.top + i * 18 + list.scrollOffset + (18 - markImage.getHeight()) / 2 - 7,
                            0);
                }
            }
        }
        // The border is drawn last, so row content never covers it.
        g.setColor(Theme.getInstance().palette.getDarkBorderColor());
        g.drawRect(x, y, width, height);
    }
}
