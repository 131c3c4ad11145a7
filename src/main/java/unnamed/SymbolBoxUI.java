/*
 * Pop-up grid of 6 rows by 7 columns of symbol codes, from which the user picks one by key or
 * touch; the current cell is kept in row and column. A selection is made by releasing key 16, by a
 * touch release on a cell, or by the Insert option. Each of these closes the box and runs
 * selectAction. Key 32, Back, a mode key and a touch press outside the box close it without
 * selecting. Grid and cell sizes are static, computed from the shared font each time an instance
 * is built, and the size setters are overridden so the box keeps its grid size.
 */
package unnamed;

public final class SymbolBoxUI extends PopupWindow  {
    /**
     * Codes are indexed [row][column]. The move, set and getSymbol methods assume these 6 rows of
     * 7 entries.
     */
    public  int[][] symbols = new int[][] {
            /* 0 */ { 46, 44, 63, 33, 39, 34, 45 },
            /* 1 */ { 40, 41, 60, 62, 58, '_', 59 },
            /* 2 */ { 43, 38, 37, 42, 61, '|', 64 },
            /* 3 */ { 47, 91, 93, 35, 123, 125, 126 },
            /* 4 */ { 94, 92, 167, 163, 165, 36, 169 },
            /* 5 */ { 176, 177, 161, 162, 164, 189, 182 }
    };

    public   MenuCommand insertButton;
    public   MenuCommand backButton;
    private static SymbolBoxUI instance;
    public static int padding = 3;
    /**
     * These sizes are in pixels and static, so each construction overwrites them for all
     * instances.
     */
    public static int gridWidth;
    public static int gridHeight;
    public static int cellWidth;
    public static int cellHeight;

    public Action selectAction;
    public int row = 0;
    public int column = 0;

    /**
     * The font is taken once from the shared cache when the class loads.
     */
    public static FontRenderer font =
            FontCache.getInstance().getFont("bitmapFont");


    public SymbolBoxUI() {
        super(null);

        insertButton = new MenuCommand("Insert");
        backButton = new MenuCommand("Back");

        // align and size it
        cellWidth = font.charWidth('W') + padding;
        cellHeight = font.getHeight() + padding;

        // the size setters are no-ops here, so the fields are written directly
        width = gridWidth = cellWidth * 7;
        height = gridHeight = cellHeight * 6;

        // the control buttons
        addOption(insertButton);
        addOption(backButton);

        inheritOptions = false;

        // Any option closes the box. Only the insert option also notifies selectAction.
        setListener(new OptionListener() {
            // The box is closed before selectAction runs.
            public final void onItem(MenuCommand item, ComponentModel context) {
                close(true);
                if (item == insertButton) {
                    fireSelected();
                }
            }
        });
    }

    public final void setInsertLabel(String label) {
        insertButton.name = label;
    }

    public final void setBackLabel(String label) {
        backButton.name = label;
    }

    /**
     * row must be 0 to 5 and column 0 to 6, or the array access throws.
     */
    public final int getSymbol(int row, int column) {
        return symbols[row][column];
    }

    public static SymbolBoxUI getInstance() {
        if (instance == null) {
            instance = new SymbolBoxUI();
        }
        return instance;
    }

    public final String getTypeName() {
        return "SymbolBoxUI";
    }

    public final void fireSelected() {
        if (selectAction != null) {
            selectAction.perform();
        }
    }

    /**
     * Every releaseFocus call closes the box before the superclass handles it.
     */
    public final boolean releaseFocus(FocusTarget child) {
        close(true);
        return super.releaseFocus(child);
    }

    public final void onPress(KeyEventInfo event) {
        // The mode key closes the box, and the key is then still handled below.
        if (event.keyboard.isModeKey(event.kbKeyCode)) {
            close(true);
        }

        // Keys 4, 8, 1 and 2 move the cursor left, right, up and down with wrap-around. Keys 32
        // and 16 are swallowed here and acted on at release.
        if (event.kbKeyCode == 4) {
            moveLeft();
            update();
        } else if (event.kbKeyCode == 8) {
            moveRight();
            update();
        } else if (event.kbKeyCode == 1) {
            moveUp();
            update();
        } else if (event.kbKeyCode == 2) {
            moveDown();
            update();
        } else if (event.kbKeyCode == 32) {
        } else if (event.kbKeyCode == 16) {
        } else {
            super.onPress(event);
        }
    }

    /**
     * A held key repeats the press handling, so an arrow key keeps moving the cursor while held.
     */
    public final void onHold(KeyEventInfo event) {
        onPress(event);
        super.onHold(event);
    }

