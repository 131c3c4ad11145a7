package unnamed;

public final class ScrollPanel extends PlainPanel implements ScrollListener {
	private ScrollContentPanel contentPanel;
	private ScrollBarUI scrollBar;

	public ScrollPanel() {
		scrollBar = new ScrollBarUI();
		contentPanel = new ScrollContentPanel(scrollBar);
		contentPanel.focusEnabled = false;
		super.addChild(contentPanel, null);
		super.addChild(scrollBar, null);
		scrollBar.scrollListener = this;
	}

	/**
	 * The scroll area loses 6 px of width, and the scroll bar fills a 6 px strip at the right of the
	 * content rect.
	 */
	public final void layout() {
		contentPanel.setBounds(x, y, width - 6, height);
		scrollBar.setBounds(getContentRect().right - 6, getContentRect().top, 6,
				getContentRect().bottom - getContentRect().top);
	}

	public final void focusGained(FocusTarget widget) {
		FocusManager.getInstance().requestFocus(contentPanel);
	}

	public final void setColor(int color) {
		super.setColor(color);
		contentPanel.setColor(color);
		scrollBar.setColor(color);
	}

	public final void setLayout(Layout layoutManager) {
		contentPanel.setLayout(layoutManager);
	}

	/**
	 * Thumb offset is -scrollOffset * thumbLength / (contentHeight - height). For example, offset
	 * -50, length 100, content 300 and height 200 give 50. Content that fits leaves the thumb.
	 */
	public final void scrollIntoView(int x, int y, int width, int height) {
		if (contentPanel.contentHeight > this.height)
			scrollBar.setIndex(-contentPanel.scrollOffset * scrollBar.maxIndex
					/ (contentPanel.contentHeight - this.height));
		scrollBar.update();
	}

	public final void addChild(Widget widget, Object layoutData) {
		contentPanel.addChild(widget, layoutData);
	}

	public final void add(Widget widget) {
		addChild(widget, null);
	}

	/**
	 * Inverse of scrollIntoView: thumb 50, length 100, content 300 and height 200 give 50. scrollBy
	 * then moves by the difference to reach -50.
	 */
	public final void scrollTo(int index, int max) {
		int scrollOffset = scrollBar.index
				* (contentPanel.contentHeight - height) / scrollBar.maxIndex;
		contentPanel.scrollBy(-scrollOffset - contentPanel.scrollOffset);
	}

	/**
	 * Scrolls back by the current offset, sets the offset to 0 explicitly, then moves the thumb to
	 * 0.
	 */
	public final void resetScroll() {
		contentPanel.scrollBy(-contentPanel.scrollOffset);
		contentPanel.setScrollOffset(0);
		scrollBar.setIndex(0);
		scrollBar.update();
	}
}
