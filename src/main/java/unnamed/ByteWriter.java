/*
 * Serializes key/value pairs into an in-memory buffer. Each key and value is written as its bytes,
 * with strings encoded as UTF-8, followed by the same two separator bytes. Fields appear in call
 * order, and toBytes returns everything written so far. Nothing but the separators marks where a
 * key or value ends.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Escreve pares chave/valor em um buffer binario
 */
public final class ByteWriter {
    private ByteArrayOutputStream bytes;
    private int[] separator;


    public ByteWriter() {
        separator = new int[]{192, 128};
        bytes = new ByteArrayOutputStream();
    }

    private void writeString(String text) {
        try {
            bytes.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
        }
        bytes.write(separator[0]);
        bytes.write(separator[1]);
    }

    private void writeBytes(byte[] buf) {
        try {
            bytes.write(buf);
        } catch (Exception e) {

        }
        bytes.write(separator[0]);
        bytes.write(separator[1]);
    }

    public final void writeField(String key, String value) {
        writeString(key);
        writeString(value);
    }

    public final void writeBinaryField(String key, byte[] value) {
        writeString(key);
        writeBytes(value);
    }

    public final byte[] toBytes() {
        return bytes.toByteArray();
    }

}
