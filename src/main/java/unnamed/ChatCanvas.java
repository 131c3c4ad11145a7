/*
 * Runs the application's single full-screen canvas: it draws the current screen or the top dialog,
 * slides short notices across the top, shows a clock, and turns raw key and pointer events into
 * calls on the active dialog or screen. The constructor loads images, detects the vendor and
 * starts a thread whose loop repaints about every 50 ms, updates the dialog or screen, stops
 * vibration and repeats held keys. Keys are translated to indexes 0 to 20 (digits 0-9, '*' 10, '#'
 * 11, directions 12-15, fire 16, soft keys 17 and 18, clear 19, code -11 as 20), which are
 * recorded in keyDown and keyHeld before dispatch. Most state sits in static fields, so other
 * classes reach it through getInstance or directly, and static drawing helpers use the gradients
 * built from the theme color.
 */
package unnamed;

import com.zendator.newola.main.OlaMIDlet;
import com.nokia.mid.ui.DeviceControl;

import java.util.Calendar;
import java.util.Date;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * getInstance creates an instance on first use and caches it in instance; the static helpers below
 * go through that cached object.
 */
public final class ChatCanvas extends Canvas implements Runnable {

	public ChatCanvas() {
		setFullScreenMode(true);
		// initResources must run before the thread starts, because the first repaint reads
		// noticeQueue and the gradient arrays that it creates.
		initResources();
		new Thread(this).start();

		// A FIRE key reported as -20 means Motorola key codes, which keyPressed converts before
		// use.
		motorolaKeys = getKeyCode(FIRE) == -20;
		pointerEvents = hasPointerEvents();

		String videoEncodings = System.getProperty("video.snapshot.encodings");
		// A missing or empty snapshot encodings property clears snapshotSupported; otherwise it
		// keeps its default of true.
		if (videoEncodings == null || videoEncodings.length() == 0) {
			snapshotSupported = false;
		}
		clearCaches();
		controller = new ChatController();
		AccountService.setController(controller);
		// resetKeys puts pendingKey at Integer.MIN_VALUE, which the run loop reads as no key held.
		resetKeys();
	}

	// Maps Motorola key codes to the standard soft/navigation codes
	private static int convertMotorolaKeyCode(int keyCode) {
		// Codes not listed come back unchanged; for example -20 becomes -5 (fire) and -21 and -22
		// become the soft keys -6 and -7. Each code is converted once, so -6 becoming -2 does not
		// then become -3.
		switch (keyCode) {
			default:
				return keyCode;

			case -21:
				return -6;

			case -6:
				return -2;

			case -5:
				return -4;

			case -2:
				return -3;

			case -22:
				return -7;

			case -23:
				return -8;

			case -20:
				return -5;
		}
	}

	// Maps Siemens key codes to the standard soft/navigation codes
	private static int convertSiemensKeyCode(int keyCode) {
		// Unlisted codes pass through; -1 and -4 become the soft keys -6 and -7, -26 becomes fire
		// (-5) and -59 to -62 become the direction codes -1 to -4.
		switch (keyCode) {
			default:
				return keyCode;

			case -4:
				return -7;

			case -1:
				return -6;

			case -26:
				return -5;

			case -59:
				return -1;

			case -60:
				return -2;

			case -61:
				return -3;

			case -62:
				return -4;
		}
	}

	private void initResources() {
		stopped = false;
		// All images load in one try block, so if one is missing, that image and every one after
		// it stay null.
		try {
			openGroupIcon = loadImage("opengroupicon");
			closeGroupIcon = loadImage("closegroupicon");
			onlineIcon = loadImage("onlineicon");
			offlineIcon = loadImage("offlineicon");
			newMsgIcon = loadImage("newmsg");
			onlineByMobileIcon = loadImage("onlinebymobile");
			errorIcon = loadImage("erroricon");
			markIcon = loadImage("mark");
			smileSheet = loadImage("smile");
			offlineMsgIcon = loadImage("offlinemessage");
			unknownIcon = loadImage("unknowicon");
			yahooOnlineIcon = loadImage("yahooonlineicon");
			yahooOfflineIcon = loadImage("yahooofflineicon");
			yahooNewMsgIcon = loadImage("yahoonewmsg");
			yahooOfflineMsgIcon = loadImage("yahooofflinemessage");
			potIcons = loadImage("poticons");
			newImage = loadImage("newimage");
			loadImage("oldimage");
			gameIcon = loadImage("gameicon");
			potIcons1 = loadImage("poticons1");
		} catch (Exception _ex) {
		}
		// Width 1 to 130 gives screenSize 2 and hides the clock; up to 200 gives 1; wider gives 0.
		// A width of 0 fails the first test and lands on 1.
		screenSize = 0;
		if (getWidth() > 0 && getWidth() <= 130) {
			screenSize = 2;
			clockVisible = false;
		} else if (getWidth() <= 200) {
			screenSize = 1;
		}
		platform = System.getProperty("microedition.platform");
		// Only platform names containing SIE-EL71 turn on the Siemens key conversion.
		sieDevice = platform != null && platform.indexOf("SIE-EL71") >= 0;
		// FIRE (game action 8) reported as -20 marks a Motorola device (vendorNames[2]); this check wins over the
		// platform name.
		if (getKeyCode(FIRE) == -20) {
			vendorId = 2;
		} else if (platform == null || platform.length() == 0) {
			vendorId = 3;
		} else if (platform.indexOf("Nokia") != -1) {
			vendorId = 0;
		} else if (platform.indexOf("Sony") != -1) {
			vendorId = 1;
		} else if (platform.indexOf("RIM") != -1) {
			vendorId = 4;
		} else {
			vendorId = 3;
		}
		Log.log(new StringBuffer().append("Vendor: ").append(platform).append(" detected as ").append(String.valueOf(vendorId)).toString());
		// The log line above still shows a missing platform as null; replacing it with the text
		// "null" lets keyPressed call indexOf on it without a null check.
		if (platform == null) {
			platform = "null";
		}
		dialogStack = new Stack();
		noticeQueue = new ObjectList();
		noticeTypes = new ObjectList();
		// Both gradients hold 40 shades, indexes 0 to 39, and are filled by setThemeColor from the
		// palette entry at colorIndex.
		darkGradient = new int[40];
		lightGradient = new int[40];
		setThemeColor(colors[colorIndex]);

		keyboardActive = false;
		deviceControlAvailable = false;
		try {
			// Class.forName throws rather than returning null when the class is absent, so the
			// flag becomes true only when the Nokia DeviceControl class loads.
			if (Class.forName("com.nokia.mid.ui.DeviceControl") != null) {
				deviceControlAvailable = true;
			}
		} catch (ClassNotFoundException e) {
		}
		StoredSettings.load();
		// On vendor 4 QWERTY mode is switched on after the stored settings load, so it always
		// starts on for that vendor.
		if (vendorId == 4) {
			keyboardActive = true;
		}
	}

