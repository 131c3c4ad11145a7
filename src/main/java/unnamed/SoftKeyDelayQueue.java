package unnamed;

/** Event queue that delays codes 512 and 1024 by 100 ms */
public final class SoftKeyDelayQueue extends EventQueue implements Action {

	private int pendingKeyCode;

	private FlagTracker pendingTracker;

	/**
	 * Only one press is kept: a second one before the delay ends overwrites the stored tracker and
	 * code.
	 */
	public final void postPressed(FlagTracker tracker, int keyCode) {
		if (keyCode == 512 || keyCode == 1024) {
			pendingTracker = tracker;
			pendingKeyCode = keyCode;
			TaskScheduler.getInstance().scheduleOnce(this, 100l);
		} else {
			super.postPressed(tracker, keyCode);
		}
	}

	public final void postReleased(FlagTracker tracker, int keyCode) {
		// Releases and holds for these codes are dropped. perform later posts the stored press as a
		// release.
		if (keyCode == 512 || keyCode == 1024) {
		} else {
			super.postReleased(tracker, keyCode);
		}
	}

	public final void postHeld(FlagTracker tracker, int keyCode) {
		if (keyCode == 512 || keyCode == 1024) {
		} else {
			super.postHeld(tracker, keyCode);
		}
	}

	public final void perform() {
		super.postReleased(pendingTracker, pendingKeyCode);
	}
}
