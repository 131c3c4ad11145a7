/*
 * Popup of smileys laid out as 5 columns by 7 rows of 20-pixel cells behind a 2-pixel margin,
 * sized 124 by 144. Keys and touches move a GridCursor, and choosing a cell calls fireSelected,
 * which hands the listener the cursor's isLastColumn flag and index before the box closes. The
 * size setters do nothing and layout restores the size, so outside resize calls leave it
 * unchanged.
 */
package unnamed;

public final class SmileyBox extends PopupWindow
{
    public SmileyCallback smileyListener;
    public GridCursor cursor;

    public String getTypeName()
    {
        return "SmileyBoxUI";
    }

    public MenuCommand okButton;
    public MenuCommand backButton;

    public SmileyBox(FocusTarget owner, SmileyCallback listener)
    {
        super(owner);

        okButton = new MenuCommand("Th\u00eam v\u00e0o");
        backButton = new MenuCommand("Quay l\u1ea1i");

        this.smileyListener = listener;
        cursor = new GridCursor();

        super.width = 124;
        super.height = 144;

        this.addOption(okButton);
        this.addOption(backButton);

        super.inheritOptions = false;

        // The OK option reports the current cell before closing; Back closes without reporting.
        this.setListener(new OptionListener()
        {
            public void onItem(MenuCommand cmd, ComponentModel evt)
            {
                if (cmd == okButton)
                {
                    SmileyBox.this.fireSelected();
                    SmileyBox.this.close(true);
                }
                else if (cmd == backButton)
                {
                    SmileyBox.this.close(true);
                }
            }
        });
    }

    /**
     * Notifies the listener of the smiley under the cursor.
     */
    public void fireSelected()
    {
        if (smileyListener != null)
        {
            smileyListener.onSmileySelect(cursor.isLastColumn(), cursor.getIndex());
        }
    }

    /**
     * Losing focus closes through close(false), unlike the close(true) used by the option, key and
     * touch paths.
     */
    public boolean releaseFocus(FocusTarget itemUI)
    {
        super.close(false);
        return super.releaseFocus(itemUI);
    }

    public void onPress(KeyEventInfo keyEvent)
    {
        // Codes 4 and 8 step a column back or forward, 1 and 2 a row back or forward, each with a
        // repaint; 16 and 32 are swallowed here and handled in onRelease.
        if (keyEvent.kbKeyCode == 4)
        {
            cursor.prevColumn();
            super.update();
            return;
        }

        if (keyEvent.kbKeyCode == 8)
        {
            cursor.nextColumn();
            super.update();
            return;
        }

        if (keyEvent.kbKeyCode == 1)
        {
            cursor.prevRow();
            super.update();
            return;
        }

        if (keyEvent.kbKeyCode == 2)
        {
            cursor.nextRow();
            super.update();
            return;
        }

        if (keyEvent.kbKeyCode == 16)
        {
            return;
        }

        if (keyEvent.kbKeyCode == 32)
        {
            return;
        }

        super.onPress(keyEvent);
    }

    public void onHold(KeyEventInfo keyEvent)
    {
        // A held key repeats the same cursor step as a press before the superclass handles the
        // hold.
        this.onPress(keyEvent);
        super.onHold(keyEvent);
    }

    public void onRelease(KeyEventInfo keyEvent)
    {
        // Releases of the movement codes are consumed, since the step already happened on press.
        if (keyEvent.kbKeyCode == 4)
        {
            return;
        }

        if (keyEvent.kbKeyCode == 8)
        {
            return;
        }

        if (keyEvent.kbKeyCode == 1)
        {
            return;
        }

        if (keyEvent.kbKeyCode == 2)
        {
            return;
        }

        // Code 32 closes without reporting; code 16 reports the cell, then closes.
        if (keyEvent.kbKeyCode == 32)
        {
            close(true);
            return;
        }

        if (keyEvent.kbKeyCode == 16)
        {
            this.fireSelected();
            super.close(true);
            return;
        }

        super.onRelease(keyEvent);
    }