	/**
	 * Covers the whole screen with the diagonal hatch in darkGradient[30].
	 */
	public static void drawBackground(Graphics g) {
		g.setColor(darkGradient[30]);
		drawHeaderBar(g, 0, 0, getScreenWidth(), getScreenHeight());
	}

	// Fills the area with diagonal lines spaced two pixels apart
	public static void drawHatch(Graphics g, int color, int x, int y, int w, int h) {
		g.setColor(color);
		int startX = x;
		int startY = y;
		int endX = x;
		int endY = y;
		// The start point walks down the left edge and then along the bottom, and the end point
		// walks along the top and then down the right edge, 2 px per line. For x=0, y=0, w=4, h=4
		// the lines are (0,0)-(0,0), (0,2)-(2,0), (0,4)-(4,0), (2,4)-(4,2) and (4,4)-(4,4) before
		// startX passes 4.
		while (true) {
			g.drawLine(startX, startY, endX, endY);
			if (startY < y + h) {
				startY += 2;
			} else {
				startX += 2;
				if (startX > x + w) {
					return;
				}
			}
			if (endX < x + w) {
				endX += 2;
				continue;
			}
			endY += 2;
			if (endY > y + h) {
				return;
			}
		}
	}

	private static void drawHeaderBar(Graphics g, int x, int y, int w, int h) {
		drawHatch(g, darkGradient[30], x, y, w, h);
	}

	/**
	 * Mode 0 is the button-less waiting dialog used by showWaiting and mode 1 the single back
	 * button of showMessage.
	 */
	public static void showDialog(String text, String buttons[], MenuCommand actions[], int mode) {
		getInstance().pushDialog(text, buttons, actions, mode);
	}

	public static void showDialog(String text, String button, MenuCommand action, int mode) {
		String buttons[] = new String[1];
		buttons[0] = button;
		MenuCommand actions[] = new MenuCommand[1];
		actions[0] = action;
		getInstance().pushDialog(text, buttons, actions, mode);
	}

	public static void showMessage(String text) {
		showDialog(text, Resources.getInstance().backLabel, backAction, 1);
	}

	private void pushDialog(String text, String buttons[], MenuCommand actions[], int mode) {
		// Smiley mode on the list screen is switched off first so its commands are restored before
		// the dialog takes over.
		if (listScreen != null && listScreen.smileyMode) {
			listScreen.smileyMode = false;
			listScreen.updateCommands();
		}
		// The dialog already shown is pushed, not disposed, so dialogs nest and goBack returns to
		// the one underneath.
		if (activeDialog != null) {
			dialogStack.push(activeDialog);
		}
		activeDialog = new CanvasDialog(text, buttons, actions, mode);
		dialogActive = true;
	}

	public static void goBack() {
		getInstance().popDialog();
	}

	private void popDialog() {
		if (activeDialog != null) {
			// Closing a mode 0 waiting dialog stops the idle timeout count that showWaiting
			// started.
			if (activeDialog.mode == 0) {
				idleTicks = 0;
			}
			activeDialog.dispose();
		}
		activeDialog = null;
		// When another dialog waits on the stack it becomes active again; only an empty stack
		// hands control back to the current screen.
		if (dialogStack.size() > 0) {
			dialogActive = true;
			activeDialog = (CanvasDialog) dialogStack.pop();
		} else {
			dialogActive = false;
			idleTicks = 0;
		}
	}

	public static void closeAllDialogs() {
		getInstance().clearDialogs();
	}

	private void clearDialogs() {
		idleTicks = 0;
		dialogActive = false;
		if (activeDialog != null) {
			activeDialog.dispose();
		}
		activeDialog = null;
		// The stack is created by initResources; before that there is nothing to dispose.
		if (dialogStack == null) {
			return;
		}
		for (int i = 0; i < dialogStack.size(); i++) {
			((CanvasDialog) dialogStack.elementAt(i)).dispose();
		}

		dialogStack.removeAllElements();
	}

	public static void showTextBox(String title, String text, int maxLength, int constraints) {
		// Only builds the prompt; the caller has to set it on the display, as
		// showPhoneNumberPrompt does.
		inputBox = new TextPrompt(title, text, maxLength, constraints);
	}

	public static void clearCaches() {
		cachedImage = null;
		imageData = null;
		phoneImageState = new PhoneImageState();
	}

