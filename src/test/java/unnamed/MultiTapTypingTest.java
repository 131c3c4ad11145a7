/*
 * Drives a Keyboard directly with device key codes and routes its events through an EventQueue to
 * a key listener, which records presses and releases or, in the last test, is a TextField. The
 * type helper presses and releases one key, drains the queue and returns the latest recorded
 * press. JUnit builds a new instance for each test method, so every test starts with a fresh
 * keyboard, queue and lists. The tests check multi-tap cycling, typing modes, the release event
 * and a field's size limit.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.jupiter.api.Test;

/**
 * Multi-tap typing: device key codes go through a Keyboard and its key maps, and the event
 * queue delivers key events that carry the character and whether it replaces the last one.
 */
class MultiTapTypingTest {

	/**
	 * Filled by the listener in delivery order; type reads only the last element.
	 */
	private final Vector pressed = new Vector();
	private final Vector released = new Vector();
	private final EventQueue queue = new EventQueue();
	private final Keyboard keys = new Keyboard();

	MultiTapTypingTest() {
		// The keyboard posts into the queue, and the queue hands each event to whatever
		// keyListener holds when it is dispatched.
		keys.setListener(queue);
		queue.keyListener = new KeyListener() {
			public void onPress(KeyEventInfo event) {
				pressed.addElement(event);
			}

			public void onRelease(KeyEventInfo event) {
				released.addElement(event);
			}

			// Holds are ignored, because no test holds a key.
			public void onHold(KeyEventInfo event) {
			}
		};
	}

	/** Presses and releases a key, delivers the queued events and returns the press. */
	private KeyEventInfo type(int keyCode) {
		keys.press(keyCode);
		keys.release(keyCode);
		// Both the press and the release are queued by the calls above, so the queue is drained
		// here before any assertion reads the lists.
		while (queue.pending.size > 0) {
			queue.dispatchNext();
		}
		// Gives null when nothing was recorded, as in the text field test, where the field
		// replaces the recording listener.
		return pressed.isEmpty() ? null : (KeyEventInfo) pressed.lastElement();
	}

	private static void assertKey(int character, int modifiers, KeyEventInfo event) {
		assertEquals(character, event.keyChar);
		assertEquals(modifiers, event.modifiers);
	}

	@Test
	void repeatedTapsCycleAndOtherKeysInsert() {
		// The second tap on the same key moves 'a' on to 'b' and carries modifiers 1, meaning it
		// replaces the last character; '3' starts a new character with modifiers 0.
		assertKey('a', 0, type('2'));
		assertKey('b', 1, type('2'));
		assertKey('d', 0, type('3'));
		// '0' has no characters in the letter modes
		assertKey(0, 0, type('0'));
	}

	@Test
	void typingModeChoosesCaseOrDigits() {
		keys.setTypingMode(1);
		assertKey('A', 0, type('2'));
		keys.setTypingMode(3);
		assertKey('2', 0, type('2'));
		// In digit mode a repeated tap does not cycle: it gives '2' again with modifiers 0.
		assertKey('2', 0, type('2'));
	}

	@Test
	void releaseIsPostedAsKind2ToOnRelease() {
		type('2');
		assertEquals(1, released.size());
		KeyEventInfo release = (KeyEventInfo) released.elementAt(0);
		// Kind 2 marks a release; the release for '2' carries kbKeyCode 8192.
		assertEquals(2, release.kind);
		assertEquals(8192, release.kbKeyCode);
	}

	@Test
	void textFieldTypesIntoItsBufferUpToMaxSize() {
		// Each character is 6 pixels wide and a line is 12 high, so widths in the field are easy
		// to predict.
		final FontRenderer font = new FontRenderer() {
			public void setColor(int color) {
			}

			public int drawString(Graphics g, String s, int x, int y, int anchor) {
				return 0;
			}

			public int drawChar(Graphics g, char c, int x, int y) {
				return 0;
			}

			public int getHeight() {
				return 12;
			}

			public int stringWidth(String s) {
				return 6 * s.length();
			}

			public int measureText(String s, int first, int length) {
				return 6 * length;
			}

			public int charWidth(char c) {
				return 6;
			}

			public int charsWidth(char[] chars) {
				return 6 * chars.length;
			}

			public int charsWidthRange(char[] chars, int first, int length) {
				return 6 * length;
			}
		};
		// Any widget asking for a painter gets one that paints nothing and measures with the stub
		// font.
		SceneManager.getInstance().setLookAndFeel(new LookAndFeel() {
			public void createPainters() {
			}

			public WidgetPainter getUi(String typeName) {
				return new Painter() {
					public void paintWidget(Graphics g, Widget w) {
					}

					public FontRenderer getFont() {
						return font;
					}
				};
			}
		});
		TextField field = new TextField();
		field.width = 100;
		// The buffer holds at most two characters.
		field.maxSize = 2;
		queue.keyListener = field;
		// Trace: '2' types 'a', the second '2' replaces it with 'b', '0' yields no character, '3'
		// adds 'd', and '4' is refused because the buffer is full, leaving "bd".
		type('2');
		type('2');
		type('0');
		type('3');
		type('4');
		assertEquals("bd", field.getText());
	}
}