    public void onItemChanged(TouchEvent touchEvent)
    {
        Rect contentRect = getContentRect();
        int localX = touchEvent.x - contentRect.left;
        int localY = touchEvent.y - contentRect.top;
        // Cells come from (offset - 2) / 20 truncated toward zero, so margin offsets 0 and 1 land
        // in cell 0 and localX 47 gives column 2; column 5, reached from offsets 102 to 121, folds
        // into column 4.
        int columnIndex = (localX - 2) / 20;
        int rowIndex = (localY - 2) / 20;

        if (columnIndex == 5)
        {
            columnIndex--;
        }

        // Points outside the 5 by 7 grid leave the cursor alone and go to the superclass.
        if (columnIndex >= 0 && rowIndex >= 0 && columnIndex < 5 && rowIndex < 7)
        {
            cursor.setColumn(columnIndex);
            cursor.setRow(rowIndex);

            super.update();
            return;
        }

        super.onItemChanged(touchEvent);
    }

    public void onItemRemoved(TouchEvent touchEvent)
    {
        Rect contentRect = super.getContentRect();
        int contentWidth = contentRect.right - contentRect.left;
        int contentHeight = contentRect.bottom - contentRect.top;
        int localX = touchEvent.x - contentRect.left;
        int localY = touchEvent.y - contentRect.top;

        // A touch outside the content closes the box and forwards the event to super.onItemAdded.
        if (localX < 0 || localY < 0 || localX > contentWidth || localY > contentHeight)
        {
            // detect click outside widget, auto-close.
            super.close(true);
            super.onItemAdded(touchEvent);
            return;
        }

        int columnIndex = (localX - 2) / 20;
        int rowIndex = (localY - 2) / 20;

        if (columnIndex == 5)
        {
            columnIndex--;
        }

        // A cell is selected and the box closed; any other point inside goes to super.onItemAdded,
        // and super.onItemRemoved runs afterward in both cases.
        if (columnIndex >= 0 && rowIndex >= 0 && columnIndex < 5 && rowIndex < 7)
        {
            cursor.setColumn(columnIndex);
            cursor.setRow(rowIndex);
            this.fireSelected();
            super.close(true);
        }
        else
        {
            super.onItemAdded(touchEvent);
        }

        super.onItemRemoved(touchEvent);
    }

    public void onItemAdded(TouchEvent touchEvent)
    {
        Rect contentRect = getContentRect();
        int contentWidth = contentRect.right - contentRect.left;
        int contentHeight = contentRect.bottom - contentRect.top;
        int localX = touchEvent.x - contentRect.left;
        int localY = touchEvent.y - contentRect.top;

        // Outside the content the box closes and forwards the event; inside, a cell only moves the
        // cursor, and selecting is left to onItemRemoved.
        if (localX < 0 || localY < 0 || localX > contentWidth || localY > contentHeight)
        {
            super.close(true);
            super.onItemAdded(touchEvent);
            return;
        }

        int columnIndex = (localX - 2) / 20;
        int rowIndex = (localY - 2) / 20;

        if (columnIndex == 5)
        {
            columnIndex--;
        }

        if (columnIndex >= 0 && rowIndex >= 0 && columnIndex < 5 && rowIndex < 7)
        {
            cursor.setColumn(columnIndex);
            cursor.setRow(rowIndex);
            super.update();
            return;
        }

        super.onItemAdded(touchEvent);
    }

    public void layout()
    {
        // Width and height are reset before every layout pass, which together with the empty
        // setters below keeps the box at 124 by 144.
        super.width = 124;
        super.height = 144;

        super.layout();
    }

    public void setSize(int width, int height)
    {

    }

    public void setWidth(int width)
    {

    }

    public void setHeight(int height)
    {

    }

    public void setPreferredSize(Dimension preferredSize)
    {

    }
}
