/*
 * Scroll bar that moves its index from keys and touch and reports each change to the scroll
 * listener. A touch press inside the content rect jumps the index to the matching position and
 * starts a drag. Drag moves keep following the pointer, and a touch release or a key press ends
 * the drag. When not interactive, key events and touch presses go to the superclass.
 */
package unnamed;

public final class ScrollBarUI extends ScrollBarBase {
    private int dragCount = 0;
    private boolean dragging;

    public ScrollBarUI() {
        autoClip = false;
        setColor(0x000000);
        this.focusEnabled = false;
    }

    public final String getTypeName() {
        return "ScrollBarUI";
    }

    /**
     * Codes 1 and 2 step the index by keyStep on release. onPress consumes them, so each key
     * stroke moves the index once.
     */
    public final void onRelease(KeyEventInfo event) {
        if (interactive) {
            this.notifyOnChange = true;
            if (event.kbKeyCode == 1) {
                setIndex(index - keyStep);
                notifyScrollListener();
            } else if (event.kbKeyCode == 2) {
                setIndex(index + keyStep);
                notifyScrollListener();
            } else {
                super.onRelease(event);
            }
        } else {
            super.onRelease(event);
        }
    }

    public final void onPress(KeyEventInfo event) {
        if (interactive) {

            notifyOnChange = true;

            if (event.kbKeyCode == 1) {
            } else if (event.kbKeyCode == 2) {
            } else {
                super.onPress(event);
            }
        } else {
            super.onPress(event);
        }
        // Every key press ends any touch drag.
        dragging = false;
    }

    public final void onItemAdded(TouchEvent touchEvent) {
        // Touches outside the content rect go to the superclass and never start a drag.
        if (touchEvent.x < getContentRect().left
                || touchEvent.x > getContentRect().right) {
            super.onItemAdded(touchEvent);
            return;
        }
        if (touchEvent.y < getContentRect().top
                || touchEvent.y > getContentRect().bottom) {
            super.onItemAdded(touchEvent);
            return;
        }

        if (interactive) {
            notifyOnChange = true;
            dragging = true;
            // The touch y is mapped linearly onto 0..maxIndex. For example, content top 0, bottom
            // 100, maxIndex 50 and y 40 give index 40*50/100 = 20. Multiplying before dividing
            // keeps integer precision.
            setIndex((touchEvent.y - getContentRect().top) * maxIndex /
                    (getContentRect().bottom - getContentRect().top));
            notifyScrollListener();
        } else {
            super.onItemAdded(touchEvent);
        }
    }

    public final void onItemRemoved(TouchEvent touchEvent) {
        // Only a touch press inside the bar while interactive starts dragging.
        dragging = false;
    }

    public final void onItemChanged(TouchEvent touchEvent) {
        dragCount++;
        // Moves that are not part of a drag go to the superclass. During a drag the same mapping
        // as a press applies, even when the pointer is outside the bar.
        if (dragging) {
            notifyOnChange = true;
            setIndex((touchEvent.y - getContentRect().top) * maxIndex /
                    (getContentRect().bottom - getContentRect().top));
            notifyScrollListener();
        } else {
            super.onItemChanged(touchEvent);
        }
    }
}
