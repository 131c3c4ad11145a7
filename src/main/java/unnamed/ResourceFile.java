package unnamed;

/** Storage object for unpacked resources. */
public final class ResourceFile {

	/** Name of the resource file (if set) */
	public String name;

	public int size;

	public int offset;

	/** Entries of the resource file */
	public TextResource[] entries;

	/**
	 * Returns the first entry whose label matches, or null. Unlike findEntryIndex, this needs
	 * entries to be non-null.
	 */
	public final byte[] getEntryData(String label) {
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].text.equals(label)) {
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
				if (entries[i].text.equals(label)) {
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
