package unnamed;

/**
 * Repeatedly posts a held key of target to listener as a hold, until stopped.
 */
public final class DelayedRepeatAction implements Action {
    public TaskScheduler timer;
    public int key;
    public EventQueue listener;
    public FlagTracker target;
    public boolean pending;

    public DelayedRepeatAction(FlagTracker target, EventQueue listener) {
        this.target = target;
        this.listener = listener;
        this.key = 0;
        this.pending = false;
        this.timer = TaskScheduler.getInstance();
    }

    public final void start(int key) {
        this.key = key;
        this.timer.scheduleRepeating(this, 350L, 100L);
        this.pending = true;
    }

    /**
     * Does nothing unless started, and the final key is stored only in that case.
     */
    public final void stop(int key) {
        if (this.pending) {
            this.timer.cancelTask(this);
            this.key = key;
            this.pending = false;
        }
    }

    public final void perform() {
        if (this.listener != null) {
            this.listener.postHeld(this.target, this.key);
        }
    }
}
