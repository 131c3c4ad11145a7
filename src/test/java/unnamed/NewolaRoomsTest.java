/*
 * Checks the rooms tab on one logged-in phone. It lists the server's rooms from the options menu,
 * joins one, sees ann join, talk and leave, switches rooms and closes the tab. It then opens a
 * room by typed id without the tab and falls back to the home screen when the server stops. The
 * tests share static state and screen position and run in Order. The last one stops the server, so
 * no test can follow it. ann's Peer joins and leaves rooms by raw frames and reads what the phone
 * sends.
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

/** The rooms tab: the public rooms of the chat server stand-in, joined with another account. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewolaRoomsTest {
    static final Resources R = Resources.getInstance();
    static String me, ann;
    static Peer annPhone;

    @BeforeAll
    static void logIn() throws Exception {
        NewolaPhone.start();
        ann = newAccount("secret");
        annPhone = new Peer(ann, "secret");
        me = logInWithBuddies();
    }

    static MainScreen main() {
        return ChatCanvas.listScreen;
    }

    /**
     * Returns null once the tab is closed, which later awaits test for.
     */
    static ChatList rooms() {
        return ChatCanvas.listScreen.roomList;
    }

    @Test
    @Order(1)
    void roomListFromTheOptionsMenu() throws Exception {
        menu(SOFT_LEFT, R.roomsLabel);
        // Both conditions are awaited, so the assertions run only once the list exists and no
        // dialog is covering it.
        await("rooms tab", () -> rooms() != null && ChatCanvas.activeDialog == null);
        assertEquals(R.roomsTab, ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]);
        assertEquals(4, rooms().groups.length);
        assertEquals("Hà Nội", rooms().groups[0].name);
    }

    @Test
    @Order(2)
    void joinARoom() throws Exception {
        row(rooms(), "Hà Nội");
        key(SOFT_LEFT);
        // Joining counts as done when the phone's own id shows among the room's members; the
        // current chat then holds the room id r1.
        await("members", () -> rooms().hasContact(me));
        assertEquals("r1", ChatCanvas.listScreen.currentChat);
    }

    @Test
    @Order(3)
    void membersJoinTalkAndLeave() throws Exception {
        annPhone.send(85, "100", "r1");
        // The reply ann gets for the room must already name this phone's user as a member.
        assertTrue(annPhone.all(85, "7").contains(me));
        await("ann joined", () -> rooms().hasContact(ann));
        annPhone.send(13, "7", "r1", "8", "hello room");
        // Room lines are logged under the room id, each prefixed with the room id and the sender.
        await("ann's line", () -> main().conversationList.getLog("r1").lines.contains("r1: " + ann + ": hello room"));
        type("hi all");
        // What this phone types arrives at ann prefixed with the sender's id.
        assertEquals(me + ": hi all", annPhone.get(14, "8"));
        annPhone.send(86, "100", "r1");
        await("ann left", () -> !rooms().hasContact(ann));
    }

    @Test
    @Order(4)
    void leaveTheRoomJoinedLast() throws Exception {
        tab(R.roomsTab);
        row(rooms(), "Làm quen");
        key(SOFT_LEFT);
        // Làm quen is the third group, r3, and the only member it should show is this phone's
        // user.
        await("members of r3", () -> rooms().groups[2].entries.length == 1 && "r3".equals(main().currentChat));
        tab(R.roomsTab);
        menu(SOFT_RIGHT, R.closeLabel);
        key(SOFT_LEFT);
        // Closing the tab sets the list to null, and the tab's name leaves the tab bar.
        await("rooms tab closed", () -> rooms() == null);
        assertFalse(java.util.Arrays.asList(ChatCanvas.listScreen.tabBar.names).contains(R.roomsTab));
        annPhone.send(85, "100", "r3");
        // Once the tab is closed, ann is the only member of r3, so closing the tab also left the
        // room.
        assertEquals(java.util.Collections.singletonList(ann), annPhone.all(85, "7"));
        // A room opened by its id with no rooms tab: its member list must not end the receiver.
        annPhone.send(85, "100", "r2");
        annPhone.expect(85);
        tab(R.friendsTab);
        menu(SOFT_LEFT, R.openLabel);
        type("r2");
        key(SOFT_LEFT);
        await("r2 tab", () -> "r2".equals(main().currentChat) && ChatCanvas.activeDialog == null);
        type("hi r2");
        assertEquals(me + ": hi r2", annPhone.get(14, "8"));
    }

    @Test
    @Order(5)
    void lostConnectionReturnsHome() throws Exception {
        // Stopping the server drops the connection: the phone must show the network error and
        // discard its list screen.
        server.stop();
        dialog(1);
        assertEquals(R.networkErrorText, dialogText());
        assertTrue(ChatCanvas.currentScreen == ChatCanvas.homeScreen && ChatCanvas.listScreen == null);
    }
}
