/*
 * Full-screen canvas base that renders through an offscreen image: subclasses draw into the buffer
 * in render, and paint copies it to the screen at the origin. start records device capabilities,
 * launches a thread running the run loop, then shows this canvas; the loop repaints about every 50
 * ms until stop sets stopped. Once readyDelayMs has passed since the loop began, it notifies one
 * thread blocked in waitUntilReady. stop performs a last repaint, pauses, and returns the
 * navigator to the main screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class RenderCanvas extends Canvas implements Runnable {
	public ScreenNavigator navigator;
	public int width;
	public int height;
	public Image buffer;
	/**
	 * Monitor shared by run and waitUntilReady for the one-time ready notification.
	 */
	public Object lock;
	public int progress;
	public int progressTotal;
	public long readyDelayMs;
	public boolean ready;
	public boolean stopped;
	
	public RenderCanvas(AppDisplay appDisplay) {
            this(appDisplay.navigator);
	}
	
	public RenderCanvas(ScreenNavigator navigator) {
		this.lock = new Object();
		this.navigator = navigator;
		this.setFullScreenMode(true);
		this.resize(this.getWidth(), this.getHeight());
		// The single ready signal fires 1500 ms after the thread starts.
		this.readyDelayMs = 1500L;
	}
	
	/**
	 * The buffer is reallocated only when the size changes, so repeated paints at the same size
	 * reuse it. paint calls this first, so a resized canvas never draws an image of the old size.
	 */
	private void resize(int width, int height) {
		if(this.width != width || this.height != height) {
			this.width = width;
			this.height = height;
			this.buffer = Image.createImage(width, height);
		}
	}
	
	public final int getBufferHeight() {
		return this.height;
	}
	
	public final int getBufferWidth() {
		return this.width;
	}
	
	public final void start() {
		this.ready = false;
		this.stopped = false;
		this.detectPlatform();
		final Thread runner = new Thread(this);
		runner.start();
		this.navigator.showScreen(this);
	}
	
	/**
	 * The pointer-motion and repeat-event queries run, but their results are not stored. The FIRE
	 * key code check comes first and wins over the platform property. An absent or empty property
	 * gives Unknown, and a property naming neither recognised vendor is stored whole.
	 */
	public final void detectPlatform() {
		DeviceInfo.hasPointer = this.hasPointerEvents();
		this.hasPointerMotionEvents();
		this.hasRepeatEvents();
		final String platform = System.getProperty("microedition.platform");
		final String encodings = System.getProperty("video.snapshot.encodings");
		DeviceInfo.canSnapshot = (encodings != null && encodings.length() > 0);
		if (this.getKeyCode(Canvas.FIRE) == -20) {
			DeviceInfo.vendor = "Motorola";
		} else if (platform == null) {
			DeviceInfo.vendor = "Unknown";
		} else if (platform.length() == 0) {
			DeviceInfo.vendor = "Unknown";
                } else if (platform.indexOf("Nokia") != -1) {
                        DeviceInfo.vendor = "Nokia";
		} else if (platform.indexOf("Sony") != -1) {
			DeviceInfo.vendor = "Sony";
                } else {
                        DeviceInfo.vendor = platform;
                }
	}
	
	public final void stop() {
		this.stopped = true;
		this.repaint();
		this.serviceRepaints();
		try {
			// The loop sleeps 50 ms between checks of stopped, so this pause gives it time to see
			// the flag before the screen changes.
			Thread.sleep(200L);
		} catch (InterruptedException ex) { }
		this.navigator.showMain();
	}
	
	/**
	 * Blocks until the run loop notifies. That happens once per start, because ready stays
	 * true afterwards, so a later caller waits until interrupted. An interrupt just returns.
	 */
	public final void waitUntilReady() {
		synchronized (this.lock) {
			try {
				this.lock.wait();
            } catch (InterruptedException ex2) {
            }
		}
	}
	
	public final void setProgress(int done, int total) {
            this.progress = done;
            this.progressTotal = total;
	}
	
	public abstract void render(Graphics g);
	
	public final void paint(Graphics g) {
            this.resize(this.getWidth(), this.getHeight());
            this.render(this.buffer.getGraphics());
            g.drawImage(this.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	public void run() {
            // The delay is measured from thread start, not from each frame.
            long time = System.currentTimeMillis();
            while (!this.stopped) {
                if (!this.ready) {
                    final long nowTs = System.currentTimeMillis();
                    if (nowTs - time >= this.readyDelayMs) {
                        synchronized (this.lock) {
                            this.lock.notify();
                            this.ready = true;
                        }
                    }
                }
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException ex) { }
                this.repaint();
                this.serviceRepaints();
            }
	}
}
