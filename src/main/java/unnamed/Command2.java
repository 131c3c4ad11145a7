package unnamed;

/**
 * A named option of a component's menu, and also a command whose run() a ChatCanvas screen calls.
 */
public class Command2 {

	public String name;
	public int code;

	public Command2() {
	}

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
		return this.code;
	}
	
	/** The command's work; a plain option does nothing here. */
	public void run() {
	}

	public final String toString() {
		return "Command [" + name + ", " + code + "]";
	}

}
