/*
 * Checks that the sound flag, the qwerty flag and a remembered Yahoo login survive a restart of
 * the MIDlet when it uses a file-backed record store. The test starts the server in this JVM and
 * makes an account. It then runs main twice in child JVMs that share one temporary user.home. The
 * first start logs in, fills in and remembers the Yahoo login, then presses the keys that follow.
 * The second start logs in again and prints the values, which run picks out of the output.
 */
package unnamed;

import static chatserver.NewolaPhone.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import chatserver.NewolaPhone;

/**
 * Settings kept in the record store across two starts of the MIDlet, each in a JVM of its own
 * with the same home folder; the chat server stand-in runs here.
 */
class NewolaSettingsTest {

    @Test
    void soundQwertyAndYahooLoginAreKeptAcrossRestarts() throws Exception {
        serve();
        String me = newAccount("secret");
        File home = Files.createTempDirectory("phone").toFile();
        // The first start prints no report line, so run returns its initial empty string.
        assertEquals("", run(home, "first", me));
        assertEquals("sound=false qwerty=true yahoo=meyahoo/mypass/true", run(home, "second", me));
    }

    /** Runs main in a new JVM and returns what it reports. */
    static String run(File home, String... args) throws Exception {
        // The child gets this JVM's java, classpath and ola.server property, plus the shared
        // user.home, so both starts use the same record store files.
        String[] command = {new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "-Djava.awt.headless=true", "-Duser.home=" + home,
            "-Dola.server=" + System.getProperty("ola.server"), NewolaSettingsTest.class.getName(), args[0], args[1]};
        // Merging stderr into stdout lets one reader drain everything, so the child cannot block
        // on a full pipe.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String report = "";
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
        for (String line; (line = out.readLine()) != null; ) {
            // Keeps only the last line starting with "report ", with its 7-character prefix
            // stripped.
            report = line.startsWith("report ") ? line.substring(7) : report;
        }
        // A nonzero exit means the child failed before reaching System.exit(0) at the end of main.
        assertEquals(0, p.waitFor());
        return report;
    }

    /** One start: the first sets the settings, the second reports them. */
    public static void main(String[] args) throws Exception {
        NewolaPhone.start("--rms", "file");
        Resources r = Resources.getInstance();
        if (args[0].equals("first")) {
            logIn(args[1], "secret");
            await("contact list", () -> ChatCanvas.currentScreen == ChatCanvas.listScreen && ChatCanvas.activeDialog == null);
            menu(SOFT_LEFT, r.yahooLabel);
            type("meyahoo");
            key(DOWN);
            type("mypass");
            key(DOWN, FIRE, SOFT_LEFT);
            await("yahoo tab", () -> ChatCanvas.listScreen.yahooList != null && ChatCanvas.activeDialog == null);
            hold('#', 2000);
            key('c');
        } else {
            // Read right after start, before any login, so the values can only come from the
            // record store.
            String settings = "sound=" + ChatCanvas.soundOn + " qwerty=" + ChatCanvas.keyboardActive;
            for (char c : args[1].toCharArray()) {
                key(c);
            }
            key(DOWN);
            for (char c : "secret".toCharArray()) {
                key(c);
            }
            key(SOFT_LEFT);
            await("contact list", () -> ChatCanvas.currentScreen == ChatCanvas.listScreen && ChatCanvas.activeDialog == null);
            menu(SOFT_LEFT, r.yahooLabel);
            // The Yahoo dialog opens with its fields and box already filled from the saved login;
            // those values are printed with the settings.
            System.out.println("report " + settings + " yahoo=" + ChatCanvas.firstField.text + "/"
                + ChatCanvas.secondField.text + "/" + ChatCanvas.rememberBox.checked);
        }
        System.exit(0);
    }
}
