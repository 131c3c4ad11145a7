package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.Phone.*;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextBox;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the phone's devices, run by keys in the phone as a new user would: SMS through the
 * SMS stand-in (the phone listens on its own port, 5000, which gets what is sent to its own number),
 * and the camera stand-in.
 */
class DeviceTest {

	@BeforeAll
	static void startPhone() throws Exception {
		startAtLoginPage();
	}

	@BeforeEach
	void loggedOut() throws Exception {
		backToLoginPage();
	}

	@Test
	void sendAnSmsToTheOwnNumberAndSeeItArrive() throws Exception {
		account("ma", "pw", "mb");
		account("mb", "pw");
		select(logInAndWait("ma"), "mb");
		menu(LEFT_SOFT, "Gởi SMS");
		type("hello");
		keys(DOWN, FIRE);
		// The phone's own number editor takes no keys: the user leaves it and types into the field.
		await(() -> display().getCurrent() instanceof TextBox, "the number box");
		command("Cancel");
		await(() -> display().getCurrent() == app().canvas, "the program");
		type(System.getProperty("phone.number"));
		keys(RIGHT, FIRE);
		await(() -> "Bạn nhận được tin nhắn SMS.".equals(notice()), "the SMS notice");
		await(() -> sms().equals("SMS:sms://0901234567 : hello"), "the SMS");
	}

	@Test
	void incomingSmsWithAndWithoutTheSeparator() throws Exception {
		account("sa", "pw");
		logInAndWait("sa");
		sms("0912345678)(xin chào)(bạn");
		await(() -> sms().equals("SMS:sms://0909 0912345678: xin chào)(bạn"), "the SMS with a phone");
		keys(FIRE);
		sms("chào");
		await(() -> sms().equals("SMS:sms://0909 : chào"), "the SMS without");
		// Two separators in a row split off an empty piece.
		assertArrayEquals(new String[] {"0912345678", "", "bạn"}, MiscUtils.split("0912345678)()(bạn", ")("));
	}

	@Test
	void takeAPhotoAndSendItToABuddy() throws Exception {
		account("ca", "pw", "cb");
		account("cb", "pw");
		Buddy cb = new Buddy("cb", "pw", false);
		select(logInAndWait("ca"), "cb");
		keys(FIRE);
		await(() -> focused() == ConversationPage.getInstance().getCurrentChatInput(), "the chat with cb");
		menu("Gởi ảnh");
		await(() -> display().getCurrent() instanceof CameraCanvas, "the camera");
		command("Chup");
		await(() -> popup() instanceof SendPhotoPage && display().getCurrent() == app().canvas, "the photo");
		byte[] photo = SendPhotoPage.getInstance().imageData;
		keys(LEFT_SOFT);
		await(() -> display().getCurrent() instanceof Form, "the full size photo");
		assertEquals(160, ((ImageItem) ((Form) display().getCurrent()).get(0)).getImage().getWidth());
		command("Close");
		await(() -> popup() instanceof SendPhotoPage && display().getCurrent() == app().canvas, "the photo again");
		menu("Gửi ảnh");
		cb.send(41, "24", cb.next(39, "24"));
		byte[] received = cb.next(41).getEntryData("23");
		assertArrayEquals(photo, received);
		assertEquals(120, ImageIO.read(new ByteArrayInputStream(received)).getHeight());
		cb.close();
	}

	/** Logs in and waits until the login has ended with the offline messages notice. */
	private static BuddyListScreen logInAndWait(String id) throws Exception {
		BuddyListScreen list = logInTo(id);
		await(() -> NotifyBox.getInstance().parent != null && "Bạn có 0 tin nhắn offline.".equals(notice()), "the offline messages notice");
		return list;
	}

	/** The title and text of the SMS alert, over or under other popups. */
	private static String sms() {
		for (int i = 0; i < PopupManager.getInstance().childCount(); i++) {
			Widget w = PopupManager.getInstance().getChild(i);
			if (w instanceof AlertDialog && ((AlertDialog) w).title.startsWith("SMS:")) {
				return ((AlertDialog) w).title + " " + text(w);
			}
		}
		return "";
	}

	/** Sends a text message from number 0909 to the phone's own port. */
	private static void sms(String text) throws Exception {
		MessageConnection c = (MessageConnection) Connector.open("sms://0909:5000");
		TextMessage m = (TextMessage) c.newMessage("text");
		m.setPayloadText(text);
		c.send(m);
		c.close();
	}
}
