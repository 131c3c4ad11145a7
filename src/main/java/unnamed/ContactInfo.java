package unnamed;

/**
 * Defaults are the text "null", not null references, so they can be drawn directly.
 */
public final class ContactInfo {
	public String name;
	public String status;
	public int y;
	public int x;

	public ContactInfo() {
		this.name = "null";
		this.status = "null";
		this.x = 0;
		this.y = 0;
	}
}
