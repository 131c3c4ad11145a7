package unnamed;

/**
 * Read-only size, position and inset values plus a label. Implementations decide the units.
 */
public interface DimensionProvider {

	int getMinWidth();

	int getMaxWidth();

	int getHeight();

	int getPadding();

	int getMargin();

	int getAnchorX();

	int getAnchorY();

	int getLeftInset();

	int getRightInset();

	int getTopInset();

	int getBottomInset();

	int getOffset();

	String getLabel();
}
