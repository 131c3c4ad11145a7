package chatserver;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.ChatCanvas;
import unnamed.MenuItem;
import unnamed.SelectionMenu;
import unnamed.TextPrompt;

/**
 * Test support for the ChatCanvas MIDlet (OlaMIDlet): the chat server stand-in, the MIDlet in the
 * headless emulator pointed at it, key presses, and other accounts that talk to the server
 * directly (Peer).
 */
public final class NewolaPhone {
    /** Key codes of the phone. */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public static ChatServer server;
    public static int port;
    private static int accounts;

    /** Starts the chat server stand-in and points the client at it. */
    public static void serve() throws IOException {
        server = new ChatServer();
        port = server.start(0);
        System.setProperty("ola.server", "socket://127.0.0.1:" + port);
    }

    /**
     * Starts the MIDlet once per JVM, and the server first unless ola.server names one, and waits
     * for the home screen.
     */
    public static synchronized void start(String... emulatorArgs) throws Exception {
        if (ChatCanvas.instance != null) {
            return;
        }
        if (System.getProperty("ola.server") == null) {
            serve();
        }
        final String[] args = emulatorArgs.length > 0 ? emulatorArgs : new String[] {"--rms", "memory"};
        new Thread(() -> Headless.main(concat(args, "--appclassloader", "system", "com.zendator.newola.main.OlaMIDlet",
                "--propertiesjad", "tomahawk.jad"))).start();
        await("home screen", () -> ChatCanvas.homeScreen != null && ChatCanvas.currentScreen == ChatCanvas.homeScreen);
    }

