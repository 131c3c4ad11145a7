package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows an image with its top-left corner at offsetX, offsetY; setX and setY place it there, and
 * scrolling moves the offsets. Full screen, it clears and clips to the view from (startX, startY)
 * with viewWidth by viewHeight.
 */
public final class ImageBox extends TabContent {

    public Image image;
    public boolean fullscreen = false;
    public boolean blackBackground = false;
    public int startX, startY, viewWidth, viewHeight;
    public int offsetX, offsetY;

    public ImageBox(final Image image, final int x, final int y) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.offsetX = x;
        this.offsetY = y;
        this.focusable = false;
    }

    public void setX(final int newX) {
        x = newX;
        offsetX = newX;
    }

    public void setY(final int newY) {
        y = newY;
        offsetY = newY;
    }

    public boolean contains(final int px, final int py) {
        if (fullscreen) {
            return px >= startX && px < startX + viewWidth && py >= startY && py < startY + viewHeight;
        }
        return super.contains(px, py);
    }

    public void paint(final Graphics g) {
        if (image == null) {
            return;
        }
        if (fullscreen) {
            if (blackBackground) {
                g.setColor(0x000000);
                g.fillRect(startX, startY, viewWidth, viewHeight);
            }
            g.setClip(startX, startY, viewWidth, viewHeight);
        }
        g.drawImage(image, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
    }

    public void dispose() {
        image = null;
    }
}
