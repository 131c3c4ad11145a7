/*
 * Walks one logged-in phone through the life of a photo shared with the buddy account ann:
 * receiving and viewing it, finding it in the shared-photos history, fetching it again, opening
 * its link, resending it to an open chat, deleting it and exiting. The tests share the static
 * fields set in logIn and in the first test. Each test starts from the screen and selection the
 * previous one left, so the Order values fix a sequence that cannot be broken up. ann's Peer
 * connection plays the other side, sending frames and reading what the phone sends back.
 */
package unnamed;

import static chatserver.NewolaPhone.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import chatserver.NewolaPhone;
import chatserver.NewolaPhone.Peer;

/** Photos shared through the chat server stand-in, and the photo history tab. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewolaPhotoTest {
    static final Resources R = Resources.getInstance();
    static String me, ann, photo;
    static Peer annPhone;
    static byte[] png;

    /**
     * Runs once for the class: ann's account and connection exist before the phone logs in, so ann
     * is already in its contact list, as the fifth test relies on.
     */
    @BeforeAll
    static void logIn() throws Exception {
        NewolaPhone.start();
        ann = newAccount("secret");
        annPhone = new Peer(ann, "secret");
        me = logInWithBuddies(ann);
        // Built once so the width check in the first test decodes the very bytes ann sent.
        png = photo();
    }

    /**
     * Read on every call rather than kept, because the app replaces this screen object.
     */
    static MainScreen main() {
        return ChatCanvas.listScreen;
    }

    static void closeImage() throws Exception {
        key(SOFT_RIGHT);
        // Polled rather than asserted at once, because the flag changes only after the key is
        // handled.
        await("image closed", () -> !main().imageShown);
    }

    @Test
    @Order(1)
    void acceptDownloadAndViewAPhotoFromAnotherAccount() throws Exception {
        annPhone.sendImage(39, png, "7", me);
        // The photo name comes from what ann's connection reads back; later tests match history
        // entries and the resent photo against it.
        photo = annPhone.get(39, "24");
        dialog(1);
        key(SOFT_LEFT);
        menu(0, R.downloadPhotoLabel);
        await("photo", () -> main().imageShown);
        // The viewer holds a decoded Image, so the expected width comes from decoding png the same
        // way rather than from comparing bytes.
        assertEquals(javax.microedition.lcdui.Image.createImage(png, 0, png.length).getWidth(), main().imageView.image.getWidth());
        assertEquals("http://localhost/photos/" + photo, ChatController.getUrl(ChatCanvas.controller));
        closeImage();
    }

    @Test
    @Order(2)
    void historyCategoryListsTheReceivedPhoto() throws Exception {
        menu(SOFT_LEFT, R.viewerLabel);
        // The history object may not exist yet, so it is checked for null before its visibility is
        // read.
        await("viewer", () -> main().sharedPhotos != null && main().sharedPhotos.visible);
        key(SOFT_LEFT);
        noDialog();
        // DOWN moves the selection onto the received photo, whose room is the sender's account.
        key(DOWN);
        assertEquals(photo, main().sharedPhotos.getSelectedPhoto().name);
        assertEquals(ann, main().sharedPhotos.getSelectedPhoto().room);
    }

    @Test
    @Order(3)
    void fetchAndViewAPhotoOfTheHistory() throws Exception {
        key(FIRE);
        menu(0, R.fetchLabel);
        await("photo", () -> main().imageShown);
        assertEquals(photo, main().photoName);
        closeImage();
    }

    @Test
    @Order(4)
    void openThePhotoLink() throws Exception {
        key(FIRE);
        menu(0, R.openLinkLabel);
        key(SOFT_LEFT);
        noDialog();
        // Only the prefix is checked, with %20 between the names; the rest of the link is not
        // fixed here.
        assertTrue(main().sharedPhotos.getSelectedPhoto().url.startsWith("http://localhost/photos/" + me + "%20" + ann + "%20"));
    }

    @Test
    @Order(5)
    void sendThePhotoToAnOpenChat() throws Exception {
        // A chat with ann is opened first, so the Photos tab's send has an open chat as its
        // target.
        tab(R.friendsTab);
        row(main().contactList, ann);
        key(FIRE);
        tab(R.photosTab);
        key(FIRE);
        menu(0, R.sendFileLabel);
        key(SOFT_LEFT);
        assertEquals(photo, annPhone.get(39, "24"));
        dialog(1);
        assertEquals(R.doneText, dialogText());
        key(SOFT_LEFT);
        // Two steps down reach the resent entry, which is listed in the second category.
        key(DOWN, DOWN);
        assertEquals(ann, main().sharedPhotos.getSelectedPhoto().room);
        assertEquals(R.secondCategory, main().sharedPhotos.getSelectedCategory().label);
    }

    @Test
    @Order(6)
    void deleteAPhotoFromTheHistory() throws Exception {
        key(UP, UP);
        key(FIRE);
        menu(0, R.deleteLabel);
        key(SOFT_LEFT);
        noDialog();
        key(UP, SOFT_LEFT);
        noDialog();
        key(DOWN);
        // After the delete, the row below selects no photo, so getSelectedPhoto returns null.
        assertNull(main().sharedPhotos.getSelectedPhoto());
    }

    @Test
    @Order(7)
    void exitFromThePhotoMenu() throws Exception {
        key(DOWN);
        key(FIRE);
        menu(0, R.exitLabel);
        key(SOFT_LEFT);
        // Exit succeeds once the emulator's current MIDlet is no longer this app's instance.
        await("exit", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != com.zendator.newola.main.OlaMIDlet.instance);
    }
}
