/*
 * Plain record of one chat room: its name, title, user count and capacity.
 */
package unnamed;

public final class RoomInfo {
	public String name;
	public String title;
	public int userCount;
	public int capacity;

	/**
	 * Name and title start as the four-letter text "null", not as null references.
	 */
	public RoomInfo() {
		this.name = "null";
		this.title = "null";
		this.capacity = 0;
		this.userCount = 0;
	}
}
