package unnamed;

public final class GridLayout implements Layout {
	private ObjectList items, alignments;
	public int hGap, vGap;
	public int columns;
	
	/**
	 * The argument sets the column count; items fill a row left to right before wrapping.
	 */
	public GridLayout(int columns) {
		this.items = new ObjectList();
		this.alignments = new ObjectList();
		this.columns = columns;
		this.vGap = 0;
		this.hGap = 0;
	}
	
	public GridLayout() {
		this(2);
	}
	
	/**
	 * items and alignments are parallel lists, so both must gain or lose an entry at the same index.
	 * The entry is the alignment string read by alignItem.
	 */
	public final void add(Widget item, Object alignment) {
		this.items.add(item);
		this.alignments.add(alignment);
	}
	
	public final Dimension measure(Widget widget) {
		// Width is taken from the container as is; only the height is accumulated.
		Dimension pref = new Dimension(widget.width, 0);
		int column = 0;
		int rowHeight = 0;
		for (int item = 0;item < this.items.size;item++) {
			if (column >= this.columns) {
				column = 0;
				pref.height += rowHeight;
			}
			
			rowHeight = Math.max(rowHeight, ((Widget) this.items.get(item)).getPreferredSize().height);
			column++;
		}
		pref.height += rowHeight;
		return pref;
	}
	
	public final void layout(Widget container) {
		Rect rect = container.getContentRect();
		int x = rect.left;
                int y = rect.top;
		// Cell width is content width / columns - 1 - hGap. For example, 200 px, 2 columns and
		// hGap 4 give 95. hGap spaces columns and vGap spaces rows.
		int cellWidth = (rect.right - rect.left) / this.columns - 1 - this.hGap;
		int column = 0;
		int maxH = 0;
                for (int i = 0; i < this.items.size; i++) {
			if (column >= this.columns) {
				column = 0;
				x = rect.left;
				// maxH is never reset, so each new row starts below the tallest item seen so far.
				y += maxH + 1 + this.vGap;
			}
			
			Widget item = (Widget) this.items.get(i);
			Object alignment = this.alignments.get(i);
			alignItem(x + this.hGap, y + this.vGap, cellWidth, item, (String) alignment);
			// Up and down focus jump by one full row, falling back to the first or last item.
			// With 2 columns, item 3 gets up = item 1. Left and right step one item in list order.
			if (i - this.columns >= 0) {
				item.upFocus = ((Widget) this.items.get(i - this.columns));
			} else if (i > 0) {
				item.upFocus = ((Widget) this.items.first());
			}
			
			if (i + this.columns < this.items.size) {
				item.downFocus = ((Widget) this.items.get(i + this.columns));
			} else if (i < this.items.size - 1) {
				item.downFocus = ((Widget) this.items.last());
			}
			
			if (i + 1 < this.items.size) {
				item.rightFocus = ((Widget) this.items.get(i + 1));
			}
			
			if (i - 1 >= 0) {
				item.leftFocus = ((Widget) this.items.get(i - 1));
			}
			
			// Advance by the cell width plus the 1 px separator and the column gap.
			x += cellWidth + 1 + this.hGap;
			maxH = Math.max(maxH, item.getPreferredSize().height);
			column++;
		}
	}
	
	// alignment: "L" left (default), "R" right, "C" centered, "F" fill the cell width
	private static void alignItem(int x, int y, int width, Widget widget, String alignment) {
            // A null alignment is treated as "L".
            if (alignment == null) {
                alignment = "L";
            }

            int i = x;
            if (((alignment == null) || !alignment.equals("R"))) {
                if (alignment == null || !alignment.equals("C")) {
                    if (alignment != null && alignment.equals("F")) {
                        widget.setWidth(width);
                    }
                } else {
                    i += (width - widget.getPreferredSize().width) / 2;
                }
            } else {
                i += width - widget.getPreferredSize().width;
            }

            widget.setPosition(i, y);
            widget.setHeight(widget.height);
	}
	
	public final void remove(Widget item) {
		int i = this.items.indexOf(item);
		if (i >= 0) {
			this.items.removeAt(i);
			this.alignments.removeAt(i);
		}
	}
}
