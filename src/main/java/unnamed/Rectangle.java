/*
 * Integer rectangle given by its top-left corner and size, with tests for containing a point or a
 * region, a test for overlap, and computation of the overlap. The tests add the size to the origin
 * in int arithmetic and treat a sum that wrapped below the origin as reaching past the other edge.
 * Very large sizes therefore still count as extending far right or down. intersection works in
 * long and can return a negative size when nothing overlaps, which isEmpty then reports.
 */
package unnamed;

public final class Rectangle {

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;


    public Rectangle() {
    }

    public Rectangle(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    public final boolean contains(int x, int y) {
        int w = this.width;
        int h = this.height;
        if ((w | h) < 0) {
            // At least one of the dimensions is negative...
            return false;
        }
        int x1 = this.x;
        int y1 = this.y;
        // Right and bottom edges are exclusive, for example (0,0,10,10) contains (9,9) but not
        // (10,5), and a zero size contains nothing.
        if (x < x1 || y < y1) {
            return false;
        }
        w += x1;
        h += y1;
        //    overflow || intersect
        return (w < x1 || w > x) &&
                (h < y1 || h > y);
    }

    public final boolean containsRect(Rectangle r) {
        return containsRegion(r.x, r.y, r.width, r.height);
    }

    public final boolean containsRegion(int x, int y, int w, int h) {
        int W = this.width;
        int H = this.height;
        if ((W | H | w | h) < 0) {
            // At least one of the dimensions is negative...
            return false;
        }
        // Note: if any dimension is zero, tests below must return false...
        int X = this.x;
        int Y = this.y;
        if (x < X || y < Y) {
            return false;
        }
        // When the inner right edge wrapped, the outer one must also have wrapped and reach at
        // least as far. Otherwise the inner edge may not pass the outer one unless the outer one
        // wrapped. For example, (0,0,10,10) contains (2,2,8,8) but not (2,2,9,8).
        W += X;
        w += x;
        //    overflow || intersect
        if (w <= x) {
            if (W >= X || w > W) return false;
        } else {
            if (W >= X && w > W) return false;
        }
        H += Y;
        h += y;
        //    overflow || intersect
        if (h <= y) {
            if (H >= Y || h > H) return false;
        } else {
            if (H >= Y && h > H) return false;
        }
        return true;
    }

    public final boolean intersects(Rectangle r) {
        int w = this.width;
        int h = this.height;
        int rw = r.width;
        int rh = r.height;
        // An empty or negative size on either side means no overlap.
        if (rw <= 0 || rh <= 0 || w <= 0 || h <= 0) {
            return false;
        }
        int x = this.x;
        int y = this.y;
        int rx = r.x;
        int ry = r.y;
        // Edges touching is not overlap, for example (0,0,10,10) and (10,0,5,5) fail since 10 > 10
        // is false, while (9,0,5,5) passes.
        rw += rx;
        rh += ry;
        w += x;
        h += y;
        //      overflow || intersect
        return ((rw < rx || rw > x) &&
                (rh < ry || rh > y) &&
                (w < x || w > rx) &&
                (h < y || h > ry));
    }

    public final Rectangle intersection(Rectangle r) {
        int tx1 = this.x;
        int ty1 = this.y;
        int rx1 = r.x;
        int ry1 = r.y;
        // Far edges are computed in long so adding a size cannot wrap.
        long tx2 = tx1; tx2 += this.width;
        long ty2 = ty1; ty2 += this.height;
        long rx2 = rx1; rx2 += r.width;
        long ry2 = ry1; ry2 += r.height;
        if (tx1 < rx1) tx1 = rx1;
        if (ty1 < ry1) ty1 = ry1;
        if (tx2 > rx2) tx2 = rx2;
        if (ty2 > ry2) ty2 = ry2;
        // Disjoint inputs give a negative size, for example (0,0,10,10) with (20,0,5,5) yields
        // (20,0,-10,5).
        tx2 -= tx1;
        ty2 -= ty1;
        // tx2,ty2 will never overflow (they will never be
        // larger than the smallest of the two source w,h)
        // they might underflow, though...
        if (tx2 < Integer.MIN_VALUE) tx2 = Integer.MIN_VALUE;
        if (ty2 < Integer.MIN_VALUE) ty2 = Integer.MIN_VALUE;
        return new Rectangle(tx1, ty1, (int) tx2, (int) ty2);
    }

    public final boolean isEmpty() {
        return (width <= 0 || height <= 0);
    }

    public final String toString() {
        StringBuffer s = new StringBuffer();
        s.append("("+x);
        s.append(", "+y);
        s.append(", "+width);
        s.append(", "+height+")");
        return s.toString();
    }

}
