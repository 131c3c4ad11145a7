/*
 * Mutable key/value pair whose key starts null and value empty.
 */
package unnamed;

public final class StringPair {
    public String key;
    public String value = "";

    public StringPair() {
    }
}
