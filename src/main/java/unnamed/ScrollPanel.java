package unnamed;

public final class ScrollPanel extends PlainPanel implements ListCallback {
	private ScrollContentPanel scrollBar;
	private ScrollBarUI viewport;

	public ScrollPanel() {
		viewport = new ScrollBarUI();
		scrollBar = new ScrollContentPanel(viewport);
		scrollBar.enabled2 = false;
		super.addChild(scrollBar, null);
		super.addChild(viewport, null);
		viewport.indicator = this;
	}

	/**
	 * The scroll area loses 6 px of width, and the viewport fills a 6 px strip at the right of the
	 * content rect.
	 */
	public final void layout() {
		scrollBar.setBounds(x, y, width - 6, height);
		viewport.setBounds(getContentRect().right - 6, getContentRect().top, 6,
				getContentRect().bottom - getContentRect().top);
	}

	public final void focusGained(FocusTarget widget) {
		FocusManager.getInstance().requestFocus(scrollBar);
	}

	public final void setColor(int color) {
		super.setColor(color);
		scrollBar.setColor(color);
		viewport.setColor(color);
	}

	public final void setLayout(Layout layoutManager) {
		scrollBar.setLayout(layoutManager);
	}

	/**
	 * Thumb offset is -scrollOffset * thumbLength / (contentHeight - height). For example, offset
	 * -50, length 100, content 300 and height 200 give 50. Content that fits leaves the thumb.
	 */
	public final void onBoundsSet(int x, int y, int width, int height) {
		if (scrollBar.contentHeight > ((Widget) this).height)
			viewport.setIndex(-scrollBar.scrollOffset * viewport.maxIndex
					/ (scrollBar.contentHeight - ((Widget) this).height));
		viewport.update();
	}

	public final void addChild(Widget widget, Object layoutData) {
		scrollBar.addChild(widget, layoutData);
	}

	public final void add(Widget widget) {
		addChild(widget, null);
	}

	/**
	 * Inverse of onBoundsSet: thumb 50, length 100, content 300 and height 200 give 50. scrollBy
	 * then moves by the difference to reach -50.
	 */
	public final void scrollTo(int x, int y) {
		int scrollOffset = viewport.index
				* (scrollBar.contentHeight - height) / viewport.maxIndex;
		scrollBar.scrollBy(-scrollOffset - scrollBar.scrollOffset);
	}

	/**
	 * Scrolls back by the current offset, sets the offset to 0 explicitly, then moves the thumb to
	 * 0.
	 */
	public final void resetScroll() {
		scrollBar.scrollBy(-scrollBar.scrollOffset);
		scrollBar.setScrollOffset(0);
		viewport.setIndex(0);
		viewport.update();
	}
}
