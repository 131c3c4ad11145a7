package unnamed;

import static chatserver.NewolaPhone.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import chatserver.NewolaPhone;
import chatserver.NewolaPhone.Peer;

/** A photo taken with the camera stand-in from the capture menu of a chat, sent to the contact or to a phone. */
class NewolaCameraTest {
    static final Resources R = Resources.getInstance();
    static String me, ann;
    static Peer annPhone;

    @BeforeAll
    static void logIn() throws Exception {
        NewolaPhone.start();
        ann = newAccount("secret");
        annPhone = new Peer(ann, "secret");
        me = logInWithBuddies(ann);
        row(ChatCanvas.listScreen.contactList, ann);
        key(FIRE);
    }

    /** Takes a small photo from the chat's capture menu with the preview's command of that type. */
    static void takePhoto(int type) throws Exception {
        menu(SOFT_LEFT, R.captureLabel);
        menu(0, R.captureSmallLabel);
        await("camera", () -> display().getCurrent() instanceof CameraCanvas);
        command(display().getCurrent(), type);
    }

    @Test
    void sendAPhotoToTheContact() throws Exception {
        takePhoto(Command.OK);
        byte[] png = annPhone.download(annPhone.get(39, "24"));
        assertEquals(160, ImageIO.read(new ByteArrayInputStream(png)).getHeight());
        dialog(1);
        assertEquals(R.doneText, dialogText());
        key(SOFT_LEFT);
    }

    @Test
    void sendAPhotoToAPhoneNumber() throws Exception {
        takePhoto(Command.SCREEN);
        await("number box", () -> display().getCurrent() instanceof TextPrompt);
        ((TextPrompt) display().getCurrent()).setString("0912345678");
        command(display().getCurrent(), Command.OK);
        await("sent", () -> ChatCanvas.activeDialog != null && (R.photoSentText + " 0912345678").equals(dialogText()));
        key(SOFT_LEFT);
    }
}
