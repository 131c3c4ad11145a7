/*
 * Logs in with two other accounts, ann and bob, as buddies, each online through its own Peer. The
 * tests run in the order set by their Order annotations and share the open chats, the selected tab
 * and the peers: ann's chat is opened in test 1 and used through test 3, and bob's incoming
 * message in test 4 is opened and closed in test 5. main() returns the current contact list
 * screen, and shownTab() reads the name of its selected tab.
 */
package unnamed;

import static chatserver.NewolaPhone.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import chatserver.NewolaPhone;
import chatserver.NewolaPhone.Peer;

/** The chats tab and the conversation, with two other accounts online. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewolaChatsTest {
    static final Resources R = Resources.getInstance();
    static String me, ann, bob;
    static Peer annPhone, bobPhone;

    @BeforeAll
    static void logIn() throws Exception {
        NewolaPhone.start();
        ann = newAccount("secret");
        bob = newAccount("secret");
        annPhone = new Peer(ann, "secret");
        bobPhone = new Peer(bob, "secret");
        // The returned name is the target of the peers' messages and the prefix of this phone's
        // lines in the logs.
        me = logInWithBuddies(ann, bob);
    }

    static MainScreen main() {
        return ChatCanvas.listScreen;
    }

    static String shownTab() {
        // The name at the tab bar's selected index.
        return main().tabBar.names[main().tabBar.selected];
    }

    @Test
    @Order(1)
    void sendAndReceiveMessages() throws Exception {
        row(main().contactList, ann);
        key(FIRE);
        type("Xin chào");
        // Typed text reaches ann as field "8" of a type 14 message; her reply is a type 13 message
        // addressed to this phone.
        assertEquals("Xin chào", annPhone.get(14, "8"));
        annPhone.send(13, "7", me, "8", "Chào bạn");
        await("reply", () -> main().conversationList.getLog(ann).lines.contains(ann + ": Chào bạn"));
        // This phone's own line comes first in the log, prefixed with its name.
        assertEquals(me + ": Xin chào", main().conversationList.getLog(ann).lines.elementAt(0));
    }

    @Test
    @Order(2)
    void smileyFromThePicker() throws Exception {
        menu(SOFT_LEFT, R.smileysLabel);
        assertTrue(main().smileyMode);
        // RIGHT moves to the second smiley, index 1, and FIRE puts its face into the chat input
        // and leaves smiley mode.
        key(RIGHT, FIRE);
        assertEquals(EmoticonText.emoticonFaces[1], main().chatInput.text);
        assertFalse(main().smileyMode);
        key(FIRE);
        command(display().getCurrent(), javax.microedition.lcdui.Command.OK);
        assertEquals(EmoticonText.emoticonFaces[1], annPhone.get(14, "8"));
    }

    @Test
    @Order(3)
    void incomingBuzzAlertsInTheOpenChat() throws Exception {
        annPhone.send(13, "7", me, "8", "ola!");
        // vibrateTicks is read through field(); a positive count means vibration has started, and
        // the open chat with ann stays selected.
        await("vibration", () -> (Integer) field(ChatCanvas.instance, "vibrateTicks") > 0);
        assertEquals(ann, shownTab());
    }

    @Test
    @Order(4)
    void incomingMessageShowsTheChatsTab() throws Exception {
        bobPhone.send(13, "7", me, "8", "Có ai không?");
        // A message from bob, whose chat is not open, switches to the chats tab and marks his
        // entry with the new message icon.
        await("chats tab", () -> R.chattingTab.equals(shownTab()));
        assertTrue(main().conversationList.contains(bob));
        assertEquals(ChatCanvas.newMsgIcon, main().conversationList.tabIcons()[main().conversationList.selectedIndex()]);
    }

    @Test
    @Order(5)
    void switchAndCloseChats() throws Exception {
        // The left soft key opens bob's chat, whose last line is his message.
        key(SOFT_LEFT);
        await("bob's chat", () -> bob.equals(shownTab()) && bob.equals(main().currentChat));
        assertEquals(bob + ": Có ai không?", main().chatView.content.lines.lastElement());
        menu(SOFT_LEFT, R.closeLabel);
        await("closed", () -> main().currentChat == null && R.chattingTab.equals(shownTab()));
        assertFalse(main().conversationList.contains(bob));
        // The right soft key closes ann's chat as well.
        key(SOFT_RIGHT);
        await("ann's chat closed", () -> !main().conversationList.contains(ann));
    }

    @Test
    @Order(6)
    void soundSwitchAndPresenceNotices() throws Exception {
        // Holding '#' for 2000 ms turns the sound off and shows a notice.
        hold('#', 2000);
        assertFalse(ChatCanvas.soundOn);
        notice(R.soundOffNotice);
        bobPhone.close();
        // Closing bob's peer makes his contact kind 0; a new peer brings him back and shows the
        // online notice with his name.
        await("offline", () -> main().contactList.getKind(bob) == 0);
        bobPhone = new Peer(bob, "secret");
        notice("Tên " + bob + " " + R.onlineSuffix);
    }
}