	public final void paint(Graphics g) {
		// A dialog replaces the screen entirely; notices, the clock and the status text are then
		// drawn over whichever was painted.
		if (dialogActive) {
			activeDialog.draw(g);
		} else if (currentScreen != null) {
			currentScreen.draw(g);
		}
		if (noticeQueue.size > 0) {
			// The width is measured only while noticeX is 0, that is at the start of each notice:
			// text width plus 30 px for the icon and 5 px margin.
			if (noticeX == 0 && noticeQueue.get(0) != null) {
				noticeWidth = TextUtil.stringWidth((String) noticeQueue.get(0)) + 30 + 5;
			}
			drawNotice(g);
		}
		// The clip is reset because the dialog or screen may have narrowed it, which would hide
		// the clock strip.
		g.setClip(0, 0, getScreenWidth(), getScreenHeight());
		// blinkTick cycles 0 to 39, so the time is read again every 10 paints, about every half
		// second.
		if (clockVisible && blinkTick % 10 == 0) {
			now.setTime(System.currentTimeMillis());
			calendar.setTime(now);
			clockHour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
			clockMinute = String.valueOf(calendar.get(Calendar.MINUTE));
			if (clockMinute.length() == 1) {
				clockMinute = new StringBuffer().append("0").append(clockMinute).toString();
			}
		}
		if (clockVisible) {
			TextUtil.selectClockFont();
			// The separator blinks between ':' and ' '
			if (blinkTick / 10 % 2 == 0) {
				// Centred horizontally and vertically in an 18 px strip at the bottom of the
				// screen.
				TextUtil.drawString(g, new StringBuffer().append(String.valueOf(clockHour)).append(":").append(clockMinute).toString(),
						getScreenWidth() / 2, (getScreenHeight() - 18) + (18 - TextUtil.fontHeight()) / 2 + 1, 2);
			} else {
				TextUtil.drawString(g, new StringBuffer().append(String.valueOf(clockHour)).append(" ").append(clockMinute).toString(),
						getScreenWidth() / 2, (getScreenHeight() - 18) + (18 - TextUtil.fontHeight()) / 2 + 1, 2);
			}
		}
		blinkTick = (blinkTick + 1) % 40;
		if (idleTicks > 0) {
			idleTicks++;
		}
		// idleTicks only counts after showWaiting sets it to 1; at 900 paints, about 45 s at one
		// paint per tick, the popup is replaced. closeAllDialogs zeroes the count first, so the
		// timeout message does not expire itself.
		if (idleTicks == 900) {
			closeAllDialogs();
			showMessage(Resources.getInstance().idleTimeoutMessage);
		}
		if (statusText != null && statusText.length() > 0) {
			g.setColor(0xff0000);
			g.drawString(statusText, getScreenWidth() / 2, 2, Graphics.TOP | Graphics.HCENTER);
		}
		g.setColor(0xff0000);
		// keyDelay and the two hold counters are stepped per paint, so their lockouts are measured
		// in painted frames rather than key events.
		if (keyDelay > 0) {
			keyDelay--;
		}
		if (hashHoldCount < 0) {
			hashHoldCount++;
		}
		if (starHoldCount < 0) {
			starHoldCount++;
		}
		// The first Graphics seen is kept so the pointer handlers can subtract its translation
		// from touch coordinates.
		if (screenGraphics == null) {
			screenGraphics = g;
		}
	}

	// Slides the first queued notice in from the right, holds it, then slides it out
	private void drawNotice(Graphics g) {
		// noticeX is how far the notice's left edge lies from the right screen edge. It slides in
		// 12 px per frame, then holds while noticeTimer counts to noticeLimit, stepping back 1 px
		// per frame if the slide overshot; then it leaves 40 px per frame when more notices wait,
		// otherwise 4. Example: width 100 grows 0, 12, ... 96, 108, then eases back toward 100 for
		// 41 frames.
		if (noticeQueue.size > 1) {
			noticeLimit = 20;
		} else {
			noticeLimit = 40;
		}
		if (noticeX >= noticeWidth && noticeTimer <= noticeLimit) {
			if (noticeX > noticeWidth) {
				noticeX--;
			}
			noticeTimer++;
		} else if (noticeX >= getScreenWidth() - 5 && noticeTimer <= noticeLimit) {
			if (noticeX > getScreenWidth() - 5) {
				noticeX--;
			}
			noticeTimer++;
		} else if (noticeTimer <= noticeLimit) {
			noticeX += 12;
		} else if (noticeQueue.size > 1) {
			noticeX += 40;
		} else {
			noticeX += 4;
		}
		int noticeLeft = getScreenWidth() - noticeX;
		g.setColor(0xfdf6fc);
		g.fillRect(noticeLeft + 1, 1, noticeWidth - 3, 18);
		g.setColor(themeColor);
		drawRoundedFrame(g, 0xfb4cf9, noticeLeft + 1, 1, noticeWidth - 2, 19);
		drawRoundedFrame(g, lightGradient[30], noticeLeft, 0, noticeWidth, 21);
		// Type 0 online, 1 online by mobile, 2 offline, 4 new message, 5 error, 6 and 7 the Yahoo
		// online and offline icons; type 3 and unknown types draw no icon.
		if (((Integer) noticeTypes.get(0)).intValue() == 0) {
			g.drawImage(onlineIcon, noticeLeft + 2, 1, 0);
		} else if (((Integer) noticeTypes.get(0)).intValue() == 2) {
			g.drawImage(offlineIcon, noticeLeft + 2, 1, 0);
		} else if (((Integer) noticeTypes.get(0)).intValue() == 1) {
			g.drawImage(onlineByMobileIcon, noticeLeft + 2, 1, 0);
		} else if (((Integer) noticeTypes.get(0)).intValue() == 4) {
			g.drawImage(newMsgIcon, noticeLeft + 2, 1, 0);
		} else if (((Integer) noticeTypes.get(0)).intValue() == 3) {
		} else if (((Integer) noticeTypes.get(0)).intValue() == 5) {
			g.drawImage(errorIcon, noticeLeft + 2, 1, 0);
		} else if (((Integer) noticeTypes.get(0)).intValue() == 6) {
			g.drawImage(yahooOnlineIcon, noticeLeft + 2, 1, 0);
		} else if (((Integer) noticeTypes.get(0)).intValue() == 7) {
			g.drawImage(yahooOfflineIcon, noticeLeft + 2, 1, 0);
		}
		TextUtil.selectNoticeFont();
		TextUtil.drawString(g, (String) noticeQueue.get(0), noticeLeft + 30, 3, 0);
		// Once fully past the left edge plus 10 px the notice leaves both parallel queues
		// together, and the reset noticeX makes the next paint measure the next one.
		if (noticeX >= getScreenWidth() + noticeWidth + 10) {
			noticeQueue.removeAt(0);
			noticeTypes.removeAt(0);
			noticeX = 0;
			noticeTimer = 0;
		}
	}

	public final void run() {
		// stopped is set false in initResources and the loop runs as long as it stays false.
		while (!stopped) {
			try {
				long start = System.currentTimeMillis();
				repaint();
				if (dialogActive) {
					// The top dialog gets the update instead of the screen, matching how paint
					// chooses what to draw.
					activeDialog.update();
				} else if (currentScreen != null) {
					currentScreen.update();
				}
				if (vibrateTicks > 0) {
					vibrateTicks--;
					// The countdown set by vibrate stops the motor here, through DeviceControl on
					// Nokia devices that have it and through Display.vibrate(0) otherwise.
					if (vibrateTicks == 0) {
						if (vendorId == 0 && deviceControlAvailable) {
							DeviceControl.stopVibra();
						} else {
							OlaMIDlet.display.vibrate(0);
						}
					}
				}
				// keyPressed sets a 10-frame delay, about half a second; after that handleHeldKey
				// receives the raw key code every frame until keyReleased clears pendingKey.
				if (keyRepeatDelay == 0) {
					if (pendingKey != 0x80000000) {
						handleHeldKey(pendingKey);
					}
				} else {
					keyRepeatDelay--;
				}
				// Keep a frame time of about 50 ms
				long end;
				// Sleeps only for what is left of 50 ms; a frame that took longer runs the next
				// one at once.
				if ((end = System.currentTimeMillis()) - start <= 50L) {
					Thread.sleep(50L - (end - start));
				}
			} catch (Exception e) {
				Log.log(e);
				e.printStackTrace();
				AccountService.reportError(e);
			}
		}
	}

