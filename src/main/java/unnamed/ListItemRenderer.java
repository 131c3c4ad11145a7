/*
 * Paints a buddy list as fixed 18-pixel rows inside its content rect. It fills the background,
 * then draws each visible row's selection bar, optional icon, colored label and optional mark, and
 * ends with a dark border. Rows shift with the list's scrollOffset. An empty list shows
 * emptyMessage instead. No focus highlight is drawn, and getFont returns null.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListItemRenderer extends Painter {
    private FontRenderer font = FontCache.getInstance().getFont("bitmapFont");
    private Image markImage;

    public ListItemRenderer() {
        this.font.setColor(10997810);
        try {
            markImage = MiscUtils.loadImage("mark");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void paintWidget(Graphics g, Widget w) {
        BuddyListScreen list = (BuddyListScreen) w;
        Rect clip = w.getContentRect();
        int x = clip.left;
        int y = clip.top;
        int width = clip.right - clip.left;
        int height = clip.bottom - clip.top;
        g.setColor(Theme.getInstance().palette.getBackgroundColor());
        g.fillRect(x, y, width, height);

        // Emptiness is judged by getItems2, but rows come from rowTexts. A non-empty images array
        // needs at least as many slots as labels.
        if (list.getLabels() != null && list.getLabels().length > 0) {
            String[] labels = list.rowTexts;
            Image[] images = list.getImages();
            int imageWidth = 0;
            // Row i spans scrollOffset + 18i to scrollOffset + 18(i+1) below clip.top; with
            // scrollOffset -36 and height 54, only rows 2, 3 and 4 pass the visibility test.
            for (int i = 0; i < labels.length; i++) {
                if (images != null && images.length > 0 && images[i] != null) {
                    imageWidth = images[i].getWidth();
                }
                // Only rows that are at least partly visible are painted
                if ((list.scrollOffset + (18) * i < height) &&
                        (list.scrollOffset + (18) * (i + 1) + clip.top) > clip.top) {
                    if (i == list.getSelectedIndex()) {
                        g.setColor(Theme.getInstance().palette.getSelectionColor());
                        // The bar starts right of the icon column and stops short of the right
                        // edge; e.g. width 100 and icon 16 give x = left + 19 and width 100 - 11 -
                        // 16 + 2 = 75.
                        g.fillRect(clip.left + 5 - 2 + imageWidth, clip.top + i * 18 +
                                list.scrollOffset, clip.right - clip.left - 6 - 5 - imageWidth + 2, 18);
                    }
                    // The icon sits 3 pixels from the left, centred vertically in its 18-pixel
                    // row.
                    if (images != null && images.length > 0 && images[i] != null)
                        g.drawImage(images[i], clip.left + 5 - 2, clip.top + i * 18 + list.scrollOffset +
                                (18 - images[i].getHeight()) / 2, 0);
                    // Each row takes its color from the item model and switches to the selected
                    // text color when the model's selectedIndex is this row. The highlight bar
                    // follows getSelectedIndex instead.
                    font.setColor(list.itemModel.getColor(i));
                    if (list.itemModel.selectedIndex == i) {
                        font.setColor(Theme.getInstance().palette.getSelectedTextColor());
                    }

                    // Text starts 4 pixels right of the bar's start, in a box one font height
                    // tall, centred vertically in the row.
                    TextWrapper.drawWrappedText(labels[i], font, g, clip.left + 5 + 2 + imageWidth,
                            clip.top + i * 18 + list.scrollOffset + (18 - font.getHeight()) / 2,
                            clip.right - clip.left - 6 - 5 - imageWidth, font.getHeight(), 0, Graphics.LEFT);
                    // The mark shares the icon's x and sits 7 pixels above row centre. It is drawn
                    // only for lists with showMarks set, on marked items.
                    if ((list.showMarks) && list.itemModel.isMarked(i)) {
                        g.drawImage(markImage, clip.left + 5 - 2, clip.top + i * 18 + list.scrollOffset +
                                (18 - markImage.getHeight()) / 2 - 7, 0);
                    }
                }
            }
        } else {
            font.setColor(Theme.getInstance().palette.getTextColor());
            // An empty list shows its message centred horizontally, 5 pixels below the top.
            font.drawString(g, list.emptyMessage,
                    clip.left + (clip.right - clip.left) / 2, clip.top + 5,
                    Graphics.HCENTER | Graphics.TOP);
        }
        g.setColor(Theme.getInstance().palette.getDarkBorderColor());
        g.drawRect(x, y, width, height);
    }

    public final void paintHighlight(Graphics g, Widget w) {
    }

    public final FontRenderer getFont() {
        return null;
    }
}
