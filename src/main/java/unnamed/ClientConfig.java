package unnamed;

/**
 * What the client tells the server about itself at login.
 */
public final class ClientConfig {

	/** The kind of client, sent as login field "50". */
	public static String clientType = "J2ME";

	private ClientConfig() {
	}
}
