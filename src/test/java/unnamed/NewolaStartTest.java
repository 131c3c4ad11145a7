/*
 * Takes the MIDlet through start, a refused login, and a login where a group and an offline
 * message are already waiting. It then shows an error notice, logs out and exits. The setup makes
 * two accounts and, over short-lived Peer connections closed by try-with-resources, puts buddy in
 * the group Bạn bè and has buddy send a message while me is offline. The login test checks both.
 * The tests share screen state and run in Order, each starting where the previous one ended.
 */
package unnamed;

import static chatserver.NewolaPhone.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import chatserver.NewolaPhone;
import com.zendator.newola.main.OlaMIDlet;
import org.microemu.MIDletBridge;
import chatserver.NewolaPhone.Peer;

/** The ChatCanvas MIDlet starts, logs in and out of the chat server stand-in, and exits. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewolaStartTest {
    static String me, buddy;

    @BeforeAll
    static void start() throws Exception {
        NewolaPhone.start();
        me = newAccount("secret1");
        buddy = newAccount("secret2");
        try (Peer p = new Peer(me, "secret1")) {
            p.send(15, "7", buddy, "21", "Bạn bè");
            // Waits for the server's answer, so the connection is not closed before the request is
            // handled.
            p.expect(15);
        }
        try (Peer p = new Peer(buddy, "secret2")) {
            p.send(13, "7", me, "8", "Chào!");
        }
    }

    @Test
    @Order(1)
    void startsOnTheHomeScreen() {
        assertTrue(display().getCurrent() == ChatCanvas.instance);
        assertEquals(Resources.getInstance().signInLabel, ChatCanvas.homeScreen.leftCommand.label);
    }

    @Test
    @Order(2)
    void wrongPasswordIsRefused() throws Exception {
        logIn(me, "wrong!");
        await("message", () -> ChatCanvas.activeDialog != null && ChatCanvas.activeDialog.mode == 1);
        // The literal message comes from the server's refusal.
        assertEquals("Sai tên đăng nhập hoặc mật khẩu.", dialogText());
        key(SOFT_LEFT);
        await("home", () -> ChatCanvas.activeDialog == null && ChatCanvas.currentScreen == ChatCanvas.homeScreen);
    }

    @Test
    @Order(3)
    void loginShowsTheContactListAndOfflineMessages() throws Exception {
        logIn(me, "secret1");
        await("list screen", () -> ChatCanvas.currentScreen == ChatCanvas.listScreen && ChatCanvas.activeDialog == null);
        assertEquals(me, ChatCanvas.currentUser);
        assertEquals("Bạn bè", ChatCanvas.listScreen.contactList.groups[0].name);
        assertEquals(buddy, ChatCanvas.listScreen.contactList.groups[0].entries[0].name);
        // The waiting message opens a chat with buddy on its own; its line is a prefix ending in
        // ")" followed by the text.
        await("offline message", () -> buddy.equals(ChatCanvas.listScreen.currentChat)
                && ChatCanvas.listScreen.chatView.content.lines.size() > 0);
        assertTrue(((String) ChatCanvas.listScreen.chatView.content.lines.elementAt(0)).endsWith(") Chào!"));
    }

    @Test
    @Order(4)
    void retryCodeBeforeAnyHistoryIsShownAsANotice() throws Exception {
        // The history object does not exist yet at this point, which is the case this code is
        // shown for.
        assertTrue(ChatCanvas.listScreen.sharedPhotos == null);
        ChatCanvas.controller.showError(18);
        notice(Resources.getInstance().retryText);
    }

    @Test
    @Order(5)
    void logOutAndExit() throws Exception {
        // The friends tab is chosen first, so the options menu offers logout.
        tab(Resources.getInstance().friendsTab);
        menu(SOFT_LEFT, Resources.getInstance().logoutLabel);
        await("logged out", () -> ChatCanvas.activeDialog != null && ChatCanvas.activeDialog.mode == 1);
        key(SOFT_LEFT);
        await("home", () -> ChatCanvas.currentScreen == ChatCanvas.homeScreen && ChatCanvas.listScreen == null);
        menu(SOFT_RIGHT, Resources.getInstance().exitLabel);
        // Exit succeeds once the emulator's current MIDlet is no longer this app's instance.
        await("exit", () -> MIDletBridge.getCurrentMIDlet() != OlaMIDlet.instance);
    }
}