    public final void onRelease(KeyEventInfo event) {
        if (event.kbKeyCode == 4) {
        } else if (event.kbKeyCode == 8) {
        } else if (event.kbKeyCode == 1) {
        } else if (event.kbKeyCode == 2) {
        } else if (event.kbKeyCode == 32) {
            // Key 32 closes the box without selecting; key 16 closes it and then fires the current
            // cell.
            close(true);
        } else if (event.kbKeyCode == 16) {
            close(true);
            fireSelected();
        } else {
            super.onRelease(event);
        }
    }

    public final void onItemChanged(TouchEvent touchEvent) {
        Rect bounds = getContentRect();

        int mouseX = touchEvent.x - bounds.left;
        int mouseY = touchEvent.y - bounds.top;

        // The cell index comes from the pixel offset with a 2-pixel margin. With 11-pixel cells,
        // an x offset of 25 gives column (25-2)/11 = 2. Java division truncates toward zero, so
        // offsets 0 and 1 also give 0.
        int xIndex = (mouseX - 2) / cellWidth;
        int yIndex = (mouseY - 2) / cellHeight;

        // Any index below the pixel sizes gridWidth and gridHeight passes this check, and
        // setColumn and setRow then clamp it to the last column or row.
        if (xIndex < 0 || yIndex < 0
                || xIndex >= gridWidth || yIndex >= gridHeight) {
            super.onItemChanged(touchEvent);
            return;
        }
        setColumn(xIndex);
        setRow(yIndex);
        update();
    }

    public final void onItemRemoved(TouchEvent touchEvent) {
        Rect bounds = getContentRect();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        int mouseX = touchEvent.x - bounds.left;
        int mouseY = touchEvent.y - bounds.top;

        // releases outside the box are ignored
        if (mouseX < 0 || mouseY < 0
                || mouseX > w || mouseY > h) {
            return;
        }

        int xIndex = (mouseX - 2) / cellWidth;
        int yIndex = (mouseY - 2) / cellHeight;

        // A point that maps outside the grid is passed to the superclass as a press and a release
        // instead of selecting.
        if (xIndex < 0 || yIndex < 0
                || xIndex >= gridWidth || yIndex >= gridHeight) {
            super.onItemAdded(touchEvent);
            super.onItemRemoved(touchEvent);
            return;
        }
        setColumn(xIndex);
        setRow(yIndex);
        // A release on a cell selects it: the box closes, then selectAction runs, and then the
        // superclass sees the release.
        close(true);
        fireSelected();

        super.onItemRemoved(touchEvent);
    }

    public final void onItemAdded(TouchEvent touchEvent) {
        Rect bounds = getContentRect();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        int mouseX = touchEvent.x - bounds.left;
        int mouseY = touchEvent.y - bounds.top;

        // A press outside the box closes it, and the press is still passed on.
        if (mouseX < 0 || mouseY < 0
                || mouseX > w || mouseY > h) {
            close(true);
            super.onItemAdded(touchEvent);
            return;
        }

        int xIndex = (mouseX - 2) / cellWidth;
        int yIndex = (mouseY - 2) / cellHeight;

        if (xIndex < 0 || yIndex < 0
                || xIndex >= gridWidth || yIndex >= gridHeight) {
            super.onItemAdded(touchEvent);
            return;
        }
        // A press only moves the cursor; the selection happens on release.
        setColumn(xIndex);
        setRow(yIndex);
        update();
    }

    /**
     * Width and height are reset to the grid size before each layout, so the superclass always
     * lays out a box of that size.
     */
    public final void layout() {
        width = gridWidth;
        height = gridHeight;

        super.layout();
    }

    // don't allow to be resized
    public final void setHeight(int height) {
    }

    public final void setPreferredSize(Dimension dimension) {
    }

    public final void setSize(int width, int height) {
    }

    public final void setWidth(int width) {
    }

    /**
     * The moves wrap around: up from row 0 lands on row 5, and right from column 6 lands on column
     * 0.
     */
    private void moveUp() {
        row--;
        if (row < 0) {
            row = 5;
        }
    }

    private void moveDown() {
        row++;
        if (row > 5) {
            row = 0;
        }
    }

    private void moveLeft() {
        column--;
        if (column < 0) {
            column = 6;
        }
    }

    private void moveRight() {
        column++;
        if (column > 6) {
            column = 0;
        }
    }

    /**
     * Unlike the move methods, these setters clamp instead of wrapping.
     */
    private void setColumn(int column) {
        this.column = column;
        if (this.column < 0) {
            this.column = 0;
        }
        if (this.column > 6) {
            this.column = 6;
        }
    }

    private void setRow(int row) {
        this.row = row;
        if (this.row < 0) {
            this.row = 0;
        }
        if (this.row > 5) {
            this.row = 5;
        }
    }

    public final int getSelectedSymbol() {
        return getSymbol(row, column);
    }
}
