package com.zendator.tomahawk.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.OlaChatMidlet;

public class Tomahawk extends MIDlet {

	// Ponteiro para nossa instancia:

	public static Tomahawk instance;

	public Tomahawk()//Ctor.:
	{
		// The field is set before the controller thread starts, so code on that thread can reach
		// the MIDlet through it.
		instance=this;

		//Starting our thread:

		(new Thread(OlaChatMidlet.getInstance())).start();

	}

	public void destroyApp(boolean unconditional) {
	}

	public void pauseApp() {

	}

	public void startApp() {

		//Mostramos a nossa tela:

		Display.getDisplay(this).setCurrent(OlaChatMidlet.getInstance().canvas);

	}

}
