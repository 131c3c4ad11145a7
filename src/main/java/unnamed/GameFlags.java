package unnamed;

/**
 * Both switches start off. defaultName stays null until assigned.
 */
public final class GameFlags {
	public static boolean soundEnabled = false;

	public static boolean vibrateEnabled = false;

	public static String defaultName;
}
