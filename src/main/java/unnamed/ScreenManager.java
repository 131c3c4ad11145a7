/*
 * Singleton canvas layer that repaints only widgets that changed. Widgets enter repaintQueue
 * directly or through repaintRegion, which maps a screen rectangle onto the root pane's childless
 * widgets and onto parents the rectangle spills into. paint draws each queued widget's paint root
 * in zOrder, then popups and the caret overlay. acquireLock and releaseLock count nested holds,
 * during which flushUpdates only records a pending flush that the last release carries out;
 * setRootPane must precede repaintRegion.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class ScreenManager extends CanvasLayer
{
    public static ScreenManager instance = null;

    /**
     * Hashtable used as a set, each widget mapped to itself, so queuing a widget twice paints it
     * once.
     */
    public Hashtable repaintQueue;

    public RootPane rootPane;

    public CaretManager overlay;

    public int lockCount;
    public Object lock;
    public boolean pendingFlush;

    public static ScreenManager getInstance()
    {
        if (instance == null)
        {
            instance = new ScreenManager();
        }

        return instance;
    }

    private ScreenManager()
    {
        lock = new Object();
        repaintQueue = new Hashtable();
    }

    public int getWidth()
    {
        Displayable displayable = super.owner.owner;

        if (displayable != null)
        {
            return displayable.getWidth();
        }

        return 0;
    }

    public int getHeight()
    {
        Displayable displayable = super.owner.owner;

        if (displayable != null)
        {
            return displayable.getHeight();
        }

        return 0;
    }

    public void queueRepaint(Widget widget)
    {
        if (widget != null)
        {
            repaintQueue.put(widget, widget);
        }
    }

    private void collectDirty(Rectangle rect, Widget widget, ObjectList queue)
    {
        Widget parent = widget.parent;

        Rectangle parentRect = null;
        Rectangle overlapRect;

        // The parent is queued when the part of rect inside the parent is not fully inside this
        // widget: rect 0,0 sized 10 by 10, parent 0,0 sized 100 by 100 and widget at 5,5 sized 20
        // by 20 give an overlap that spills out of the widget.
        if (parent != null && parent != rootPane)
        {
            parentRect = parent.getBounds();
            overlapRect = parentRect.intersection(rect);

            if (!overlapRect.isEmpty() && !widget.getBounds().containsRect(overlapRect))
            {
                // if we did reach here then the changed region
                // extends beyond the widget so its parent still needs painting
                if (queue.indexOf(parent) < 0)
                    queue.add(parent);
            }
        }

        // Only widgets meeting rect are walked; containers recurse into their children, and only
        // childless widgets are queued themselves.
        if (widget.getBounds().intersects(rect))
        {
            int childCount = widget.childCount();

            if (childCount > 0)
            {
                for (int i = 0; i < childCount; i++)
                {
                    Widget child = widget.getChild(i);
                    collectDirty(rect, child, queue);
                }
            }
            else
            {
                if (queue.indexOf(widget) < 0)
                    queue.add(widget);
            }
        }
    }

    public void repaintRegion(int x, int y, int width, int height)
    {
        ObjectList queue = new ObjectList();
        Rectangle rect = new Rectangle(x, y, width, height);

        int childCount = rootPane.childCount();

        for (int i = 0; i < childCount; i++)
        {
            Widget child = rootPane.getChild(i);
            collectDirty(rect, child, queue);
        }

        for (int i = 0; i < queue.size; i++)
        {
            Widget widget = (Widget) queue.get(i);
            queueRepaint(widget);
        }
    }

    public void cancelRepaint(Widget widget)
    {
        repaintQueue.remove(widget);
    }

    private void paintQueued(Graphics graphics)
    {
        ObjectList rootList = new ObjectList();
        this.collectRoots(repaintQueue, rootList);

        for (int i = 0; i < rootList.size; i++)
        {
            Widget widget = (Widget) rootList.get(i);
            widget.paint(graphics);
            // paint draws popups after this queue, so the popup layer is told which area was just
            // overdrawn.
            PopupManager.getInstance().invalidateRegion(widget.getBounds());

            Widget parent = widget.parent;
            if (parent != null)
                parent.paintSkin(graphics);
        }

        repaintQueue.clear();
    }

    /**
     * Sort list by zOrder
     */
    private static void sortByDepth(ObjectList queue)
    {
        // Exchange sort into ascending zOrder, so lower roots paint first and higher ones end on
        // top; zOrders 3, 1, 2 come out 1, 2, 3.
        int size = queue.size;
        for (int i = 0; i < size; i++)
        {
            for (int j = i + 1; j < size; j++)
            {
                Widget w1 = (Widget) queue.get(i);
                Widget w2 = (Widget) queue.get(j);

                if (w1.zOrder > w2.zOrder)
                {
                    queue.swap(i, j);
                }
            }
        }
    }

    private void collectRoots(Hashtable repaintTable, ObjectList rootList)
    {
        for (Enumeration enu = repaintTable.keys(); enu.hasMoreElements(); )
        {
            Widget widget = (Widget) enu.nextElement();
            // A widget of a closed popup or of a page not shown stays off the screen.
            if (!isShown(widget))
            {
                continue;
            }

            // Climbs to the nearest widget with autoClip set, or to the topmost ancestor if none
            // has it, so a widget that does not clip is repainted through a container that does.
            Widget paintRoot = widget;
            while (!paintRoot.autoClip)
            {
                if (paintRoot.parent == null)
                {
                    break;
                }

                paintRoot = paintRoot.parent;
            }
            // An ancestor that is not laid out yet is painted instead, so it places its children
            // before they paint.
            for (Widget w = paintRoot.parent; w != null; w = w.parent)
            {
                // The loop runs to the top without stopping, so the outermost ancestor not yet
                // laid out is the one kept.
                if (!w.laidOut)
                {
                    paintRoot = w;
                }
            }

            // A root reached from several queued widgets is added once for each of them.
            rootList.add(paintRoot);
        }

        sortByDepth(rootList);
    }

    /**
     * Whether the widget and all its ancestors are visible and it hangs under the root pane or
     * the popup layer.
     */
    private boolean isShown(Widget widget)
    {
        // The loop checks the widget and each ancestor below the topmost; the last line then
        // requires the topmost to be visible and to be the root pane or the popup layer, so a
        // detached subtree is skipped.
        Widget w = widget;
        for (; w.parent != null; w = w.parent)
        {
            if (!w.visible)
            {
                return false;
            }
        }
        return w.visible && (w == rootPane || w == PopupManager.getInstance());
    }

    public void paint(Graphics graphics)
    {
        if (repaintQueue.size() > 0)
        {
            this.paintQueued(graphics);
        }

        PopupManager.getInstance().paint(graphics);

        if (overlay != null)
        {
            overlay.paint(graphics);
        }
    }

    public int acquireLock()
    {
        synchronized (lock)
        {
            lockCount++;
        }

        return lockCount;
    }

    public int releaseLock()
    {
        int lockCount;

        synchronized (lock)
        {
            // The count never drops below zero; a release with no hold returns 0 and still runs a
            // pending flush.
            if (this.lockCount > 0)
            {
                this.lockCount--;
                lockCount = this.lockCount;
            }
            else
            {
                lockCount = 0;
            }
        }

        // Two acquires give 2, a flushUpdates then only sets pendingFlush, the first release
        // returns 1, and the second returns 0 and runs the deferred repaint.
        if (lockCount == 0)
        {
            if (pendingFlush)
            {
                pendingFlush = false;
                this.flushUpdates();
            }
        }

        return lockCount;
    }

    public void flushUpdates()
    {
        if (lockCount == 0)
        {
            if (owner != null)
            {
                owner.repaintOwner();
            }

        }
        else
        {
            pendingFlush = true;
        }
    }

    public void setRootPane(RootPane rootPane)
    {
        this.rootPane = rootPane;
        rootPane.invalidate();
    }
}