	public static ChatCanvas getInstance() {
		if (instance == null) {
			instance = new ChatCanvas();
		}
		return instance;
	}

	/**
	 * The 21 slots match the key indexes used by keyPressed; Integer.MIN_VALUE in pendingKey means
	 * no key is waiting to repeat.
	 */
	public static void resetKeys() {
		keyRepeatDelay = 0;
		pendingKey = 0x80000000;
		lastKey = 0;
		for (int i = 0; i < 21; i++) {
			keyDown[i] = false;
			keyHeld[i] = 0;
		}

	}

	public final void keyPressed(int keyCode) {
		// Codes 67 to 126 come from a full keyboard, so the first such press switches QWERTY mode
		// on, shows a notice and saves the setting.
		if (!keyboardActive && keyCode >= 67 && keyCode <= 126) {
			keyboardActive = true;
			addNotice(Resources.getInstance().qwertyOnNotice, 4);
			StoredSettings.save();
		}
		// pendingKey keeps the raw code, before any translation below, because handleHeldKey feeds
		// it back into keyPressed.
		pendingKey = keyCode;
		keyRepeatDelay = 10;
		System.out.println(new StringBuffer().append("Canvas Keypressed: ").append(keyCode).toString());
		if (vendorId == 4) {
			// On vendor 4, codes 113, 35 and 81 act as the left soft key (-6) and 112, 64 and 80
			// as the right one (-7).
			if (keyCode == 113 || keyCode == 35 || keyCode == 81) {
				keyCode = -6;
			} else if (keyCode == 112 || keyCode == 64 || keyCode == 80) {
				keyCode = -7;
			}
		}
		// In QWERTY mode navigation, fire, soft and clear codes map to indexes 12 to 19 and
		// everything else, letters and digits included, goes through raw. Vendor conversion is
		// skipped and keyDown and keyHeld are not touched.
		if (keyboardActive) {
			if (keyCode == 1 || keyCode == -1) {
				keyCode = 12;
			} else if (keyCode == 6 || keyCode == -2) {
				keyCode = 13;
			} else if (keyCode == 2 || keyCode == -3) {
				keyCode = 14;
			} else if (keyCode == 5 || keyCode == -4) {
				keyCode = 15;
			} else if (keyCode == 10 || keyCode == 13 || keyCode == -5) {
				keyCode = 16;
			} else if (keyCode == -6) {
				keyCode = 17;
			} else if (keyCode == -7) {
				keyCode = 18;
			} else if (keyCode == 8 || keyCode == -8) {
				keyCode = 19;
			}
			lastKey = keyCode;
			System.out.println(new StringBuffer().append("QWerty keypressed + ").append(lastKey).toString());
			if (dialogActive) {
				if (activeDialog != null) {
					activeDialog.handleKey(lastKey);
				}
			} else {
				System.out.println(new StringBuffer().append("Keypressed: ").append(keyCode).toString());
				if (currentScreen != null) {
					currentScreen.handleKey(lastKey);
				}
			}
			return;
		}
		// Outside QWERTY mode the vendor conversion comes first so the switch below sees standard
		// codes.
		if (motorolaKeys) {
			keyCode = convertMotorolaKeyCode(keyCode);
		} else if (sieDevice) {
			keyCode = convertSiemensKeyCode(keyCode);
		}
		switch (keyCode) {
			case -11:
				keyHeld[20] = 1;
				keyDown[20] = true;
				keyCode = 20;
				break;

			case -8:
			case 8:
				keyHeld[19] = 1;
				keyDown[19] = true;
				keyCode = 19;
				break;

			case -7:
				// On Nokia N-series devices a soft key press within 5 paints of the previous one
				// is not counted in keyDown, keyHeld or the press counters, though index 18 is
				// still dispatched below.
				if (vendorId == 0 && platform.indexOf("NokiaN") >= 0) {
					if (keyDelay == 0) {
						keyHeld[18] = 1;
						keyDown[18] = true;
						rightSoftPresses++;
						keyDelay = 5;
					} else {
						System.out.println("Bichan");
					}
				} else {
					keyHeld[18] = 1;
					keyDown[18] = true;
					rightSoftPresses++;
				}
				keyCode = 18;
				break;

			case -6:
				if (vendorId == 0 && platform.indexOf("NokiaN") >= 0) {
					if (keyDelay == 0) {
						keyHeld[17] = 1;
						keyDown[17] = true;
						leftSoftPresses++;
						keyDelay = 5;
					} else {
						System.out.println("Bichan");
					}
				} else {
					keyHeld[17] = 1;
					keyDown[17] = true;
					leftSoftPresses++;
				}
				keyCode = 17;
				break;

			case -5:
			case 10:
			case 13:
				keyHeld[16] = 1;
				keyDown[16] = true;
				keyCode = 16;
				break;

			case -4:
			case 5:
				keyHeld[15] = 1;
				keyDown[15] = true;
				keyCode = 15;
				break;

			case -3:
			case 2:
				keyHeld[14] = 1;
				keyDown[14] = true;
				keyCode = 14;
				break;

			case -2:
			case 6:
				keyHeld[13] = 1;
				keyDown[13] = true;
				keyCode = 13;
				break;

			case -1:
			case 1:
				keyHeld[12] = 1;
				keyDown[12] = true;
				keyCode = 12;
				break;

			case 35:
				keyHeld[11] = 1;
				keyDown[11] = true;
				keyCode = 11;
				break;

			case 42:
				keyHeld[10] = 1;
				keyDown[10] = true;
				keyCode = 10;
				break;

			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
				// Digit characters become their values, for example code 53 becomes index 5.
				keyDown[keyCode - 48] = true;
				keyHeld[keyCode - 48] = 1;
				keyCode -= 48;
				break;

			default:
				break;
		}
		System.out.println(new StringBuffer().append("Normal keypressed + ").append(lastKey).toString());
		// A dialog takes keys ahead of the screen, as it does for drawing and updates.
		if (dialogActive) {
			if (activeDialog != null) {
				activeDialog.handleKey(keyCode);
			}
		} else {
			System.out.println(new StringBuffer().append("Keypressed: ").append(keyCode).toString());
			if (currentScreen != null) {
				currentScreen.handleKey(keyCode);
			}
		}
	}

