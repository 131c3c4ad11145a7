package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Phone.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The conversation jobs, each run by keys in the phone against the chat server stand-in; the other
 * account is a bare connection that speaks the client's frames (Phone.Buddy).
 */
class ConversationTest {

	@BeforeAll
	static void startPhone() throws Exception {
		startAtLoginPage();
	}

	@BeforeEach
	void loggedOut() throws Exception {
		backToLoginPage();
	}

	@Test
	void privateChat() throws Exception {
		account("pa", "pw", "pb");
		account("pb", "pw", "pa");
		Buddy pb = new Buddy("pb", "pw", false);
		BuddyListScreen list = logInTo("pa");
		select(list, "pb");
		keys(FIRE);
		awaitChat("pb");
		type("hi");
		keys(FIRE);
		// Pressing FIRE sends the typed text, which reaches pb as a type 14 frame with the text in
		// field 8.
		assertEquals("hi", pb.next(14, "8"));
		assertTrue(chat("pb").endsWith("pa: hi"), chat("pb"));
		// pb's message names its recipient in field 7 and carries its text in field 8.
		pb.send(13, "7", "pa", "8", "yo");
		await(() -> chat("pb").endsWith("pb: yo"), "the answer");
		// A word longer than a line breaks with each character shown once.
		String word = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz0123456789";
		// The 62-character word is wider than a chat line, so the client must break it.
		pb.send(13, "7", "pa", "8", word);
		await(() -> chat("pb").endsWith("9"), "the long word");
		// With the line breaks removed, the log must end with the whole word, so the wrapping
		// neither drops nor repeats a character.
		assertTrue(chat("pb").replace("\n", "").endsWith("pb: " + word), chat("pb"));
		menu("Danh sách nick");
		await(() -> page() instanceof BuddyPage, "the buddy list");
		pb.send(13, "7", "pa", "8", "ok?");
		// Away from the chat page, a message raises the notice and puts an icon in the first
		// command bar slot.
		await(() -> "pb gửi cho bạn 1 tin!".equals(notice()) && app().commandBar.images[0] != null, "the notice and icon");
		select(list, "pb");
		keys(FIRE);
		awaitChat("pb");
		menu("Biểu tượng");
		await(() -> popup() == ConversationPage.getInstance().smileyBox, "the emoticons");
		// The emoticon right of the first one goes into the input as :-P, and FIRE then sends it.
		keys(RIGHT, FIRE);
		assertEquals(":-P", ((TextField) focused()).getText());
		keys(FIRE);
		assertEquals(":-P", pb.next(14, "8"));
		// FIRE on an empty input opens the emoticons instead of sending.
		keys(FIRE);
		await(() -> popup() == ConversationPage.getInstance().smileyBox, "the emoticons on an empty input");
		Rect box = ConversationPage.getInstance().smileyBox.getContentRect();
		display().pointerPressed(box.left + 10, box.top + 10);
		// The press lands inside the box and the release lands 2 pixels left of it, so the box
		// closes without picking an emoticon.
		display().pointerReleased(box.left - 2, box.top + 10);
		await(() -> popup() != ConversationPage.getInstance().smileyBox && focused() instanceof TextField,
				"the emoticons closed by a release beside them, the input focused again");
		assertEquals("", ((TextField) focused()).getText(), "a release beside the emoticons picks none");
		pb.close();
	}

