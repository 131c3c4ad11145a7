package unnamed;

public final class GridCursor
{

    public int column = 0;
    public int row = 0;

    public GridCursor()
    {
    }

    /**
     * Columns run 0..4 and rows run 0..6; setters ignore values outside these ranges.
     */
    public final void setColumn(int newIndex)
    {
    	if (newIndex >= 0 && newIndex < 5) {
    		this.column = newIndex;
    	}
    }

    public final void setRow(int newIndex)
    {
    	if (newIndex >= 0 && newIndex < 7) {
    		this.row = newIndex;
    	}
    }

    public final void prevColumn()
    {
        // Wraps around: stepping back from column 0 lands on 4, and nextColumn wraps 4 back to 0.
        this.column--;
        if (this.column < 0)
        {
            this.column = 4;
        }
    }

    public final void nextColumn()
    {
        this.column++;
        if (this.column == 5)
        {
            this.column = 0;
        }
    }

    public final void prevRow()
    {
        this.row--;
        if (this.row < 0)
        {
            this.row = 6;
        }
    }

    public final void nextRow()
    {   
        this.row++;
        if (this.row == 7)
        {
            this.row = 0;
        }
    }

    /**
     * Returns the index that is a ~"hybrid" of actual row and column index.
     *
     * @return a unique index.
     */
    public final int getIndex()
    {
        // Columns 0..3 give row*4+column, which is 0..27. Column 4 returns the row alone, 0..6.
        // Example: row 2, column 3 gives 11; row 2, column 4 gives 2.
        if (isLastColumn())
        {
            return this.row;
        }

        return this.row * 4 + this.column;
    }

    /**
     * Checks if this index is the last (implied) column.
     *
     * @return true if the cursor is on the last column; false otherwise.
     */
    public final boolean isLastColumn()
    {
        if (this.column == 4)
        {
            return true;
        }

        return false;
    }
}
