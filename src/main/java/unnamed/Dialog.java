/*
 * A popup window with a title strip and one content panel that does not take focus, filling the
 * rest of the window. The strip height is the renderer font's height plus 4. layout keeps the
 * panel inside the strip and edges, setColor passes through to the panel, and the three item-event
 * handlers are empty, so touch events are ignored here.
 */
package unnamed;

public class Dialog extends PopupWindow {
  public PlainPanel content;
  public int titleHeight;
  
  public Dialog(FocusTarget owner) {
    super(owner);
    this.titleHeight = SceneManager.getInstance().getRenderer(this).getFont().getHeight() + 4;
    this.content = new PlainPanel();
    this.content.focusEnabled = false;
    this.content.autoClip = false;
    add(this.content);
  }

  
  /**
   * Content sits 2 px inside each edge, below the title strip. For example, titleHeight 16 and bounds
   * (0,0,100,80) give content (2,18,96,60).
   */
  public void layout() {
    this.content.setBounds(this.x + 2, this.y + this.titleHeight + 2, this.width - 4, this.height - this.titleHeight - 4);
  }

  
  public final void setColor(int color) { this.content.setColor(color); }
  
  public final String getTypeName() { return "DialogUI"; }

  
  public final void onItemAdded(TouchEvent e) {}

  
  public final void onItemChanged(TouchEvent e) {}

  
  public final void onItemRemoved(TouchEvent e) {}

  
  public void focusGained(FocusTarget child) { super.focusGained(child); }


  
  public final boolean releaseFocus(FocusTarget child) { return super.releaseFocus(child); }
}
