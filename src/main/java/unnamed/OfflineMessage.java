package unnamed;

/** 
 * A message sent while the user was offline: its sender, text and time 
 */
public final class OfflineMessage {

	/**
	 * Plain data holder; the fields are public and unchecked.
	 */
	public String name, text;
	public long timestamp;

}
