/*
 * Device stand-in for the phone's camera (JSR-135 video capture): the player that Manager gives for
 * a "capture://" locator, and its VideoControl. There is no camera here: the camera "sees" a small
 * outdoor scene drawn pixel by pixel, whose sun crosses the sky once a minute. While the player is
 * started and the canvas given to initDisplayMode is on screen, the scene is drawn over that canvas
 * in the emulator's screen five times a second (the preview); getSnapshot draws the scene of that
 * moment as PNG bytes, at the width and height the request names (160 x 120 without them).
 */
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.control.VideoControl;

import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

final class CapturePlayer implements Player, VideoControl, Runnable {

	private volatile int state = UNREALIZED;

	private Canvas canvas;

	private int x, y, width = 160, height = 120;

	private boolean visible;

	public void realize() {
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public void prefetch() {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public void start() {
		prefetch();
		if (state == PREFETCHED) {
			state = STARTED;
			new Thread(this, "camera preview").start();
		}
	}

	public void stop() {
		if (state == STARTED) {
			state = PREFETCHED;
		}
	}

	public void deallocate() {
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long now) {
		return 0;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "image/png";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control[] getControls() {
		return new Control[] {this};
	}

	/** The video control, by its short or its full name. */
	public Control getControl(String type) {
		return type.endsWith("VideoControl") ? this : null;
	}

	public Object initDisplayMode(int mode, Object arg) {
		canvas = (Canvas) arg;
		return null;
	}

	public void setDisplayLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setDisplaySize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setDisplayFullScreen(boolean fullScreen) {
		setDisplayLocation(0, 0);
		setDisplaySize(canvas.getWidth(), canvas.getHeight());
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public byte[] getSnapshot(String type) throws MediaException {
		int w = size(type, "width=", 160);
		int h = size(type, "height=", 120);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, w, h, scene(w, h), 0, w);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new MediaException(e.toString());
		}
		return png.toByteArray();
	}

	/** A number the snapshot request names, such as "width=120" in "encoding=jpeg&width=120". */
	private static int size(String type, String key, int otherwise) {
		int at = type == null ? -1 : type.indexOf(key);
		if (at < 0) {
			return otherwise;
		}
		int end = at + key.length();
		while (end < type.length() && Character.isDigit(type.charAt(end))) {
			end++;
		}
		return Integer.parseInt(type.substring(at + key.length(), end));
	}

	/** The preview, while the player runs. */
	public void run() {
		while (state == STARTED) {
			if (visible && canvas != null && canvas.isShown()) {
				J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
				Rectangle area = display.getDisplayPaintable();
				display.getDisplayImage().getGraphics().drawRGB(scene(width, height), 0, width, area.x + x, area.y + y,
						width, height, false);
				display.repaint(0, 0, display.getFullWidth(), display.getFullHeight());
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** What the camera sees now: sky lighter toward the horizon, the sun, a striped field. */
	private static int[] scene(int w, int h) {
		int[] rgb = new int[w * h];
		int sunX = (int) (System.currentTimeMillis() % 60000 * w / 60000);
		int sunY = h / 4;
		int r = Math.max(3, h / 10);
		for (int j = 0; j < h; j++) {
			int light = 0x60 + j * 0x60 / h;
			for (int i = 0; i < w; i++) {
				int dx = i - sunX;
				int dy = j - sunY;
				if (dx * dx + dy * dy <= r * r) {
					rgb[j * w + i] = 0xFFE040;
				} else if (j < h * 2 / 3) {
					rgb[j * w + i] = light << 16 | (light + 0x30) << 8 | 0xF0;
				} else {
					rgb[j * w + i] = (i / 8 + j / 8) % 2 == 0 ? 0x40A040 : 0x308830;
				}
			}
		}
		return rgb;
	}
}
