/*
 * Tracks key flags, forwards them to a KeyMapper built by a TypingModeFactory, and turns a press
 * held 250 ms into one held event. onFlagsAdded schedules this object on the shared TaskScheduler
 * and onFlagsRemoved cancels it, so perform runs only if the key is still down. Value and typing
 * mode live in the model; changing either rebuilds it with the other carried over.
 */
package unnamed;

public class Keyboard extends FlagTracker implements Action {
    private TaskScheduler scheduler;
    public int lastKeyCode;
    private boolean ticking;
    public TypingModeFactory modeFactory;
    public KeyMapper model;
    private ObjectList listeners;

    public Keyboard() {
    	this(0);
    }

	public Keyboard(int length) {
    	this(length, null);
	}

	public Keyboard(int length, TypingModeFactory modeFactory) {
		this(length, null, modeFactory);
	}

    /**
     * modeFactory defaults to a new TypingModeFactory. setTypingMode runs last with model still null, so
     * it always builds the first model, with value 0.
     */
    public Keyboard(int length, KeyFlags keyMap, TypingModeFactory modeFactory) {
    	super(true, keyMap);
        ticking = false;
        this.model = null;
        listeners = new ObjectList();
        scheduler = TaskScheduler.getInstance();
        this.modeFactory = (modeFactory != null) ? modeFactory : new TypingModeFactory();
        setTypingMode(length);
    }

    public final int getValue() {
        // model is never null after construction, since the constructor always builds one.
        return model.getValue();
    }

    public final void addListener(TypingModeListener listener) {
    	listeners.add(listener);
    }
    
    public final void removeListener(TypingModeListener listener) {
    	listeners.remove(listener);
    }

    public final void notifyListeners() {
    	for (int i = 0; i < listeners.size; i++) {
    		TypingModeListener listener = (TypingModeListener) listeners.get(i);
    		listener.typingModeChanged(this);
    	}
    }
    
    /**
     * Rebuilds the model only when the value differs, keeping its length. Unlike setTypingMode, it
     * does not notify listeners.
     */
    public void setValueSilently(int value) {
    	// Carries the old length over; value 3 with length 2 becomes model (this, 5, 2) for value
    	// 5, and repeating 5 builds nothing.
    	if (model == null || (model != null && model.getValue() != value)) {
    		int length = model != null ? model.getTypingMode() : 0;
    		model = modeFactory.createModel(this, value, length);
    	}
    }
    
    public void setTypingMode(int length) {
    	// Carries the old value over: value 3 with length 1 becomes model (this, 3, 2) for
    	// setTypingMode(2) and listeners are told; calling it again with 2 does nothing.
    	if (model == null || (model != null && model.getTypingMode() != length)) {
    		int value = model != null ? model.getValue() : 0;
    		model = modeFactory.createModel(this, value, length);
    		notifyListeners();
    	}
    }
    
    /**
     * Only flag 2097152 counts as the mode key.
     */
    public boolean isModeKey(int flags) {
        if (flags == 2097152) {
            return true;
        }
        return false;
    }

    public final void onFlagsAdded(int flags) {
        // The repeat is scheduled before the model sees the press.
        startRepeat(flags);
        model.onFlagsAdded(flags);
    }

    public final void onFlagsRemoved(int flags) {
        stopRepeat();
        model.onFlagsRemoved(flags);
    }

    // Schedules a key repeat after 250 ms, except for the 512 and 1024 flags.
    private void startRepeat(int flags) {
        if (flags == 512 || flags == 1024) {
            return;
        }
        // lastKeyCode holds the flag, not the raw key code, and is what perform later passes on.
        lastKeyCode = flags;
        scheduler.scheduleOnce(this, 250L);
        ticking = true;
    }

    private void stopRepeat() {
        // ticking skips the cancel when no repeat is pending.
        if (ticking) {
            scheduler.cancelTask(this);
            ticking = false;
        }
    }

    public final void perform() {
        // listener comes from FlagTracker; with none set the model gets no repeat either. perform
        // clears ticking and does not schedule itself again.
        if (listener != null) {
            model.onKeyRepeat(lastKeyCode);
            listener.postHeld(this, lastKeyCode);
        }
        ticking = false;
    }
}
