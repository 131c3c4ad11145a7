package unnamed;

/**
 * Read-only size, position and inset values plus a label. Implementations decide the units.
 */
public interface DimensionProvider {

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
