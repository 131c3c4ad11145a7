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

/** The contacts tab of the main screen, each change made on the chat server stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewolaContactsTest {
    static final Resources R = Resources.getInstance();
    static String me, friend, other;

    @BeforeAll
    static void logIn() throws Exception {
        NewolaPhone.start();
        friend = newAccount("secret");
        other = newAccount("secret");
        // The peer is closed when the block ends, after its reply has been awaited.
        try (Peer p = new Peer(friend, "secret")) {
            p.send(21, "13", "at work");
            // The reply to a later request: the line is stored.
            p.send(1);
            p.expect(1);
        }
        me = logInWithBuddies(friend);
    }

    static ChatList contacts() {
        return ChatCanvas.listScreen.contactList;
    }

    /** The texts that the list's paint draws. */
    static java.util.List<String> drawn() {
        // The Graphics subclass overrides only drawString, collecting each text the list paints in
        // order.
        final java.util.List<String> texts = new java.util.ArrayList<>();
        contacts().paint(new javax.microedition.lcdui.Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    @Order(0)
    void statusLinesFromTheLoginListThenLive() throws Exception {
        final String name = contacts().findContact(friend).getDisplayName();
        // A contact with a status line is drawn as "name - line".
        assertTrue(drawn().contains(name + " - at work"));
        try (Peer p = new Peer(friend, "secret")) {
            p.send(21, "13", "at home");
            await("new line", () -> drawn().contains(name + " - at home"));
            p.send(21, "13", "");
            // After an empty line the name is drawn as a whole string of its own, with no suffix.
            await("no line", () -> drawn().contains(name));
        }
    }

    @Test
    @Order(1)
    void openAChat() throws Exception {
        row(contacts(), friend);
        key(FIRE);
        // Opening a chat selects a tab named after the contact and focuses the chat input; the
        // friends tab is shown again so later tests work on the contact list.
        await("conversation", () -> friend.equals(ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]));
        assertTrue(ChatCanvas.listScreen.chatInput.focused);
        tab(R.friendsTab);
    }

    @Test
    @Order(2)
    void addAContact() throws Exception {
        menu(SOFT_RIGHT, R.addNickLabel);
        type(other);
        key(SOFT_LEFT);
        await("added", () -> contacts().hasContact(other) && ChatCanvas.activeDialog == null);
        // A new contact lands in the group "Bạn bè" on the server.
        assertTrue(groupsOf(me).get("Bạn bè").contains(other));
    }

    @Test
    @Order(3)
    void addAGroup() throws Exception {
        menu(SOFT_RIGHT, R.createGroupLabel);
        type("Công việc");
        key(SOFT_LEFT);
        await("group", () -> contacts().hasGroup("Công việc") && ChatCanvas.activeDialog == null);
        assertTrue(groupsOf(me).containsKey("Công việc"));
    }

    @Test
    @Order(4)
    void moveAContact() throws Exception {
        row(contacts(), other);
        menu(SOFT_RIGHT, R.changeGroupLabel);
        // RIGHT then the left soft key choose the new group, and the wait confirms the contact is
        // now in "Công việc".
        key(RIGHT, SOFT_LEFT);
        await("moved", () -> groupsOf(me).get("Công việc").contains(other));
        assertEquals("Công việc", contacts().findContact(other).group);
    }

    @Test
    @Order(5)
    void renameAGroup() throws Exception {
        // The same change-group menu on a group row renames the group instead.
        row(contacts(), "Công việc");
        menu(SOFT_RIGHT, R.changeGroupLabel);
        type("Đồng nghiệp");
        key(SOFT_LEFT);
        await("renamed", () -> groupsOf(me).containsKey("Đồng nghiệp"));
        assertTrue(contacts().hasGroup("Đồng nghiệp"));
    }

    @Test
    @Order(6)
    void deleteAContactThenItsEmptyGroup() throws Exception {
        row(contacts(), other);
        menu(SOFT_RIGHT, R.deleteLabel);
        key(SOFT_LEFT);
        // Deleting the only contact leaves the group empty, and the group is then deleted in turn.
        await("deleted", () -> groupsOf(me).get("Đồng nghiệp").isEmpty());
        assertFalse(contacts().hasContact(other));
        row(contacts(), "Đồng nghiệp");
        menu(SOFT_RIGHT, R.deleteLabel);
        key(SOFT_LEFT);
        await("group deleted", () -> !groupsOf(me).containsKey("Đồng nghiệp"));
        assertFalse(contacts().hasGroup("Đồng nghiệp"));
    }
}
