package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image centred in the content rect. It is a focusable group, so it can carry options.
 */
public class ImageElement extends WidgetGroup {

	public Image image;

	public String getTypeName() {
		return "ImageUI";
	}

	public void paintSelf(Graphics g) {
		super.paintSelf(g);
		if (image != null) {
			Rect r = getContentRect();
			clipTo(g, r.left, r.top, r.right - r.left + 1, r.bottom - r.top + 1);
			g.drawImage(image, (r.left + r.right) / 2, (r.top + r.bottom) / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
