/*
 * Adds weak, medium and strong colour constants on top of the Maple palette it extends.
 */
package unnamed;

public final class MapleThemeColors extends MapleTheme implements ThemeColors {

	public final int getWeakColor() {
		return 0x4070D8;
	}

	public final int getMediumColor() {
		return 0;
	}

	public final int getStrongColor() {
		return 0xBA4947;
	}
}
