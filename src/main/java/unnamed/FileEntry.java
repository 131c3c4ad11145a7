package unnamed;

/** 
 * Meta information of a file 
 */
public final class FileEntry {

	/**
	 * Plain data holder; the fields are public and unchecked.
	 */
	public String name, path;
	public long timestamp;

}
