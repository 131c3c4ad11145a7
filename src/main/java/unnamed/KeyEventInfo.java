package unnamed;

/**
 * A key event. kbKeyCode is the key flag; keyChar and modifiers are taken from the source's
 * typing model when the event is made: the character the key gives, and 1 when it replaces the
 * character typed before it (0 inserts).
 */
public final class KeyEventInfo extends SourcedValue {

	public int kbKeyCode;

	public int keyChar;

	public int modifiers;

	public Keyboard keyboard;

	public KeyEventInfo(int kind, FlagTracker source, int code) {
		super(source, kind);
		kbKeyCode = code;
		if (source instanceof Keyboard) {
			keyboard = (Keyboard) source;
			KeyMapper model = keyboard.model;
			if (model != null) {
				keyChar = model.getKeyChar();
				modifiers = model.getModifiers();
			}
		}
	}
}
