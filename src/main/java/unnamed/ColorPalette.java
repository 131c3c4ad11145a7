package unnamed;

/**
 * The colours a theme gives the painters, plus the theme's label.
 */
public interface ColorPalette {

	int getDisabledColor();

	int getBackgroundColor();

	int getTextColor();

	int getSelectedTextColor();

	int getLightBorderColor();

	int getDarkBorderColor();

	int getSelectionColor();

	int getFaceColor();

	int getGridColor();

	int getFocusColor();

	int getFocusOutlineColor();

	int getShadowColor();

	String getLabel();
}
