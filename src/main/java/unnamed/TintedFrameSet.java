package unnamed;

import javax.microedition.lcdui.Image;

public final class TintedFrameSet extends FontMetrics {
	public Image[] frames;
	public Image[] tintedFrames;

	/**
	 * A negative index gives null.
	 */
	public final Image getFrame(int index) {
		if (index >= 0) {
			return tintedFrames[index];
		}
		return null;
	}

	/**
	 * Builds one tinted copy of every frame per colour and caches it under that colour. A colour
	 * already cached is skipped.
	 */
	private void buildTintedFrames(int color) {
		if (frames == null) {
			return;
		}
		if (getCache().containsKey(new Integer(color))) {
			return;
		}
		Image[] buffer = new Image[frames.length];
		for (int i = 0; i < frames.length; i++) {
			Image frame = frames[i];
			int width = frame.getWidth();
			int height = frame.getHeight();
			int[] rgb = new int[width * height];
			frame.getRGB(rgb, 0, width, 0, 0, width, height);
			// Black pixels take the colour, all others become transparent.
			for (int j = 0; j < rgb.length; j++) {
				if ((rgb[j] & 0xffffff) == 0) {
					// For example, colour 0x3366CC turns each black pixel into opaque 0xFF3366CC.
					rgb[j] = 0xff000000 | color;
				} else {
					rgb[j] = 0;
				}
			}
			buffer[i] = Image.createRGBImage(rgb, width, height, true);
		}
		getCache().put(new Integer(color), buffer);
	}

	/**
	 * color is the colour key. Tints are built on first use and reused afterwards; reset() returns
	 * to the untinted frames.
	 */
	public final void setColor(int color) {
		Integer key = new Integer(color);
		if (!getCache().containsKey(key)) {
			buildTintedFrames(color);
		}
		tintedFrames = (Image[]) getCache().get(key);
	}

	public final void reset() {
		tintedFrames = frames;
	}
}
