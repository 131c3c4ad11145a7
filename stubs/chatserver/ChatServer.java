/*
 * Stand-in for the chat server that the Ola Chat MIDlet (ChatClient, PacketReceiver) talks to. The
 * real server cannot be had, so this small replacement was written from the client's code: the
 * requests ChatClient writes and the replies and pushes PacketReceiver reads, in PacketWriter's
 * framing (see Frame). Everything is kept in memory and lost when it stops: accounts (registration
 * checked against a code sent as an image), logins, buddy groups, presence, profiles, offline
 * messages, private messages, conferences, public rooms (a message to the id of the room the
 * sender is in reaches the other members under that id), shared images, a hot-games list and a
 * news line.
 *
 * Start: java -cp target/classes chatserver.ChatServer [port]   (default port 1235)
 */
package chatserver;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class ChatServer {

    /** A public room: its members and how many it holds. */
    static final class Room {
        final String id;
        final String title;
        final int capacity;
        final Set<Session> members = new LinkedHashSet<>();

        Room(String id, String title, int capacity) {
            this.id = id;
            this.title = title;
            this.capacity = capacity;
        }
    }

    /** The public rooms: id, title, capacity. */
    private static final String[][] ROOMS = {
        {"r1", "Hà Nội", "50"}, {"r2", "Sài Gòn", "50"}, {"r3", "Làm quen", "30"}, {"r4", "Nhóm nhỏ", "3"}};

    /** The hot-games list: id, title, description, download address (nothing here serves it). */
    private static final String[][] GAMES = {
        {"caro", "Cờ caro", "Năm quân liền một hàng là thắng.", "http://localhost/games/caro.jad"},
        {"cotuong", "Cờ tướng", "Cờ tướng hai người chơi qua mạng.", "http://localhost/games/cotuong.jad"},
        {"tienlen", "Tiến lên", "Bài tiến lên bốn người.", "http://localhost/games/tienlen.jad"}};

    /** The news line pushed after each login: reply 35 with an empty id, its time in "30". */
    private static final String NEWS = "Tin mới: Cờ tướng đã có trong Game mới.";

    private final Set<Session> sessions = new HashSet<>();
    /** Accounts by lower-case ID. */
    private final Map<String, Account> accounts = new HashMap<>();
    /** The session logged in under each lower-case account ID or temporary nick. */
    private final Map<String, Session> online = new HashMap<>();
    /** Conference members by conference id. */
    private final Map<String, Set<Session>> conferences = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Shared images by id: {sender, bytes}. */
    private final Map<String, Object[]> images = new HashMap<>();
    /** Requests 60 to 66 of the ChatCanvas MIDlet, and photo history of the images shared here. */
    private final YahooAndPhotos yahooAndPhotos = new YahooAndPhotos(online, accounts, images);
    /**
     * Registration codes sent as images and not yet used. They are not tied to a connection:
     * RegisterPage submits on a new connection (it sets connectPending again).
     */
    private final Set<String> codes = new HashSet<>();
    private final Random random = new Random();
    private int lastId;
    private ServerSocket listener;

    public ChatServer() {
        for (String[] r : ROOMS) {
            rooms.put(r[0], new Room(r[0], r[1], Integer.parseInt(r[2])));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new ChatServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 1235);
        System.out.println("Chat server stand-in listening on port " + port);
    }

    /** Starts listening on port (0 = any free port) and returns the port it is bound to. */
    public int start(int port) throws IOException {
        listener = new ServerSocket(port);
        final ServerSocket server = listener;
        Thread t = new Thread(new Runnable() {
            public void run() {
                accept(server);
            }
        }, "chatserver");
        t.start();
        return server.getLocalPort();
    }

    /** Stops listening and drops every connection. */
    public void stop() throws IOException {
        listener.close();
        synchronized (this) {
            for (Session s : sessions) {
                s.close();
            }
        }
    }

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Session s = new Session(this, socket);
                synchronized (this) {
                    sessions.add(s);
                }
                Thread t = new Thread(s, "chatserver-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // Closed by stop(), or one failed accept.
            }
        }
    }

    /** The client closed its socket: that is its logout. */
    void closed(Session s) {
        logout(s, true);
        s.listsRooms = false;
        sessions.remove(s);
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static void error(Session s, int code) {
        s.send(new Frame(0).add("0", String.valueOf(code)));
    }

    private static boolean validPhone(String phone) {
        return phone.matches("\\+?[0-9]{8,15}");
    }

    void handle(Session s, Frame f) throws IOException {
        switch (f.type) {
            case 1:
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.add(code);
                s.send(new Frame(1).addBytes("1", CodeImage.png(code, random)));
                return;
            case 2:
                register(s, f);
                return;
            case 3:
                // Activation by SMS code: accounts here are active from registration on.
                s.send(new Frame(3));
                return;
            case 4:
                login(s, f);
                return;
            case 5:
                logout(s, true);
                s.send(new Frame(5));
                return;
            case 36:
                Frame list = new Frame(36);
                for (String[] g : GAMES) {
                    list.add("28", g[1]).add("34", g[0]);
                }
                s.send(list);
                return;
            case 37:
                gameInfo(s, f.get("34"));
                return;
            case 42:
                return;
            case 80:
                temporaryNick(s, f.get("7"));
                return;
            case 81:
                s.listsRooms = true;
                Frame r = new Frame(81);
                for (Room m : rooms.values()) {
                    r.add("100", m.id).add("101", m.title).add("102", String.valueOf(m.capacity))
                        .add("103", String.valueOf(m.members.size()));
                }
                s.send(r);
                return;
            default:
                break;
        }
        if (s.nick == null) {
            error(s, 0);
            return;
        }
        if (!yahooAndPhotos.handle(s, f) && !handleChat(s, f) && !handleAccount(s, f)) {
            error(s, 0);
        }
    }

    /** Requests of any logged-in session, temporary nicks included. */
    private boolean handleChat(Session s, Frame f) {
        String conf = f.get("25");
        Set<Session> members = conf == null ? null : conferences.get(conf);
        switch (f.type) {
            case 13:
                String text = f.get("8") == null ? "" : f.get("8");
                int failed = 0;
                for (String to : f.all("7")) {
                    Session t = online.get(lower(to));
                    Account a = accounts.get(lower(to));
                    if (s.room != null && s.room.id.equals(to)) {
                        // A room the sender has joined: its other members get it from the room.
                        send(s.room.members, s, new Frame(14).add("7", to).add("8", s.nick + ": " + text));
                    } else if (t != null) {
                        t.send(new Frame(14).add("7", s.nick).add("8", text));
                    } else if (a != null) {
                        a.offline.add(new String[] {s.nick, text, String.valueOf(System.currentTimeMillis())});
                    } else {
                        failed = 8;
                    }
                }
                if (failed != 0) {
                    error(s, failed);
                }
                return true;
            case 26:
                conf = "grp" + (++lastId);
                members = new LinkedHashSet<>();
                members.add(s);
                conferences.put(conf, members);
                s.send(new Frame(32).add("25", conf));
                invite(s, conf, f.all("7"), 26);
                return true;
            case 27:
                if (members == null) {
                    error(s, 0);
                } else {
                    invite(s, conf, f.all("7"), 27);
                }
                return true;
            case 28:
                if (members == null) {
                    error(s, 0);
                } else if (members.add(s)) {
                    send(members, s, new Frame(28).add("25", conf).add("7", s.nick));
                }
                return true;
            case 29:
                Session inviter = online.get(lower(f.get("7")));
                if (members != null && inviter != null) {
                    inviter.send(new Frame(29).add("25", conf).add("7", s.nick));
                }
                return true;
            case 30:
                leaveConference(s, conf);
                return true;
            case 31:
                if (members == null || !members.contains(s)) {
                    error(s, 0);
                } else {
                    send(members, s, new Frame(31).add("25", conf).add("7", s.nick)
                        .add("8", f.get("8") == null ? "" : f.get("8")));
                }
                return true;
            case 33:
                Frame m = new Frame(33).add("25", conf == null ? "" : conf);
                if (members != null) {
                    for (Session o : members) {
                        m.add("7", o.nick);
                    }
                }
                s.send(m);
                return true;
            case 38:
            case 43:
                // The answer lists who can take the image: the online recipients, or the other
                // members of the conference. No name at all is a refusal.
                Frame can = new Frame(38);
                if (f.type == 38) {
                    for (String to : f.all("7")) {
                        Session t = online.get(lower(to));
                        if (t != null && t != s) {
                            can.add("7", t.nick);
                        }
                    }
                } else if (members != null) {
                    for (Session o : members) {
                        if (o != s) {
                            can.add("7", o.nick);
                        }
                    }
                }
                s.send(can);
                return true;
            case 39:
                byte[] data = f.bytes("23") == null ? new byte[0] : f.bytes("23");
                String id = "img" + (++lastId);
                images.put(id, new Object[] {s.nick, data});
                Frame offer = new Frame(39).add("7", s.nick).add("24", id).add("37", String.valueOf(data.length))
                    .add("30", YahooAndPhotos.LINK + id);
                for (String to : f.all("7")) {
                    Session t = online.get(lower(to));
                    if (t != null && t != s) {
                        t.send(offer);
                        yahooAndPhotos.shared(s.nick, t.nick, id, data.length);
                    }
                }
                // The uploader's own nick in "7" tells its client the upload is done.
                s.send(offer);
                return true;
            case 41:
                Object[] image = images.get(f.get("24"));
                if (image == null) {
                    error(s, 15);
                } else {
                    s.send(new Frame(41).addBytes("23", (byte[]) image[1]));
                }
                return true;
            case 85:
                joinRoom(s, rooms.get(f.get("100")));
                return true;
            case 86:
                if (s.room != null && s.room == rooms.get(f.get("100"))) {
                    quitRoom(s);
                }
                return true;
            case 87:
                if (s.room != null) {
                    send(s.room.members, s, new Frame(87).add("7", s.nick).add("8", f.get("8") == null ? "" : f.get("8")));
                }
                return true;
            case 89:
                if (s.account == null) {
                    logout(s, true);
                }
                s.send(new Frame(89));
                return true;
            default:
                return false;
        }
    }

    /** Requests about the logged-in account; a temporary nick has a profile only. */
    private boolean handleAccount(Session s, Frame f) {
        Account a = s.account;
        if (a == null) {
            if (f.type == 6) {
                s.send(new Frame(6));
                return true;
            }
            if (f.type == 11) {
                s.send(new Frame(11).add("22", s.nick).add("4", ""));
                return true;
            }
            return false;
        }
        String nick = lower(f.get("7"));
        String group = f.get("21");
        switch (f.type) {
            case 6:
                Frame r = new Frame(6);
                for (String[] m : a.offline) {
                    r.add("7", m[0]).add("8", m[1]).add("9", m[2]);
                }
                a.offline.clear();
                s.send(r);
                return true;
            case 11:
                s.send(new Frame(11).add("22", a.name).add("4", a.phone));
                return true;
            case 12:
            case 34:
                String name = f.type == 12 ? f.get("22") : a.name;
                String phone = f.get("4");
                if (empty(name) || empty(phone)) {
                    error(s, 6);
                } else if (!validPhone(phone.trim())) {
                    error(s, 4);
                } else {
                    a.name = name;
                    a.phone = phone.trim();
                    s.send(f.type == 12 ? new Frame(12) : new Frame(34).add("4", a.phone).add("7", a.id));
                }
                return true;
            case 15:
                Account buddy = accounts.get(nick);
                if (buddy == null || empty(group)) {
                    error(s, 8);
                } else {
                    a.removeBuddy(nick);
                    a.group(group).add(nick);
                    Frame b = buddyFields(new Frame(15), buddy);
                    s.send(b.add("21", group));
                }
                return true;
            case 16:
                if (a.removeBuddy(nick)) {
                    s.send(new Frame(16).add("7", nick));
                } else {
                    error(s, 8);
                }
                return true;
            case 17:
                if (empty(group) || a.groups.containsKey(group)) {
                    error(s, 16);
                } else {
                    a.group(group);
                    s.send(new Frame(17).add("21", group));
                }
                return true;
            case 18:
                if (a.groups.remove(group) != null) {
                    s.send(new Frame(18).add("21", group));
                } else {
                    error(s, 0);
                }
                return true;
            case 19:
                if (!empty(group) && a.removeBuddy(nick)) {
                    a.group(group).add(nick);
                    s.send(new Frame(19).add("7", nick).add("21", group));
                } else {
                    error(s, 8);
                }
                return true;
            case 20:
                String to = f.get("26");
                if (group == null || !a.groups.containsKey(group) || empty(to) || a.groups.containsKey(to)) {
                    error(s, 0);
                } else {
                    a.renameGroup(group, to);
                    s.send(new Frame(20).add("21", group).add("26", to));
                }
                return true;
            case 21:
                a.statusText = f.get("13") == null ? "" : f.get("13");
                pushPresence(a);
                if (s.room != null) {
                    send(s.room.members, s, new Frame(84).add("7", s.nick).add("13", a.statusText));
                }
                return true;
            case 25:
                String password = f.get("35");
                if (!a.password.equalsIgnoreCase(f.get("3") == null ? "" : f.get("3"))) {
                    error(s, 7);
                } else if (empty(password)) {
                    error(s, 6);
                } else {
                    a.password = password;
                    s.send(new Frame(25));
                }
                return true;
            default:
                return false;
        }
    }

    private void register(Session s, Frame f) {
        String id = lower(f.get("2"));
        String password = f.get("3");
        String name = f.get("22");
        String phone = f.get("4");
        String code = f.get("5");
        if (empty(id) || empty(password) || empty(name) || empty(phone)) {
            error(s, 6);
        } else if (code == null || !codes.contains(code.trim())) {
            error(s, 2);
        } else if (accounts.containsKey(id) || online.containsKey(id)) {
            error(s, 3);
        } else if (!validPhone(phone.trim())) {
            error(s, 4);
        } else {
            accounts.put(id, new Account(id, password, name, phone.trim()));
            codes.remove(code.trim());
            s.send(new Frame(2));
        }
    }

    /**
     * Checks ID and password (the client sends the password in lower case, so case is ignored),
     * pushes 22 to a session already logged in under that ID, and answers with the buddy groups.
     * Login mode "1" is hidden: the account then looks offline to others.
     */
    private void login(Session s, Frame f) {
        String id = lower(f.get("2"));
        Account a = accounts.get(id);
        if (a == null || !a.password.equalsIgnoreCase(f.get("3") == null ? "" : f.get("3"))) {
            error(s, 7);
            return;
        }
        logout(s, true);
        Session old = online.get(id);
        if (old != null) {
            old.send(new Frame(22));
            logout(old, false);
        }
        s.nick = a.id;
        s.account = a;
        s.visible = !"1".equals(f.get("12"));
        s.loginType = "J2ME".equals(f.get("50")) ? "2" : "1";
        online.put(id, s);
        Frame r = new Frame(4);
        for (Map.Entry<String, List<String>> g : a.groups.entrySet()) {
            r.add("21", g.getKey());
            for (String b : g.getValue()) {
                buddyFields(r, accounts.get(b));
            }
        }
        s.send(r);
        pushPresence(a);
        s.send(new Frame(35).add("31", "").add("28", NEWS)
            .add("30", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date())));
    }

    private void temporaryNick(Session s, String nick) {
        Session holder = online.get(lower(nick));
        if (empty(nick)) {
            error(s, 6);
        } else if (accounts.containsKey(lower(nick)) || (holder != null && holder != s)) {
            error(s, 3);
        } else {
            logout(s, true);
            s.nick = nick.trim();
            s.visible = true;
            online.put(lower(nick), s);
            s.send(new Frame(80).add("7", s.nick));
        }
    }

    private void gameInfo(Session s, String key) {
        for (String[] g : GAMES) {
            if (g[0].equals(key) || g[1].equals(key)) {
                s.send(new Frame(35).add("31", g[0]).add("28", g[1]).add("29", g[2]).add("30", g[3]));
                return;
            }
        }
        error(s, 0);
    }

    /**
     * Ends what a session is logged in as: it leaves its conferences and its room, and, when
     * presence is set, the users who have the account as a buddy see it go offline.
     */
    private void logout(Session s, boolean presence) {
        for (String conf : new ArrayList<>(conferences.keySet())) {
            leaveConference(s, conf);
        }
        if (s.room != null) {
            quitRoom(s);
        }
        if (s.nick != null && online.get(lower(s.nick)) == s) {
            online.remove(lower(s.nick));
        }
        Account a = s.account;
        s.nick = null;
        s.account = null;
        if (presence && a != null) {
            pushPresence(a);
        }
    }

    private static int status(Session s) {
        return s != null && s.visible ? 2 : 0;
    }

    private Frame buddyFields(Frame f, Account b) {
        Session t = online.get(b.id);
        return f.add("7", b.id).add("22", b.name).add("4", b.phone)
            .add("12", String.valueOf(status(t != null && t.account == b ? t : null)))
            .add("13", b.statusText).add("38", t != null ? t.loginType : "1");
    }

    /** Pushes the account's status to every online user who has it as a buddy. */
    private void pushPresence(Account a) {
        Session t = online.get(a.id);
        Frame f = new Frame(21).add("7", a.id).add("12", String.valueOf(status(t != null && t.account == a ? t : null)))
            .add("13", a.statusText).add("38", t != null ? t.loginType : "1");
        for (Session w : online.values()) {
            if (w.account != null && w.account.hasBuddy(a.id)) {
                w.send(f);
            }
        }
    }

    /** Sends f to every member but one. */
    private static void send(Set<Session> members, Session but, Frame f) {
        for (Session o : members) {
            if (o != but) {
                o.send(f);
            }
        }
    }

    /** Invites the named online users; an unknown nick is error 8, an offline one error 12. */
    private void invite(Session s, String conf, List<String> nicks, int type) {
        int failed = 0;
        for (String n : nicks) {
            Session t = online.get(lower(n));
            if (t != null) {
                t.send(new Frame(type).add("25", conf).add("7", s.nick));
            } else {
                failed = accounts.containsKey(lower(n)) ? 12 : 8;
            }
        }
        if (failed != 0) {
            error(s, failed);
        }
    }

    private void leaveConference(Session s, String conf) {
        Set<Session> members = conf == null ? null : conferences.get(conf);
        if (members != null && members.remove(s)) {
            send(members, s, new Frame(30).add("25", conf).add("7", s.nick));
            if (members.isEmpty()) {
                conferences.remove(conf);
            }
        }
    }

    private String statusText(Session s) {
        return s.account == null ? "" : s.account.statusText;
    }

    /** Joins a room (leaving the one before) and answers with its members, self included. */
    private void joinRoom(Session s, Room m) {
        if (m == null) {
            error(s, 0);
            return;
        }
        if (!m.members.contains(s) && m.members.size() >= m.capacity) {
            error(s, 14);
            return;
        }
        if (s.room != null && s.room != m) {
            quitRoom(s);
        }
        boolean joined = m.members.add(s);
        s.room = m;
        Frame r = new Frame(85).add("100", m.id);
        for (Session o : m.members) {
            r.add("7", o.nick).add("13", statusText(o));
        }
        s.send(r);
        if (joined) {
            send(m.members, s, new Frame(84).add("7", s.nick).add("13", statusText(s)));
            pushRoomCount(m);
        }
    }

    private void quitRoom(Session s) {
        Room m = s.room;
        m.members.remove(s);
        s.room = null;
        send(m.members, s, new Frame(86).add("7", s.nick));
        pushRoomCount(m);
    }

    /** Pushes a room's member count to every session that has asked for the room list. */
    private void pushRoomCount(Room m) {
        Frame f = new Frame(83).add("100", m.id).add("103", String.valueOf(m.members.size()));
        for (Session o : sessions) {
            if (o.listsRooms) {
                o.send(f);
            }
        }
    }
}
