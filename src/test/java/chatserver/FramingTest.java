/*
 * Sends one message each way across the frame format and checks that nothing changes on the way:
 * from the client's ByteWriter and PacketWriter into the server's Frame.read, then from
 * Frame.toBytes into the client's PacketReader. Each direction carries the message type, a text
 * value with non-ASCII characters, an empty text value and a binary field.
 */
package chatserver;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.junit.jupiter.api.Test;

import unnamed.ByteWriter;
import unnamed.PacketReader;
import unnamed.PacketWriter;
import unnamed.Packet;

/** The frame both ways: the client's PacketWriter to the server's Frame, and the server's Frame to PacketReader. */
class FramingTest {

	@Test
	void framesCrossBothWays() throws Exception {
		// These raw bytes go in a binary field and are compared byte for byte at both ends, so any
		// text conversion of binary fields would fail the test.
		byte[] image = {1, (byte) 0xC0, (byte) 0x80, 2};
		ByteWriter fields = new ByteWriter();
		fields.writeField("2", "Bảo");
		fields.writeField("3", "");
		fields.writeBinaryField("1", image);
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		new PacketWriter(wire).writeMessage(fields, 4);
		// The wire bytes are read back from memory, so no socket or server thread is needed.
		Frame request = Frame.read(new DataInputStream(new ByteArrayInputStream(wire.toByteArray())));
		assertEquals(4, request.type);
		assertEquals("Bảo", request.get("2"));
		assertEquals("", request.get("3"));
		assertArrayEquals(image, request.bytes("1"));

		byte[] reply = new Frame(14).add("7", "Bảo").add("8", "").addBytes("23", image).toBytes();
		Packet packet = new PacketReader(new ByteArrayInputStream(reply)).readPacket();
		assertEquals(14, packet.type);
		assertEquals("Bảo", new String(packet.getEntryData("7"), "UTF-8"));
		// An empty text value arrives as an entry with zero bytes of data.
		assertEquals(0, packet.getEntryData("8").length);
		assertArrayEquals(image, packet.getEntryData("23"));
	}
}
