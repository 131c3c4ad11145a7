package unnamed;

public abstract class GameScreen extends GameThread
{
	public FocusManager resources;
	public EventQueue screenManager;
	public ScreenManager inputHandler;

	public RootPane currentScreen;
	public FocusTarget pendingDialog;
	public CaretManager dialogManager;

	public final void setFlagTracker(FlagTracker past)
	{
		super.setFlagTracker(past);
		// Tracker events go to the event queue.
		past.setListener(screenManager);
	}

	public GameScreen(boolean vertical, int w, int h)
	{
		super(vertical, w, h, true);

		setFlagTracker(new Keyboard());
	}

	public final void setState(int code)
	{
		// Subclass codes map to base states from 6 upward.
		super.setTickDelay(6 + code);
	}

	public final void init()
	{
		super.init();

		// tick runs before each setup stage.
		tick();
		inputHandler = ScreenManager.getInstance();
		components.add(inputHandler);

		tick();
		resources = FocusManager.getInstance();

		tick();
		screenManager = EventQueue.getInstance();
		// The queue hands key and pointer events to the focus manager. The canvas is hooked to the
		// queue only after this.
		screenManager.keyListener = resources;
		screenManager.pointerListener = resources;
		screenManager.itemHandler = this;

		tick();
		canvas.setKeyListener(screenManager);
		canvas.setPointerListener(screenManager);

		tick();
		dialogManager = CaretManager.getInstance();
		dialogManager.host = canvas;
		// The dialog manager draws as the screen manager's overlay.
		inputHandler.overlay = dialogManager;

		tick();
		RootPane root = new RootPane(this);
		root.setPreferredSize(new Dimension(width, height));
		setCurrentScreen(root);
	}

	public final void setCurrentScreen(RootPane a)
	{
		// Null is ignored, and the current screen stays.
		if (a != null)
		{
			currentScreen = a;
			inputHandler.setRootPane(currentScreen);
		}
	}

	public final void handlePendingDialog()
	{
		if (pendingDialog != null)
		{
			resources.requestFocus(pendingDialog);
			// Cleared so the dialog takes focus only once.
			pendingDialog = null;
		}
	}

	public final void signalInput()
	{
		screenManager.signalEvent();
	}

	public final void dispatchEvents()
	{
		screenManager.awaitEvent();
		screenManager.dispatchNext();
	}

	public final void renderFrame()
	{
		inputHandler.queueRepaint(currentScreen);
		inputHandler.flushUpdates();
	}

	public final void postEvent(SourcedValue e)
	{
		screenManager.enqueue(e);
	}

	public void handleItem(ObjectItem evt)
	{
		switch (evt.kind)
		{
		case 100:
		{
			Integer hp;
			// Null data falls through and the item is ignored.
			if ((hp = (Integer) evt.data) != null)
			{
				((Keyboard) flagTracker).setTypingMode(hp.intValue());
				return;
			}
		}
			break;

		case 101:
		{
			Integer hp;
			if ((hp = (Integer) evt.data) != null)
			{
				((Keyboard) flagTracker).setValueSilently(hp.intValue());
				return;
			}
		}
			break;

		// Codes 200 and 201 add and remove a typing mode listener.
		case 200:
		{
			TypingModeListener evt2 = (TypingModeListener) evt.data;
			((Keyboard) flagTracker).addListener(evt2);
			return;
		}

		case 201:
		{
			TypingModeListener evt2 = (TypingModeListener) evt.data;
			((Keyboard) flagTracker).removeListener(evt2);
			return;
		}
		}
	}
}
