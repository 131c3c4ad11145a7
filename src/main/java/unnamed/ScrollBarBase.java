/*
 * Holds a scroll position, index, within 0 to maxIndex, and repaints on change only when
 * notifyOnChange is set. scrollListener learns the position only through explicit
 * notifyScrollListener calls.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ScrollBarBase extends WidgetGroup {
    public final void paint(final Graphics g) {
        autoClip = true;
        super.paint(g);
    }

    public final void notifyScrollListener() {
        if (scrollListener != null) {
            scrollListener.scrollTo(index, maxIndex);
        }
    }

    public final void setIndex(final int index) {
        // Out-of-range values are ignored and index stays unchanged.
        if (index >= 0 && index <= maxIndex) {
            this.index = index;
            if (notifyOnChange) {
                update();
            }
        }
    }
    public int index = 0;
    public int maxIndex = 100;
    public boolean interactive = true;
    public int keyStep = 5;

    public boolean notifyOnChange = false;
    public ScrollListener scrollListener = null;
}
