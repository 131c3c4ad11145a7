package unnamed;

/** Base class for the application main loop */
public class GameThread implements Runnable {

	public boolean stopRequested;

	public GameCanvas canvas;

	public ComponentList components;

	public RenderCanvas splash;

	public FlagTracker flagTracker;

	public PointerTracker timer;

	private boolean resizable;

	public int width;

	public int height;

	private boolean keepAspect;

	private int tickTotal;

	private int tickCount;

	public GameThread(boolean resizable, int width, int height, boolean keepAspect) {
		this.resizable = resizable;
		this.width = width;
		this.height = height;
		this.keepAspect = keepAspect;
	}

	/** Set the tracker, also on the canvas if it exists */
	public void setFlagTracker(FlagTracker tracker) {
		flagTracker = tracker;
		if (canvas != null)
			canvas.flagTracker = tracker;
	}

	/** Set the step total reported to the splash, three more than given */
	public void setTickTotal(int ticks) {
		tickTotal = 3 + ticks;
	}

	/** Report one more initialization step to the splash */
	public final void tick() {
		if (splash != null) {
			tickCount++;
			splash.setProgress(tickCount, tickTotal);
		}
	}

	/** Create the canvas and the component list */
	public void init() {
		// init reports four steps; the splash receives the running count against tickTotal.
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
		width = width == 0 ? canvas.getWidth() : width;
		height = height == 0 ? canvas.getHeight() : height;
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
	 * The splash's frame supplies the size. init and onCreate run while the splash shows, and it is
	 * stopped and dropped before the first repaint. step then repeats until stop is called.
	 */
	public final void run() {
		if (splash != null) {
			splash.start();
			splash.waitUntilReady();
			width = splash.getBufferWidth();
			height = splash.getBufferHeight();
		}
		init();
		onCreate();
		if (splash != null) {
			splash.stop();
			splash = null;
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
