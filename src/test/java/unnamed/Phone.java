package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import chatserver.ChatServer;

/**
 * Drives the Tomahawk MIDlet headless in this JVM as a user would: keys into MicroEmulator's display,
 * against the chat server stand-in on loopback. Its main runs the phone in a child JVM for the
 * checks that need a restart: it runs the steps given as arguments and prints what it sees.
 */
final class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8, STAR = 42;

	private static final String[] TAPS = {"", ".,-1?!", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};

	static ChatServer server;

	/** What MicroEmulator told the user, such as the address the program asked the phone to open. */
	static final List<String> messages = new java.util.concurrent.CopyOnWriteArrayList<>();

	private Phone() {
	}

	/** Starts the stand-in server (unless ola.server is set) and the MIDlet, RMS "memory" or "file". */
	static void start(String rms) throws Exception {
		if (System.getProperty("ola.server") == null) {
			server = new ChatServer();
			System.setProperty("ola.server", "socket://127.0.0.1:" + server.start(0));
		}
		final String[] args = {"--rms", rms, "--appclassloader", "system", "com.zendator.tomahawk.main.Tomahawk",
				"--propertiesjad", "tomahawk.jad"};
		org.microemu.app.ui.Message.addListener((level, title, text, e) -> messages.add(text));
		Thread t = new Thread(() -> Headless.main(args), "phone");
		t.setDaemon(true);
		t.start();
		await(() -> com.zendator.tomahawk.main.Tomahawk.instance != null
				&& (TermsScreen.instance != null || LoginPage.instance != null), "the MIDlet starts");
		await(() -> app().activePage != null && display().getCurrent() == app().canvas, "the start screen");
	}

	static OlaChatMidlet app() {
		return OlaChatMidlet.getInstance();
	}

	static BasePage page() {
		return app().activePage;
	}

	static FocusTarget focused() {
		return FocusManager.getInstance().focusedComponent;
	}

	static String notice() {
		return NotifyBox.getInstance().message;
	}

	/** The top popup, or null. */
	static Widget popup() {
		PopupManager m = PopupManager.getInstance();
		return m.childCount() > 0 ? m.getChild(m.childCount() - 1) : null;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Polls the program's state, which its own threads change meanwhile. */
	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; !holds(condition); Thread.sleep(50)) {
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
		}
	}

	private static boolean holds(BooleanSupplier condition) {
		try {
			return condition.getAsBoolean();
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Presses and releases each key; soft keys are released by the phone itself (SoftKeyDelayQueue). */
	static void keys(int... codes) throws InterruptedException {
		for (int code : codes) {
			display().keyPressed(code);
			Thread.sleep(40);
			display().keyReleased(code);
			Thread.sleep(code == LEFT_SOFT || code == RIGHT_SOFT ? 250 : 120);
		}
	}

	/** Types text into the text field once it has the focus: one tap a digit in number mode, else multi-tap. */
	static void type(String text) throws InterruptedException {
		await(() -> focused() instanceof TextInputWidget, "a text field to have the focus");
		int last = -1;
		for (char c : text.toCharArray()) {
			int key = c - '0';
			int taps = 1;
			for (int i = 0; i < 3 && Character.isDigit(c) && !(((Keyboard) app().flagTracker).model instanceof NumericKeyMap); i++) {
				keys(STAR);
			}
			if (!(((Keyboard) app().flagTracker).model instanceof NumericKeyMap)) {
				for (key = 1; TAPS[key].indexOf(c) < 0; key++) {
				}
				taps = TAPS[key].indexOf(c) + 1;
			}
			if (key == last) {
				Thread.sleep(900);
			}
			for (int i = 0; i < taps; i++) {
				keys('0' + key);
			}
			last = key;
		}
		Thread.sleep(900);
	}

	/** Clears the focused field with the clear key. */
	static void clear() throws InterruptedException {
		while (focused() instanceof TextField && ((TextField) focused()).getText().length() > 0) {
			keys(CLEAR);
		}
	}

	/** Moves the focus down to the given widget. */
	static void focus(FocusTarget target) throws InterruptedException {
		for (int i = 0; i < 12 && focused() != target; i++) {
			keys(DOWN);
		}
		assertTrue(focused() == target, "focus reaches " + target);
	}

	/** Opens the command bar's menu with its soft key and chooses the item of that label. */
	static void menu(String label) throws Exception {
		menu(app().getSelectedIndex() == 1 ? LEFT_SOFT : RIGHT_SOFT, label);
	}

	/** Waits for the loading panel to give the focus back, opens a menu with the soft key and chooses the item of that label. */
	static void menu(int softKey, String label) throws Exception {
		await(() -> !(focused() instanceof LoadingPanel), "the loading to end");
		keys(softKey);
		await(() -> popup() instanceof PopupMenu, "the menu");
		PopupMenu menu = (PopupMenu) popup();
		for (int i = 0; i < 20; i++) {
			int index = (Integer) get(menu, "selectedIndex");
			if (index >= 0 && label.equals(((TextMenuItem) menu.getChild(index)).label)) {
				keys(FIRE);
				return;
			}
			keys(DOWN);
		}
		throw new AssertionError("no menu item " + label);
	}

	/** A private field of the object, read as a user reads it off the screen. */
	static Object get(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Chooses the command of that label on the phone's own screen (the log Form, a TextBox). */
	static void command(String label) throws Exception {
		javax.microedition.lcdui.Displayable shown = display().getCurrent();
		java.lang.reflect.Method commands = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (java.util.Vector<?>) commands.invoke(shown)) {
			if (((javax.microedition.lcdui.Command) c).getLabel().equals(label)) {
				display().commandAction((javax.microedition.lcdui.Command) c, shown);
			}
		}
	}

	/** Makes an account on the stand-in server as its registration does, with buddies in its first group. */
	@SuppressWarnings("unchecked")
	static void account(String id, String password, String... buddies) throws Exception {
		java.lang.reflect.Constructor<?> make = Class.forName("chatserver.Account")
				.getDeclaredConstructor(String.class, String.class, String.class, String.class);
		make.setAccessible(true);
		Object account = make.newInstance(id, password, id, "0901234567");
		((Map<String, List<String>>) get(account, "groups")).values().iterator().next().addAll(java.util.Arrays.asList(buddies));
		synchronized (server) {
			((Map<String, Object>) get(server, "accounts")).put(id, account);
		}
	}

	/** A second user: a bare connection that speaks the client's frames, from a computer or a phone. */
	static final class Buddy {
		final Socket socket;
		final PacketWriter out;
		final PacketReader in;

		Buddy(String id, String password, boolean phone) throws Exception {
			String address = System.getProperty("ola.server");
			socket = new Socket("127.0.0.1", Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
			out = new PacketWriter(socket.getOutputStream());
			in = new PacketReader(socket.getInputStream());
			send(4, "2", id, "3", password, "12", "2", "50", phone ? "J2ME" : "PC");
			next(4);
		}

		void send(int type, String... fields) throws Exception {
			ByteWriter w = new ByteWriter();
			for (int i = 0; i < fields.length; i += 2) {
				w.writeField(fields[i], fields[i + 1]);
			}
			out.writeMessage(w, type);
		}

		/** Reads frames until one of the type comes. */
		Packet next(int type) throws Exception {
			Packet f;
			while ((f = in.readPacket()).type != type) {
			}
			return f;
		}

		/** The text of that entry in the next frame of the type. */
		String next(int type, String key) throws Exception {
			return new String(next(type).getEntryData(key), "UTF-8");
		}

		void close() throws Exception {
			socket.close();
		}
	}

	/** The texts of the labels in the top popup, e.g. an alert's message. */
	static String alert() {
		return text(popup());
	}

	/** The texts of the labels in a widget. */
	static String text(Widget w) {
		StringBuffer text = new StringBuffer();
		labels(w, text);
		return text.toString().trim();
	}

	private static void labels(Widget w, StringBuffer text) {
		if (w instanceof LabelElement && ((LabelElement) w).text != null) {
			text.append(((LabelElement) w).text).append(' ');
		}
		for (int i = 0; w != null && i < w.childCount(); i++) {
			labels(w.getChild(i), text);
		}
	}

	/** The screen's pixel at x, y as 0xRRGGBB. */
	static int pixel(int x, int y) {
		Object image = ((org.microemu.device.j2se.J2SEMutableImage) org.microemu.device.impl.DeviceImpl.getEmulatorContext()
				.getDisplayComponent().getDisplayImage()).getImage();
		java.awt.image.BufferedImage copy = new java.awt.image.BufferedImage(176, 220, java.awt.image.BufferedImage.TYPE_INT_RGB);
		copy.getGraphics().drawImage((java.awt.Image) image, 0, 0, null);
		return copy.getRGB(x, y) & 0xFFFFFF;
	}

	/** Fills the login page's fields, sets its remember box and presses its button. */
	static void logIn(String id, String password, boolean remember) throws Exception {
		LoginPage login = LoginPage.getInstance();
		keys(UP, UP, UP, UP, UP, UP);
		assertTrue(focused() == login.userField, "the id field has the focus");
		clear();
		type(id);
		keys(DOWN);
		clear();
		type(password);
		keys(DOWN, DOWN);
		if (login.isRememberChecked() != remember) {
			keys(FIRE);
		}
		keys(DOWN, FIRE);
	}

	/** Starts the phone with RMS in memory and passes the terms screen to the login page. */
	static void startAtLoginPage() throws Exception {
		start("memory");
		keys(RIGHT_SOFT);
		await(() -> page() instanceof LoginPage, "the login page");
	}

	/** Logs out as the client's own recovery does and waits for the login page. */
	static void backToLoginPage() throws Exception {
		app().showLoggedOut();
		await(() -> page() instanceof LoginPage && !(popup() instanceof PopupWindow && popup() != NotifyBox.getInstance()),
				"the login page");
	}

	/** Logs in with password "pw" and waits for the buddy list. */
	static BuddyListScreen logInTo(String id) throws Exception {
		logIn(id, "pw", false);
		await(() -> page() instanceof BuddyPage && id.equals(OlaChatMidlet.currentUser), "the buddy list of " + id);
		return BuddyPage.getInstance().buddyList;
	}

	/** Moves the buddy list's selection to the row of that group or nick. */
	static void select(BuddyListScreen list, String row) throws InterruptedException {
		for (int i = 0; i < 20 && list.itemModel.selectedIndex > 0; i++) {
			keys(UP);
		}
		for (int i = 0; i < 20 && !row.equals(list.getSelectedItem()); i++) {
			keys(DOWN);
		}
		assertTrue(row.equals(list.getSelectedItem()), "the row " + row);
	}

	/** The phone in a child JVM: runs the steps given and prints the page, id, password and theme. */
	public static void main(String[] steps) throws Exception {
		try {
			start("file");
			for (int i = 0; i <= steps.length; i++) {
				Thread.sleep(300);
				LoginPage login = LoginPage.getInstance();
				System.out.println("phone: " + page().getName() + " " + login.getId() + " "
						+ ((TextField) get(login, "passwordField")).getText() + " " + Theme.getInstance().palette.getLabel() + " "
						+ Integer.toHexString(pixel(88, 214)));
				String[] step = i < steps.length ? steps[i].split(" ") : new String[] {""};
				if (step[0].equals("accept")) {
					keys(RIGHT_SOFT);
					await(() -> page() instanceof LoginPage, "the login page");
				} else if (step[0].equals("login")) {
					logIn(step[1], step[2], true);
					await(() -> page() instanceof BuddyPage, "the buddy list");
				} else if (step[0].equals("theme")) {
					menu("Chủ đề");
					await(() -> popup() instanceof ThemeSelectScreen, "the themes");
					while (!step[1].equals(ThemeSelectScreen.getInstance().themeList.getSelectedItem())) {
						keys(DOWN);
					}
					keys(FIRE);
				}
			}
		} finally {
			System.exit(0);
		}
	}

	/** Runs a phone in a child JVM with the given RMS home and key script; returns what it printed. */
	static List<String> child(File home, String... steps) throws Exception {
		List<String> command = new ArrayList<>(java.util.Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.awt.headless=true", "-Duser.home=" + home, "-Dola.server=" + System.getProperty("ola.server"),
				"-Dvideo.snapshot.encodings=" + System.getProperty("video.snapshot.encodings"),
				"-cp", System.getProperty("java.class.path"), Phone.class.getName()));
		command.addAll(java.util.Arrays.asList(steps));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		List<String> lines = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
			for (String line; (line = r.readLine()) != null;) {
				if (line.startsWith("phone: ")) {
					lines.add(line.substring(7));
				}
			}
		}
		p.waitFor();
		return lines;
	}
}
