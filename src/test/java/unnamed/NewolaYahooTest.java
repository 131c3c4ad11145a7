/*
 * Drives the Yahoo tab on one logged-in phone against bob, whose connection signs into Yahoo as
 * bobyahoo. It signs in and sees bob by display name, then chats and buzzes. It signs out, gets
 * the messages sent meanwhile at the next sign-in, and loses bob's Yahoo entry when bob is removed
 * as a buddy. Finally it is dropped when another connection signs in with the same Yahoo login.
 * Yahoo ids appear in lists and messages with a £ prefix. The tests share static state and run in
 * Order.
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
import chatserver.NewolaPhone.Peer;

/** The Yahoo tab, through the chat server stand-in, with a buddy who is on Yahoo too. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewolaYahooTest {
    static final Resources R = Resources.getInstance();
    static String me, bob;
    static Peer bobPhone;

    @BeforeAll
    static void logIn() throws Exception {
        NewolaPhone.start();
        bob = newAccount("secret");
        bobPhone = new Peer(bob, "secret");
        // bob's Yahoo sign-in and his group entry for me are each awaited before going on, so both
        // are in place when the tests start.
        bobPhone.send(60, "2", "bobyahoo", "3", "bobpass");
        bobPhone.expect(60);
        me = logInWithBuddies(bob);
        bobPhone.send(15, "7", me, "21", "Bạn bè");
        bobPhone.expect(15);
    }

    static ChatList yahoo() {
        return ChatCanvas.listScreen.yahooList;
    }

    /**
     * Used twice: by the first test and again after signing out.
     */
    static void signIn() throws Exception {
        menu(SOFT_LEFT, R.yahooLabel);
        type("meyahoo");
        key(DOWN);
        type("mypass");
        key(SOFT_LEFT);
        await("yahoo tab", () -> yahoo() != null && ChatCanvas.activeDialog == null);
    }

    @Test
    @Order(1)
    void signInShowsBuddiesWithTheirNames() throws Exception {
        signIn();
        // Awaited, because bob's display name arrives after the tab first shows.
        await("display name", () -> ("Tên " + bob).equals(yahoo().findContact("£bobyahoo").displayText));
        assertEquals(2, yahoo().getKind("£bobyahoo"));
        // bob's connection is told the phone's Yahoo id with its £ prefix.
        assertEquals("£meyahoo", bobPhone.get(21, "7"));
    }

    @Test
    @Order(2)
    void chatAndBuzzWithAYahooBuddy() throws Exception {
        row(yahoo(), "£bobyahoo");
        key(FIRE);
        menu(SOFT_LEFT, R.buzzLabel);
        // A buzz reaches bob as the text <in>.
        assertEquals("<in>", bobPhone.get(14, "8"));
        bobPhone.send(13, "7", "£meyahoo", "8", "Chào!");
        await("message", () -> ChatCanvas.listScreen.chatView.content.lines.contains("£bobyahoo: Chào!"));
    }

    @Test
    @Order(3)
    void signOut() throws Exception {
        tab(R.yahooTab);
        key(SOFT_RIGHT);
        key(SOFT_LEFT);
        await("yahoo tab closed", () -> yahoo() == null);
        // bob's connection reads "0" after the phone signs out.
        assertEquals("0", bobPhone.get(21, "12"));
    }

    @Test
    @Order(4)
    void messagesWhileSignedOutComeAtTheNextSignIn() throws Exception {
        bobPhone.send(13, "7", "£meyahoo", "8", "Bạn đâu rồi?");
        signIn();
        await("kept message", () -> ChatCanvas.listScreen.conversationList.contains("£bobyahoo"));
        // The message sent while signed out must be the last line of bob's conversation log after
        // the new sign-in.
        assertTrue(((String) ChatCanvas.listScreen.conversationList.getLog("£bobyahoo").lines.lastElement()).endsWith(") Bạn đâu rồi?"));
    }

    @Test
    @Order(5)
    void removingTheOlaBuddyRemovesItsYahooId() throws Exception {
        tab(R.friendsTab);
        row(ChatCanvas.listScreen.contactList, bob);
        menu(SOFT_RIGHT, R.deleteLabel);
        key(SOFT_LEFT);
        // Deleting bob from the friends list also removes his Yahoo id from the Yahoo list.
        await("removed", () -> !yahoo().hasContact("£bobyahoo"));
    }

    @Test
    @Order(6)
    void signingInElsewhereDropsThisYahooSession() throws Exception {
        // bob signs in with this phone's Yahoo login; the phone must report the lost session and
        // close its tab.
        bobPhone.send(60, "2", "meyahoo", "3", "mypass");
        dialog(1);
        assertEquals(R.yahooLostText, dialogText());
        key(SOFT_LEFT);
        await("yahoo tab closed", () -> yahoo() == null);
    }
}
