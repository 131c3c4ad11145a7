package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Phone.*;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The chat jobs, each run by keys in the phone against the chat server stand-in on loopback. The
 * other accounts are bare connections that speak the client's frames (Phone.Buddy).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChatTest {

	@BeforeAll
	static void startPhone() throws Exception {
		// A single emulator serves every test in the class, which is why each test must leave the
		// phone in a state backToLoginPage can recover from.
		startAtLoginPage();
	}

	/** Each job starts logged out on the login page, as the client's own recovery leaves it. */
	@BeforeEach
	void loggedOut() throws Exception {
		backToLoginPage();
	}

	private static void awaitNotice(String text) throws InterruptedException {
		// Polls until the notice strip shows exactly this text; a notice that comes and goes
		// between two polls would be missed.
		await(() -> text.equals(notice()), "the notice " + text);
	}

	@Test
	@Order(1)
	void newsLineArrivesAfterLogin() throws Exception {
		account("nn", "pw");
		// A copy is taken so the earlier contents are still there to compare with after the client
		// updates the news names.
		String[] before = OlaChatMidlet.newsNames.clone();
		logInTo("nn");
		String news = (String) get(server, "NEWS");
		await(() -> news.equals(OlaChatMidlet.newsNames[4]), "the news line");
		// The news names act as a five-slot window that shifts by one. For example, if the names
		// were {a,b,c,d,e} before login, they must now be {b,c,d,e,NEWS}.
		assertArrayEquals(new String[] {before[1], before[2], before[3], before[4], news}, OlaChatMidlet.newsNames);
		assertTrue(OlaChatMidlet.newsTimes[4].length() > 0);
	}

	@Test
	void logInChecksIdAndPassword() throws Exception {
		account("an", "pw");
		// A wrong password gets an alert that FIRE dismisses. An ID with a hyphen gets a notice
		// instead, and the next login attempt starts without the alert being dismissed.
		logIn("an", "xy", false);
		await(() -> "Sai username hoặc password".equals(alert()), "the wrong password alert");
		keys(FIRE);
		logIn("a-b", "pw", false);
		awaitNotice("ID không hợp lệ");
		// With the ID field emptied, submitting gives the enter-ID notice and moves the focus back
		// to the user field.
		clear();
		menu("Đăng nhập");
		awaitNotice("Vui lòng nhập ID");
		assertTrue(focused() == LoginPage.getInstance().userField);
		// A successful login at the end shows that the failed attempts left the login page usable.
		logInTo("an");
	}

	@Test
	@SuppressWarnings("unchecked")
	void registerANewAccountThenLogIn() throws Exception {
		menu("Đăng ký");
		await(() -> page() instanceof RegisterPage, "the registration page");
		ImageElement code = (ImageElement) get(RegisterPage.getInstance(), "codeImage");
		// The code image element must be as tall as its image, so the code is never cut off.
		assertEquals(code.image.getHeight(), code.height, "the whole code image");
		type("mo");
		keys(DOWN);
		type("mo");
		keys(DOWN);
		type("pw");
		keys(DOWN);
		type("0901234567");
		keys(DOWN);
		// The valid code is taken from the server's set of codes it has sent and not yet used,
		// instead of being read from the image.
		type(((Set<String>) get(server, "codes")).iterator().next());
		menu("Đăng ký");
		await(() -> "Đăng ký thành công!".equals(alert()), "the registration notice");
		keys(FIRE);
		await(() -> page() instanceof LoginPage, "the login page");
		Object idField = get(RegisterPage.getInstance(), "idField");
		menu("Đăng ký");
		// Opening the page a second time must show the code image again and put the focus back on
		// the ID field.
		await(() -> page() instanceof RegisterPage && code.image != null && focused() == idField, "the registration page again");
		// The form is scrolled to its top, so its y equals the code image's y.
		assertEquals(((Widget) get(RegisterPage.getInstance(), "form")).y, code.y, "the form from its top, the code image in view");
		menu("Trở lại");
		await(() -> page() instanceof LoginPage, "the login page");
		// Going back carries the registered ID over to the login page's ID field.
		assertEquals("mo", LoginPage.getInstance().getId());
		focus((FocusTarget) get(LoginPage.getInstance(), "submitButton"));
		keys(FIRE);
		await(() -> page() instanceof BuddyPage && "mo".equals(OlaChatMidlet.currentUser), "the buddy list of mo");
	}

	@Test
	void chatRoomWithATemporaryNick() throws Exception {
		menu("Phòng chat");
		await(() -> popup() instanceof ConfirmDialog, "the nick dialog");
		type("khach");
		keys(DOWN, FIRE);
		await(() -> page() instanceof RoomPage && focused() instanceof RoomList, "the room list");
		assertEquals("khach", OlaChatMidlet.currentUser);
		assertEquals(4, ((RoomList) focused()).getItemCount());
		keys(RIGHT_SOFT);
		// The right soft key leaves the rooms for the login page, because a temporary nick has no
		// buddy list to return to.
		await(() -> page() instanceof LoginPage, "the login page the temporary nick came from");
	}

	@Test
	void newGamesListInfoAndDownloadLink() throws Exception {
		menu("Game mới");
		await(() -> popup() instanceof GameListDialog, "the games list");
		ListUI games = (ListUI) focused();
		assertEquals("Cờ tướng", games.itemModel.labels[1]);
		keys(DOWN, LEFT_SOFT);
		await(() -> popup() instanceof DownloadScreen, "the game's info");
		assertEquals("Cờ tướng", DownloadScreen.getInstance().title);
		assertEquals("http://localhost/games/cotuong.jad", DownloadScreen.getDownloadUrl(DownloadScreen.getInstance()));
		keys(LEFT_SOFT);
		// A second left soft key press leaves the info screen open; this is checked straight after
		// the key, without waiting.
		assertTrue(popup() instanceof DownloadScreen);
		keys(RIGHT_SOFT);
		await(() -> popup() != DownloadScreen.getInstance(), "the info closed");
	}

	@Test
	void buddyListShowsGroupsStatusIconsAndFolds() throws Exception {
		// Extra arguments make buddies of the first account, so cu has the group with dd, ee and
		// ff.
		account("cu", "pw", "dd", "ee", "ff");
		account("dd", "pw");
		account("ee", "pw");
		account("ff", "pw");
		Buddy dd = new Buddy("dd", "pw", false);
		Buddy ee = new Buddy("ee", "pw", true);
		BuddyListScreen list = logInTo("cu");
		dd.send(13, "7", "cu", "8", "chào");
		Object newMessage = get(list, "newMsgIcon");
		await(() -> list.itemModel.images[1] == newMessage, "the new message icon");
		// The group row counts online buddies against all buddies: dd and ee are connected and ff
		// is not, which gives 2/3.
		assertArrayEquals(new String[] {"Bạn bè (2/3)", "dd", "ee", "ff"}, list.rowTexts);
		// The icons go row by row: the open group, then dd with its unread message, ee connected
		// with the true flag, and ff offline.
		assertArrayEquals(new Object[] {get(list, "openGroupIcon"), get(list, "newMsgIcon"), get(list, "onlineByMobileIcon"),
				get(list, "offlineIcon")}, list.itemModel.images);
		select(list, "Bạn bè");
		keys(FIRE);
		// Folding the group leaves only the group row, now with the closed icon.
		assertArrayEquals(new Object[] {get(list, "closeGroupIcon")}, list.itemModel.images);
		keys(FIRE);
		assertEquals(4, list.rowTexts.length);
		select(list, "dd");
		keys(FIRE);
		await(() -> page() instanceof ConversationPage, "the chat with dd");
		// Once the chat with dd has been opened, its row goes back from the new message icon to
		// the online icon.
		assertTrue(list.itemModel.images[1] == get(list, "onlineIcon"));
		dd.close();
		ee.close();
	}

	@Test
	void toolsManageNicksGroupsProfileAndPassword() throws Exception {
		account("gg", "pw");
		account("hh", "pw");
		BuddyListScreen list = logInTo("gg");
		menu(RIGHT_SOFT, "Thêm nick");
		type("hh");
		// The nick typed into the add dialog is submitted; the await then waits for the server's
		// confirmation to reach the list.
		keys(DOWN, DOWN, FIRE);
		await(() -> list.hasBuddy("hh"), "hh added");
		menu(RIGHT_SOFT, "Thêm nhóm");
		type("ban");
		keys(DOWN, FIRE);
		await(() -> list.getGroupCount() == 2, "the group added");
		select(list, "ban");
		menu(RIGHT_SOFT, "Đổi tên/Chuyển");
		clear();
		type("nha");
		keys(DOWN, FIRE);
		awaitNotice("Đổi tên nhóm thành công!");
		menu(RIGHT_SOFT, "Thêm nick");
		type("zz");
		keys(DOWN, DOWN, FIRE);
		// Adding an ID with no account brings the server's refusal as an alert; FIRE then
		// dismisses it.
		await(() -> "Nick không tồn tại".equals(alert()), "the server's refusal");
		keys(FIRE);
		select(list, "hh");
		menu(RIGHT_SOFT, "Đổi tên/Chuyển");
		assertTrue(((Widget) get(popup(), "groupInput")).height > 0, "the groups chooser shows");
		// Moves through the group chooser until it shows nha, with at most three presses.
		for (int i = 0; i < 3 && !"nha".equals(((NickDialog) popup()).getSelectedGroup()); i++) {
			keys(-3);
		}
		keys(DOWN, FIRE);
		awaitNotice("Đã chuyển nick thành công.");
		// After the move, nha holds hh and shows 0/1, while the group hh came from is left empty
		// at 0/0.
		assertArrayEquals(new String[] {"nha (0/1)", "hh", "Bạn bè (0/0)"}, list.rowTexts);
		select(list, "Bạn bè");
		menu(RIGHT_SOFT, "Xóa");
		keys(FIRE);
		awaitNotice("Xóa nhóm thành công!");
		select(list, "hh");
		menu(RIGHT_SOFT, "Xóa");
		keys(FIRE);
		awaitNotice("Xóa nick thành công!");
		Object account = ((Map<?, ?>) get(server, "accounts")).get("gg");
		// The server's record must end with only the empty nha group, once both the other group
		// and hh have been deleted.
		assertEquals("{nha=[]}", get(account, "groups").toString());
		menu(RIGHT_SOFT, "Sửa thông tin");
		await(() -> popup() instanceof ProfileForm, "the profile");
		// The typed text is appended to the existing name, so gg becomes ggx.
		type("x");
		keys(LEFT_SOFT);
		awaitNotice("Cập nhật xong!");
		assertEquals("ggx", get(account, "name"));
		menu(RIGHT_SOFT, "Sửa thông tin");
		await(() -> popup() instanceof ProfileForm, "the profile");
		keys(DOWN, DOWN, FIRE);
		await(() -> popup() instanceof PasswordChangeScreen, "the password form");
		type("pw");
		keys(DOWN);
		type("mn");
		keys(DOWN);
		type("mn");
		keys(LEFT_SOFT);
		awaitNotice("Đổi password thành công!");
		// The new password is checked in the server's account record, not just in the client.
		assertEquals("mn", get(account, "password"));
	}

	@Test
	void offlineMessagesAreListedReadAndAnswered() throws Exception {
		account("ii", "pw", "jj");
		account("jj", "pw", "ii");
		Buddy jj = new Buddy("jj", "pw", false);
		// jj sends the message before ii logs in, so it reaches ii only as an offline message.
		jj.send(13, "7", "ii", "8", "hẹn mai");
		logInTo("ii");
		awaitNotice("Bạn có 1 tin nhắn offline.");
		menu(RIGHT_SOFT, "Tin Offline");
		await(() -> page() instanceof OfflineMessagePage, "the offline messages");
		assertTrue(((ListUI) get(page(), "messageList")).itemModel.labels[0].startsWith("jj ("));
		// The first offline message is selected and its text is shown in the text box.
		assertEquals("hẹn mai", ((TextArea) get(page(), "textBox")).buffer.text);
		keys(LEFT_SOFT);
		await(() -> page() instanceof ConversationPage, "the reply");
		type("ok");
		keys(FIRE);
		// The phone's reply reaches jj as a type 14 frame with the text in field 8.
		assertEquals("ok", new String(jj.next(14).getEntryData("8"), "UTF-8"));
		jj.close();
	}

	@Test
	void presenceOfTheOtherAccount() throws Exception {
		account("kk", "pw", "ll");
		account("ll", "pw", "kk");
		BuddyListScreen list = logInTo("kk");
		Buddy ll = new Buddy("ll", "pw", false);
		awaitNotice("ll vừa online");
		// Status 2 means online and 0 offline, and the group count follows: 1/1 while ll is
		// connected, then 0/1.
		await(() -> list.getStatus("ll") == 2 && "Bạn bè (1/1)".equals(list.rowTexts[0]), "ll online in the list");
		ll.close();
		awaitNotice("ll vừa offline");
		await(() -> list.getStatus("ll") == 0 && "Bạn bè (0/1)".equals(list.rowTexts[0]), "ll offline in the list");
	}

	/** The sender is held at its empty-queue check while a ping is queued, then lets go: the ping still goes out. */
	@Test
	void aRequestQueuedAsTheSenderGoesToWaitIsSent() throws Exception {
		account("pp", "pw");
		logInTo("pp");
		// queueLock is the monitor the sender waits on, and requestQueue is the Vector it empties.
		Object lock = get(ChatClient.getInstance(), "queueLock");
		java.util.Vector<?> queue = (java.util.Vector<?>) get(ChatClient.getInstance(), "requestQueue");
		Thread sender = senderIdle();
		java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1), go = new java.util.concurrent.CountDownLatch(1);
		// This helper thread holds the Vector's own monitor until go is counted down, so any
		// synchronized Vector call from the sender blocks.
		new Thread(() -> {
			synchronized (queue) {
				held.countDown();
				try {
					go.await();
				} catch (InterruptedException e) {
					// Let go.
				}
			}
		}).start();
		// The wait makes sure the queue's monitor is already held before the sender is woken.
		held.await();
		synchronized (lock) {
			lock.notify();
		}
		// The sender is now blocked inside Vector.size, in its check of the queue that is still
		// empty.
		await(() -> "size".equals(sender.getStackTrace()[0].getMethodName()), "the sender at its queue check");
		// Taking queueLock before releasing the queue means the sender, after its check, blocks on
		// the lock in run instead of going back to waiting.
		synchronized (lock) {
			go.countDown();
			await(() -> sender.getState() == Thread.State.BLOCKED && "run".equals(sender.getStackTrace()[0].getMethodName()), "the sender at the lock");
			// The ping is queued at exactly this point: after the sender has found the queue empty
			// and before it can wait again.
			ChatClient.sendPing();
		}
		// The queue empties only if the sender sends the ping after getting the lock, instead of
		// waiting with it still queued.
		await(() -> queue.isEmpty(), "the ping sent");
	}

	/** Waits until the client's sender has sent all that the login queued (the offline messages request) and waits. */
	static Thread senderIdle() throws Exception {
		java.util.Vector<?> queue = (java.util.Vector<?>) get(ChatClient.getInstance(), "requestQueue");
		// The sender is found as the thread whose stack has ChatClient.run in it; get fails the
		// test if no such thread exists.
		Thread sender = Thread.getAllStackTraces().entrySet().stream().filter(e -> java.util.Arrays.stream(e.getValue())
				.anyMatch(f -> f.getClassName().equals("unnamed.ChatClient") && f.getMethodName().equals("run"))).findFirst().get().getKey();
		// The pause lets the requests queued at login start before idleness is judged.
		Thread.sleep(1000);
		// Idle means the queue is empty and the sender is in WAITING; an empty queue alone could
		// be seen mid-send.
		await(() -> queue.isEmpty() && sender.getState() == Thread.State.WAITING, "the offline messages asked for, the sender idle");
		return sender;
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void logOutAndLoseTheServer() throws Exception {
		account("oo", "pw");
		logInTo("oo");
		menu(LEFT_SOFT, "Đăng xuất");
		await(() -> page() instanceof LoginPage, "the login page");
		logInTo("oo");
		// The sender is idle before the server goes down, so the loss is met by a client with
		// nothing left to send.
		senderIdle();
		server.stop();
		// Losing the server brings the client back to the login page with an alert whose text
		// starts with Exception.
		await(() -> page() instanceof LoginPage && alert().startsWith("Exception"), "the lost connection alert");
		keys(FIRE);
		logIn("oo", "pw", false);
		// With no server left, a new login attempt gets the connection error alert instead.
		await(() -> "Lỗi kết nối. Xin kiểm tra đường truyền GPRS.".equals(alert()), "the connection error");
		keys(FIRE);
		await(() -> page() instanceof LoginPage && popup() == null, "the login page");
	}
}
