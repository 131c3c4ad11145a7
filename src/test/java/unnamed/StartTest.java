/*
 * Drives one phone, started once for the whole class, through its keys, taps and screen pixels.
 * Every test shares that running program, so order matters: the first test checks the start state,
 * the exit test runs last, and tests without an order run between them. Most tests first go to the
 * login page so they can start from one known screen. Tests that change the server property or the
 * spinner's timeout put them back in a finally block. Checks for what must last to the next start
 * run two child processes on the same temporary directory and compare their printed lines.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Phone.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.TextBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The phone's own jobs, run by keys as a new user would: the start, the terms, the theme, the
 * hidden log, keys and taps, the loading timeout and exit. What must hold at the next start runs in
 * child JVMs that keep RMS in files (Phone.main).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

	/**
	 * Set only after start returns; it ends the watcher's loop.
	 */
	private static volatile boolean started;

	/**
	 * Only ever ORed to true, so a single matching sample during the start is enough, even though
	 * the splash is gone by the time the first test runs.
	 */
	private static volatile boolean splashWithBar;

	@BeforeAll
	static void startPhone() throws Exception {
		// Samples pixels in a busy loop while start runs, because the splash can only be seen
		// then; reads that fail before a display exists are ignored.
		Thread watch = new Thread(() -> {
			while (!started) {
				try {
					splashWithBar |= pixel(5, 5) == 0xFFFFFF && pixel(0, 218) == 0x78B432 && pixel(175, 218) == 0xC0C0C0;
				} catch (RuntimeException e) {
					// No display yet.
				}
			}
		});
		watch.start();
		start("memory");
		started = true;
	}

	/**
	 * Accepts the terms with the right soft key if they are shown, then waits until the login page
	 * has no popup over it.
	 */
	private static void toLoginPage() throws Exception {
		if (page() instanceof TermsScreen) {
			keys(RIGHT_SOFT);
		}
		await(() -> page() instanceof LoginPage && popup() == null, "the login page");
	}

	@Test
	@Order(1)
	void startShowsTheSplashBuildsTheUiAndShowsTheTerms() {
		// Runs first, before any other test has moved the program past the terms screen.
		assertTrue(splashWithBar, "the splash with its progress bar");
		assertTrue(app().flagTracker instanceof SonyKeyboard);
		assertEquals("Asao", Theme.getInstance().palette.getLabel());
		assertTrue(app().commandBar instanceof AppCommandBar);
		assertTrue(page() instanceof TermsScreen && display().getCurrent() == app().canvas);
	}

	@Test
	void termsAtFirstStartThenRememberedLogin() throws Exception {
		account("an", "pw");
		File home = Files.createTempDirectory("phone").toFile();
		// The second child reuses this directory, so when its first line shows the ID and
		// password, the login was stored by the first child.
		List<String> first = child(home, "accept", "login an pw");
		assertTrue(first.get(0).startsWith("TermsScreen "), first.toString());
		assertTrue(first.get(1).startsWith("LoginPage "), first.toString());
		assertTrue(first.get(2).startsWith("BuddyPage an pw "), first.toString());
		List<String> next = child(home);
		assertTrue(next.get(0).startsWith("LoginPage an pw "), next.toString());
	}

	@Test
	void themeListRepaintsAndTheChoiceStays() throws Exception {
		toLoginPage();
		// Taken before the theme changes, so the repaint can be seen as a different pixel at the
		// same spot.
		int before = pixel(88, 214);
		menu("Chủ đề");
		await(() -> popup() instanceof ThemeSelectScreen, "the themes");
		ItemList themes = ThemeSelectScreen.getInstance().themeList.itemModel;
		assertArrayEquals(new String[] {"Asao", "Classic", "Maple", "Jungle", "Valentine", "Death"}, themes.labels);
		// Asao is selected at index 0, so one DOWN and FIRE must choose Classic.
		assertEquals(0, themes.selectedIndex);
		keys(DOWN, FIRE);
		await(() -> popup() == null, "the themes closed");
		assertEquals("Classic", Theme.getInstance().palette.getLabel());
		assertNotEquals(before, pixel(88, 214));

		File home = Files.createTempDirectory("phone").toFile();
		List<String> chosen = child(home, "accept", "theme Maple");
		List<String> next = child(home);
		// Takes the first child's line from " Maple " onward; the next start's first line must end
		// with that same text.
		String theme = chosen.get(2).substring(chosen.get(2).indexOf(" Maple "));
		assertTrue(chosen.get(2).startsWith("LoginPage ") && next.get(0).endsWith(theme), chosen + " " + next);
	}

	@Test
	void hiddenKeysShowTheLogAndBackReturns() throws Exception {
		toLoginPage();
		keys('#', STAR, '5', '5');
		await(() -> display().getCurrent() == Log.getDisplayable(), "the log");
		command("Back");
		await(() -> display().getCurrent() == app().canvas, "the program");
		// The final DOWN must land on the password field, which shows that the focus order still
		// works after returning from the log.
		keys(UP, UP, UP, UP, UP, UP, DOWN);
		assertTrue(focused() == get(LoginPage.getInstance(), "passwordField"));
	}

	@Test
	void keysAndTapsReachTheFocusedWidget() throws Exception {
		toLoginPage();
		LoginPage login = LoginPage.getInstance();
		// Six UPs end on the user field, as the typed "ab" then becoming the ID shows.
		keys(UP, UP, UP, UP, UP, UP);
		clear();
		type("ab");
		assertEquals("ab", login.getId().toLowerCase());
		// The tap must open the text editor for the password field, because the text set there
		// later shows up in that field.
		display().pointerPressed(88, 109);
		display().pointerReleased(88, 109);
		await(() -> display().getCurrent() instanceof TextBox, "the phone's text editor");
		((TextBox) display().getCurrent()).setString("xy");
		command("OK");
		await(() -> display().getCurrent() == app().canvas, "the program");
		assertTrue(focused() == get(login, "passwordField"));
		assertEquals("xy", ((TextField) focused()).getText());
		keys(DOWN, DOWN);
		// The value is read first so the check holds whichever state the box starts in.
		boolean remember = login.isRememberChecked();
		keys(FIRE);
		assertEquals(!remember, login.isRememberChecked());
		display().pointerPressed(20, 212);
		display().pointerReleased(20, 212);
		await(() -> popup() instanceof PopupMenu, "the menu");
		keys(RIGHT_SOFT);
		await(() -> popup() == null, "the menu closed");
	}

	@Test
	void menusWrapPastSeparatorsAndAFittingPanelTakesFocus() throws Exception {
		PopupMenu up = new PopupMenu(null), down = new PopupMenu(null);
		up.addItem(new SeparatorMenuItemUI());
		up.addItem(new TextMenuItem("a"));
		up.addItem(new TextMenuItem("b"));
		down.addItem(new TextMenuItem("a"));
		down.addItem(new TextMenuItem("b"));
		down.addItem(new SeparatorMenuItemUI());
		// The loop sends both menus one key at a time. The separator is first in one menu and last
		// in the other, and the expected indices 2 and 0 show that selection wraps and never stops
		// on a separator.
		int[] upKeys = {16, 1}, downKeys = {16, 2, 2};
		for (int i = 0; i < downKeys.length; i++) {
			if (i < upKeys.length) {
				up.onRelease(new KeyEventInfo(2, null, upKeys[i]));
			}
			down.onRelease(new KeyEventInfo(2, null, downKeys[i]));
		}
		assertEquals(2, get(up, "selectedIndex"));
		assertEquals(0, get(down, "selectedIndex"));
		// Focus reaches a field of a panel not yet laid out, whose content fits.
		ScrollPanel panel = new ScrollPanel();
		PlainPanel field = new PlainPanel();
		field.setPreferredSize(new Dimension(100, 15));
		panel.addChild(field, null);
		// Given a null target, with the panel never laid out, the field must still become active.
		field.focusGained((FocusTarget) null);
		assertTrue(field.active);
	}

	@Test
	void loadingStopsWithTimeOutEachTime() throws Exception {
		toLoginPage();
		String server = System.getProperty("ola.server");
		List<Socket> held = new ArrayList<>();
		// Accepts connections and never answers, keeping each socket open so the login can only
		// end by timing out.
		try (ServerSocket silent = new ServerSocket(0)) {
			new Thread(() -> {
				try {
					while (true) {
						held.add(silent.accept());
					}
				} catch (Exception e) {
					// Closed.
				}
			}).start();
			System.setProperty("ola.server", "socket://127.0.0.1:" + silent.getLocalPort());
			LoadingPanel.getInstance().timeoutMillis = 1500;
			// Two rounds, so a second attempt made after a timeout must time out as well.
			for (int i = 0; i < 2; i++) {
				// Waits for the previous round's notice to close, so this round's notice can be
				// told apart from it.
				await(() -> NotifyBox.getInstance().parent == null, "no notice");
				logIn("an", "pw", false);
				await(() -> LoadingPanel.getInstance().parent != null, "the spinner");
				await(() -> LoadingPanel.getInstance().parent == null && NotifyBox.getInstance().parent != null
						&& "Time out!".equals(notice()), "the time out");
				assertTrue(focused() == LoginPage.getInstance().userField);
			}
		} finally {
			// Logs out and puts back the sockets, property and timeout, because the other tests
			// share this program.
			app().showLoggedOut();
			for (Socket s : held) {
				s.close();
			}
			System.setProperty("ola.server", server);
			LoadingPanel.getInstance().timeoutMillis = 60000;
		}
	}

	/** Stopped and started again while its thread sleeps between two frames, the spinner still moves and times out. */
	@Test
	void loadingStartedAgainAtOnceMovesAndTimesOut() throws Exception {
		toLoginPage();
		LoadingPanel panel = LoadingPanel.getInstance();
		panel.startLoading();
		// Waits for the first frame so the stop and restart happen while the animation thread is
		// between frames.
		await(() -> panel.animFrame == 1, "the first frame");
		panel.stopLoading();
		panel.timeoutMillis = 1500;
		panel.startLoading();
		try {
			await(() -> panel.parent == null && "Time out!".equals(notice()), "the time out");
		} finally {
			panel.timeoutMillis = 60000;
		}
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void exitLeavesTheProgram() throws Exception {
		// Runs last because it ends the shared program.
		toLoginPage();
		menu("Thoát");
		await(() -> app().stopRequested && display().getCurrent() != app().canvas, "the program ended");
	}
}