	@Test
	void groupChat() throws Exception {
		// ga has four buddies, but ge never connects, so inviting ge later gets the offline alert.
		account("ga", "pw", "gb", "gc", "gd", "ge");
		account("gb", "pw");
		account("gc", "pw");
		account("gd", "pw");
		account("ge", "pw");
		Buddy gb = new Buddy("gb", "pw", false);
		Buddy gc = new Buddy("gc", "pw", false);
		Buddy gd = new Buddy("gd", "pw", false);
		logInTo("ga");
		menu(LEFT_SOFT, "Chat nhóm");
		await(() -> popup() instanceof ChatPanel, "the group chat panel");
		select(ChatPanel.getInstance().friendList, "gb");
		keys(FIRE);
		select(ChatPanel.getInstance().friendList, "gc");
		keys(FIRE);
		keys(LEFT_SOFT);
		// Both invitees get the type 26 invitation with the same group ID in field 25.
		String group = gb.next(26, "25");
		assertEquals(group, gc.next(26, "25"));
		awaitChat(group);
		gb.send(28, "25", group, "7", "ga");
		// Type 28 accepts the group chat and 29 declines it; each names the inviter in field 7.
		gc.send(29, "25", group, "7", "ga");
		await(() -> chat(group).contains("gb tham gia chat nhóm!") && chat(group).contains("gc từ chối tham gia."), "joined and declined");
		type("hi");
		keys(FIRE);
		assertEquals("hi", gb.next(31, "8"));
		gb.send(31, "25", group, "8", "hello");
		await(() -> chat(group).endsWith("gb: hello"), "gb's message");
		menu("Mời bạn bè");
		await(() -> popup() instanceof ChatPanel, "the invite panel");
		select(ChatPanel.getInstance().friendList, "gd");
		keys(FIRE, LEFT_SOFT);
		// An invitation into a group chat that is already running reaches gd as type 27.
		assertEquals(group, gd.next(27, "25"));
		gd.send(28, "25", group, "7", "ga");
		await(() -> chat(group).contains("gd tham gia chat nhóm!"), "gd joined");
		menu("Mời bạn bè");
		await(() -> popup() instanceof ChatPanel, "the invite panel");
		select(ChatPanel.getInstance().friendList, "ge");
		keys(FIRE, LEFT_SOFT);
		await(() -> "Nick không online".equals(alert()), "the offline nick alert");
		keys(FIRE);
		type("ok");
		keys(FIRE);
		// This checks that the alert, once dismissed, gives the keys back to the chat input.
		assertEquals("ok", gb.next(31, "8"), "typing after the alert reaches the input");
		gb.send(30, "25", group);
		await(() -> chat(group).contains("gb đã thoát ra"), "gb left");
		menu("Đóng");
		// gd skips one type 30 frame, and the next one must name ga as the member leaving.
		gd.next(30);
		assertEquals("ga", gd.next(30, "7"));
		await(() -> page() instanceof BuddyPage, "the buddy list");
		// Closing the chat removes it, so its index becomes -1.
		assertEquals(-1, ConversationPage.getInstance().indexOfChat(group));
		gb.send(26, "7", "ga");
		// gb's type 26 naming ga comes back to gb as a type 32 frame with a new group ID in field
		// 25.
		String other = gb.next(32, "25");
		await(() -> "gb mời bạn tham gia chat nhóm!".equals(alert()), "gb's invite");
		keys(FIRE);
		awaitChat(other);
		// Accepting the invite on the phone opens the chat and sends gb a type 28 naming ga.
		assertEquals("ga", gb.next(28, "7"));
		gb.close();
		gc.close();
		gd.close();
	}

	@Test
	void switchBetweenOpenChats() throws Exception {
		account("sa", "pw");
		account("sb", "pw");
		account("sc", "pw");
		Buddy sb = new Buddy("sb", "pw", false);
		Buddy sc = new Buddy("sc", "pw", false);
		logInTo("sa");
		sb.send(13, "7", "sa", "8", "one");
		sc.send(13, "7", "sa", "8", "two");
		CommandBar bar = app().commandBar;
		// Messages from two nicks open two chats without leaving the page the phone is on.
		await(() -> ConversationPage.getInstance().getChatCount() == 2 && bar.images[0] != null, "two chats and the icon");
		// The notice must be gone before the tap, so that the tap lands on the command bar.
		await(() -> NotifyBox.getInstance().parent == null, "the notice gone");
		// Tapping the middle of the command bar opens the open chats popup.
		display().pointerPressed(bar.x + bar.width / 2, bar.y + bar.height / 2);
		display().pointerReleased(bar.x + bar.width / 2, bar.y + bar.height / 2);
		pick("sc");
		awaitChat("sc");
		menu("Đang chat");
		pick("sb");
		awaitChat("sb");
		assertTrue(chat("sb").endsWith("sb: one"));
		menu("Danh sách nick");
		await(() -> page() instanceof BuddyPage, "the buddy list");
		menu(RIGHT_SOFT, "Đang chat");
		pick("sc");
		awaitChat("sc");
		sb.close();
		sc.close();
	}

	/** Chooses the chat of that nick in the open chats popup. */
	private static void pick(String nick) throws Exception {
		await(() -> popup() instanceof ChatScreen && ((ChatScreen) popup()).chatList.itemModel.labels.length > 0, "the open chats");
		ListUI chats = ((ChatScreen) popup()).chatList;
		// The cursor moves up while it is below the first row and down from the first row, with at
		// most five presses.
		for (int i = 0; i < 5 && !nick.equals(chats.itemModel.labels[chats.getSelectedIndex()]); i++) {
			keys(chats.getSelectedIndex() > 0 ? UP : DOWN);
		}
		keys(FIRE);
	}

	@Test
	void addTheChatPartnerAsABuddy() throws Exception {
		account("na", "pw");
		account("nb", "pw");
		Buddy nb = new Buddy("nb", "pw", false);
		BuddyListScreen list = logInTo("na");
		menu(LEFT_SOFT, "Chat với");
		type("nb");
		keys(DOWN, FIRE);
		awaitChat("nb");
		menu("Thêm nick");
		await(() -> popup() instanceof AddFriendForm, "the add friend form");
		keys(DOWN, DOWN, FIRE);
		await(() -> list.hasBuddy("nb"), "nb added");
		// Once the partner is a buddy, the add nick option is no longer in the chat's menu.
		assertFalse(ConversationPage.getInstance().containsOption(ConversationPage.getInstance().addNickItem));
		nb.close();
	}

