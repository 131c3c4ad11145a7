/*
 * Pairs a source object with an int kind. toString shows the runtime class name and the source but
 * not the kind.
 */
package unnamed;

public class SourcedValue {
    public int kind;
    public Object source;

    public SourcedValue(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public String toString() {
        return new StringBuffer().append(this.getClass().getName()).
                append("[source=").append(source).append("]").
                toString();
    }
}
