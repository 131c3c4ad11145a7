/*
 * A focusable container that shows a highlight while active, moves focus with direction keys and
 * touch, and keeps a list of menu commands. Gaining focus marks it active and asks the parent to
 * scroll it into view; releaseFocus uses the popup stack to decide whether focus may leave. A key
 * release walks neighbour links to a FocusTarget, falling back to the nearest focusable ancestor,
 * and hands it to FocusManager. A touch searches from the root for the deepest target under the
 * point. addOption keeps options in ascending getCode order, while insertOption places them by
 * explicit index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class WidgetGroup extends Widget implements FocusTarget {
  /**
   * Cleared by releaseFocus only when focus is allowed to leave; paint reads it to decide whether
   * to draw the highlight.
   */
  public boolean active;

  public boolean getActive() { return this.active; }

  /**
   * Runs when focus arrives. active is set before update() so the repaint includes the highlight.
   * If the parent's bounds do not fully contain this group, the parent gets this group's rectangle
   * through scrollIntoView.
   */
  public void focusGained(FocusTarget widget) {
    active = true;
    Widget group = this.parent;
    Rectangle r = null;
    if (group != null) {
      r = group.getBounds();
      if (!r.containsRegion(this.x, this.y, this.width, this.height))
        group.scrollIntoView(this.x, this.y, this.width, this.height); 
    } 
    update();
  }

  /**
   * Runs when focus is about to move to widget. Returns true when this group has no popup, shares
   * a popup with widget, its popup is not on the PopupManager stack, or widget's popup is on top.
   * Otherwise the popup keeps widget as its opener and the group stays active.
   */
  public boolean releaseFocus(FocusTarget widget) {
    PopupWindow popup = FocusHelper.findPopup(this);
    // A target that is not a Widget counts as having no popup.
    PopupWindow targetPopup = widget instanceof Widget ? FocusHelper.findPopup((Widget) widget) : null;
    boolean notStacked = PopupManager.getInstance().indexOf(popup) < 0;
    boolean targetOnTop = PopupManager.getInstance().lastChild() == targetPopup;
    // Example: this group sits in an open, stacked dialog and widget is on the page behind it with
    // no popup. popup is not null, the popups differ, the dialog is stacked and targetPopup is
    // null, so released is false and the dialog records widget as its opener.
    boolean released = popup == null || popup == targetPopup || (popup != null && notStacked) || (targetPopup != null && targetOnTop);
    if (!released && popup != null)
      popup.setOpener(widget); 
    this.active = !released;
    if (FocusHelper.findVisibleSibling(this) == null)
      update(); 
    return released;
  }

  public void onPress(KeyEventInfo e) {}
  public void onHold(KeyEventInfo e) {}

  // Keys 4, 8, 1 and 2 move focus left, right, up and down; 16 moves it into the children.
  public void onRelease(KeyEventInfo e) {
    FocusTarget nextTarget = null;
    int keyCode = e.kbKeyCode;
    if (keyCode == 4) {
      Widget cursor = getLeftFocus();
      if (cursor != null) {
        if (cursor instanceof FocusTarget)
          nextTarget = (FocusTarget) cursor; 
        // Follows the chain of left neighbours past non-focusable ones. It stops on reaching this
        // group again, so a circular chain cannot loop forever. The other three directions repeat
        // this pattern.
        while (nextTarget == null && cursor != null) {
          if ((cursor = cursor.getLeftFocus()) instanceof FocusTarget)
            nextTarget = (FocusTarget) cursor; 
          if (cursor == this)
            break; 
        } 
        if (nextTarget == null)
          nextTarget = findAncestorTarget(); 
      } else {
        nextTarget = findAncestorTarget();
      } 
    } else if (keyCode == 8) {
      Widget cursor = getRightFocus();
      if (cursor != null) {
        if (cursor instanceof FocusTarget)
          nextTarget = (FocusTarget) cursor; 
        while (nextTarget == null && cursor != null) {
          if ((cursor = cursor.getRightFocus()) instanceof FocusTarget)
            nextTarget = (FocusTarget) cursor; 
          if (cursor == this)
            break; 
        } 
        if (nextTarget == null)
          nextTarget = findAncestorTarget(); 
      } else {
        nextTarget = findAncestorTarget();
      } 
    } else if (keyCode == 1) {
      Widget cursor = getUpFocus();
      if (cursor != null) {
        if (cursor instanceof FocusTarget)
          nextTarget = (FocusTarget) cursor; 
        while (nextTarget == null && cursor != null) {
          if ((cursor = cursor.getUpFocus()) instanceof FocusTarget)
            nextTarget = (FocusTarget) cursor; 
          if (cursor == this)
            break; 
        } 
        if (nextTarget == null)
          nextTarget = findAncestorTarget(); 
      } else {
        nextTarget = findAncestorTarget();
      } 
    } else if (keyCode == 2) {
      Widget cursor = getDownFocus();
      if (cursor != null) {
        if (cursor instanceof FocusTarget)
          nextTarget = (FocusTarget) cursor; 
        while (nextTarget == null && cursor != null) {
          if ((cursor = cursor.getDownFocus()) instanceof FocusTarget)
            nextTarget = (FocusTarget) cursor; 
          if (cursor == this)
            break; 
        } 
        if (nextTarget == null)
          nextTarget = findAncestorTarget(); 
      } else {
        nextTarget = findAncestorTarget();
      } 
    } else if (keyCode == 16) {
      // Scans the children from the first for a FocusTarget, up to the last child. When children
      // is null, cursor stays null and the break exits before children.last() is read. Unlike the
      // arrow keys, this key has no ancestor fallback.
      ObjectList children = this.children;
      Widget cursor = null;
      if (children != null)
        cursor = (Widget) children.first(); 
      if (cursor instanceof FocusTarget)
        nextTarget = (FocusTarget) cursor; 
      do {
        if (nextTarget != null || cursor == null)
          break; 
        if ((cursor = cursor.nextSibling()) instanceof FocusTarget)
          nextTarget = (FocusTarget) cursor; 
      } while (cursor != children.last());
    } 
    // Focus stays where it is when no target was found.
    if (nextTarget != null)
      FocusManager.getInstance().requestFocus(nextTarget); 
  }

  public void onItemChanged(TouchEvent e) {}

  // Deepest visible, enabled focus target under the point, searching the topmost children first.
  private FocusTarget findFocusable(Widget component, int x, int y) {
    FocusTarget target = null;
    // A point outside a component's bounds skips its whole subtree, even children placed outside
    // those bounds.
    if (component.visible && component.enabled && component.getBounds().contains(x, y)) {
      if (component instanceof FocusTarget)
        target = (FocusTarget) component; 
      for (int i = component.childCount() - 1; i >= 0; i--) {
        FocusTarget child = findFocusable(component.getChild(i), x, y);
        if (child != null)
          return child; 
      } 
      // Returns this component when no child matched, or null when it is not a FocusTarget.
      return target;
    } 
    return target;
  }

  /**
   * A touch goes to the deepest target under the point, searched from the root. The event is
   * forwarded only if FocusManager accepts the move, and never to this group itself, which would
   * re-enter this method.
   */
  public void onItemAdded(TouchEvent e) {
    FocusTarget target = findFocusable(FocusHelper.getRoot(this), e.x, e.y);
    if (target != null && target != this && FocusManager.getInstance().requestFocus(target))
      target.onItemAdded(e); 
  }

  public void onItemRemoved(TouchEvent e) {}

  /**
   * Returns the nearest ancestor that is a FocusTarget, or null at the root. It is used when no
   * neighbour in the pressed direction can take focus.
   */
  private FocusTarget findAncestorTarget() {
    FocusTarget nextTarget = null;
    for (Widget a = this.parent; nextTarget == null && a != null; a = a.parent) {
      if (a instanceof FocusTarget)
        nextTarget = (FocusTarget) a; 
    } 
    return nextTarget;
  }

  /**
   * The highlight is painted after the normal paint, so it lies on top; it is drawn only while
   * active and only when a renderer exists.
   */
  public void paint(Graphics g) {
    super.paint(g);
    WidgetPainter renderer;
    if (this.active && (renderer = SceneManager.getInstance().getRenderer(this)) != null)
      renderer.paintHighlight(g, this); 
  }

  /**
   * When set, getDefaultOption returns this instead of the first option.
   */
  public MenuCommand defaultOption;
  public boolean focusEnabled = true;
  public boolean inheritOptions = true;
  public OptionListener optionVisitor;
  public int priority;
  /**
   * Sorted by getCode only as long as every item arrives through addOption.
   */
  public ObjectList options = new ObjectList();

  public final boolean isEnabled() { return this.focusEnabled; }
  public final boolean inheritsOptions() { return this.inheritOptions; }

  /**
   * Returns the first index whose code is strictly greater, so equal codes go after existing ones.
   * For codes 1, 3, 5 and a new code 3, the result is 2.
   */
  public final int findInsertIndex(MenuCommand item) {
    for (int i = 0; i < this.options.size; i++) {
      MenuCommand slot = (MenuCommand)this.options.get(i);
      if (slot.getCode() > item.getCode())
        return i; 
    } 
    return this.options.size;
  }
  public int getPriority() { return this.priority; }

  /**
   * Returns null when no default is set and the list is empty.
   */
  public MenuCommand getDefaultOption() {
    if (this.defaultOption != null)
      return this.defaultOption; 
    return (this.options.size > 0) ? (MenuCommand)this.options.get(0) : null;
  }
  public final void addOption(MenuCommand option) {
    if (option == null)
      return; 
    int index = findInsertIndex(option);
    this.options.insert(option, index);
  }
  /**
   * Ignores code order. findInsertIndex only looks for the first larger code, so later addOption
   * calls give sorted results only if the list is still sorted.
   */
  public final void insertOption(MenuCommand option, int index) {
    if (option == null)
      return; 
    this.options.insert(option, index);
  }
  public final void removeOption(MenuCommand option) { this.options.remove(option); }
  /**
   * Uses equals, not identity, to compare commands.
   */
  public final boolean containsOption(MenuCommand option) { for (int i = 0; i < this.options.size; i++) { MenuCommand current = (MenuCommand)this.options.get(i); if (current.equals(option)) return true;  }  return false; }
  public final int getOptionCount() { return this.options.size; }
  public MenuCommand[] getItems() { MenuCommand[] items = new MenuCommand[this.options.size]; for (int i = 0; i < items.length; i++) items[i] = (MenuCommand)this.options.get(i);  return items; }
  /**
   * Keeps one listener; a new call replaces the previous one.
   */
  public void setListener(OptionListener listener) { this.optionVisitor = listener; }
  public OptionListener getOptionVisitor() { return this.optionVisitor; }
}
