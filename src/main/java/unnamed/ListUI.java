/*
 * Makes a scrolling list respond to key codes and touches by moving its selection. A key release
 * steps the selected index up or down, scales the scroll bar to the scroll offset, fires a select
 * event with the previous index and repaints. A touch inside the content area picks the row under
 * it, using a fixed row height of 18 pixels. Holding a key repeats the release handling, and
 * touches outside the content area go to the superclass.
 */
package unnamed;

public class ListUI extends ScrollingList {

    /**
     * When false, key codes 1 and 2 go to the superclass instead of moving the selection, while
     * codes 4 and 8 still move it.
     */
    public boolean upDownSelects = true;
    
    public String getTypeName() {
        return "ListUI";
    }

    /**
     * Each hold event is handled as one more release, so holding a key keeps stepping the
     * selection.
     */
    public void onHold(KeyEventInfo event) {
        onRelease(event);
    }

    /**
     * Codes 1 and 4 step to the previous index, 2 and 8 to the next, and 16 activates. With
     * upDownSelects false, codes 1 and 2 go to the superclass instead.
     */
    public void onRelease(KeyEventInfo event) {
        int selection;
        if(event.kbKeyCode == 1 || event.kbKeyCode == 4){
            if(!upDownSelects && event.kbKeyCode == 1) {
                super.onRelease(event);
                return;
            }
            // The old index is kept so listeners receive the previous selection, and the new index
            // is passed to setSelectedIndex with no bound check here, even at index 0.
            selection = this.itemModel.selectedIndex;
            setSelectedIndex(this.itemModel.selectedIndex - 1);
            // Scales the offset to the scroll bar's range, over the row height minus the visible
            // height. For example, an offset of -36, maxIndex 100, 10 rows and 90 visible give
            // 36*100/(180-90)=40.
            if (scrollBar.visible)
                scrollBar.setIndex((-scrollOffset * scrollBar.maxIndex) / ((this.itemModel.size() * 18) - (getContentRect().bottom - getContentRect().top)));
            fireItemSelect(selection);
            update();
        }
        else if(event.kbKeyCode == 2 || event.kbKeyCode == 8){
            if(!upDownSelects && event.kbKeyCode == 2) {
                super.onRelease(event);
                return;
            }
            selection = this.itemModel.selectedIndex;
            setSelectedIndex(this.itemModel.selectedIndex + 1);
            if (scrollBar.visible)
                scrollBar.setIndex((-scrollOffset * scrollBar.maxIndex) / ((this.itemModel.size() * 18) - (getContentRect().bottom - getContentRect().top)));
            fireItemSelect(selection);
            update();
        }
        else if(event.kbKeyCode == 16){
            fireItemActivate();
        }
    }

    public void onItemAdded(TouchEvent event) {
        int previousIndex, currentIndex;
        // The rightmost 6 pixels of the content area are excluded, so touches there fall through
        // to the superclass.
        if (event.x >= getContentRect().left && event.x <= getContentRect().right - 6 && event.y >= getContentRect().top && event.y <= getContentRect().bottom) {
            previousIndex = itemModel.selectedIndex;
            // Row under the touch, for example 50 pixels below the content top with scrollOffset
            // -36 gives (50+36)/18 = 4.
            currentIndex = (event.y - getContentRect().top - scrollOffset) / 18;
            setSelectedIndex(currentIndex);
            // Touching the row that is already selected activates it and returns before any
            // repaint or select event.
            if(currentIndex == previousIndex){
                fireItemActivate();
                return;
            }
            update();
            fireItemSelect(previousIndex);
        } else {
            super.onItemAdded(event);
        }
    }

    public final void onItemChanged(TouchEvent event) {

        int previousIndex, currentIndex;
        if (event.x >= getContentRect().left && event.x <= getContentRect().right - 6 && event.y >= getContentRect().top && event.y <= getContentRect().bottom) {

            previousIndex = itemModel.selectedIndex;
            currentIndex = (event.y - getContentRect().top - scrollOffset) / 18;
            setSelectedIndex(currentIndex);
            // Unlike onItemAdded, touching the selected row again does nothing, and only a real
            // change repaints and fires a select event.
            if(previousIndex != currentIndex){
                update();
                fireItemSelect(previousIndex);
            }
            
            return;
        } else {
            super.onItemChanged(event);
        }
    }

    public void onItemRemoved(TouchEvent event) {
        // Touches inside the content area are consumed with no effect, and only those outside
        // reach the superclass.
        if (event.x >= getContentRect().left && event.x <= getContentRect().right - 6 && event.y >= getContentRect().top && event.y <= getContentRect().bottom) {
            return;
        } else {
            super.onItemRemoved(event);
        }
    }

    public final void update(){
        super.update();
    }
}