	@Test
	void publicRooms() throws Exception {
		account("ra", "pw");
		account("rb", "pw");
		account("rc", "pw");
		Buddy rb = new Buddy("rb", "pw", false);
		// rb joins room r1 before ra logs in, so the first room already shows 1/50.
		rb.send(85, "100", "r1");
		rb.next(85);
		logInTo("ra");
		menu(LEFT_SOFT, "Phòng chat");
		await(() -> page() instanceof RoomPage && focused() instanceof RoomList, "the room list");
		RoomList rooms = (RoomList) focused();
		assertEquals("Hà Nội (1/50)", rooms.itemModel.labels[0]);
		keys(FIRE);
		await(() -> focused() instanceof MembersList, "the members");
		MembersList members = (MembersList) focused();
		// ra's entry into the room is announced to rb as type 84, with the nick in field 7.
		assertEquals("ra", rb.next(84, "7"));
		Buddy rc = new Buddy("rc", "pw", true);
		rc.send(85, "100", "r1");
		// A join announced by the server must redraw the member list without a key press.
		await(() -> members.getItemCount() == 3 && drawn(members, 2), "rc joined, drawn without a key press");
		rc.close();
		await(() -> members.getItemCount() == 2 && !drawn(members, 2), "rc left, drawn without a key press");
		for (int i = 0; i < 3 && !"rb".equals(members.getSelectedMember().key); i++) {
			keys(UP);
		}
		keys(FIRE);
		awaitChat("rb");
		menu("Phòng chat");
		await(() -> page() instanceof RoomPage && focused() == members, "the members again");
		keys(RIGHT_SOFT);
		// Leaving the room reaches rb as type 86; the first such frame is skipped, and the next
		// names ra.
		rb.next(86);
		assertEquals("ra", rb.next(86, "7"));
		// With ra and rc gone, rb is the only member, so the count reads 1/50 again.
		await(() -> focused() == rooms && "Hà Nội (1/50)".equals(rooms.itemModel.labels[0]) && drawn(rooms, 3), "the room list drawn with the count");
		rb.close();
	}

	@Test
	void receiveAPhotoSharedByTheOtherAccount() throws Exception {
		account("ia", "pw");
		account("ib", "pw");
		Buddy ib = new Buddy("ib", "pw", false);
		logInTo("ia");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		ByteWriter share = new ByteWriter();
		share.writeField("7", "ia");
		share.writeBinaryField("23", png.toByteArray());
		// The invite is written with the client's own ByteWriter as type 39, with the recipient in
		// field 7 and the PNG bytes in field 23.
		ib.out.writeMessage(share, 39);
		await(() -> alert().startsWith("ib mời bạn xem ảnh: " + png.size() + " bytes."), "the photo invite");
		keys(FIRE);
		await(() -> display().getCurrent() instanceof Form, "the photo");
		// A width of 40 shows that the PNG was decoded into the form's image.
		assertEquals(40, ((ImageItem) ((Form) display().getCurrent()).get(0)).getImage().getWidth());
		command("Save");
		await(() -> "Open browser...".equals(notice()), "the browser notice");
		// The photo's address ends with the ID that ib received in field 24 of a type 39 frame.
		String link = "http://localhost/photos/" + ib.next(39, "24");
		await(() -> messages.contains("MIDlet requests that the device handle the following URL: " + link), "the photo's address");
		command("Close");
		await(() -> display().getCurrent() == app().canvas, "the program");
		ib.close();
	}

	/** Whether the screen shows the list's row with its icon, as its first row. */
	private static boolean drawn(ListUI list, int row) {
		Rect r = list.getContentRect();
		// Rows are 18 pixels high, so the test compares the pixel 10 across at the middle of the
		// given row with the same spot in row 0. For row 2 that is top + 45 against top + 9, which
		// match when both rows show the same icon.
		return pixel(r.left + 10, r.top + list.scrollOffset + row * 18 + 9) == pixel(r.left + 10, r.top + list.scrollOffset + 9);
	}

	/** Waits for the chat page showing the chat with that nick, its input focused. */
	private static void awaitChat(String nick) throws InterruptedException {
		await(() -> page() instanceof ConversationPage && ConversationPage.getInstance().isCurrentChat(nick)
				&& focused() == ConversationPage.getInstance().getCurrentChatInput(), "the chat with " + nick);
	}

	/** The lines of the open chat with that nick. */
	private static String chat(String nick) {
		ConversationPage p = ConversationPage.getInstance();
		ChatTextBox box = p.getMessageListAt(p.indexOfChat(nick));
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < box.totalLines; i++) {
			// Lines are joined with newlines, so a word the client has wrapped shows up split
			// across lines.
			text.append(i > 0 ? "\n" : "").append(box.getLineText(i));
		}
		return text.toString();
	}
}
