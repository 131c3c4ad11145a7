/*
 * Stand-in for the chat server that the Ola Chat MIDlet talks to, written from the client's code
 * (PacketWriter, ByteWriter, PacketReader, PacketReceiver). This is the frame both ways: 4 magic
 * bytes "HAWK", a 4-byte big-endian payload length, a 2-byte type, then key/value fields, each key
 * and each value ending with the two bytes 0xC0 0x80. Text is UTF-8. The values of keys "1" and "23"
 * are binary (images): such a field is the last one of its frame and its value runs to the
 * payload's end less the final 0xC0 0x80, as PacketReader reads it.
 */
package chatserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Frame {
    private static final byte[] MAGIC = {72, 65, 87, 75};

    final int type;
    final List<String> keys = new ArrayList<>();
    final List<byte[]> values = new ArrayList<>();

    Frame(int type) {
        this.type = type;
    }

    Frame add(String key, String value) {
        return addBytes(key, value.getBytes(StandardCharsets.UTF_8));
    }

    Frame addBytes(String key, byte[] value) {
        keys.add(key);
        values.add(value);
        return this;
    }

    /** The first value under key, or null. */
    byte[] bytes(String key) {
        int i = keys.indexOf(key);
        return i < 0 ? null : values.get(i);
    }

    /** The first value under key as text, or null. */
    String get(String key) {
        byte[] b = bytes(key);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** Every value under key as text, in wire order. */
    List<String> all(String key) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).equals(key)) {
                list.add(new String(values.get(i), StandardCharsets.UTF_8));
            }
        }
        return list;
    }

    /** Reads one whole frame; EOFException when the client has closed. */
    static Frame read(DataInputStream in) throws IOException {
        in.readFully(new byte[4]);
        int size = in.readInt();
        Frame f = new Frame(in.readShort());
        byte[] p = new byte[size];
        in.readFully(p);
        int pos = 0;
        while (pos < size) {
            int end = mark(p, pos);
            String key = new String(p, pos, end - pos, StandardCharsets.UTF_8);
            pos = Math.min(end + 2, size);
            end = (key.equals("1") || key.equals("23")) && size - 2 >= pos ? size - 2 : mark(p, pos);
            byte[] value = new byte[end - pos];
            System.arraycopy(p, pos, value, 0, value.length);
            f.addBytes(key, value);
            pos = Math.min(end + 2, size);
        }
        return f;
    }

    private static int mark(byte[] p, int from) {
        for (int i = from; i + 1 < p.length; i++) {
            if (p[i] == (byte) 0xC0 && p[i + 1] == (byte) 0x80) {
                return i;
            }
        }
        return p.length;
    }

    byte[] toBytes() {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (int i = 0; i < keys.size(); i++) {
            byte[] key = keys.get(i).getBytes(StandardCharsets.UTF_8);
            payload.write(key, 0, key.length);
            payload.write(0xC0);
            payload.write(0x80);
            payload.write(values.get(i), 0, values.get(i).length);
            payload.write(0xC0);
            payload.write(0x80);
        }
        int n = payload.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MAGIC, 0, 4);
        out.write(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n,
                (byte) (type >>> 8), (byte) type}, 0, 6);
        out.write(payload.toByteArray(), 0, n);
        return out.toByteArray();
    }
}