	public final void keyReleased(int keyCode) {
		// Every keyHeld entry is cleared whatever key was released, while keyDown flags stay set;
		// only resetKeys clears those.
		pendingKey = 0x80000000;
		for (int index = 0; index < keyHeld.length; index++) {
			keyHeld[index] = 0;
		}

	}

	// Holding '*' toggles the QWERTY mode, holding '#' toggles the sound
	private void handleHeldKey(int keyCode) {
		// Called from the run loop once the repeat delay has passed. starHoldCount must exceed 8
		// frames of holding; holding '*' only switches QWERTY mode off, letter keys switch it on.
		// The count then drops to -40 and paint counts it back up, blocking an immediate second
		// toggle.
		if (keyCode == 42) {
			starHoldCount++;
			if (starHoldCount > 8) {
				if (keyboardActive) {
					addNotice(Resources.getInstance().qwertyOffNotice, 4);
					keyboardActive = false;
					StoredSettings.save();
				}
				starHoldCount = -40;
			}
		}
		// Each long hold of '#' flips the sound flag, shows the matching notice and saves the
		// setting.
		if (keyCode == 35) {
			hashHoldCount++;
			if (hashHoldCount > 8) {
				if (!soundOn) {
					addNotice(Resources.getInstance().soundOnNotice, 4);
				} else {
					addNotice(Resources.getInstance().soundOffNotice, 4);
				}
				soundOn = !soundOn;
				StoredSettings.save();
				hashHoldCount = -40;
			}
		}
		// In QWERTY mode a held key is pressed again on every frame; zeroing the delay overrides
		// the 10 that keyPressed just set.
		if (keyboardActive) {
			keyPressed(keyCode);
			keyRepeatDelay = 0;
		}
	}

	public final void keyRepeated(int keyCode) {
	}

	public final void pointerPressed(int x, int y) {
		// Dialogs always get pointer events, while a screen gets them only when touchEnabled is
		// true and it is not locked.
		if (dialogActive && activeDialog != null) {
			activeDialog.handlePointerPressed(x - screenGraphics.getTranslateX(), y - screenGraphics.getTranslateY());
		} else if (currentScreen != null) {
			if (!currentScreen.touchEnabled || currentScreen.locked) {
				return;
			}
			currentScreen.handlePointerPressed(x - screenGraphics.getTranslateX(), y - screenGraphics.getTranslateY());
		}
	}

	public final void pointerReleased(int x, int y) {
		if (dialogActive && activeDialog != null) {
			activeDialog.handlePointerReleased(x - screenGraphics.getTranslateX(), y - screenGraphics.getTranslateY());
		} else if (currentScreen != null) {
			if (!currentScreen.touchEnabled || currentScreen.locked) {
				return;
			}
			currentScreen.handlePointerReleased(x - screenGraphics.getTranslateX(), y - screenGraphics.getTranslateY());
		}
	}

	public final void pointerDragged(int x, int y) {
		if (dialogActive && activeDialog != null) {
			activeDialog.handlePointerDragged(x - screenGraphics.getTranslateX(), y - screenGraphics.getTranslateY());
		} else if (currentScreen != null) {
			if (!currentScreen.touchEnabled || currentScreen.locked) {
				return;
			}
			currentScreen.handlePointerDragged(x - screenGraphics.getTranslateX(), y - screenGraphics.getTranslateY());
		}
	}

	public static MenuScreen getCurrentScreen() {
		return currentScreen;
	}

	public static void setScreen(MenuScreen screen) {
		setScreen(screen, true);
	}

	/**
	 * disposeOld false leaves the old screen undisposed. Keys are reset first so a held key does not
	 * carry into the new screen; currentScreen is cleared before gc so the old screen can be
	 * collected.
	 */
	public static void setScreen(MenuScreen screen, boolean disposeOld) {
		resetKeys();
		if (currentScreen != null && disposeOld) {
			currentScreen.dispose();
		}
		currentScreen = null;
		System.gc();
		currentScreen = screen;
	}

	public static int getScreenWidth() {
		// getInstance is called so the cached instance exists before computeWidth reads its size.
		getInstance();
		return computeWidth();
	}

	private static int computeWidth() {
		// A zero width is not cached, so it is read again on the next call.
		if (ChatCanvas.cachedWidth == 0) {
			ChatCanvas.cachedWidth = getInstance().getWidth();
		}
		return ChatCanvas.cachedWidth;
	}

	public static int getScreenHeight() {
		getInstance();
		return getCachedHeight();
	}

	private static int getCachedHeight() {
		// Read once and cached like the width; a zero height is read again next time.
		if (ChatCanvas.cachedHeight == 0) {
			ChatCanvas.cachedHeight = getInstance().getHeight();
		}
		return cachedHeight;
	}

	// Builds shades of the theme color towards white (light) and towards black (dark)
	public static void setThemeColor(int color) {
		themeColor = color;
		int red = (color & 0xff0000) >> 16;
		int green = (color & 0xff00) >> 8;
		int blue = color & 0xff;
		for (int step = 0; step < 40; step++) {
			// Light shade step s moves each channel s/40 of the way toward 255, dark shade toward
			// 0; step 0 is the color itself and step 39 never reaches white or black. Example
			// r=128, g=64, b=32 at step 20: light is 191, 159, 143 and dark is 64, 32, 16.
			int redShade = red + step * (255 - red) / 40;
			int greenShade = green + step * (255 - green) / 40;
			int blueShade = blue + step * (255 - blue) / 40;
			lightGradient[step] = (redShade << 16 | greenShade << 8 | blueShade) & 0xffffff;
			redShade = red - step * red / 40;
			greenShade = green - step * green / 40;
			blueShade = blue - step * blue / 40;
			darkGradient[step] = (redShade << 16 | greenShade << 8 | blueShade) & 0xffffff;
		}

	}

