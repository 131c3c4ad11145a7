package unnamed;

/**
 * Static text, painted by LabelPainter: wrapped into the content rect, with wrapStyle as the wrap
 * style.
 */
public class LabelElement extends Widget {

	public String text;

	public FontRenderer font = FontCache.getInstance().getFont("bitmapFont");

	public boolean wrap;

	public int wrapStyle;

	public LabelElement() {
	}

	public LabelElement(int width, int height) {
		setPreferredSize(new Dimension(width, height));
	}

	public String getTypeName() {
		return "LabelUI";
	}

	/** One line of the font. */
	public int getMinHeight() {
		return font.getHeight();
	}
}
