package unnamed;

public final class ScrollContentPanel extends PlainPanel {
	
    /** Accumulated vertical scroll offset of the content items. */
    public int scrollOffset = 0;

    public int contentHeight = 0;

	private ScrollBarUI scrollbar;
	
	public ScrollContentPanel() {
		// Starts at the panel's height at construction; layout() recomputes it from the children.
		contentHeight = height;
	}
	
	public ScrollContentPanel(ScrollBarUI scrollbar) {
		this();
		this.scrollbar = scrollbar;
	}
    
    public final void layout() {
    	super.layout();
    	
        // scrolling is enabled only if contents exceed viewport height
        int min = 1000, max = -1000;
        
        for (int i = 0; i < children.size; i++) {
			Widget w = (Widget) children.get(i);
			
			if (min > w.y) {
				min = w.y;
			}
			
			if (max < w.getContentRect().bottom) {
				max = w.getContentRect().bottom;
			}
		}
        
        contentHeight = max - min; 

        // Needs a scrollbar; only the one-argument constructor sets it.
        if (contentHeight <= this.height) {
            // scrolling not enabled
        	scrollbar.setVisible(false);
        } else {
        	scrollbar.setVisible(true);
        }
    }
    
    /**
     * Adjusts current UI to fit the view port. 
     */
    public final void scrollIntoView(int x, int y, int w, int h) {
        // adjust scroll offset
        int yOffset = 0;

        // Example: viewport y=0 and height=100 with target y=90 and h=20 gives 100-90-20-3 = -13.
        // This moves the children up so the target sits 3px inside.
        if (y + h > this.y + this.height) {
        	// scroll down
        	yOffset = this.y + this.height - y - h - 3;
        } else if (y < this.y) {
        	// scroll up
        	yOffset =  this.y - y + 3;
        }
        
        for (int i = 0; i < children.size; i++) {
			Widget widget = (Widget) children.get(i);
			// Children and scrollOffset move by the same amount so that they stay in step.
			widget.y += yOffset;
		}
        scrollOffset += yOffset;
        
        update();
        
        // pass event to parent
        super.parent.scrollIntoView(x, y, w, h);
    }
    
    /**
     * Scrolls content items by given Y-value and adds it to the scroll offset.
     */
    public final void scrollBy(int inc) {
        // scroll all items
        for (int i = 0; i < children.size; i++) {
			Widget item = (Widget) children.get(i);
			item.y += inc;
		} 
        scrollOffset += inc;

        update();
    }

    /**
     * Sets the scroll offset and updates this panel.
     * 
     * @param scrollOffset the new scrollOffset to set
     */
    public final void setScrollOffset(int scrollOffset) {
        // Only records the offset; unlike scrollBy, the children are not moved.
        this.scrollOffset = scrollOffset;
        update();
    }
	
}
