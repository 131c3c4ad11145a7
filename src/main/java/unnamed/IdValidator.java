package unnamed;

/**
 * The rule for an Ola id or nick: 1 to 30 characters, each a letter, a digit, '_' or '.'.
 */
public final class IdValidator {

	private IdValidator() {
	}

	public static boolean isValid(String id) {
		if (id == null || id.length() == 0 || id.length() > 30) {
			return false;
		}
		for (int i = 0; i < id.length(); i++) {
			char c = id.charAt(i);
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.')) {
				return false;
			}
		}
		return true;
	}
}
