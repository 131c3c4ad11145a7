package unnamed;

/**
 * Builds the typing model of a typing mode: mode 3 types digits, the others letters (modes 1 and 2
 * in upper case).
 */
public class TypingModeFactory {

	public KeyMapper getNumericHandler(Keyboard owner, int value, int length) {
		KeyMapper model;
		if (length == 3) {
			model = new NumericKeyMap(owner);
		} else {
			model = new KeyGroupMap(owner);
			model.caseMode = length;
		}
		model.value = value;
		model.length = length;
		return model;
	}
}
