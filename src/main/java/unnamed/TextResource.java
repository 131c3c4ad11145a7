package unnamed;

public final class TextResource {
    public String text;
    public byte[] data;

    public final void clear() {
    	text = null;
    	data = null;
    }
    
    /**
     * Shallow copy: the data array is shared, so changing its bytes affects both objects.
     */
    public final TextResource copy() {
    	TextResource e = new TextResource();
    	e.text = text;
    	e.data = data;
    	return e;
    }
}
