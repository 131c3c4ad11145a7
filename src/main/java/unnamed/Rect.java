/*
 * Mutable rectangle kept as left, top, right and bottom edges; the no-argument constructor sets
 * all four to zero.
 */
package unnamed;

public final class Rect
{
    public Rect()
    {
        this(0, 0, 0, 0);
    }

    public Rect(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int top;
    public int left;
    public int bottom;
    public int right;
}
