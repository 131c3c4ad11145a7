/*
 * Game host that offers each item to its ScreenNavigator first and passes it to the superclass
 * only when the navigator returns false.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public class AppDisplay extends GameHost {

    public ScreenNavigator navigator;

    public AppDisplay(MIDlet owner, boolean vertical) {
        super(vertical);
        navigator = new ScreenNavigator(owner, this);
    }

    public final void handleItem(ObjectItem e) {
        if (!navigator.handleCommand(e))
            super.handleItem(e);
    }

}