	public static void drawRoundedFrame(Graphics g, int color, int x, int y, int w, int h) {
		// Draws a 1 px outline whose sides stop 2 px short of each corner, with one pixel set
		// diagonally inside each corner to round it.
		g.setColor(color);
		g.fillRect(x + 2, y, w - 4, 1);
		g.fillRect(x + 2, (y + h) - 1, w - 4, 1);
		g.fillRect(x, y + 2, 1, h - 4);
		g.fillRect((x + w) - 1, y + 2, 1, h - 4);
		g.fillRect(x + 1, y + 1, 1, 1);
		g.fillRect(x + 1, (y + h) - 2, 1, 1);
		g.fillRect((x + w) - 2, y + 1, 1, 1);
		g.fillRect((x + w) - 2, (y + h) - 2, 1, 1);
	}

	public static void drawGradientBox(Graphics g, int x, int y, int w, int h) {
		int darkStep = 20;
		int lightStep = 4;
		// The lower half, going down from the middle, uses darkGradient indexes 19, 18 and so on
		// down to a floor of 1; the upper half, going up, uses lightGradient 5, 6 and so on up to
		// 38. For h=20 that is dark 19 to 10 below and light 5 to 13 above.
		for (int row = 0; row < h / 2; row++) {
			int shade;
			if ((shade = --darkStep) <= 0) {
				shade = 1;
			}
			g.setColor(darkGradient[shade]);
			g.drawLine(x + 1, (y + h / 2) + row, (x + w) - 2, (y + h / 2) + row);
		}

		for (int row = 1; row < h - h / 2; row++) {
			int shade;
			if ((shade = ++lightStep) > 38) {
				shade = 38;
			}
			g.setColor(lightGradient[shade]);
			g.drawLine(x + 1, (y + h / 2) - row, (x + w) - 2, (y + h / 2) - row);
		}

		// An inner rectangle in darkGradient[8] sits inside the rounded outer frame in
		// darkGradient[36].
		g.setColor(darkGradient[8]);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
		drawRoundedFrame(g, darkGradient[36], x, y, w, h);
	}

	public static void drawFadedPanel(Graphics g, int x, int y, int w, int h, int divisor) {
		int darkStep = 5;
		int lightStep = 10;
		// The split row is h/divisor from the top. Rows below use darkGradient 4, 3, 2, 1 and then
		// stay at 1; rows above use lightGradient from 11 up to 38. For h=30 and divisor 3 the
		// split is at row 10, with 19 dark rows below and 9 light rows above.
		for (int row = 0; row < (h - h / divisor) - 1; row++) {
			int shade;
			if ((shade = --darkStep) <= 0) {
				shade = 1;
			}
			g.setColor(darkGradient[shade]);
			g.drawLine(x + 1, (y + h / divisor) + row, (x + w) - 2, (y + h / divisor) + row);
		}

		for (int row = 1; row < h / divisor; row++) {
			int shade;
			if ((shade = ++lightStep) > 38) {
				shade = 38;
			}
			g.setColor(lightGradient[shade]);
			g.drawLine(x + 1, (y + h / divisor) - row, (x + w) - 2, (y + h / divisor) - row);
		}

		g.setColor(darkGradient[4]);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
		drawRoundedFrame(g, lightGradient[20], x, y, w, h);
	}

	public static void showHomeScreen() {
		// The list screen is disposed and dropped before the home screen replaces it, and the
		// controller is registered again with AccountService.
		if (listScreen != null) {
			listScreen.dispose();
			listScreen = null;
		}
		homeScreen = new HomeView();
		setScreen(homeScreen);
		AccountService.setController(controller);
	}

	public static void showRegisterScreen(Image image) {
		registerScreen = new RegisterScreen(image);
		setScreen(registerScreen);
	}

	public static void showListScreen(EntryList entries[]) {
		// The list screen is also kept in listScreen, which pushDialog, the camera and the phone
		// prompt read.
		listScreen = new MainScreen(entries);
		setScreen(listScreen);
	}

	public static Image loadImage(String name) throws Exception {
		// Reads /graphics/<name>.png from the application resources and throws when it cannot be
		// created.
		return Image.createImage(new StringBuffer().append("/graphics/").append(name).append(".png").toString());
	}

	public static void addNotice(String text, int type) {
		// A new error notice replaces the queued ones, except the one being shown
		if (noticeQueue.size > 0 && type == 5) {
			// Index 0 is skipped because that notice is on screen and drawNotice removes it
			// itself. j is stepped back after each removal so the element that moved into its
			// place is checked.
			for (int j = 1; j < noticeQueue.size; j++) {
				if (((Integer) noticeTypes.get(j)).intValue() == 5) {
					noticeQueue.removeAt(j);
					noticeTypes.removeAt(j);
					j--;
				}
			}

		}
		// At most 3 notices are queued; further ones are dropped. Example: [online, error,
		// message] plus a new error removes the queued error, then adds the new one, giving 3
		// again.
		if (noticeQueue.size < 3) {
			noticeQueue.add(text);
			noticeTypes.add(new Integer(type));
		}
	}

	public static int drawSmileIcon(Graphics g, int smileIndex, int x, int y) {
		// The source cell comes from index mod 4 and index div 4 in 20 px steps; index 6 reads
		// from x 40, y 20. Indexes 0 to 27 are 20 px wide, 28 to 34 are 40 px wide, and any other
		// draws nothing. The width is returned so the caller can move x past the icon.
		int srcX = (smileIndex % 4) * 20;
		int srcY = (smileIndex / 4) * 20;
		int width;
		if (smileIndex < 28) {
			width = 20;
		} else if (smileIndex < 35) {
			width = 40;
		} else {
			return 0;
		}
		g.drawRegion(smileSheet, srcX, srcY, width, 20, 0, x, y, 0);
		return width;
	}

	public static void showWaiting(String text) {
		showDialog(text, (String[]) null, (MenuCommand[]) null, 0);
		// A count of 1 starts paint's idle counter, which replaces the dialog with the timeout
		// message after 900 paints.
		idleTicks = 1;
	}

