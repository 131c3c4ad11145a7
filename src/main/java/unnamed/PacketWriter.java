/*
 * Frames a message and writes it to a stream: four fixed marker bytes, a 4-byte big-endian payload
 * length, a 2-byte type, then the payload. The whole frame is built in memory first and then
 * written and flushed in one call while holding the lock on the output. Concurrent writers
 * therefore cannot interleave frames, and the ChatClient sent-byte total grows by the full frame
 * size.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PacketWriter {
    private DataOutputStream out;
    private byte[] MAGIC = {72, 65, 87, 75};

    public PacketWriter(OutputStream stream) {
        out = new DataOutputStream(stream);
    }

    public final void close() throws IOException
    {
        if (out != null)
            out.close();
    }

    public final void writeMessage(ByteWriter message, int type) throws IOException
    {
        byte[] bytes = message.toBytes();
        DataOutputStream dataOut;
        ByteArrayOutputStream byteOut;
        synchronized (out)
        {
            byteOut = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(byteOut);
            dataOut.write(MAGIC, 0, 4);
            // A null payload is sent as length zero with no body.
            if (bytes != null)
                dataOut.writeInt(bytes.length);
            else
                dataOut.writeInt(0);
            // The type is cut to its low 16 bits.
            dataOut.writeShort((short)type);
            if (bytes != null)
                dataOut.write(bytes, 0, bytes.length);
            dataOut.flush();
            byteOut.flush();
            bytes = byteOut.toByteArray();
            dataOut.close();
            byteOut.close();
            out.write(bytes, 0, bytes.length);
            out.flush();
            ChatClient.bytesSent = ChatClient.bytesSent + bytes.length;
        }
    }
}
