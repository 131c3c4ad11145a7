package unnamed;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs Actions later on one timer thread. An action has at most one pending task: scheduling it
 * again replaces the pending one, and cancelling an action that is not pending does nothing.
 */
public final class TaskScheduler {

	private static TaskScheduler instance;

	private Timer timer = new Timer();

	private Hashtable tasks = new Hashtable();

	public static synchronized TaskScheduler getInstance() {
		if (instance == null) {
			instance = new TaskScheduler();
		}
		return instance;
	}

	private synchronized TimerTask newTask(final Action action, final boolean once) {
		cancelTask(action);
		TimerTask task = new TimerTask() {
			public void run() {
				if (once) {
					synchronized (TaskScheduler.this) {
						if (tasks.get(action) == this) {
							tasks.remove(action);
						}
					}
				}
				action.perform();
			}
		};
		tasks.put(action, task);
		return task;
	}

	public final void scheduleOnce(Action action, long delay) {
		timer.schedule(newTask(action, true), delay);
	}

	public final void scheduleRepeating(Action action, long delay, long period) {
		timer.schedule(newTask(action, false), delay, period);
	}

	public final void scheduleFixedRate(Action action, long period) {
		timer.scheduleAtFixedRate(newTask(action, false), period, period);
	}

	public final synchronized void cancelTask(Action action) {
		TimerTask task = (TimerTask) tasks.remove(action);
		if (task != null) {
			task.cancel();
		}
	}
}
