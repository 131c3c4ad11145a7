/*
 * Mutable width/height pair, zero by default.
 */
package unnamed;

public final class Dimension {
    public int width = 0;
    public int height = 0;

    public Dimension() {
    }

    public Dimension(int w, int h) {
        this.width = w;
        this.height = h;
    }
}
