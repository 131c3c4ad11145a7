/*
 * Stand-in for the chat server that the Ola Chat MIDlets talk to, written from the client's code:
 * the requests only the ChatCanvas MIDlet (AccountService) sends, 60 to 66, and its pushes 67 to
 * 69. Everything is kept in memory.
 *
 * Yahoo is reached through this server, which plays Yahoo too: a user signs in with a Yahoo ID
 * and password (the first sign-in creates the ID, later ones check the password), and the Yahoo
 * buddies are the Yahoo IDs of the user's Ola buddies, in the same groups. Their names carry the
 * client's "£" prefix; messages to such names go between Yahoo IDs, kept for an ID that is not
 * signed in and pushed (67) when it signs in. A second sign-in with one ID drops the first (68);
 * removing an Ola buddy removes its Yahoo ID from the list (69).
 *
 * The photo history of each user holds the images shared through the server: received (1), sent
 * (2) and uploaded for a phone number (3), each with the other side, the time and the size.
 *
 * Requests: 60 Yahoo sign-in ("2" ID, "3" password), answered as a login ("21" group, then "7",
 * "12", "38" per buddy); 61 Yahoo sign-out; 62 Yahoo display names ("7", "22" pairs); 63 one
 * category of the history ("40"; answered "30" link, then "24" id, "21" other side, "9" time,
 * "37" size per photo); 64 delete a photo from the history ("24"); 65 forward an image ("7"
 * recipients, "24" id: invites as 39 with the link in "30", the sender gets 65 per recipient and
 * 39 with its own nick); 66 upload an image for a phone ("7" nick, "23" image: answered "24" id).
 */
package chatserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class YahooAndPhotos {
    private static final String POUND = "\u00a3";
    /**
     * Base of the photo links: the history's link, to which the client adds the user, the other
     * side and the time, and that of an offered image (39, "30"), to which the server adds its id.
     */
    static final String LINK = "http://localhost/photos/";

    private final Map<String, Session> online;
    private final Map<String, Account> accounts;
    private final Map<String, Object[]> images;
    /** Yahoo ID by Ola account ID, and the password of each Yahoo ID. */
    private final Map<String, String> yahooIds = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /** The session signed in under each Yahoo ID. */
    private final Map<String, Session> signedIn = new HashMap<>();
    /** Messages kept for Yahoo IDs: author, text, time in ms. */
    private final Map<String, List<String[]>> offline = new HashMap<>();
    /** Photo history by Ola account ID: category, image id, other side, time in ms, size. */
    private final Map<String, List<String[]>> history = new HashMap<>();
    private int lastId;

    YahooAndPhotos(Map<String, Session> online, Map<String, Account> accounts, Map<String, Object[]> images) {
        this.online = online;
        this.accounts = accounts;
        this.images = images;
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    /** The Yahoo ID the session is signed in under, or null. */
    private String yahooOf(Session s) {
        String id = s.account == null ? null : yahooIds.get(s.account.id);
        return id != null && signedIn.get(id) == s ? id : null;
    }

    private int status(String yahooId) {
        Session t = yahooId == null ? null : signedIn.get(yahooId);
        return t != null && t.account != null && yahooId.equals(yahooIds.get(t.account.id)) ? 2 : 0;
    }

    /** Serves the request when it is one of these; false leaves it to the server. */
    boolean handle(Session s, Frame f) {
        Account a = s.account;
        String me = a == null ? null : yahooOf(s);
        switch (f.type) {
            case 13:
                List<String> to = f.all("7");
                if (me == null || to.isEmpty() || !to.get(0).startsWith(POUND)) {
                    return false;
                }
                for (String name : to) {
                    String id = lower(name.substring(1));
                    Frame m = new Frame(14).add("7", POUND + me).add("8", f.get("8") == null ? "" : f.get("8"));
                    if (status(id) == 2) {
                        signedIn.get(id).send(m);
                    } else if (passwords.containsKey(id)) {
                        list(offline, id).add(new String[] {POUND + me, m.get("8"), String.valueOf(System.currentTimeMillis())});
                    } else {
                        s.send(new Frame(0).add("0", "8"));
                    }
                }
                return true;
            case 16:
                String gone = yahooIds.get(lower(f.get("7")));
                if (me != null && gone != null && a.hasBuddy(lower(f.get("7")))) {
                    s.send(new Frame(69).add("7", POUND + gone));
                }
                return false;
            case 60:
                signIn(s, lower(f.get("2")), f.get("3") == null ? "" : f.get("3"));
                return true;
            case 61:
                if (me != null) {
                    signedIn.remove(me);
                    pushStatus(a);
                }
                return true;
            case 62:
                Frame names = new Frame(62);
                for (List<String> g : a == null ? new ArrayList<List<String>>() : a.groups.values()) {
                    for (String b : g) {
                        if (yahooIds.containsKey(b)) {
                            names.add("7", yahooIds.get(b)).add("22", accounts.get(b).name);
                        }
                    }
                }
                s.send(names);
                return true;
            case 63:
                Frame r = new Frame(63).add("30", LINK);
                for (String[] e : a == null ? new ArrayList<String[]>() : list(history, a.id)) {
                    if (e[0].equals(f.get("40"))) {
                        r.add("24", e[1]).add("21", e[2]).add("9", e[3]).add("37", e[4]);
                    }
                }
                s.send(r);
                return true;
            case 64:
                if (a != null) {
                    for (String[] e : new ArrayList<>(list(history, a.id))) {
                        if (e[1].equals(f.get("24"))) {
                            list(history, a.id).remove(e);
                        }
                    }
                }
                return true;
            case 65:
                forward(s, f.all("7"), f.get("24"));
                return true;
            case 66:
                byte[] data = f.bytes("23") == null ? new byte[0] : f.bytes("23");
                String id = "photo" + (++lastId);
                images.put(id, new Object[] {s.nick, data});
                record(s.nick, "3", id, f.get("7") == null ? "" : f.get("7"), data.length);
                s.send(new Frame(66).add("24", id));
                return true;
            default:
                return false;
        }
    }

    private void signIn(Session s, String id, String password) {
        Account a = s.account;
        if (a == null || id.length() == 0 || (passwords.containsKey(id) && !passwords.get(id).equals(password))) {
            s.send(new Frame(0).add("0", "7"));
            return;
        }
        Session old = signedIn.get(id);
        if (old != null && old != s && status(id) == 2) {
            old.send(new Frame(68));
        }
        passwords.put(id, password);
        yahooIds.put(a.id, id);
        signedIn.put(id, s);
        Frame r = new Frame(60);
        for (Map.Entry<String, List<String>> g : a.groups.entrySet()) {
            r.add("21", g.getKey());
            for (String b : g.getValue()) {
                String y = yahooIds.get(b);
                if (y != null) {
                    r.add("7", POUND + y).add("12", String.valueOf(status(y))).add("38", "1");
                }
            }
        }
        s.send(r);
        List<String[]> kept = list(offline, id);
        if (!kept.isEmpty()) {
            Frame m = new Frame(67);
            for (String[] k : kept) {
                m.add("7", k[0]).add("8", k[1]).add("9", k[2]);
            }
            kept.clear();
            s.send(m);
        }
        pushStatus(a);
    }

    /** Tells the Yahoo-signed-in users who have the account as a buddy its Yahoo status. */
    private void pushStatus(Account a) {
        String id = yahooIds.get(a.id);
        Frame f = new Frame(21).add("7", POUND + id).add("12", String.valueOf(status(id))).add("38", "1");
        for (Session w : online.values()) {
            if (w.account != null && w.account.hasBuddy(a.id) && yahooOf(w) != null) {
                w.send(f);
            }
        }
    }

    /** Sends an image kept on the server to the online recipients, as a new upload would. */
    private void forward(Session s, List<String> to, String id) {
        Object[] image = id == null ? null : images.get(id);
        if (image == null) {
            s.send(new Frame(0).add("0", "15"));
            return;
        }
        int size = ((byte[]) image[1]).length;
        Frame offer = new Frame(39).add("7", s.nick).add("24", id).add("37", String.valueOf(size)).add("30", LINK + id);
        for (String name : to) {
            Session t = online.get(lower(name));
            if (t != null && t != s) {
                t.send(offer);
                shared(s.nick, t.nick, id, size);
                s.send(new Frame(65).add("24", id).add("21", t.nick).add("9", String.valueOf(System.currentTimeMillis()))
                    .add("37", String.valueOf(size)));
            }
        }
        s.send(offer);
    }

    /** An image went from one user to another: it is in the history of both. */
    void shared(String from, String to, String id, int size) {
        record(to, "1", id, from, size);
        record(from, "2", id, to, size);
    }

    private void record(String user, String category, String id, String other, int size) {
        list(history, lower(user)).add(new String[] {category, id, other, String.valueOf(System.currentTimeMillis()),
            String.valueOf(size)});
    }

    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        List<T> l = map.get(key);
        if (l == null) {
            l = new ArrayList<>();
            map.put(key, l);
        }
        return l;
    }
}
