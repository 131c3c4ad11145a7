package unnamed;

/**
 * Builds the typing model of a typing mode: mode 3 types digits, the others letters (modes 1 and 2
 * in upper case).
 */
public class TypingModeFactory {

	public KeyMapper createModel(Keyboard owner, int value, int mode) {
		KeyMapper model;
		if (mode == 3) {
			model = new NumericKeyMap(owner);
		} else {
			model = new KeyGroupMap(owner);
			model.caseMode = mode;
		}
		model.value = value;
		model.typingMode = mode;
		return model;
	}
}
