package unnamed;

/**
 * Turns pointer presses, drags and releases into touch events, and detects a long press. A press
 * arms a 1000 ms one-shot, and if no drag or release comes first, perform posts a hold at the
 * press position.
 */
public final class PointerTracker implements Action
{
	private TaskScheduler scheduler;
	private int x, y;
	private boolean armed;
	private EventQueue listener;

	public PointerTracker()
	{
		scheduler = TaskScheduler.getInstance();
	}

	public final void setListener(EventQueue l)
	{
		listener = l;
	}

	public final void press(int x, int y)
	{
		this.x = x;
		this.y = y;
		scheduleDelay();
		if (listener != null)
			listener.postPointerPressed(this, this.x, this.y);
	}

	public final void drag(int x, int y)
	{
		this.x = x;
		this.y = y;
		// Any movement cancels the pending long press.
		cancelDelay();
		if (listener != null)
			listener.postPointerMoved(this, this.x, this.y);
	}

	public final void release(int x, int y)
	{
		this.x = x;
		this.y = y;
		cancelDelay();
		if (listener != null)
			listener.postPointerReleased(this, this.x, this.y);
	}

	private void scheduleDelay()
	{
		scheduler.scheduleOnce(this, 1000L);
		armed = true;
	}

	private void cancelDelay()
	{
		// Cancels only a task that was actually scheduled.
		if (armed)
		{
			scheduler.cancelTask(this);
			armed = false;
		}
	}

	public final void perform()
	{
		if (listener != null)
			listener.postPointerLongPressed(this, x, y);
		// Cleared so a later drag or release does not cancel a finished task.
		armed = false;
	}
}
