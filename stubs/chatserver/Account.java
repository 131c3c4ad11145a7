/*
 * Stand-in for the chat server that the Ola Chat MIDlet talks to, written from the client's code.
 * One registered account, kept in memory: login ID (lower case), password, display name, phone,
 * status text, buddy groups in order (each a list of buddy IDs) and the offline messages waiting
 * for it.
 */
package chatserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Account {
    /** The group a new account starts with, so a buddy can be added at once. */
    static final String FIRST_GROUP = "Bạn bè";

    final String id;
    String password;
    String name;
    String phone;
    String statusText = "";
    Map<String, List<String>> groups = new LinkedHashMap<>();
    /** Author, text, time in ms. */
    final List<String[]> offline = new ArrayList<>();

    Account(String id, String password, String name, String phone) {
        this.id = id;
        this.password = password;
        this.name = name;
        this.phone = phone;
        groups.put(FIRST_GROUP, new ArrayList<String>());
    }

    /** The group of that name, made when missing. */
    List<String> group(String name) {
        List<String> g = groups.get(name);
        if (g == null) {
            g = new ArrayList<>();
            groups.put(name, g);
        }
        return g;
    }

    boolean hasBuddy(String buddy) {
        for (List<String> g : groups.values()) {
            if (g.contains(buddy)) {
                return true;
            }
        }
        return false;
    }

    boolean removeBuddy(String buddy) {
        for (List<String> g : groups.values()) {
            if (g.remove(buddy)) {
                return true;
            }
        }
        return false;
    }

    /** Renames a group in place, keeping the order of the groups. */
    void renameGroup(String from, String to) {
        Map<String, List<String>> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> g : groups.entrySet()) {
            renamed.put(g.getKey().equals(from) ? to : g.getKey(), g.getValue());
        }
        groups = renamed;
    }
}
