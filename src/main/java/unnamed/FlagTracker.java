package unnamed;

public abstract class FlagTracker {
	
	private int flags = 0x0000;	
	public EventQueue listener = null;
	private KeyFlags keyMap = null;
	private ListenerRegistry sequences = null;
	private DelayedRepeatAction repeater = null;
	
	public FlagTracker() {
		this(false, null);
	}
	
	public FlagTracker(boolean enableRepeat, KeyFlags keyMap) {
		this.setKeyMap(keyMap != null ? keyMap : new KeyFlags());
		sequences = new ListenerRegistry();
		if (enableRepeat) {
			// The listener is always null at this point; setListener later hands the real one to
			// the repeater.
			repeater = new DelayedRepeatAction(this, listener);
		}
	}
	
	public final void setListener(EventQueue listener) {
		this.listener = listener;
		if (repeater != null) {
			repeater.listener = listener;
		}
	}
	
	/**
	 * Null is rejected here; the constructor substitutes a default KeyFlags instead.
	 */
	public final void setKeyMap(KeyFlags keyMap) {
		if (keyMap == null) {
			throw new NullPointerException("keyboard mapping cannot be null.");
		}
		
		this.keyMap = keyMap;
	}
	
	public final void register(SequenceMatcher sequence, Action action) {
		sequences.register(sequence, action);
	}
	
	public final void resetSequences() {
		sequences.resetAll();
	}
	
	public abstract void onFlagsAdded(int key);
	
	/**
	 * A code with no flag (0) changes nothing and returns the current flags. Otherwise the order
	 * is: set bit, subclass hook, repeat start, listener post.
	 */
	public final int press(int keyCode) {
		int key = 0;
		if ((key = keyMap.flagForCode(keyCode)) == 0) {
			return this.flags;
		}
		this.flags |= key;
		this.onFlagsAdded(key);
		if (repeater != null) {
			repeater.start(key);
		}
		if (listener != null) {
			listener.postPressed(this, key);
		}
		return this.flags;
	}
	
	public abstract void onFlagsRemoved(int key);
	
	public final int release(int keyCode) {
		int key = 0;
		if ((key = keyMap.flagForCode(keyCode)) == 0) {
			return this.flags;
		}
		// The key is passed to the sequences after the bit is cleared but before the subclass hook, repeat
		// stop and listener post.
		this.flags &= ~key;
		sequences.broadcast(key);
		this.onFlagsRemoved(key);
		if (repeater != null) {
			repeater.stop(key);
		}
		if (listener != null) {
			listener.postReleased(this, key);
		}
		return this.flags;
	}
	
}
