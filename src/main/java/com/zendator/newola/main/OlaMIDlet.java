package com.zendator.newola.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AccountService;
import unnamed.ChatCanvas;

/**
 * The ChatCanvas MIDlet: shows the canvas with its home (login) screen.
 */
public final class OlaMIDlet extends MIDlet {

    public static OlaMIDlet instance;
    public static Display display;

    protected void startApp() {
        instance = this;
        display = Display.getDisplay(this);
        // A resumed MIDlet shows the canvas as it was left.
        final boolean started = ChatCanvas.instance != null;
        display.setCurrent(ChatCanvas.getInstance());
        if (!started) {
            ChatCanvas.showHomeScreen();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
        AccountService.disconnect();
    }
}
