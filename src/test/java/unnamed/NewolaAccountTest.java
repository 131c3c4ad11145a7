package unnamed;

import static chatserver.NewolaPhone.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import chatserver.NewolaPhone;
import chatserver.NewolaPhone.Peer;

/** A new user's account on the chat server stand-in: registration, profile, password and more. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewolaAccountTest {
    /**
     * Menu items and messages are matched against the app's own strings.
     */
    static final Resources R = Resources.getInstance();

    @BeforeAll
    static void start() throws Exception {
        NewolaPhone.start();
    }

    /**
     * Waits for the dialog that dialog(1) checks, compares its text, dismisses it with the left
     * soft key and makes sure no dialog remains open.
     */
    static void closeMessage(String text) throws Exception {
        dialog(1);
        assertEquals(text, dialogText());
        key(SOFT_LEFT);
        noDialog();
    }

    @Test
    @Order(1)
    void registerWithTheCodeInTheServersImage() throws Exception {
        menu(SOFT_RIGHT, R.submitLabel);
        await("form", () -> ChatCanvas.currentScreen == ChatCanvas.registerScreen && ChatCanvas.registerScreen != null);
        RegisterScreen form = ChatCanvas.registerScreen;
        fill(form.usernameField, "hoa");
        fill(form.emailField, "hoa@mail.vn");
        fill(form.passwordField, "matkhau");
        fill(form.confirmField, "matkhau");
        fill(form.countryField, "84");
        fill(form.codeField, codes().iterator().next());
        fill(form.phoneField, "0987654321");
        key(DOWN, FIRE);
        // Registration has finished once the home screen shows with no dialog open; the nick field
        // then holds the new user name.
        await("home", () -> ChatCanvas.currentScreen == ChatCanvas.homeScreen && ChatCanvas.activeDialog == null);
        assertEquals("hoa", ChatCanvas.homeScreen.nickField.text);
        key(SOFT_LEFT);
        await("contact list", () -> ChatCanvas.currentScreen == ChatCanvas.listScreen && ChatCanvas.activeDialog == null);
    }

    @Test
    @Order(2)
    void statusMessageReachesBuddies() throws Exception {
        // A second account whose peer connection will receive hoa's status line.
        String ann = newAccount("secret");
        Peer annPhone = new Peer(ann, "secret");
        // The peer sends a request naming hoa and the group "Bạn bè", then waits for the type 15
        // reply, so both steps finish before the status line changes.
        annPhone.send(15, "7", "hoa", "21", "Bạn bè");
        annPhone.expect(15);
        menu(SOFT_LEFT, R.statusLineLabel);
        type("Đang bận");
        key(SOFT_LEFT);
        // The new line arrives at the peer as field "13" of a type 21 message.
        assertEquals("Đang bận", annPhone.get(21, "13"));
        annPhone.close();
    }

    @Test
    @Order(3)
    void editTheProfile() throws Exception {
        menu(SOFT_RIGHT, R.profileLabel);
        dialog(7);
        // The phone number entered at registration in test 1 appears in the second field, so this
        // test depends on that one.
        assertEquals("0987654321", ChatCanvas.secondField.text);
        type("Hoa Nguyễn");
        key(SOFT_LEFT);
        closeMessage(R.doneText);
        menu(SOFT_RIGHT, R.profileLabel);
        dialog(7);
        assertEquals("Hoa Nguyễn", ChatCanvas.firstField.text);
        // Reopening the dialog shows the saved name; the right soft key then closes it without
        // saving.
        key(SOFT_RIGHT);
        noDialog();
    }

    @Test
    @Order(4)
    void help() throws Exception {
        menu(SOFT_RIGHT, R.helpTitle);
        dialog(9);
        // The dialog text may begin with other text, so only its ending is compared.
        assertTrue(dialogText().endsWith(R.helpText));
        key(SOFT_LEFT);
        noDialog();
        assertTrue(ChatCanvas.helpState);
        // A record store named "newola" now exists; test 7 checks that a reset removes it.
        assertTrue(java.util.Arrays.asList(RecordStore.listRecordStores()).contains("newola"));
    }

    @Test
    @Order(5)
    void changeThePasswordThenLoggingInElsewhereLogsThisPhoneOut() throws Exception {
        menu(SOFT_RIGHT, R.changePasswordLabel);
        // The old password, then the new one twice, with DOWN moving to the next field.
        type("matkhau");
        key(DOWN);
        type("moi12345");
        key(DOWN);
        type("moi12345");
        key(SOFT_LEFT);
        closeMessage(R.doneText);
        // Logging in from another connection with the new password both confirms the change and
        // makes the server log this phone out.
        Peer elsewhere = new Peer("hoa", "moi12345");
        closeMessage(R.logoutPrompt);
        // After the logout prompt is closed, the contact list screen is cleared and the home
        // screen shows.
        await("home", () -> ChatCanvas.currentScreen == ChatCanvas.homeScreen && ChatCanvas.listScreen == null);
        elsewhere.close();
    }

    @Test
    @Order(6)
    void hotGamesAndGameInfo() throws Exception {
        // Runs from the home screen where test 5 left the phone.
        menu(SOFT_RIGHT, R.gamesLabel);
        await("games", () -> ChatCanvas.currentScreen instanceof GameListScreen && ChatCanvas.activeDialog == null);
        assertEquals("1. Cờ caro", ((GameListScreen) ChatCanvas.currentScreen).list.labels[0]);
        key(SOFT_LEFT);
        await("game info", () -> display().getCurrent() instanceof Form);
        assertEquals("Cờ caro", ((Form) display().getCurrent()).getTitle());
        // The BACK command leaves the game's form, and the right soft key then returns home.
        command(display().getCurrent(), Command.BACK);
        key(SOFT_RIGHT);
        await("home", () -> ChatCanvas.currentScreen == ChatCanvas.homeScreen);
    }

    @Test
    @Order(7)
    void resetForgetsTheStoredSettings() throws Exception {
        logIn("hoa", "moi12345");
        await("contact list", () -> ChatCanvas.currentScreen == ChatCanvas.listScreen && ChatCanvas.activeDialog == null);
        menu(SOFT_LEFT, R.resetLabel);
        key(SOFT_LEFT);
        await("home", () -> ChatCanvas.currentScreen == ChatCanvas.homeScreen && ChatCanvas.activeDialog == null);
        String[] stores = RecordStore.listRecordStores();
        // listRecordStores returns null when no record store exists, so a null counts as no stored
        // settings.
        assertFalse(stores != null && java.util.Arrays.asList(stores).contains("newola"));
    }
}
