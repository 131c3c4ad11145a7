package unnamed;

/**
 * A named option of a component's menu, and also a command whose run() a ChatCanvas screen calls.
 */
public class MenuCommand {

	public String name;
	public int code;

	public MenuCommand() {
	}

	/**
	 * The constructor sets only the name; code stays 0 unless it is assigned directly.
	 */
	public MenuCommand(String name) {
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