	/**
	 * A positive limit stops after limit-1 separators and adds the rest of the text as the final
	 * part; a negative limit means no cap. Fewer parts than a positive limit, or no parts at all
	 * (for example empty text), give null. Text that ends with the separator gets no empty last
	 * part. Example: "a b c" split on " " with limit 2 gives "a" and "b c".
	 */
	private static String[] splitWithLimit(String text, String separator, int limit) {
		String result[] = null;
		int start = 0;
		Vector parts = new Vector();
		for (int pos = 0; pos < text.length() - separator.length() + 1; pos++) {
			if (separator.equals(text.substring(pos, pos + separator.length()))) {
				parts.addElement(text.substring(start, pos));
				start = pos + separator.length();
				if (parts.size() == limit - 1) {
					parts.addElement(text.substring(start));
					break;
				}
				pos = start;
			}
		}

		if (start < text.length()) {
			if (limit < 0) {
				parts.addElement(text.substring(start));
			} else if (parts.size() < limit) {
				parts.addElement(text.substring(start));
			}
		}
		if (parts.size() < limit) {
			return null;
		}
		if (parts.size() > 0) {
			result = new String[parts.size()];
			for (int index = 0; index < parts.size(); index++) {
				result[index] = (String) parts.elementAt(index);
			}

		}
		return result;
	}

	private static String[] splitString(String text, String separator) {
		// Any negative limit means no cap; -4 also never trips the fewer-than-limit null check.
		return splitWithLimit(text, separator, -4);
	}

	public static String formatDate(long time) {
		Date date = new Date(time);
		// The date text has the form "EEE MMM dd HH:mm:ss zzz yyyy", so part 1 is the month name,
		// part 2 the day and part 3 the time; the result reads day, slash, month number, space,
		// time, such as "05/3 hh:mm:ss" for a March fifth.
		String parts[] = splitString(date.toString(), " ");
		if (parts[1].equals("Jan")) {
			parts[1] = "/1";
		} else if (parts[1].equals("Feb")) {
			parts[1] = "/2";
		} else if (parts[1].equals("Mar")) {
			parts[1] = "/3";
		} else if (parts[1].equals("Apr")) {
			parts[1] = "/4";
		} else if (parts[1].equals("May")) {
			parts[1] = "/5";
		} else if (parts[1].equals("Jun")) {
			parts[1] = "/6";
		} else if (parts[1].equals("Jul")) {
			parts[1] = "/7";
		} else if (parts[1].equals("Aug")) {
			parts[1] = "/8";
		} else if (parts[1].equals("Sep")) {
			parts[1] = "/9";
		} else if (parts[1].equals("Oct")) {
			parts[1] = "/10";
		} else if (parts[1].equals("Nov")) {
			parts[1] = "/11";
		} else if (parts[1].equals("Dec")) {
			parts[1] = "/12";
		}
		return new StringBuffer().append(String.valueOf(parts[2])).append(parts[1]).append(" ").append(parts[3]).toString();
	}

	public static void showPhoneNumberPrompt() {
		resetKeys();
		showTextBox(Resources.getInstance().phoneNumberTitle, "", 20, TextField.PHONENUMBER);
		inputBox.okAction = new MenuCommand() {

			public final void run() {
				closeAllDialogs();
				// Numbers shorter than 8 characters are refused with a message; otherwise the
				// number is kept in phoneNumber and imageData is uploaded for the list screen's
				// open conversation.
				if (inputBox.getString() == null || inputBox.getString().length() < 8) {
					showMessage(Resources.getInstance().phoneTooShort);
					return;
				} else {
					phoneNumber = ChatCanvas.inputBox.getString();
					showWaiting(new StringBuffer().append(Resources.getInstance().sendingMessage).append(" ").append(phoneNumber).toString());
					AccountService.uploadPhoneImage(ChatCanvas.listScreen.currentChat, imageData);
					return;
				}
			}
		};
		// The prompt is a separate displayable, so it replaces this canvas on the display until
		// the command runs.
		OlaMIDlet.display.setCurrent(inputBox);
	}

	/**
	 * Shows the camera. Its OK command takes the photo into imageData with the list screen's
	 * captureOptions and asks the partner of the open conversation to take it; its phone number
	 * command takes it the same way and asks for the number to send it to (showPhoneNumberPrompt).
	 */
	public static void startCamera() {
		cameraScreen = listScreen;
		try {
			final Player player = Manager.createPlayer("capture://video");
			// The player has to be realized before its VideoControl can be fetched.
			player.realize();
			final VideoControl video = (VideoControl) player.getControl("VideoControl");
			final CameraCanvas preview = new CameraCanvas(null, video);
			preview.addCommand(new Command(Resources.getInstance().captureLabel, Command.OK, 1));
			preview.addCommand(new Command(Resources.getInstance().backLabel, Command.BACK, 1));
			preview.addCommand(new Command(Resources.getInstance().phoneNumberTitle, Command.SCREEN, 2));
			preview.setCommandListener(new CommandListener() {
				public void commandAction(Command c, Displayable d) {
					imageData = null;
					try {
						// The back command leaves imageData null, so nothing is sent after the
						// camera closes.
						if (c.getCommandType() != Command.BACK) {
							imageData = video.getSnapshot(listScreen.captureOptions);
						}
					} catch (Exception e) {
						Log.log(e);
					}
					// The player is closed before this canvas returns. setScreen with false keeps
					// the list screen undisposed, because it is the same screen coming back.
					player.close();
					listScreen.cameraPending = false;
					setScreen(listScreen, false);
					OlaMIDlet.display.setCurrent(getInstance());
					closeAllDialogs();
					// The SCREEN command, labelled with the phone number title, goes to the number
					// prompt; the OK command sends the image request for the open conversation.
					if (imageData != null && c.getCommandType() == Command.SCREEN) {
						showPhoneNumberPrompt();
					} else if (imageData != null) {
						showWaiting(Resources.getInstance().waitText);
						AccountService.requestSharingImage(new String[] {listScreen.currentChat});
					}
				}
			});
			player.start();
			OlaMIDlet.display.setCurrent(preview);
		} catch (Exception e) {
			Log.log(e);
			closeAllDialogs();
			showMessage(Resources.getInstance().photoNotSentText);
		}
	}

	/**
	 * Keys are reset whenever the canvas is shown or hidden, so a key held across a display change
	 * does not keep repeating.
	 */
	public final void showNotify() {
		super.showNotify();
		resetKeys();
	}

