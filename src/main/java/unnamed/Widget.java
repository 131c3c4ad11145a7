/*
 * Base of the widget tree. Each widget holds its bounds, a child list ordered by z-order, an
 * optional layout manager and skin, and optional explicit focus neighbors. Painting runs layout
 * once whenever laidOut is false. It then paints the widget through the renderer from the scene
 * manager, then its visible children that overlap its bounds, then its skin, each clipped to the
 * content areas of all ancestors. Adding or removing children clears laidOut, and repaints go
 * through ScreenManager by queueing a widget and then flushing. Moving a widget moves every
 * descendant by the same amount.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget implements ItemListener {

    /**
     * Shared counter, and each new widget takes the next id from it.
     */
    public static int nextId = 1;

    public int id = nextId++;
    public int x, y, width, height;
    public boolean visible = true;
    public boolean enabled = true;
    /**
     * False means layout must run before the next paint. Adding or removing children and
     * invalidate clear it, and paintSelf sets it.
     */
    public boolean laidOut = false;
    public String name;
    public Dimension preferredSize;

    public Widget parent;
    public ObjectList children = new ObjectList();
    public Layout layoutManager;
    public Skin skin;
    public int fontStyle;
    public int color = 0xCDCDCD;
    /**
     * Children are kept ascending by this value, and indexFor places a new child after existing
     * ones with an equal value.
     */
    public int zOrder;
    /**
     * Explicit focus neighbors. When one is null, its getter falls back to the previous or next
     * sibling.
     */
    public Widget upFocus;
    public Widget downFocus;
    public Widget leftFocus;
    public Widget rightFocus;
    /**
     * Taken off each side of the content rect.
     */
    public Rect insets;
    public boolean autoClip = true;

    public Widget() {
    }

    public final Widget nextSibling() {
        int index;
        if (parent == null)
            return null;
        // Returns null when this is the last child.
        if ((index = parent.children.indexOf(this)) >= parent.children.size - 1)
            return null;
        return (Widget) parent.children.get(++index);
    }

    public final Widget previousSibling() {
        int index;
        if (parent == null)
            return null;
        if ((index = parent.children.indexOf(this)) <= 0)
            return null;
        return (Widget) parent.children.get(--index);
    }

    public void add(Widget component) {
        addChild(component, null);
    }

    /**
     * Insertion point after every child with an equal or lower z-order, for example orders [0,0,2]
     * and a new 1 give index 2.
     */
    private int indexFor(Widget c) {
        Widget w;
        int size = children.size;
        
        for (int i = 0; i < size; i++) {
            w = (Widget) getChild(i);
            if (w.zOrder > c.zOrder) {
                return i;
            }
        }
        return size;
    }

    public void addChild(Widget child, Object constraints) {
        if(child == null){
            return;
        }
        // A widget has a single parent, so it is detached from the old one first.
        if (child.parent != null) {
            child.parent.removeChild(child);
        }
        child.parent = this;
        children.insert(child, indexFor(child));
        if(layoutManager !=null){
            layoutManager.add(child, constraints);
        }
        laidOut = false;
    }

    public final void removeChild(Widget child) {
        if(child == null){
            return;
        }
        child.parent = null;
        children.remove(child);
        if(layoutManager !=null){
            layoutManager.remove(child);
        }
        laidOut = false;
    }

    public void removeChildAt(int index) {
        if (index < 0 || index >= children.size) {
            return;
        }
        Widget child = (Widget) children.get(index);
        child.parent = null;
        children.removeAt(index);
        if(layoutManager !=null){
            layoutManager.remove(child);
        }
        laidOut = false;
    }

    public void removeAll() {
        // Iterates from the end so each removal leaves the indices still to visit unchanged.
        for (int i = children.size - 1; i >= 0; i--) {
            removeChildAt(i);
        }
    }


    public final int childCount() {
        return children.size;
    }

    public final Widget getChild(int i) {
        if (i < 0 || i >= children.size) {
            return null;
        }
        return (Widget) children.get(i);
    }

    public final Widget lastChild() {
        int size;
        if ((size = children.size) > 0) {
            return getChild(size - 1);
        }
        return null;
    }

    public void layout() {

        if (layoutManager != null) {
            layoutManager.layout(this);
        } else {

            // Without a layout manager, each run adds this widget's x and y to every child's
            // position.
            for (int i = 0; i < children.size; i++) {
                Widget child = (Widget) children.get(i);
                child.x = child.x + x;
                child.y = child.y + y;
            }
        }
    }

    public void paintSelf(Graphics g) {
        WidgetPainter painter;
        if (!laidOut) {
            layout();
            laidOut = true;
        }
        if ((painter = SceneManager.getInstance().getRenderer(this)) != null) {
            // Clip is one pixel wider and taller than the bounds, narrowed by each ancestor's
            // content area.
            clipTo(g, x, y, width + 1, height + 1);
            painter.paintWidget(g, this);
        }
    }

    public final void paintSkin(Graphics g) {
        if (skin != null) {
            clipTo(g, x, y, width + 1, height + 1);
            skin.draw(g, x, y, width, height);
        }
    }

    public final void paintChildren(Graphics g) {
        Widget child;
        Rectangle clip;
        Rectangle childClip;
        clip = this.getBounds();

        for (int i = 0; i < children.size; i++) {
            child = (Widget) children.get(i);
            childClip = child.getBounds();
            // Hidden children and those entirely outside this widget's bounds are skipped.
            if (child.visible && clip.intersects(childClip)) {
                child.paint(g);
            }
        }
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        // Order matters: self first, then children, then the skin drawn over both.
        paintSelf(g);
        paintChildren(g);
        paintSkin(g);
    }

    public void scrollIntoView(int x, int y, int width, int height) {

    }

    public void setHeight(int height) {
        this.height = clampHeight(height);
    }

    public void setLayout(Layout layoutManager) {
        this.layoutManager = layoutManager;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the ancestors are marked for relayout, not this widget itself. The top-most one, or this
     * widget when it has no parent, is repainted.
     */
    public final void invalidate() {
        Widget w, top = this;
        for(w = parent; w != null; w = w.parent) {
            w.laidOut = false;
            top = w;
        }
        ScreenManager.getInstance().queueRepaint(top);
        ScreenManager.getInstance().flushUpdates();
    }

    public void update() {

        ScreenManager.getInstance().queueRepaint(this);
        ScreenManager.getInstance().flushUpdates();
    }

    public final void repaint() {
        ScreenManager.getInstance().queueRepaint(this);
        ScreenManager.getInstance().flushUpdates();
    }

    public final void setVisible(boolean value) {
        if (this.visible != value) {
            this.visible = value;
            // Only a real change marks ancestors for relayout and repaints.
            invalidate();
        }
    }

    public void setWidth(int width) {
        this.width = clampWidth(width);
    }

    public void setPreferredSize(Dimension d) {
        // The caller's Dimension is clamped in place and kept, so later changes to it alter the
        // preferred size.
        d.width = clampWidth(d.width);
        d.height = clampHeight(d.height);
        preferredSize = d;
        this.setSize(d.width, d.height);
    }

    public final Dimension getPreferredSize() {

        // An explicit preferred size wins, then the layout manager's measurement, then the current
        // size.
        if (preferredSize != null) {
            return preferredSize;
        }
        if (layoutManager != null) {
            return layoutManager.measure(this);
        }
        return new Dimension(width, height);
    }

    public int getMinHeight() {
        return 0;
    }
    
    /**
     * Static, so subclasses cannot override the minimum width the way they can override
     * getMinHeight.
     */
    public static int getMinWidth() {
        return 0;
    }

    public final int clampWidth(int width) {
        if (width < getMinWidth()) {
            width = getMinWidth();
        }
        return width;
    }

    public final int clampHeight(int height) {
        if (height < getMinHeight()) {
            height = getMinHeight();
        }
        return height;
    }

    public final Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }

    public final void setBounds(int x, int y, int width, int height) {
        setPosition(x, y);
        setSize(width, height);
    }

    public final void setPosition(int x, int y) {
        
        // Moves by a delta so every descendant shifts by the same amount, for example moving from
        // (10,10) to (15,8) shifts each child by (5,-2).
        int deltaX = x - this.x;
        int deltaY = y - this.y;
        this.x += deltaX;
        this.y += deltaY;
        Widget child;
        for (int i = 0; i < children.size; i++) {
            child = (Widget) children.get(i);
            child.setPosition(child.x + deltaX, child.y + deltaY);
        }
    }

    public final Rect getContentRect() {
        Rect r;
        // A skin's bounds for this widget replace the plain bounds, and insets are then taken off
        // each side. For example, (0,0,100,50) with insets of 2 gives left 2, top 2, right 98,
        // bottom 48.
        if (skin != null) {
            r = skin.getBounds(this);
        } else {
            r = new Rect();
            r.left = x;
            r.top = y;
            r.bottom = y + height;
            r.right = x + width;
        }
        if (insets != null) {
            r.left += insets.left;
            r.top += insets.top;
            r.right -= insets.right;
            r.bottom -= insets.bottom;
        }
        return r;
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public abstract String getTypeName();

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Exchange sort that swaps whenever an earlier child has a higher order, so children with
     * equal orders may change places.
     */
    private void sortByZOrder() {
        Widget w1, w2;
        int size = children.size;
        
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                w1 = getChild(i);
                w2 = getChild(j);
                if (w1.zOrder > w2.zOrder) {
                    children.swap(i, j);
                }
            }
        }
    }

    public final void setZOrder(int zOrder) {
        this.zOrder = zOrder;
        // Resorts the parent's children so the list stays ordered after the change.
        if (parent != null) {
            parent.sortByZOrder();
        }
    }

    public final Widget getUpFocus() {
        if (upFocus == null) {
            return previousSibling();
        }
        return upFocus;
    }

    public final Widget getDownFocus() {
        if (downFocus == null) {
            return nextSibling();
        }
        return downFocus;
    }

    /**
     * Left and right fall back to the same siblings as up and down.
     */
    public final Widget getLeftFocus() {
        if (leftFocus == null) {
            return previousSibling();
        }
        return leftFocus;
    }
    
    public final Widget getRightFocus() {
        if (rightFocus == null) {
            return nextSibling();
        }
        return rightFocus;
    }

    public static void dispatchEvent(SourcedValue item) {
        EventQueue.getInstance().enqueue(item);
    }

    public final void clipTo(Graphics g, int x, int y, int width, int height) {
        
        Rectangle clipRect = new Rectangle(x, y, width, height);

        Rectangle parentRect, intersection;

        // narrow the clip by the content area of every ancestor
        for (Widget w = this; w.parent != null; w = w.parent) {

            Rect content = w.parent.getContentRect();
            parentRect = new Rectangle(content.left, content.top, content.right - content.left, content.bottom - content.top);

            intersection = parentRect.intersection(clipRect);
            clipRect = intersection;
            // Once empty, further ancestors cannot widen the clip, so the walk stops and the empty
            // clip is applied as is.
            if (clipRect.isEmpty()) {
                break;
            }
        }
        g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
    }

    /**
     * Default touch handlers do nothing, and subclasses such as ListUI override them.
     */
    public void onItemChanged(TouchEvent event) {
    }

    public void onItemAdded(TouchEvent event) {
    }

    public void onItemRemoved(TouchEvent event) {
    }

}
