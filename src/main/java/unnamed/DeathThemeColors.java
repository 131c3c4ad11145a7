/*
 * Supplies three fixed color values, one each for the weak, medium and strong levels.
 */
package unnamed;

public final class DeathThemeColors extends DeathTheme implements ThemeColors {


		public int getWeakColor() {
	        return 16753314;
	    }

		public int getMediumColor() {
	        return 16777215;
	    }

		public int getStrongColor() {
	        return 16772846;
	    }
	}