	public final void hideNotify() {
		super.hideNotify();
		resetKeys();
	}

	public static void vibrate(int millis) {
		// The vibration is stopped by the run loop, which ticks every 50 ms
		vibrateTicks = millis / 50;
		if (millis % 50 > 0) {
			vibrateTicks++;
		}
		if (vendorId == 0 && deviceControlAvailable) {
			// The first argument of startVibra is the frequency level, given here as 10.
			DeviceControl.startVibra(10, millis);
			return;
		} else {
			OlaMIDlet.display.vibrate(millis);
			return;
		}
	}
	private static int keyRepeatDelay = 0;
	/**
	 * Integer.MIN_VALUE marks that no key is waiting to repeat.
	 */
	private static int pendingKey = 0x80000000;
	/**
	 * -1 means no vibration is running, so the run loop leaves it alone until vibrate sets a
	 * positive count.
	 */
	private static int vibrateTicks = -1;
	private static boolean deviceControlAvailable = false;
	public static MenuCommand backAction = new MenuCommand() {

		public final void run() {
			goBack();
		}
	};
	public static MenuCommand exitAction = new MenuCommand() {

		public final void run() {
			OlaMIDlet.instance.notifyDestroyed();
		}
	};
	/**
	 * Theme palette; colorIndex picks the entry that initResources passes to setThemeColor.
	 */
	public static final int colors[] = {
		16363295, 10478087, 11858978, 9932171, 10066329, 16711680, 16463073, 3684604, 12560199, 12466428,
		249291, 5021669, 12738990, 10044443, 10068134, 8879294, 9678521, 8637539, 6930089
	};
	public static int colorIndex = 0;
	/**
	 * Indexed by screenSize, which initResources sets from the screen width.
	 */
	public static final String screenSizes[] = {
		"large", "medium", "small"
	};
	/**
	 * Indexed by vendorId as set in initResources.
	 */
	public static final String vendorNames[] = {
		"Nokia", "Sony", "Motorola", "Unknow", "BlackBerry"
	};
	/**
	 * Set to 5 after a counted soft key press on Nokia N-series devices and lowered by 1 on each
	 * paint.
	 */
	public static int keyDelay = 0;
	public static ObjectList overlay;
	public static int counter = 0;
	public static String statusText = "";
	public static int screenSize = 0;
	public static int vendorId = 0;
	public static int themeColor;
	public static int lightGradient[];
	public static int darkGradient[];
	public static ChatCanvas instance;
	public static MenuScreen currentScreen;
	private static boolean stopped;
	public static int cachedWidth;
	public static int cachedHeight;
	public static TextPrompt inputBox;
	public static CanvasDialog activeDialog;
	private boolean dialogActive = false;
	/**
	 * Cycles 0 to 39 in paint and drives both the clock refresh and the blinking separator.
	 */
	private int blinkTick = 0;
	private int noticeWidth = 150;
	/**
	 * Both hold counters count up while the key is held and are set to -40 after a toggle; paint
	 * raises negative values back to 0.
	 */
	private static int starHoldCount;
	private static int hashHoldCount;
	public static String platform = "";
	private static int noticeTimer = 0;
	private static int noticeLimit = 40;
	/**
	 * Distance of the current notice from the right screen edge; 0 means it has not started and
	 * its width must be measured.
	 */
	private static int noticeX = 0;
	private static Stack dialogStack;
	public static boolean motorolaKeys = false;
	public static boolean sieDevice = false;
	public static boolean pendingFlag = false;
	public static boolean soundOn = true;
	/**
	 * Indexed 0 to 20 by the translated key codes; keyDown stays true until resetKeys, keyHeld is
	 * 1 until any key is released.
	 */
	public static boolean keyDown[] = new boolean[21];
	public static int keyHeld[] = new int[21];
	public static ChatController controller;
	public static HomeView homeScreen = null;
	public static RegisterScreen registerScreen = null;
	public static MainScreen listScreen = null;
	public static String currentUser = "";
	/**
	 * Parallel to noticeTypes: each text at index i has its type at the same index, and both are
	 * removed together.
	 */
	public static ObjectList noticeQueue;
	public static ObjectList noticeTypes;
	public static Image openGroupIcon;
	public static Image onlineIcon;
	public static Image offlineIcon;
	public static Image closeGroupIcon;
	public static Image newMsgIcon;
	public static Image onlineByMobileIcon;
	public static Image markIcon;
	public static Image errorIcon;
	public static Image smileSheet;
	public static Image offlineMsgIcon;
	public static Image unknownIcon;
	public static Image yahooOnlineIcon;
	public static Image yahooOfflineIcon;
	public static Image yahooNewMsgIcon;
	public static Image yahooOfflineMsgIcon;
	public static Image potIcons;
	public static Image potIcons1;
	public static Image newImage;
	public static Image gameIcon;
	public static boolean pointerEvents = true;
	public static boolean snapshotSupported = true;
	/**
	 * 0 means no waiting timeout; showWaiting sets 1 and paint counts up from there.
	 */
	public static int idleTicks = 0;
	public static ChooserField chooserField;
	public static InputField firstField;
	public static InputField secondField;
	public static InputField thirdField;
	public static String profileName = "";
	public static String profilePhone = "";
	public static boolean offlineMode = false;
	/**
	 * Snapshot bytes from the camera, read when uploading to a phone number or requesting to share
	 * the image.
	 */
	public static byte imageData[] = null;
	public static Image cachedImage = null;
	public static Image fallbackImage = null;
	public static String gameNames[] = null;
	public static String gameIds[] = null;
	public static GameListScreen gameListScreen = null;
	/**
	 * Counted in keyPressed for each counted left or right soft key press.
	 */
	public static int leftSoftPresses = 0;
	public static int rightSoftPresses = 0;
	public static PhoneImageState phoneImageState;
	public static boolean keyboardActive;
	public static int lastKey = 0;
	public static String phoneNumber = "";
	public static boolean clockVisible = true;
	public static String clockHour;
	public static String clockMinute;
	public static Calendar calendar = Calendar.getInstance();
	public static Date now = new Date(System.currentTimeMillis());
	public static Graphics screenGraphics;
	public static boolean helpState = false;
	public static CheckField rememberBox;
	public static MenuScreen cameraScreen;

}
