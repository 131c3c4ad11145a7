package unnamed;

/**
 * Repeatedly posts value for target to listener until stopped.
 */
public final class DelayedRepeatAction implements Action {
    public TaskScheduler timer;
    public int value;
    public EventQueue listener;
    public FlagTracker target;
    public boolean pending;

    public DelayedRepeatAction(FlagTracker target, EventQueue listener) {
        this.target = target;
        this.listener = listener;
        this.value = 0;
        this.pending = false;
        this.timer = TaskScheduler.getInstance();
    }

    public final void start(int i) {
        this.value = i;
        // 0x15e is 350 and 0x64 is 100.
        this.timer.scheduleRepeating(this, 0x15eL, 0x64L);
        this.pending = true;
    }

    /**
     * Does nothing unless started, and the final value is stored only in that case.
     */
    public final void stop(int i) {
        if (this.pending) {
            this.timer.cancelTask(this);
            this.value = i;
            this.pending = false;
        }
    }

    public final void perform() {
        if (this.listener != null) {
            this.listener.postHeld(this.target, this.value);
        }
    }
}
