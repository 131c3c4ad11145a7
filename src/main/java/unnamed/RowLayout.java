package unnamed;

/**
 * Lays out widgets in a single column, one per line, in the order they were added.
 * <p/>
 * Alignment values:
 * R - widget is aligned right
 * C - widget is centered between left and right bounds
 * F - widget is stretched to the full width
 * Any other value (L by default) aligns the widget left.
 */
public final class RowLayout implements Layout {
    private ObjectList components = new ObjectList();
    private ObjectList alignments = new ObjectList();
    public int gap;


    public RowLayout(int gap) {
        this.gap = gap;
    }

    public RowLayout() {
        this(0);
    }

    public final void add(Widget child, Object alignment) {
        // A null alignment is stored as "L", so it aligns left.
        if (alignment == null) {
            alignment = "L";
        }

        components.add(child);
        alignments.add(alignment);
    }

    /**
     * Height adds gap+1 per child that has a preferred size. Two 10-high children with gap 2 give
     * 26. Width uses current x+width.
     */
    public final Dimension measure(Widget w) {
        Dimension size = new Dimension(0, 0);

        for (int i = 0; i < components.size; i++) {
            Widget child = (Widget) components.get(i);
            if (child.getPreferredSize() != null) {
                size.height += (child.getPreferredSize().height + gap + 1);
                size.width = Math.max(size.width, child.x + child.width);
            }
        }

        return size;
    }

    public final void layout(Widget parent) {
        Rect content = parent.getContentRect();
        int y = content.top;
        int left = content.left;
        int right = content.right;

        for (int i = 0; i < components.size; ++i) {
            Widget child = (Widget) components.get(i);

            // Compute x
            int x = left;
            String align = (String) alignments.get(i);
            if ((align != null) && align.equals("R")) {
                // The right edge lands at right-2. With left 0, right 100 and width 30, x is 68.
                x += ((right - left - 1) - child.getPreferredSize().width) - 1;
            } else if ((align != null) && align.equals("C")) {
                x += ((right - left - child.getPreferredSize().width) / 2);
            } else if ((align != null) && align.equals("F")) {
                // "F" only sets the width. x stays at the left bound.
                child.setWidth(right - left - 1);
            }

            // Update position
            child.setPosition(x, y);

            // Update y
            y += child.getPreferredSize().height + 1 + gap;
        }
    }

    public final void remove(Widget widget) {
        int i = components.indexOf(widget);
        if (i >= 0) {
            components.removeAt(i);
            alignments.removeAt(i);
        }
    }
}
