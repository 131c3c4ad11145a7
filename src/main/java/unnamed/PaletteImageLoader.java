/*
 * Reads a palette image record: the base record fields, then an int transparent colour, an int
 * byte count, and that many bytes handed to the PaletteImage returned by getValue.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

public final class PaletteImageLoader extends SerializableRecord {
  public PaletteImage data = new PaletteImage();
  
  public final Object getValue() { return data; }

  
  public final void readFrom(DataInput in) throws IOException {
    super.readFrom(in);
    this.data.transparentColor = in.readInt();
    int dataLength = in.readInt();
    byte[] buffer = new byte[dataLength];
    in.readFully(buffer);
    this.data.setData(buffer);
  }
}
