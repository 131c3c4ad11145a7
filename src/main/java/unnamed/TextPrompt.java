package unnamed;

import com.zendator.newola.main.OlaMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Native text box for typing into a ChatCanvas field. OK and Back both return to the canvas;
 * OK then runs okAction.
 */
public final class TextPrompt extends TextBox implements CommandListener {

    public MenuCommand okAction;
    private final Command okCommand;

    public TextPrompt(final String title, final String text, final int maxSize, final int constraints) {
        super(title, text, maxSize, constraints);
        okCommand = new Command(Resources.getInstance().okLabel, Command.OK, 1);
        addCommand(okCommand);
        addCommand(new Command(Resources.getInstance().backLabel, Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(final Command c, final Displayable d) {
        OlaMIDlet.display.setCurrent(ChatCanvas.getInstance());
        if (c == okCommand && okAction != null) {
            okAction.run();
        }
    }
}
