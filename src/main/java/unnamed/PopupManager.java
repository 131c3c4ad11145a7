/*
 * Singleton full-screen container with z-order 1 and automatic clipping off, holding popup widgets
 * as its children. It paints children only while a dirty flag is set, and a paint clears that
 * flag. push and dismiss set the flag, and invalidateRegion sets it when a changed area overlaps
 * any popup. Dismissing a popup also cancels its pending repaint, repaints the screen area it
 * covered and queues this manager for repaint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PopupManager extends Widget {

    private static PopupManager instance;
    private boolean dirty;

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    private PopupManager() {
        setZOrder(1);
        autoClip = false;
        // Size is taken from the screen when the instance is first created.
        setBounds(0, 0, ScreenManager.getInstance().getWidth(), ScreenManager.getInstance().getHeight());
    }

    public final void push(Widget w) {
        if(w == null){
            return;
        }
        add(w);
        dirty = true;
    }

    public final void dismiss(Widget w) {
        if(w == null){
            return;
        }
        removeChild(w);
        dirty = true;
        ScreenManager.getInstance().cancelRepaint(w);
        ScreenManager.getInstance().repaintRegion(w.x, w.y, w.width, w.height);
        ScreenManager.getInstance().queueRepaint(this);
    }

    public final void paint(Graphics g) {
        // With no children nothing is painted, and the flag stays set.
        if (dirty && childCount() > 0) {
            super.paint(g);
            dirty = false;
        }
    }

    public final void invalidateRegion(Rectangle r) {

        if (dirty) {
            return;
        }
        for (int i = 0, size = childCount(); i < size; i++) {
            Widget w = (Widget) getChild(i);
            // Assignment inside the condition: dirty becomes true at the first overlapping child,
            // and the scan stops there.
            if (dirty = w.getBounds().intersects(r)) {
                return;
            }
        }
    }

    public final void removeAll() {
        children.clear();
    }

    public final String getTypeName (){
        return "PopupManagerUI";
    }

    public final ObjectList getChildren() {
        return children;
    }

    public final int indexOf(PopupWindow p) {
        return children.indexOf(p);
    }

    public final void clear() {
        children.clear();
    }

}
