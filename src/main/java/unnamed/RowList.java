package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A list of equal rows with a cursor, on a white background: the up and down keys move the cursor
 * round the rows, and FIRE or a second tap on the cursor row opens that row.
 */
public abstract class RowList extends TabContent {

    protected static final int ROW = 20;
    protected int selected = 0;
    protected int top = 0;

    protected RowList(final int x, final int y, final int w, final int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    protected abstract int rowCount();

    public abstract void openSelected();

    public void select(final int index) {
        if (index >= 0 && index < rowCount()) {
            selected = index;
        }
    }

    public boolean handleKey(final int keyCode) {
        if (keyCode == 12 || keyCode == 13) {
            if (rowCount() > 0) {
                selected = (selected + (keyCode == 12 ? rowCount() - 1 : 1)) % rowCount();
            }
            return true;
        }
        if (keyCode == 16) {
            openSelected();
            return true;
        }
        return false;
    }

    public void handlePointer(final int px, final int py) {
        final int row = top + (py - y) / ROW;
        if (row >= 0 && row < rowCount()) {
            final boolean again = row == selected;
            selected = row;
            if (again) {
                handleKey(16);
            }
        }
    }

    /** Clears the list's area and scrolls so that the cursor row is shown; rows follow from top. */
    protected void paintBackground(final Graphics g) {
        g.setClip(x, y, width, height);
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        top = scrollTop(top, selected, height / ROW);
    }
}
