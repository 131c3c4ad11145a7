package unnamed;

/**
 * Both switches start off. vendor stays null until assigned.
 */
public final class DeviceInfo {
	public static boolean hasPointer = false;

	public static boolean canSnapshot = false;

	public static String vendor;
}
