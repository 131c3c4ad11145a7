package unnamed;

import java.util.Hashtable;

/**
 * Typing model of a Keyboard: the keys of one typing mode, each a MultiTapKey cycling
 * through its characters. value and typingMode are the ones it was built with.
 */
public abstract class KeyMapper {

	public Keyboard owner;

	public Hashtable keys = new Hashtable();

	/** Flag of the key typed last, or null when the last key types no character. */
	public Integer currentKey;

	public int caseMode;

	public int value;

	public int typingMode;

	public KeyMapper(Keyboard owner) {
		this.owner = owner;
	}

	public final void addKey(int flag, int[] chars, int timeout) {
		keys.put(new Integer(flag), new MultiTapKey(this, flag, chars, timeout));
	}

	public abstract int getInputType();

	public final int getValue() {
		return value;
	}

	public final int getTypingMode() {
		return typingMode;
	}

	private MultiTapKey current() {
		return currentKey == null ? null : (MultiTapKey) keys.get(currentKey);
	}

	/** The character of the current key, or 0 when it types none. */
	public int getKeyChar() {
		MultiTapKey key = current();
		return key == null ? 0 : key.getCurrentChar();
	}

	/** 1 when the current key cycled on and so replaces the character it typed before. */
	public final int getModifiers() {
		MultiTapKey key = current();
		return key == null ? 0 : key.changed;
	}

	/** Ends the cycle of the current key: its next press types a new character. */
	public final void commit() {
		MultiTapKey key = current();
		if (key != null) {
			key.changed = 0;
		}
	}

	/**
	 * A second press of the current key cycles it on; any other key ends that cycle and starts at
	 * its own first character.
	 */
	public final void onFlagsAdded(int flag) {
		MultiTapKey key = (MultiTapKey) keys.get(new Integer(flag));
		if (key != null && currentKey != null && currentKey.intValue() == flag) {
			key.press();
			return;
		}
		commit();
		if (key != null) {
			key.reset();
			currentKey = new Integer(flag);
		} else {
			currentKey = null;
		}
	}

	public final void onFlagsRemoved(int flag) {
	}

	/** A held key gives the last character of its sequence. */
	public final void onKeyRepeat(int flag) {
		MultiTapKey key = current();
		if (key != null && key.keyCode == flag) {
			key.selectHeavyKey();
		}
	}
}
