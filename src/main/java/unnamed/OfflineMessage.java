package unnamed;

/** 
 * A message sent while offline 
 */
public final class OfflineMessage {

	/**
	 * Plain data holder; the fields are public and unchecked.
	 */
	public String name, text;
	public long timestamp;

}
