/*
 * A key with a byte array; copy makes a new field that shares the same array.
 */
package unnamed;

public final class PacketField {
    public String key;
    public byte[] data;

    public final void clear() {
    	key = null;
    	data = null;
    }
    
    public final PacketField copy() {
    	PacketField e = new PacketField();
    	e.key = key;
    	e.data = data;
    	return e;
    }
}
