/*
 * Loads a named byte block from a DataInput: a one-byte name length, the name bytes, a four-byte
 * data length, then the data. getValue returns a two-element array holding the name, then the
 * data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;

public final class NamedBlob implements DataLoader {
    public String name;
    public byte[] data;

    private static final int READ_CHUNK = 8192;

    public final Object getValue() {
        Object[] pair = new Object[2];
        pair[0] = name;
        pair[1] = data;
        return pair;
    }

    public final void readFrom(DataInput in) throws IOException {
        // readByte is signed, so only lengths 0 to 127 are accepted; larger bytes read as negative
        // and throw.
        int nameLen = in.readByte();
        if (nameLen < 0) {
            throw new IOException("Invalid name length: " + nameLen);
        }
        byte nameBytes[] = new byte[nameLen];
        in.readFully(nameBytes);

        // The name is decoded with the platform default charset.
        name = new String(nameBytes);

        int dataLen = in.readInt();
        if (dataLen < 0) {
            throw new IOException("Invalid data length: " + dataLen);
        }
        data = readBytes(in, dataLen);
    }

    private static byte[] readBytes(DataInput in, int length) throws IOException {
        // Large blocks are read in 8192-byte steps, e.g. 20000 as 8192, 8192 and 3616, so the
        // buffer grows only as data arrives. A length past the end of input ends in readFully's
        // EOFException.
        if (length <= READ_CHUNK) {
            byte bytes[] = new byte[length];
            in.readFully(bytes);
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(READ_CHUNK);
        byte buf[] = new byte[READ_CHUNK];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, buf.length);
            in.readFully(buf, 0, n);
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
