/*
 * Abstract holder for a rectangle's four public edge coordinates.
 */
package unnamed;

public abstract class Bounds {
    public int top;
    public int left;
    public int bottom;
    public int right;
}
