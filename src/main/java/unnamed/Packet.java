package unnamed;

/** One frame read from the server: its type, payload size and key/value fields. */
public final class Packet {

	/** Name of the packet (if set) */
	public String name;

	public int size;

	public int type;

	/** Fields of the packet, in wire order */
	public PacketField[] entries;

	/**
	 * Returns the first entry whose label matches, or null. Unlike findEntryIndex, this needs
	 * entries to be non-null.
	 */
	public final byte[] getEntryData(String label) {
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].key.equals(label)) {
				return entries[i].data;
			}
		}
		return null;
	}

	/** Position of the index-th entry with the given label, or -1 */
	private int findEntryIndex(String label, int index) {
		if (entries == null) {
			return -1;
		}
		try {
			for (int i = 0; i < entries.length; i++) {
				if (entries[i].key.equals(label)) {
					// index counts matches only, so index 1 returns the second matching entry.
					if (index == 0) {// If the desired index id found.
						return i;
					}
					index--;
				}
			}
			return -1;
		} catch (Exception ex) {
			return -1;
		}
	}

	/** Data of the index-th entry with the given label */
	public final byte[] getEntryDataAt(String key, int index) {
		if ((index = findEntryIndex(key, index)) < 0) {
			return null;
		}
		return entries[index].data;
	}
}
