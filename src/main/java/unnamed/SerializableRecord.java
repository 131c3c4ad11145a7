/*
 * Fills the FontMetrics returned by getValue from a record in this order: a short height, a
 * charset name with a byte length, text with an int length decoded in that charset, then an int
 * count followed by that many int character widths.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

public abstract class SerializableRecord implements DataLoader
{
    private int charCount;
    
    public void readFrom(final DataInput input) throws IOException {
        final FontMetrics metrics = (FontMetrics)this.getValue();
        metrics.setHeight(input.readShort());
        final byte[] charsetBytes = new byte[input.readByte()];
        input.readFully(charsetBytes);
        // The charset name itself is decoded with the platform default encoding.
        final String charset = new String(charsetBytes);
        final byte[] textBytes = new byte[input.readInt()];
        input.readFully(textBytes);
        metrics.setCharset(new String(textBytes, charset));
        this.charCount = input.readInt();
        final int[] widths = new int[this.charCount];
        for (int i = 0; i < this.charCount; ++i) {
            widths[i] = input.readInt();
        }
        metrics.charWidths = widths;
    }
    
    public abstract Object getValue();
}
