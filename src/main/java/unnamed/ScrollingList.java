/*
 * Base for a vertical list of text-and-image rows held in an ItemList, each row 18 px tall, with a
 * 6 px scroll bar along the right edge of the content area. scrollOffset shifts the rows in
 * pixels; setSelectedIndex, scrollTo and updateScrollBar adjust it. The bar is visible only while
 * the rows need more height than the content area. addItem and removeChildAt change the model and
 * then refresh the bar.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class ScrollingList extends WidgetGroup implements ScrollListener {
  public SelectionListener selectionListener;
  public String emptyMessage = "Friend list is empty";
  
  /**
   * Separate from WidgetGroup.active, which super.focusGained and super.releaseFocus still set.
   * getActive returns this field.
   */
  private boolean active;
  
  public ScrollBarUI scrollBar;
  
  public ItemList itemModel;
  public int scrollOffset = 0;
  public boolean showMarks;
  
  private void createScrollBar() { this.scrollBar = new ScrollBarUI();
    this.scrollBar.scrollListener = this;
    this.scrollBar.setVisible(false);
    add(this.scrollBar);
    this.autoClip = true; }

  
  public ScrollingList() {
    this.itemModel = new ItemList();
    createScrollBar();
  }

  
  public final String getItem(int index) { return this.itemModel.labels[index]; }

  
  public String getSelectedItem() { return getItem(this.itemModel.selectedIndex); }

  
  /**
   * updateScrollBar runs before the group's handling, so bar visibility is current when the group
   * repaints.
   */
  public final void focusGained(FocusTarget widget) {
    this.active = true;
    updateScrollBar();
    super.focusGained(widget);
  }


  
  public final boolean releaseFocus(FocusTarget widget) {
    this.active = false;
    return super.releaseFocus(widget);
  }

  
  public final boolean getActive() { return this.active; }

  
  /**
   * Refreshes bar visibility, then places the bar in the rightmost 6 px of the content rectangle
   * over its full height.
   */
  public final void layout() {
    updateScrollBar();
    this.scrollBar.setBounds(getContentRect().right - 6, getContentRect().top, 6, getContentRect().bottom - getContentRect().top);
  }

  
  public final int getSelectedIndex() { return this.itemModel.selectedIndex; }
  
  /**
   * Keeps the selected row in view. With a content height of 90 (five rows), offset 0 and index 6
   * selected, 126 exceeds 90, so the offset becomes 90 - 126 = -36 and row 6 ends at the bottom
   * edge. A row above the view gets offset -index*18, placing it at the top.
   */
  public final void setSelectedIndex(int index) {
    this.itemModel.select(index);
    int idx = this.itemModel.selectedIndex;
    if (getContentRect().top + this.scrollOffset + (idx + 1) * 18 > getContentRect().bottom) {
      this.scrollOffset = getContentRect().bottom - (idx + 1) * 18 - getContentRect().top;
    } else if (getContentRect().top + this.scrollOffset + idx * 18 < getContentRect().top) {
      this.scrollOffset = getContentRect().top - idx * 18 - getContentRect().top;
    } 
    updateScrollBar();
  }


  
  /**
   * Maps the bar position current out of total onto the scrollable range. For 10 labels (180 px)
   * in a 90 px area, current 1 of total 2 gives -(1*90)/2 = -45.
   */
  public final void scrollTo(int current, int total) { this.scrollOffset = -(current * (this.itemModel.labels.length * 18 - (getContentRect().bottom - getContentRect().top))) / total;
    update(); }

  
  /**
   * When every row fits (size*18 at most the content height), the offset resets to 0 and the bar
   * hides; otherwise the bar shows and the offset is left unchanged.
   */
  public final void updateScrollBar() { if (this.itemModel.size() * 18 <= getContentRect().bottom - getContentRect().top) {
      this.scrollOffset = 0;
      this.scrollBar.setVisible(false);
    } else {
      this.scrollBar.setVisible(true);
    }  }

  
  public final void addItem(String text, Image image) {
    this.itemModel.insertAt(text, image, this.itemModel.size());
    updateScrollBar();
  }

  
  public final int getItemCount() { return this.itemModel.size(); }

  
  public final void removeChildAt(int index) { this.itemModel.removeAt(index);
    updateScrollBar(); }

  
  public final String[] getLabels() { return this.itemModel.labels; }

  
  public final Image[] getImages() { return this.itemModel.images; }
  
  /**
   * The index is not passed to onSelect. Both fire methods do nothing when no listener is set.
   */
  public final void fireItemSelect(int index) {
    if (this.selectionListener != null)
      this.selectionListener.onSelect(); 
  }
  
  public final void fireItemActivate() {
    if (this.selectionListener != null)
      this.selectionListener.onActivate(); 
  }
}
