package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.util.Hashtable;

public final class RecordTableLoader implements DataLoader {
	public RecordTable table = new RecordTable();

	public final Object getValue() {
		return table;
	}

	/**
	 * Layout: an int count, then per record a length byte, that many name bytes, a short typeId, an
	 * int offset and one int that is read and discarded. The name is decoded with the platform
	 * default charset.
	 */
	public final void readFrom(DataInput input) throws IOException {
		int count = input.readInt();
		for (int i = 0; i < count; i++) {
			RecordEntry entry = new RecordEntry();
			int len = input.readByte();
			byte[] bytes = new byte[len];
			input.readFully(bytes);
			entry.name = new String(bytes);
			entry.typeId = input.readShort();
			entry.offset = input.readInt();
			input.readInt(); // skipped
			table.add(entry);
		}
	}

	public static final class RecordTable {
		public Hashtable entries;

		public RecordTable() {
			entries = new Hashtable();
		}

		/**
		 * Keyed by name: a later entry with the same name replaces the earlier one, and null is
		 * ignored.
		 */
		public final void add(RecordEntry entry) {
			if (entry != null) {
				entries.put(entry.name, entry);
			}
		}

		public final RecordEntry get(String name) {
			return (RecordEntry) entries.get(name);
		}
	}

	public static final class RecordEntry {
		public String name;
		public int typeId;
		public int offset;

		public RecordEntry() {
		}
	}
}