    private static String[] concat(String[] a, String... b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases each key, giving the canvas loop time to see it; a key that ends the MIDlet is released on its display. */
    public static void key(int... codes) throws InterruptedException {
        for (int code : codes) {
            DisplayAccess display = display();
            display.keyPressed(code);
            Thread.sleep(80);
            display.keyReleased(code);
            Thread.sleep(250);
        }
    }

    /** Holds a key down for that long. */
    public static void hold(int code, long millis) throws InterruptedException {
        display().keyPressed(code);
        Thread.sleep(millis);
        display().keyReleased(code);
        Thread.sleep(100);
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Fire on the focused field opens the phone's text box: this types the text and presses OK. */
    public static void type(String text) throws Exception {
        key(FIRE);
        await("text box", () -> display().getCurrent() instanceof TextPrompt);
        TextPrompt box = (TextPrompt) display().getCurrent();
        box.setString(text);
        command(box, Command.OK);
        await("canvas", () -> display().getCurrent() == ChatCanvas.instance);
        // The canvas's own loop takes the keys again at its next ticks.
        Thread.sleep(300);
    }

    /** Presses the command of that type on a native screen. */
    public static void command(Displayable d, int type) throws Exception {
        java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (java.util.Vector<?>) commands.invoke(d)) {
            if (((Command) c).getCommandType() == type) {
                display().commandAction((Command) c, d);
                return;
            }
        }
        throw new AssertionError("no command of type " + type);
    }

    /** Moves the focus down the screen to the field, then types into it. */
    public static void fill(unnamed.InputField field, String text) throws Exception {
        for (int i = 0; i < 12 && !field.focused; i++) {
            key(DOWN);
        }
        type(text);
    }

    /** Opens a soft-key menu (0: a menu shown already) and chooses the row with that label. */
    public static void menu(int softKey, String label) throws InterruptedException {
        if (softKey != 0) {
            key(softKey);
        }
        await("menu", () -> ChatCanvas.currentScreen instanceof SelectionMenu && ChatCanvas.activeDialog == null);
        SelectionMenu m = (SelectionMenu) ChatCanvas.currentScreen;
        for (int i = 0; i < m.items.size && !((MenuItem) m.items.get(m.selected)).label.equals(label); i++) {
            key(DOWN);
        }
        if (!((MenuItem) m.items.get(m.selected)).label.equals(label)) {
            throw new AssertionError("no menu row " + label);
        }
        key(FIRE);
        await("menu closed", () -> ChatCanvas.currentScreen != m || display().getCurrent() != ChatCanvas.instance);
    }

    /** Logs in from the home screen: the user name, the password, then the left soft key. */
    public static void logIn(String id, String password) throws Exception {
        key(UP);
        type(id);
        key(DOWN);
        type(password);
        key(SOFT_LEFT);
    }

    /** Logs in as a new account that has the given accounts as buddies; returns its ID. */
    public static String logInWithBuddies(String... buddies) throws Exception {
        String id = newAccount("secret");
        try (Peer p = new Peer(id, "secret")) {
            for (String b : buddies) {
                p.send(15, "7", b, "21", "Bạn bè");
                p.expect(15);
            }
        }
        logIn(id, "secret");
        await("contact list", () -> ChatCanvas.currentScreen == ChatCanvas.listScreen && ChatCanvas.activeDialog == null);
        return id;
    }

    /** Moves along the tab bar of the main screen to the named tab. */
    public static void tab(String name) throws InterruptedException {
        unnamed.TabBar bar = ChatCanvas.listScreen.tabBar;
        for (int i = 0; i < bar.names.length && !bar.names[bar.selected].equals(name); i++) {
            key(LEFT);
        }
        await("tab " + name, () -> bar.names[bar.selected].equals(name));
    }

    /** Moves the cursor of a contact list to the row of that group or contact. */
    public static void row(unnamed.ChatList list, String name) throws InterruptedException {
        for (int i = 0; i <= list.items.length && !name.equals(list.getCurrentName()); i++) {
            key(DOWN);
        }
        await("row " + name, () -> name.equals(list.getCurrentName()));
    }

    /** The buddy groups the server keeps for an account. */
    @SuppressWarnings("unchecked")
    public static Map<String, List<String>> groupsOf(String id) {
        synchronized (server) {
            return new java.util.LinkedHashMap<>(((Map<String, Account>) field(server, "accounts")).get(id).groups);
        }
    }

    /** A private field, read as the program's objects are not meant to be. */
    public static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a notice with that text in the notice strip. */
    public static void notice(String text) throws InterruptedException {
        await("notice " + text, () -> {
            Object[] shown = ChatCanvas.noticeQueue.items;
            return shown != null && java.util.Arrays.asList(shown).contains(text);
        });
    }

    /** Waits for a dialog of that mode (0 waits, 1 tells or asks). */
    public static void dialog(int mode) throws InterruptedException {
        await("dialog " + mode, () -> ChatCanvas.activeDialog != null && ChatCanvas.activeDialog.mode == mode);
    }

    /** Waits until no dialog is shown. */
    public static void noDialog() throws InterruptedException {
        await("no dialog", () -> ChatCanvas.activeDialog == null);
    }

    /** The text of the dialog shown. */
    public static String dialogText() {
        return String.join(" ", (String[]) field(ChatCanvas.activeDialog, "lines"));
    }

    /** A photo to share: a picture such as the server draws. */
    public static byte[] photo() throws IOException {
        return CodeImage.png("2024", new java.util.Random(1));
    }

    /** The registration codes the server has sent as images and not used yet. */
    @SuppressWarnings("unchecked")
    public static Set<String> codes() {
        return (Set<String>) field(server, "codes");
    }

    /** A new account, registered through its own connection; returns its ID. */
    public static String newAccount(String password) throws Exception {
        String id = "user" + (++accounts) + "x";
        try (Peer p = new Peer()) {
            p.send(new Frame(1));
            p.expect(1);
            p.send(new Frame(2).add("2", id).add("3", password).add("22", "Tên " + id).add("4", "0912345678")
                    .add("5", codes().iterator().next()));
            p.expect(2);
        }
        return id;
    }

    /** Another user: a plain connection to the server, logged in when an ID is given. */
    public static final class Peer implements AutoCloseable {
        private final Socket socket;
        private final LinkedBlockingQueue<Frame> frames = new LinkedBlockingQueue<>();

        public Peer() throws IOException {
            socket = new Socket("127.0.0.1", port);
            new Thread(() -> {
                try {
                    DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                    while (true) {
                        frames.add(Frame.read(in));
                    }
                } catch (IOException e) {
                    // closed
                }
            }).start();
        }

        public Peer(String id, String password) throws Exception {
            this();
            send(new Frame(4).add("2", id).add("3", password));
            expect(4);
        }

        public void send(Frame f) throws IOException {
            socket.getOutputStream().write(f.toBytes());
        }

        /** Sends a frame of that type with key/value pairs. */
        public void send(int type, String... fields) throws IOException {
            send(frame(type, fields));
        }

        /** Sends an image (the "23" field, last) in a frame of that type with key/value pairs. */
        public void sendImage(int type, byte[] image, String... fields) throws IOException {
            send(frame(type, fields).addBytes("23", image));
        }

        private static Frame frame(int type, String... fields) {
            Frame f = new Frame(type);
            for (int i = 0; i < fields.length; i += 2) {
                f.add(fields[i], fields[i + 1]);
            }
            return f;
        }

        /** The next frame of that type; frames of other types before it are dropped. */
        public Frame expect(int type) throws InterruptedException {
            for (Frame f; (f = frames.poll(10, TimeUnit.SECONDS)) != null; ) {
                if (f.type == type) {
                    return f;
                }
            }
            throw new AssertionError("no frame " + type);
        }

        /** The value of key in the next frame of that type. */
        public String get(int type, String key) throws InterruptedException {
            return expect(type).get(key);
        }

        /** Every value of key in the next frame of that type. */
        public List<String> all(int type, String key) throws InterruptedException {
            return expect(type).all(key);
        }

        /** Downloads a shared image, as the recipient's phone does. */
        public byte[] download(String id) throws Exception {
            send(41, "24", id);
            return expect(41).bytes("23");
        }

        public void close() throws IOException {
            socket.close();
        }
    }
}
