/*
 * Returns fixed integer colour values for the weak, medium and strong levels, with weak being 0.
 */
package unnamed;

public final class ValentineThemeColors extends ValentineTheme implements ThemeColors{
	public final int getWeakColor() {
            return 0;
	}
	
	public final int getMediumColor() {
            return 6302514;
	}
	
	public final int getStrongColor() {
            return 14811928;
	}
}
