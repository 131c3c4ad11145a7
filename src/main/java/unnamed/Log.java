package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The debug log. Every line is printed and kept; getDisplayable shows the lines in a Form whose
 * Back command runs the action given to setBackAction.
 */
public final class Log {

	private static Vector lines = new Vector();

	private static Form form;

	private static Action backAction;

	private Log() {
	}

	public static void info(String message) {
		log(message);
	}

	public static void write(String message) {
		log(message);
	}

	public static void write(Throwable error) {
		log(error);
	}

	public static void error(Throwable error) {
		log(error);
	}

	public static void log(Throwable error) {
		log(error.toString());
	}

	public static synchronized void log(String message) {
		System.out.println(message);
		lines.addElement(message);
		if (form != null) {
			form.append(message + "\n");
		}
	}

	/** Runs action when the log form's Back command is chosen. */
	public static void setBackAction(Action action) {
		backAction = action;
	}

	public static synchronized Displayable getDisplayable() {
		if (form == null) {
			form = new Form("Log");
			for (int i = 0; i < lines.size(); i++) {
				form.append(lines.elementAt(i) + "\n");
			}
			form.addCommand(new Command("Back", Command.BACK, 1));
			form.setCommandListener(new CommandListener() {
				public void commandAction(Command c, Displayable d) {
					if (backAction != null) {
						backAction.perform();
					}
				}
			});
		}
		return form;
	}
}
