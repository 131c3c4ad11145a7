package unnamed;

import javax.microedition.lcdui.Displayable;

/** Base class for the application main loop */
public class GameThread implements Runnable {

	public boolean stopRequested;

	public GameCanvas canvas;

	public ComponentList components;

	public RenderCanvas hook;

	public FlagTracker flagTracker;

	public PointerTracker timer;

	private boolean resizable;

	public int width;

	public int height;

	private boolean keepAspect;

	private int tickDelay;

	private int tickCount;

	public GameThread(boolean r, int w, int h, boolean k) {
		resizable = r;
		width = w;
		height = h;
		keepAspect = k;
	}

	/** Set the tracker, also on the canvas if it exists */
	public void setFlagTracker(FlagTracker t) {
		flagTracker = t;
		if (canvas != null)
			canvas.flagTracker = t;
	}

	/** Set the step total reported to the hook, three more than given */
	public void setTickDelay(int t) {
		tickDelay = 3 + t;
	}

	/** Report one more initialization step to the hook */
	public final void tick() {
		if (hook != null) {
			tickCount++;
			hook.setPointerPosition(tickCount, tickDelay);
		}
	}

	/** Create the canvas and the component list */
	public void init() {
		// init reports four steps; the hook receives the running count against tickDelay.
		tick();
		if (flagTracker == null) {
			flagTracker = new FlagTracker() {

				public final void onFlagsRemoved(int fm) {
					;
				}

				public final void onFlagsAdded(int fm) {
					;
				}
			};
		}
		tick();
		// The canvas receives whatever components holds at this moment. The new list is attached
		// through setComponentList below.
		canvas = new GameCanvas(components, resizable, width, height, keepAspect);
		canvas.flagTracker = flagTracker;
		canvas.setTimer(timer);
		// A width or height of 0 means the canvas size is used.
		width = width == 0 ? ((Displayable) canvas).getWidth() : width;
		height = height == 0 ? ((Displayable) canvas).getHeight() : height;
		tick();
		components = new ComponentList();
		components.owner = canvas;
		canvas.setComponentList(components);
		tick();
	}

	/** Repaint the game window one time */
	public void repaintComponents() {
		components.repaintOwner();
	}

	/** Run after initialization */
	public void onCreate() {
	}

	/** Run before the loop starts */
	public void onReady() {
	}

	/** Run for one game tick */
	public void step() {
	}

	/** Run after the loop ends */
	public void onExit() {
	}

	/**
	 * The hook's frame supplies the size. init and onCreate run while the hook shows, and it is
	 * stopped and dropped before the first repaint. step then repeats until stop is called.
	 */
	public final void run() {
		if (hook != null) {
			hook.start3();
			hook.waitForFrame();
			width = hook.getWidth2();
			height = hook.getHeight2();
		}
		init();
		onCreate();
		if (hook != null) {
			hook.stop();
			hook = null;
		}
		repaintComponents();
		onReady();
		while (stopRequested == false) {
			try {
				step();
			} catch (Exception e) {
				System.out.println("Hello, I'm BIG LOOP, I catch a exception: " + e);
			}
		}
		onExit();
	}

	/** Set the stopRequested flag, causing the next game tick to be the last one */
	public final void stop() {
		stopRequested = true;
	}

}
