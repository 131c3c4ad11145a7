package unnamed;

public final class Command2 {

	public String name;
	public int code;

	/**
	 * The constructor sets only the name; code stays 0 unless it is assigned directly.
	 */
	public Command2(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final int getCode() {
		return 0;
	}
	
	public final String toString() {
		return "Command [" + name + ", " + code + "]";
	}

}
