package unnamed;

/**
 * A short notice at the top of the screen, painted by NotifyBoxPainter. It blinks a few times
 * and goes away by itself; it never takes the focus.
 */
public final class NotifyBox extends PopupWindow implements Action {

	private static NotifyBox instance;

	public String message;

	/** 1 while the notice shows in the highlight colour. */
	public int blinkPhase;

	private int ticks;

	private FontRenderer font = FontCache.getInstance().getFont("bitmapFont");

	public static NotifyBox getInstance() {
		if (instance == null) {
			instance = new NotifyBox();
		}
		return instance;
	}

	private NotifyBox() {
		super(null);
		focusEnabled = false;
		inheritOptions = false;
	}

	public final String getTypeName() {
		return "NotifyBoxUI";
	}

	public final void show(String message) {
		this.message = message;
		int width = ScreenManager.getInstance().getWidth();
		setBounds(4, 2, width - 8, font.getHeight() + 4);
		visible = true;
		PopupManager.getInstance().dismiss(this);
		PopupManager.getInstance().push(this);
		ticks = 0;
		blinkPhase = 1;
		update();
		TaskScheduler.getInstance().scheduleRepeating(this, 300L, 300L);
	}

	/** Messages that are not shown go to the log. */
	public final void log(String message) {
		Log.log(message);
	}

	/** One blink step; after about 3 s the notice goes away. */
	public final void perform() {
		ticks++;
		if (ticks >= 10) {
			TaskScheduler.getInstance().cancelTask(this);
			visible = false;
			PopupManager.getInstance().dismiss(this);
			ScreenManager.getInstance().flushUpdates();
			return;
		}
		blinkPhase = (ticks < 6 && ticks % 2 == 0) ? 1 : 0;
		update();
	}
}
