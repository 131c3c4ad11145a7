/*
 * Key mapper that binds each of ten key flags to a single digit character, so each digit key
 * yields exactly one character. getInputType returns the public keyCode field.
 */
package unnamed;

public final class NumericKeyMap extends KeyMapper {
    public int keyCode;

    public NumericKeyMap(Keyboard owner) {
        super(owner);
        addKey(4096, new int[]{'1'}, -1);
        addKey(8192, new int[]{'2'}, -1);
        addKey(16384, new int[]{'3'}, -1);
        addKey(32768, new int[]{'4'}, -1);
        addKey(65536, new int[]{'5'}, -1);
        addKey(131072, new int[]{'6'}, -1);
        addKey(262144, new int[]{'7'}, -1);
        addKey(524288, new int[]{'8'}, -1);
        addKey(1048576, new int[]{'9'}, -1);
        addKey(2048, new int[]{'0'}, -1);
    }

    public final int getInputType() {
        return keyCode;
    }
}
