/*
 * Reads named objects from a packed resource. The first lookup loads an index: the resource must
 * start with the three header bytes, followed by an int giving where the index table begins. Each
 * entry read reopens the resource, skips to the entry's offset and lets a loader built from the
 * entry's type id decode it. The shared stream field is closed in a finally block after each step.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceArchive {
	public static final byte[] header = {0x0A,0x55,0x0A};
	public String name;
	public InputStream stream;
	public RecordTableLoader.RecordTable index;
	public ObjectFactory factory;
	public ResourceArchive(String name){
		this(name,ObjectFactory.getInstance());
	}
	private ResourceArchive(String name , ObjectFactory factory){
		this.name=name;
		this.factory=factory;
	}
	private void checkHeader(byte[] data)
	{
		for (int i = 0;
		i < header.length; i++) {
			if (data[i] != header[i]) {
				throw new RuntimeException((new StringBuffer()).append(name).append(" is not a Universal Resource Archive").toString());
			}
		}
	}
	private void openStream()
	{
		stream = getClass().getResourceAsStream(name);
	}
	private void closeStream() throws IOException
	{
		if(stream != null)
		{
			stream.close();
			stream =null;
		}
	}
	private void loadIndex()
	throws IOException
	{
		try {
			RecordTableLoader loader;
			openStream();
			DataInputStream dataStream = new DataInputStream(stream);
			byte[] headerBuffer = new byte[3];
			dataStream.readFully(headerBuffer);
			
			// A header mismatch is only printed; loading goes on and reads the offset.
			try{
				checkHeader(headerBuffer);
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
			
			int indexOffset = dataStream.readInt();
			loader = new RecordTableLoader();
			// The offset counts from the start of the resource, and 7 bytes are already consumed:
			// 3 for the header plus 4 for the int. An offset of 100 therefore skips 93.
			skipFully(dataStream, indexOffset - 7);
			loader.readFrom(dataStream);
			index =  loader.table;
			
		}finally {
			closeStream();
		}
	}
	private Object readEntry(String name)
	throws IOException
	{
		if (index == null) {
			loadIndex();
		}
		// If the loaded table is null or has no entry for the name, null is returned.
		if (index != null) {
			RecordTableLoader.RecordEntry entry = index.get(name);
			if (entry != null) {
				DataLoader loader = factory.create(entry.typeId);
				DataInputStream dataStream;
				try {
					openStream();
					// The stream was reopened, so entry offsets are also counted from the start of
					// the resource.
					skipFully(dataStream = new DataInputStream(stream), entry.offset);
					loader.readFrom(dataStream);
					return loader.getValue();
				} finally {
					closeStream();
				}
			}
		}
		return null;
	}
	/**
	 * skip may skip fewer bytes than asked, so it repeats; where it skips none a byte is read, and
	 * the end of the resource throws EOFException.
	 */
	private static void skipFully(DataInputStream dataStream, long count)
	throws IOException
	{
		while (count > 0) {
			long skipped = dataStream.skip(count);
			if (skipped <= 0) {
				dataStream.readByte();
				skipped = 1;
			}
			count -= skipped;
		}
	}
	public FontMetrics readFontData(String name)
			throws IOException {
		return (FontMetrics)(readEntry(name));
		}
}
