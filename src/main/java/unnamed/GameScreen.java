/*
 * Sets up the screen's input and drawing pipeline and runs it. init wires the canvas to the event
 * queue and the queue to the focus manager for keys and pointers, with items routed back to this
 * screen. It also installs a screen-sized root pane in the screen manager, so init must run before
 * setRootPane, renderFrame or dispatchEvents. After that, the loop methods wait for and dispatch
 * one event at a time and repaint the root pane through the screen manager.
 */
package unnamed;

public abstract class GameScreen extends GameThread
{
	public FocusManager focusManager;
	public EventQueue eventQueue;
	public ScreenManager screenManager;

	public RootPane rootPane;
	public FocusTarget pendingDialog;
	public CaretManager caretManager;

	public final void setFlagTracker(FlagTracker tracker)
	{
		super.setFlagTracker(tracker);
		tracker.setListener(eventQueue);
	}

	/**
	 * The Keyboard installed here is the flag tracker that handleItem casts to Keyboard.
	 */
	public GameScreen(boolean vertical, int w, int h)
	{
		super(vertical, w, h, true);

		setFlagTracker(new Keyboard());
	}

	public final void setExtraTicks(int ticks)
	{
		// A subclass's ticks come on top of the six that init reports.
		super.setTickTotal(6 + ticks);
	}

	public final void init()
	{
		super.init();

		// tick runs before each setup stage.
		tick();
		screenManager = ScreenManager.getInstance();
		components.add(screenManager);

		tick();
		focusManager = FocusManager.getInstance();

		tick();
		eventQueue = EventQueue.getInstance();
		eventQueue.keyListener = focusManager;
		eventQueue.pointerListener = focusManager;
		eventQueue.itemHandler = this;

		tick();
		canvas.setKeyListener(eventQueue);
		canvas.setPointerListener(eventQueue);

		tick();
		caretManager = CaretManager.getInstance();
		caretManager.host = canvas;
		// The caret manager draws as the screen manager's overlay.
		screenManager.overlay = caretManager;

		tick();
		RootPane root = new RootPane(this);
		root.setPreferredSize(new Dimension(width, height));
		setRootPane(root);
	}

	public final void setRootPane(RootPane root)
	{
		// Null is ignored, and the current root pane stays.
		if (root != null)
		{
			rootPane = root;
			screenManager.setRootPane(rootPane);
		}
	}

	public final void handlePendingDialog()
	{
		// Clearing the field after the focus request means a pending dialog gets focus only once.
		if (pendingDialog != null)
		{
			focusManager.requestFocus(pendingDialog);
			pendingDialog = null;
		}
	}

	public final void signalInput()
	{
		eventQueue.signalEvent();
	}

	public final void dispatchEvents()
	{
		// Blocks on the queue before dispatching, so each call handles exactly one event.
		eventQueue.awaitEvent();
		eventQueue.dispatchNext();
	}

	public final void renderFrame()
	{
		screenManager.queueRepaint(rootPane);
		screenManager.flushUpdates();
	}

	public final void postEvent(SourcedValue e)
	{
		eventQueue.enqueue(e);
	}

	public void handleItem(ObjectItem evt)
	{
		// Kinds 100 and 101 need an Integer payload: 100 sets the keyboard's typing mode and 101
		// passes the value to setValueSilently. A null payload or an unknown kind is ignored.
		switch (evt.kind)
		{
		case 100:
		{
			Integer value;
			if ((value = (Integer) evt.data) != null)
			{
				((Keyboard) flagTracker).setTypingMode(value.intValue());
				return;
			}
		}
			break;

		case 101:
		{
			Integer value;
			if ((value = (Integer) evt.data) != null)
			{
				((Keyboard) flagTracker).setValueSilently(value.intValue());
				return;
			}
		}
			break;

		// Codes 200 and 201 add and remove a typing mode listener.
		case 200:
		{
			TypingModeListener listener = (TypingModeListener) evt.data;
			((Keyboard) flagTracker).addListener(listener);
			return;
		}

		case 201:
		{
			TypingModeListener listener = (TypingModeListener) evt.data;
			((Keyboard) flagTracker).removeListener(listener);
			return;
		}
		}
	}
}
