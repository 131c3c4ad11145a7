package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the frames PacketWriter writes: 4 magic bytes, a 4-byte big-endian payload length, a
 * 2-byte type and the payload. The payload is key/value fields; every key and every value ends
 * with the two bytes 192 and 128. The values of keys "1" and "23" are binary (images) and may hold
 * those two bytes, so such a field is always the last one of its frame and its value runs to the
 * payload's end, less the final 192, 128.
 */
public final class PacketReader {
    private DataInputStream in;

    public PacketReader(InputStream stream) {
        in = new DataInputStream(stream);
    }

    public final void close() throws IOException
    {
        if (in != null)
            in.close();
    }

    /**
     * Blocks until one whole frame has been read. The packet type goes in type, the payload
     * length in size, and the fields in entries, in wire order (an empty payload gives no
     * entries). An empty value is an empty array, never null.
     */
    public final Packet readPacket() throws IOException
    {
        byte[] magic = new byte[4];
        in.readFully(magic, 0, 4);
        int size = in.readInt();
        int type = in.readShort();
        byte[] payload = new byte[size];
        in.readFully(payload, 0, size);

        Vector fields = new Vector();
        int pos = 0;
        while (pos < size) {
            PacketField entry = new PacketField();
            int end = findMark(payload, pos, size);
            entry.key = new String(payload, pos, end - pos, "UTF-8");
            pos = Math.min(end + 2, size);
            if ((entry.key.equals("1") || entry.key.equals("23")) && size - 2 >= pos)
                end = size - 2;
            else
                end = findMark(payload, pos, size);
            entry.data = new byte[end - pos];
            System.arraycopy(payload, pos, entry.data, 0, end - pos);
            pos = Math.min(end + 2, size);
            fields.addElement(entry);
        }

        Packet packet = new Packet();
        packet.type = type;
        packet.size = size;
        packet.entries = new PacketField[fields.size()];
        fields.copyInto(packet.entries);
        return packet;
    }

    /** Index of the next end mark (192, 128) at or after from, or end when there is none. */
    private static int findMark(byte[] buf, int from, int end)
    {
        for (int i = from; i + 1 < end; i++) {
            if (buf[i] == (byte) 192 && buf[i + 1] == (byte) 128)
                return i;
        }
        return end;
    }
}
