/*
 * Reads packets from an input stream on a background thread and turns each one into a call on the
 * ChatListener held in listener. The constructor starts the thread at once, and run() then passes
 * each readPacket() result to handlePacket() until close() clears running or an exception ends the
 * loop. handlePacket switches on the packet type, pulls keyed entries as byte arrays, and decodes
 * text as UTF-8, using the default charset when UTF-8 is unsupported. Some types cast listener to
 * ChatController, and the login and image-invite cases share the static names on ChatClient.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/*
 * Handles incoming packets
 */
final public class PacketReceiver implements Runnable {
    /**
     * Receives every decoded event. The constructor does not set it, so it stays null until the
     * owner assigns it. A packet handled before then throws a NullPointerException, which ends the
     * loop.
     */
    public ChatListener listener;

    /**
     * Frames packets from the stream. It is created once in the constructor and closed by close().
     */
    private PacketReader reader;
    /**
     * Cleared only by close(). It is volatile because close() may run on another thread while
     * run() tests it on the reader thread. readPacket also checks it to decide whether a read
     * failure is reported or ignored.
     */
    private volatile boolean running = true;

    /**
     * Starts the reader thread before returning, so reading, and dispatching to listener, may
     * begin while the caller is still assigning listener.
     */
    public PacketReceiver(InputStream stream) {
        reader = new PacketReader(stream);
        running = true;
        // The new thread calls run() on this same object, so the receiver and its thread share
        // reader, running and listener.
        Thread t = new Thread(this);
        // The reader thread runs at the lowest priority, below the threads that call the
        // listener's other entry points by default.
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * A read failure while running, such as the server closing the socket, goes on to run()'s
     * catch block, which stops the receiver and tells the listener. After close() it is reported
     * as null.
     */
    private Packet readPacket() throws IOException {
        // Stays null when a read fails after close(). handlePacket logs that null and skips it.
        Packet packet = null;
        try {
            packet = reader.readPacket();
        } catch (Exception e) {
            // Once running is false, a failure is ignored and null is returned. While running, it
            // is rewrapped as an IOException that keeps only the original's toString text, so the
            // original stack trace is not carried along.
            if (running)
                throw new IOException(e.toString());
        }

        return packet;
    }

    /**
     * Clears running before closing the reader. A read that then fails on the reader thread sees
     * the flag as false and is treated as shutdown, not as an error. Both the owner and run()
     * itself call this.
     */
    final public void close() throws IOException {
        running = false;
        if (reader != null)
            reader.close();
    }

    /**
     * Only close(), a failed read or an exception thrown while handling a packet ends this loop.
     */
    final public void run() {
        // running is tested once per packet. After close(), a read that was already under way may
        // still finish and be handled before the loop exits.
        while (running) {
            try {
                // A null packet, which comes from a read that failed after close(), is logged and
                // skipped by handlePacket. It does not stop the loop.
                handlePacket(readPacket());
            } catch (Exception ex) {
                Log.log("Chat Receiver Exception: " + ex);
                ex.printStackTrace();
                try {
                    // close() comes before showException, so running is already false when the
                    // listener reacts. If close() throws an IOException, showException is skipped
                    // and the failure is not reported.
                    close();
                    listener.showException(ex);
                } catch (IOException ex1) {
                }
                // Leaves the loop directly, although running is already false from close() either
                // way.
                break;
            }
        }
        // Reached after close() or a handled failure. A runtime exception thrown from
        // showException itself leaves run() before this line.
        Log.log("Close processor....");
    }

    /** The index-th value under key as text, or null when there is none. */
    private static String text(Packet p, String key, int index) {
        // getEntryDataAt yields null when no such entry exists, and the loops in cases 62 and 63
        // rely on that to stop. This helper passes the null through instead of decoding it.
        byte[] b = p.getEntryDataAt(key, index);
        try {
            return b == null ? null : new String(b, 0, b.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Fallback used only when UTF-8 is unsupported: the same bytes are decoded with the
            // platform default charset, a pattern repeated in nearly every case below.
            return new String(b);
        }
    }

    /**
     * p.type selects the handler. Most handlers read required entries without a null check, so a
     * missing entry or a non-numeric number throws out of here, which closes the receiver and
     * reports the exception. Unknown types are ignored.
     */
    private void handlePacket(Packet p) {

        Log.log("---");
        // readPacket returns null only for a read that failed after close(), so this is normal
        // shutdown, not a protocol error.
        if (p == null) {
            Log.log("Packet is null");
            return;
        }
        // Each case reads entries by string key. Keys keep their meaning across cases: for
        // example, 7 is a nick in cases 14, 15, 21 and 28, and 25 is a conference id in cases 26
        // to 32. Because a switch body is a single scope, later cases reuse variables declared in
        // earlier ones, such as pos, firstBytes, secondBytes and fieldBytes.
        switch (p.type) {
            case 80:
                Log.log("Register a temporary nick success");
                // Entry 7 is required. A missing one leaves nickBytes null, the length access
                // throws, and the receiver stops.
                byte[] nickBytes = p.getEntryData("7");
                try {
                    listener.setUserName(new String(nickBytes, 0, nickBytes.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex1) {
                    listener.setUserName(new String(nickBytes));
                }

                break;
            case 89:
                Log.log("Delete temporary nick success");

                break;

            case 0:
                Log.log("Get a fail service");
                byte[] codeBytes;
                // Entry 0 holds the error code as decimal text. For example, the bytes '1' and '2'
                // become showError(12).
                codeBytes = p.getEntryData("0");
                int code = 0;
                try {
                    // If the UTF-8 text is not a number, the catch parses the same bytes again
                    // with the default charset. For ASCII digits that fails the same way, and the
                    // second NumberFormatException leaves handlePacket and stops the receiver.
                    code = Integer.parseInt(new String(codeBytes, 0, codeBytes.length, "UTF-8"));
                    listener.showError(code);
                } catch (NumberFormatException ex1) {
                    code = Integer.parseInt(new String(codeBytes));
                    listener.showError(code);
                    ex1.printStackTrace();
                } catch (UnsupportedEncodingException ex2) {
                    // When UTF-8 is unsupported, this branch only prints the trace, and showError
                    // is not called.
                    ex2.printStackTrace();
                }
                break;

            case 1:
                // Entry 1 holds encoded image data. Image.createImage throws
                // IllegalArgumentException on bytes it cannot decode, which ends the receiver.
                byte[] imageBytes = p.getEntryData("1");
                listener.showImage(Image.createImage(imageBytes, 0, imageBytes.length));
                break;

                //Register
            case 2:
                Log.log("Register successfully");
                listener.showRegisterSuccess();
                break;
            case 3:
                Log.log("Activate succesfully");
                // A successful activation only dismisses the waiting indicator; nothing else is
                // passed on.
                listener.hideWaiting();
                break;
                /**********************************login*******************************************************/
            // 60: the Yahoo sign-in of the other version, laid out as a login.
            case 60:
            case 4:
                Log.log("Login successfully!");
                // Marks the name sent with the login request as the logged-in one. In the shown
                // code this is the only place loggedInName gets a value, and case 39 compares
                // senders against it.
                ChatClient.loggedInName = ChatClient.loginName;
                // The entries are walked by position rather than looked up by key, because the
                // meaning of each entry depends on the entries before it.
                PacketField[] entries = p.entries;

                Log.log("Input data:::::::::::::::::::");
                Log.log("Num of key-value couple: " + entries.length);
                String buddyNick;
                // Holds EntryList groups in arrival order. They are copied into an array once
                // parsing ends.
                Vector groupList = new Vector();
                int pos = 0;
                String link = null;
                // Entry layout: an optional leading "30" holds a link, and each "21"
                // starts a group. Inside a group, each friend is a run of optional fields in the
                // fixed order 7, 22, 4, 12, 13, 38. A field that comes earlier in that order than
                // the one before it starts a new friend. Example: [30, 21, 7, 22, 12, 7, 12, 21,
                // 7] gives the link, a first group with two friends and a second group
                // with one.
                if (entries.length > 0 && entries[0].key.equals("30")) {
                    // The link is decoded with the default charset, unlike the group and friend
                    // names below, which use UTF-8.
                    link = new String(entries[0].data);
                    pos++;
                }
                // The outer loop skips any entry that is not a group header, one position at a
                // time. Friend entries that come before the first 21 are therefore ignored.
                while (pos < entries.length) {
                    Log.log("BIGGGGGGGGG Loop");
                    // An exception inside a group is logged and parsing continues from the entry
                    // that failed. That group is never added, and its remaining friends are
                    // skipped until the next 21. For example, a status of "x" under key 12 drops
                    // the whole group that contains it.
                    try {
                        if (entries[pos].key.equals("21")) {
                            EntryList group = new EntryList();
                            try {
                                group.name = new String(entries[pos].data, 0, entries[pos].data.length, "UTF-8");
                            } catch (Exception ex) {
                                group.name = new String(entries[pos].data);
                            }
                            Log.log("Group name:" + group.name);

                            // Every group starts at index 0 and visible, whatever the packet
                            // holds.
                            group.index = 0;
                            group.visible = true;
                            pos++;  // Next is start to friend list of group
                            // Friends are read until the next group header or the end of the
                            // entries.
                            while ((pos < entries.length) && (!(entries[pos].key.equals("21")))) {
                                Log.log("Small looooop");
                                buddyNick = null;
                                // isOK records whether any of the six known fields was used for
                                // this friend. A friend with none of them ends the group early.
                                boolean isOK = false;
                                Contact friendItem = new Contact();
                                if (pos < entries.length && entries[pos].key.equals("7")) {
                                    try {
                                        buddyNick = new String(entries[pos].data, 0, entries[pos].data.length, "UTF-8");
                                    } catch (Exception et) {
                                        buddyNick = new String(entries[pos].data);
                                    }
                                    friendItem.name = buddyNick;
                                    Log.log("      " + buddyNick);
                                    pos++;
                                    isOK = true;
                                }

                                if (pos < entries.length && entries[pos].key.equals("22")) {
                                    try {
                                        friendItem.displayText = new String(entries[pos].data, 0, entries[pos].data.length, "UTF-8");
                                    } catch (Exception et) {
                                        friendItem.displayText = new String(entries[pos].data);
                                    }
                                    Log.log("       full name: " + friendItem.displayText);
                                    pos++;
                                    isOK = true;
                                }
                                if (pos < entries.length && entries[pos].key.equals("4")) {
                                    // The phone number is decoded with the default charset only.
                                    friendItem.phone = new String(entries[pos].data);
                                    Log.log("      phoneNumber: " + friendItem.phone);
                                    pos++;
                                    isOK = true;
                                }

                                if (pos < entries.length && entries[pos].key.equals("12")) {
                                    // The status must be decimal text. Anything else throws, and
                                    // through the outer catch the group being built is lost.
                                    friendItem.kind = Integer.parseInt(new String(entries[pos].data));
                                    Log.log("      Status: " + friendItem.kind);
                                    pos++;
                                    isOK = true;
                                }

                                // A null data array makes the length access throw a
                                // NullPointerException. The general catch logs it, the hint stays
                                // unset, and pos still moves past the entry.
                                if (pos < entries.length && entries[pos].key.equals("13")) {
                                    try {
                                        friendItem.hint = new String(entries[pos].data, 0, entries[pos].data.length, "UTF-8");
                                        Log.log("      Status message: " + friendItem.hint);
                                    } catch (UnsupportedEncodingException ex) {
                                        friendItem.hint = new String(entries[pos].data);
                                        Log.log("      Status message: " + friendItem.hint);
                                    } catch (Exception ex) {
                                        Log.log("      Status message: is null");
                                    }
                                    pos++;
                                    isOK = true;
                                }


                                if (pos < entries.length && entries[pos].key.equals("38")) {
                                    try {
                                        Log.log("Login type: " + new String(entries[pos].data));
                                        // A bad value falls back to login type 1. An absent 38
                                        // entry leaves whatever default Contact itself gives.
                                        friendItem.loginType = Integer.parseInt(new String(entries[pos].data));
                                    } catch (Exception ex1) {
                                        friendItem.loginType = 1;
                                    }
                                    pos++;
                                    isOK = true;
                                }

                                // A friend is added only if it has at least one known field.
                                // Otherwise pos stays on the unknown key, the outer loop skips
                                // that key, and any later friends in this group are not read,
                                // because parsing only resumes at the next 21.
                                if (isOK) {
                                    group.addEntry(friendItem);
                                } else {
                                    break;
                                }
                            }
                            // pos is left on the entry that stopped the inner loop: a 21, an
                            // unknown key, or the end. The decrement cancels the outer pos++, so a
                            // following 21 is read as the next group header.
                            groupList.addElement(group);
                            pos--;
                        }

                        pos++;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.log("Login error: " + ex);
                    }
                }

                EntryList groups[] = new EntryList[groupList.size()];
                for (int i = 0; i < groups.length; i++) {
                    groups[i] = (EntryList) groupList.elementAt(i);
                }
                Log.log("Receive login information success");
                // Type 60 goes to the three-argument showLoginInfo with the value 1. listener must
                // then be a ChatController, or the cast throws ClassCastException and the receiver
                // stops.
                if (p.type == 60) {
                    ((ChatController) listener).showLoginInfo(link, groups, 1);
                    break;
                }
                listener.showLoginInfo(link, groups);
                Log.log("Show login information success");
                break;
            case 5:
                Log.log("Log out success");
                listener.showLoggedOut();
                break;
                //Offline messages
            // 67: offline messages of Yahoo buddies, pushed after the Yahoo sign-in.
            case 67:
            case 6:
                Log.log("Get offline messages");
                Vector messageList = new Vector();
                // pos is reused here as the message index. Each message is made of the 7, 8 and 9
                // entries that share that index.
                pos = 0;
                // The only way out is through the catch. At the first index where 7, 8 or 9 is
                // missing, getEntryDataAt gives null, the length access throws, and the messages
                // gathered so far are delivered. For example, entries for indexes 0 and 1 give two
                // messages when index 2 is reached.
                while (true) {
                    OfflineMessage entry = new OfflineMessage();
                    try {
                        byte[] fieldBytes;

                        fieldBytes = p.getEntryDataAt("7", pos);
                        String author = "";
                        try {
                            author = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex2) {
                            author = new String(fieldBytes);
                        }

                        fieldBytes = p.getEntryDataAt("8", pos);
                        String messageText = "";
                        try {
                            messageText = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex2) {
                            messageText = new String(fieldBytes);
                        }

                        fieldBytes = p.getEntryDataAt("9", pos);
                        String strTime = "";
                        try {
                            strTime = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex2) {
                            strTime = new String(fieldBytes);
                        }

                        entry.name = author;
                        entry.text = messageText;
                        // Entry 9 must be decimal text. A parse failure also lands in the catch,
                        // so this message and any after it are dropped.
                        entry.timestamp = Long.parseLong(strTime);
                        messageList.addElement(entry);
                        pos++;
                    } catch (Exception ex) {
                        // a missing entry ends the list
                        OfflineMessage[] messages = new OfflineMessage[messageList.size()];
                        for (int i = 0; i < messages.length; i++) {
                            messages[i] = (OfflineMessage) messageList.elementAt(i);
                        }

                        // Type 67 goes to the ChatController overload with the value 1. The break
                        // below it, like the one after the other call, leaves only the while loop,
                        // and the case's own break follows.
                        if (p.type == 67) {
                            ((ChatController) listener).showOfflineMessages(messages, 1);
                            break;
                        }
                        listener.showOfflineMessages(messages);
                        break;
                    }
                }

                break;
            /**********************************receive user profile*******************************************************/
            case 11:
                Log.log("Receive user profile");
                // Both profile fields are optional here. A missing or empty entry yields an empty
                // string instead of throwing.
                byte[] nameBytes = p.getEntryData("22");
                String fullName = "";

                if (nameBytes != null && nameBytes.length != 0) {
                    try {
                        fullName = new String(nameBytes, 0, nameBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        fullName = new String(nameBytes);
                    }
                }

                byte[] phoneBytes = p.getEntryData("4");
                String phoneNumber = "";

                if (phoneBytes != null && phoneBytes.length != 0) {
                    try {
                        phoneNumber = new String(phoneBytes, 0, phoneBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        phoneNumber = new String(phoneBytes);
                    }
                }

                listener.showUserProfile(fullName, phoneNumber);
                break;

            /**********************************update user profile*********************************/
            case 12:
                Log.log("Update user profile success");
                listener.showUpdateDone();

                break;
            case 25:
                Log.log("Change pass success");
                listener.showPasswordChanged();
                break;

            //Update buddy status
            case 21:
                Log.log("Update new buddy status");
                // The UTF-8 path and the catch path read the same entries. Only the charset
                // differs, and the catch starts again from the first entry.
                try {
                    byte[] fieldBytes = p.getEntryData("7");
                    String userNick = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                    Log.log("Nick: " + userNick);
                    fieldBytes = p.getEntryData("12");
                    // The status is required decimal text. A missing or non-numeric value throws
                    // an exception that neither path catches, which stops the receiver.
                    int userStatus = Integer.parseInt(new String(fieldBytes));
                    Log.log("Status: " + userStatus);
                    fieldBytes = p.getEntryData("13");
                    // The status message is optional and stays null when entry 13 is absent.
                    String userStatusMessage = null;
                    if (fieldBytes != null) {
                        userStatusMessage = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        Log.log("Status Message: " + userStatusMessage);
                    }

                    fieldBytes = p.getEntryData("38");
                    int loginType = 1;

                    // A missing or non-numeric 38 keeps loginType at 1. new String(null) throws a
                    // NullPointerException, which this empty catch also absorbs.
                    try {
                        loginType = Integer.parseInt(new String(fieldBytes));
                    } catch (Exception exx) {
                    }
                    listener.updateBuddyStatus(userNick, userStatus, userStatusMessage, loginType);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    byte[] fieldBytes = p.getEntryData("7");
                    String userNick = new String(fieldBytes);
                    Log.log("Nick: " + userNick);
                    fieldBytes = p.getEntryData("12");
                    int userStatus = Integer.parseInt(new String(fieldBytes));
                    Log.log("Status: " + userStatus);
                    fieldBytes = p.getEntryData("13");
                    String userStatusMessage = null;
                    if (fieldBytes != null) {
                        userStatusMessage = new String(fieldBytes);
                        Log.log("Status Message: " + userStatusMessage);
                    }


                    fieldBytes = p.getEntryData("38");
                    int loginType = 1;
                    try {
                        loginType = Integer.parseInt(new String(fieldBytes));
                    } catch (Exception exx) {
                    }

                    listener.updateBuddyStatus(userNick, userStatus, userStatusMessage, loginType);
                }



                break;

                //Receive message
            case 14:
                Log.log("Receive new message");

                // Sender and text are both required. A missing entry throws on the length access
                // and stops the receiver.
                byte[] authorBytes = p.getEntryData("7");
                String author = null;
                try {
                    author = new String(authorBytes, 0, authorBytes.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    Log.log(ex);
                    author = new String(authorBytes);
                }

                Log.log("Sender: " + author);

                byte[] msgBytes = p.getEntryData("8");

                String messageText = null;
                try {
                    messageText = new String(msgBytes, 0, msgBytes.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    Log.log(ex);
                    messageText = new String(msgBytes);
                }
                Log.log("Contents: " + messageText);

                listener.showMessage(author, messageText);

                break;

            //Add budy
            case 15:
                Log.log("Add buddy succesfully");
                // The whole case sits inside a catch that swallows any exception. A malformed
                // add-buddy packet is therefore dropped without any report and, unlike most cases,
                // does not stop the receiver.
                try {
                    Contact buddy = new Contact();
                    byte[] fieldBytes = p.getEntryData("7");
                    try {
                        // Catching Exception means a missing entry retries with new String(null).
                        // That throws again and reaches the outer catch, so showBuddyAdded is
                        // skipped.
                        buddy.name = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                    } catch (Exception ex) {
                        buddy.name = new String(fieldBytes);
                    }

                    byte[] otherBytes = p.getEntryData("22");
                    try {
                        buddy.displayText = new String(otherBytes, 0, otherBytes.length, "UTF-8");
                        System.out.println("Full name: \"" + buddy.displayText + "\"");
                    } catch (Exception ex) {
                        buddy.displayText = new String(otherBytes);
                    }

                    fieldBytes = p.getEntryData("12");
                    try {
                        // The status must be decimal text. When neither decoding parses as a
                        // number, the outer catch drops the buddy.
                        buddy.kind = Integer.parseInt(new String(fieldBytes, 0, fieldBytes.length, "UTF-8"));
                    } catch (Exception ext) {
                        buddy.kind = Integer.parseInt(new String(fieldBytes));
                    }
                    otherBytes = p.getEntryData("38");
                    // Optional: an absent or empty 38 keeps the Contact's own default login type.
                    if (otherBytes != null && otherBytes.length > 0) {
                        buddy.loginType = Integer.parseInt(new String(otherBytes));
                    }
                    fieldBytes = p.getEntryData("13");
                    // A missing 13 entry throws a NullPointerException here, which the general
                    // catch turns into an empty hint.
                    try {
                        buddy.hint = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        buddy.hint = new String(fieldBytes);
                    } catch (Exception ex) {
                        buddy.hint = "";
                    }

                    // The group name in 21 is required. Without it, the fallback throws and the
                    // buddy is dropped.
                    fieldBytes = p.getEntryData("21");
                    try {
                        buddy.group = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                    } catch (Exception ext) {
                        buddy.group = new String(fieldBytes);
                    }

                    listener.showBuddyAdded(buddy);
                } catch (Exception ex) {
                }
                break;
            case 16:
                Log.log("Remove buddy succesfully");
                byte[] valueBytes = p.getEntryData("7");
                try {
                    new String(valueBytes, 0, valueBytes.length, "UTF-8");
                    listener.showNickDeleted();
                } catch (UnsupportedEncodingException ex) {
                    new String(valueBytes);
                    listener.showNickDeleted();
                    ex.printStackTrace();
                }

                break;
            case 17:
                Log.log("Add group succesfully");
                // valueBytes was declared in case 16. Case 17 passes the UTF-8 group name from
                // entry 21 to showGroupAdded.
                valueBytes = p.getEntryData("21");
                try {
                    listener.showGroupAdded(new String(valueBytes, 0, valueBytes.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showGroupAdded(new String(valueBytes));
                }
                break;
            case 18:
                Log.log("Remove group succesfully");
                // Entry 21 is required. A missing one throws before showGroupDeleted is called.
                byte[] firstBytes = p.getEntryData("21");
                try {
                    new String(firstBytes, 0, firstBytes.length, "UTF-8");
                    listener.showGroupDeleted();
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    new String(firstBytes);
                    listener.showGroupDeleted();
                }

                break;


            // Both values feed only the log line and discarded decodes. A missing entry throws
            // there, before showBuddyMoved.
            case 19:
                firstBytes = p.getEntryData("7");
                byte[] secondBytes = p.getEntryData("21");
                Log.log("Move " + new String(firstBytes) + " to " + new String(secondBytes));
                try {
                    new String(firstBytes, 0, firstBytes.length, "UTF-8");
                    new String(secondBytes, 0, secondBytes.length, "UTF-8");
                    listener.showBuddyMoved();

                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    new String(firstBytes);
                    new String(secondBytes);
                    listener.showBuddyMoved();
                }
                break;
            case 20:
                // The log reads 21 as the current group name and 26 as the new one. Both must be
                // present, because their length is read before showGroupRenamed.
                firstBytes = p.getEntryData("21");
                secondBytes = p.getEntryData("26");
                Log.log("Rename " + new String(firstBytes) + " to " + new String(secondBytes));
                try {
                    new String(firstBytes, 0, firstBytes.length, "UTF-8");
                    new String(secondBytes, 0, secondBytes.length, "UTF-8");
                    listener.showGroupRenamed();

                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    new String(firstBytes);
                    new String(secondBytes);
                    listener.showGroupRenamed();
                }
                break;
            //Account was logged in by another one
            case 22:
                Log.log("Accout was logged in by another one");
                // Tells the listener that the account is now in use elsewhere. The receiver keeps
                // reading afterward.
                listener.showNickTaken();
                break;
            case 26:
            case 27:
                // The value of 7 is passed first and the value of 25 second. That is the reverse
                // of the order they are read in, and of the argument order in cases 28 to 31.
                firstBytes = p.getEntryData("25");
                secondBytes = p.getEntryData("7");
                try {
                    listener.showConferenceInvite(new String(secondBytes, 0, secondBytes.length, "UTF-8"), new String(firstBytes, 0, firstBytes.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showConferenceInvite(new String(secondBytes), new String(firstBytes));
                }
                break;
            case 28:
                // Conference id and member nick are both required. The catch repeats the reads
                // with the default charset.
                try {
                    firstBytes = p.getEntryData("25");
                    String conferenceId = new String(firstBytes, 0, firstBytes.length, "UTF-8");
                    secondBytes = p.getEntryData("7");
                    String memberNick = new String(secondBytes, 0, secondBytes.length, "UTF-8");
                    listener.showConferenceJoined(conferenceId, memberNick);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    firstBytes = p.getEntryData("25");
                    String conferenceId = new String(firstBytes);
                    secondBytes = p.getEntryData("7");
                    String memberNick = new String(secondBytes);
                    listener.showConferenceJoined(conferenceId, memberNick);
                }
                break;
            case 29:
                // Conference id first, then nick, as in case 28.
                firstBytes = p.getEntryData("25");
                secondBytes = p.getEntryData("7");
                try {
                    listener.showConferenceDeclined(new String(firstBytes, 0, firstBytes.length, "UTF-8"), new String(secondBytes, 0, secondBytes.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showConferenceDeclined(new String(firstBytes), new String(secondBytes));
                }
                break;
            case 30:
                firstBytes = p.getEntryData("25");
                secondBytes = p.getEntryData("7");
                try {
                    listener.showConferenceLeft(new String(firstBytes, 0, firstBytes.length, "UTF-8"), new String(secondBytes, 0, secondBytes.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showConferenceLeft(new String(firstBytes), new String(secondBytes));
                }
                break;
            case 31:
                // Id, nick and message text are all required. A missing one throws a
                // NullPointerException, which escapes this catch and stops the receiver.
                try {
                    firstBytes = p.getEntryData("25");
                    String conferenceId = new String(firstBytes, 0, firstBytes.length, "UTF-8");
                    secondBytes = p.getEntryData("7");
                    String memberNick = new String(secondBytes, 0, secondBytes.length, "UTF-8");
                    byte[] thirdBytes = p.getEntryData("8");
                    String conferenceMessage = new String(thirdBytes, 0, thirdBytes.length, "UTF-8");
                    listener.showConferenceMessage(conferenceId, memberNick, conferenceMessage);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    firstBytes = p.getEntryData("25");
                    String conferenceId = new String(firstBytes);
                    secondBytes = p.getEntryData("7");
                    String memberNick = new String(secondBytes);
                    byte[] thirdBytes = p.getEntryData("8");
                    String conferenceMessage = new String(thirdBytes);
                    listener.showConferenceMessage(conferenceId, memberNick, conferenceMessage);
                }
                break;
            case 32:
                // Only the conference id in entry 25 is passed on.
                firstBytes = p.getEntryData("25");
                try {
                    listener.showConferenceStarted(new String(firstBytes, 0, firstBytes.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showConferenceStarted(new String(firstBytes));
                }
                break;
            case 33:
                // entries are decoded but not passed on
                firstBytes = p.getEntryData("25");
                try {
                    new String(firstBytes, 0, firstBytes.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    new String(firstBytes);
                    ex.printStackTrace();
                }
                ObjectList conferenceMembers = new ObjectList();
                for (int i = 0; (secondBytes = p.getEntryDataAt("7", i)) != null; i++) {
                    try {
                        conferenceMembers.add(new String(secondBytes, 0, secondBytes.length, "UTF-8"));
                    } catch (UnsupportedEncodingException ex) {
                        conferenceMembers.add(new String(secondBytes));
                        ex.printStackTrace();
                    }
                }
                String[] conferenceNicks = new String[conferenceMembers.size];
                for (int i = 0; i < conferenceNicks.length; i++) {
                    conferenceNicks[i] = (String) conferenceMembers.get(i);
                }
                break;
            case 34:
                // entries are decoded but not passed on
                try {
                    firstBytes = p.getEntryData("4");
                    new String(firstBytes, 0, firstBytes.length, "UTF-8");
                    secondBytes = p.getEntryData("7");
                    new String(secondBytes, 0, secondBytes.length, "UTF-8");
                } catch (Exception ex) {
                    firstBytes = p.getEntryData("4");
                    new String(firstBytes);
                    secondBytes = p.getEntryData("7");
                    new String(secondBytes);
                }
                break;
            case 35:
                Log.log("Show asao infomation......!");

                // "31" and "28" are required. "23" is optional, and without it the icon is null.
                byte[] bytes = p.getEntryData("31");
                String id = null;
                try {
                    id = new String(bytes, 0, bytes.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    id = new String(bytes);
                }

                byte[] iconBytes = p.getEntryData("23");
                Image icon = null;
                if (iconBytes != null && iconBytes.length != 0) {
                    // Image.createImage throws IllegalArgumentException on bytes it cannot decode,
                    // which stops the receiver even though the icon is optional.
                    icon = Image.createImage(iconBytes, 0, iconBytes.length);
                }


                bytes = p.getEntryData("28");
                String title = null;
                try {
                    title = new String(bytes, 0, bytes.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    title = new String(bytes);
                }


                // The optional text and download link default to empty strings rather than null.
                String text = "";
                byte[] textBytes = p.getEntryData("29");
                if (textBytes != null && textBytes.length != 0) {
                    try {
                        text = new String(textBytes, 0, textBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        text = new String(textBytes);
                    }
                }


                String downloadUrl = "";
                byte[] downloadUrlBytes = p.getEntryData("30");
                if (downloadUrlBytes != null && downloadUrlBytes.length != 0) {
                    try {
                        downloadUrl = new String(downloadUrlBytes, 0, downloadUrlBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        downloadUrl = new String(downloadUrlBytes);
                    }
                }

                listener.showAsaoInfo(id, title, text, icon, downloadUrl);

                break;

            /***********************Show images sharing list****************************************/
            case 36:
                String[] names;
                String[] ids;
                byte[] entryBytes;

                ObjectList titleList = new ObjectList();
                ObjectList idList = new ObjectList();
                String gameTitle;
                String gameId;
                int poss;
                // Titles come from "28" and ids from "34" at the same index. The loop stops
                // at the first index where either is missing or empty, so both arrays always have
                // the same length.
                for (poss = 0; (entryBytes = p.getEntryDataAt("28", poss)) != null; poss++) {
                    // The loop test has already ruled out null, so only an empty title ends the
                    // loop here.
                    if (entryBytes != null && entryBytes.length != 0) {
                        try {
                            gameTitle = new String(entryBytes, 0, entryBytes.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            gameTitle = new String(entryBytes);
                        }
                    } else {
                        break;
                    }
                    if ((entryBytes = p.getEntryDataAt("34", poss)) != null && entryBytes.length != 0) {
                        // Ids are decoded with the default charset only.
                        gameId = new String(entryBytes);
                    } else {
                        break;
                    }

                    titleList.add(gameTitle);
                    idList.add(gameId);
                }

                names = new String[titleList.size];
                ids = new String[idList.size];
                // Both lists grow together, so ids.length also bounds names.
                for (poss = 0; poss < ids.length; poss++) {
                    names[poss] = (String) titleList.get(poss);
                    ids[poss] = (String) idList.get(poss);
                }

                listener.showHotGames(names, ids);

                break;
            /**************************Show answer for request of sending images contact*********************************/
            case 38:
                Log.log("Receiver answer of image sharing request");
                ObjectList nameList = new ObjectList();
                String name;
                int posf = 0;
                // An absent or empty entry 7 is the refusal path: showSharingAnswer gets null and
                // 1. Otherwise the collected nicks are sent with 0.
                if ((entryBytes = p.getEntryData("7")) != null && entryBytes.length > 0) {
                    // Collection stops at the first index whose nick is missing or empty.
                    while ((entryBytes = p.getEntryDataAt("7", posf)) != null && entryBytes.length > 0) {
                        try {
                            name = new String(entryBytes, 0, entryBytes.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            name = new String(entryBytes);
                        }
                        nameList.add(name);
                        posf++;
                    }
                    names = new String[nameList.size];
                    for (posf = 0; posf < names.length; posf++) {
                        names[posf] = (String) nameList.get(posf);
                    }
                    listener.showSharingAnswer(names, 0);
                } else {
                    listener.showSharingAnswer(null, 1);
                }

                break;
            //Image sending invite
            case 39:
                // The sender in entry 7 is required. It is compared below with the logged-in name.
                byte[] senderBytes = p.getEntryData("7");
                String sender = null;
                try {
                    sender = new String(senderBytes, 0, senderBytes.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    sender = new String(senderBytes);
                }

                // The image id and size entries are decoded with the default charset only. A
                // missing entry throws here.
                byte[] imageIdBytes = p.getEntryData("24");
                String imageId = new String(imageIdBytes);

                byte[] sizeBytes = p.getEntryData("37");
                String sizeText = new String(sizeBytes);

                //neu nguoi gui file la minh thi thong bao gui thanh cong con khong thi hien dong y nhan file
                int size = Integer.parseInt(sizeText);
                byte[] urlBytes = p.getEntryData("30");
                String url = "";
                // The link is optional and decoded with the default charset. It stays empty when
                // absent.
                if (urlBytes != null && urlBytes.length != 0) {
                    url = new String(urlBytes);
                }
                // This only works after a login packet has set loggedInName. A packet whose sender
                // is this user reports a finished upload instead of an invite.
                if (sender.equals(ChatClient.loggedInName)) {
                    Log.log("Upload image successfully");
                    listener.showUploadComplete();
                } else {
                    Log.log("You was invite to share a image");
                    listener.showSharingInvite(sender, imageId, size, url);
                }
                break;
            //Image receiving
            case 41:
                Log.log("Download image...........");
                // The image bytes go to the listener unchanged, and are null when entry 23 is
                // missing.
                listener.showDownloadedImage(p.getEntryData("23"));
                break;
            //Public room
            /*****************************CHAT TO ROOM**********************/

            case 81://lay ve danh sach room
                Log.log("Receive list of public room");
                // Each room is made of entries 100 to 104 that share an index. The loop ends at
                // the first index where 100, 101, 102 or 103 is missing or empty, and only
                // complete rooms are added. For example, full entries for indexes 0 and 1 with no
                // 100 at index 2 give two rooms.
                ObjectList rooms = new ObjectList();
                pos = 0;
                byte[] fieldBytes;
                while (true) {
                    RoomInfo info = new RoomInfo();
                    try {
                        if ((fieldBytes = p.getEntryDataAt("100", pos)) != null && fieldBytes.length > 0) {
                            info.name = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("101", pos)) != null && fieldBytes.length > 0) {
                            info.title = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("102", pos)) != null && fieldBytes.length > 0) {
                            // Capacity and user count must be decimal text. A
                            // NumberFormatException is not caught by the charset catch, so it
                            // stops the receiver.
                            info.capacity = Integer.parseInt(new String(fieldBytes));
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("103", pos)) != null && fieldBytes.length > 0) {
                            info.userCount = Integer.parseInt(new String(fieldBytes));
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("104", pos)) != null && fieldBytes.length > 0) {
                            String room = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        }

                    } catch (UnsupportedEncodingException ex) {
                        if ((fieldBytes = p.getEntryDataAt("100", pos)) != null && fieldBytes.length > 0) {
                            info.name = new String(fieldBytes);
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("101", pos)) != null && fieldBytes.length > 0) {
                            info.title = new String(fieldBytes);
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("102", pos)) != null && fieldBytes.length > 0) {
                            info.capacity = Integer.parseInt(new String(fieldBytes));
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("103", pos)) != null && fieldBytes.length > 0) {
                            info.userCount = Integer.parseInt(new String(fieldBytes));
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("104", pos)) != null && fieldBytes.length > 0) {
                            String room = new String(fieldBytes);
                        }
                    }
                    rooms.add(info);
                    System.out.println("Room: " + pos + ": " + info.title);
                    pos++;
                }


                // The rooms are passed as the ObjectList itself, not copied into an array.
                listener.showPublicRooms(rooms);
                break;
            case 85:
                Log.log("join a room success");
                ObjectList members = new ObjectList();
                pos = 0;
                // The room name in entry 100 is required and decoded with the default charset.
                fieldBytes = p.getEntryData("100");
                String room = new String(fieldBytes);
                // Members are made of 7 and 13 entries at the same index. The first missing or
                // empty nick ends the list, while a missing status only leaves value unset.
                while (true) {
                    StringPair member = new StringPair();
                    try {
                        if ((fieldBytes = p.getEntryDataAt("7", pos)) != null && fieldBytes.length > 0) {
                            member.key = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("13", pos)) != null && fieldBytes.length > 0) {
                            member.value = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException ex) {
                        if ((fieldBytes = p.getEntryDataAt("7", pos)) != null && fieldBytes.length > 0) {
                            member.key = new String(fieldBytes);
                        } else {
                            break;
                        }

                        if ((fieldBytes = p.getEntryDataAt("13", pos)) != null && fieldBytes.length > 0) {
                            member.value = new String(fieldBytes);
                        }

                    }

                    members.add(member);
                    pos++;
                }

                // The members are handed over as StringPairs: the nick as key and the status
                // message as value.
                listener.showRoomMembers(room, members);
                break;
            case 86:
                Log.log("quit a room success");
                fieldBytes = p.getEntryData("7");
                String nick;
                try {
                    // The nick that left is removed from the listener's contacts.
                    nick = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    nick = new String(fieldBytes);
                }
                listener.removeContact(nick);

                break;
            case 87:
                Log.log("receive a message in public room");
                String roomMessage = null;
                try {
                    fieldBytes = p.getEntryData("7");
                    roomMessage = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");

                    fieldBytes = p.getEntryData("8");
                    roomMessage = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");

                    roomMessage = null;
                } catch (UnsupportedEncodingException ex) {
                    fieldBytes = p.getEntryData("7");
                    roomMessage = new String(fieldBytes);

                    fieldBytes = p.getEntryData("8");
                    roomMessage = new String(fieldBytes);

                }
                break;
            case 83:
                Log.log("update status of public room");
                try {
                    // The room name and player count are required. A non-numeric 103 throws a
                    // NumberFormatException past the catch and stops the receiver.
                    fieldBytes = p.getEntryData("100");
                    String roomName = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                    fieldBytes = p.getEntryData("103");
                    int roomPlayerCount = Integer.parseInt(new String(fieldBytes));
                    listener.showRoomStatus(roomName, roomPlayerCount);

                } catch (UnsupportedEncodingException ex) {
                    fieldBytes = p.getEntryData("100");
                    String roomName = new String(fieldBytes);
                    fieldBytes = p.getEntryData("103");
                    int roomPlayerCount = Integer.parseInt(new String(fieldBytes));
                    listener.showRoomStatus(roomName, roomPlayerCount);
                }

                break;
            case 84:
                Log.log("update status of room member");
                try {
                    fieldBytes = p.getEntryData("7");
                    String memberNick = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");

                    String memberMessage = "";
                    // The status message is optional and defaults to an empty string.
                    if ((fieldBytes = p.getEntryData("13")) != null && fieldBytes.length > 0) {
                        memberMessage = new String(fieldBytes, 0, fieldBytes.length, "UTF-8");
                    }
                    listener.updateContactStatus(memberNick, memberMessage);
                } catch (UnsupportedEncodingException ex) {

                    fieldBytes = p.getEntryData("7");
                    String memberNick = new String(fieldBytes);

                    String memberMessage = "";
                    if ((fieldBytes = p.getEntryData("13")) != null && fieldBytes.length > 0) {

                        memberMessage = new String(fieldBytes);
                    }
                    listener.updateContactStatus(memberNick, memberMessage);
                }
                break;

            // The replies and pushes only the other version's requests bring, for ChatController.
            case 62:
                Vector yahooNames = new Vector();
                // Contacts come from 7 and 22 entries at the same index. A missing 22 leaves
                // displayText null, through text().
                for (int i = 0; p.getEntryDataAt("7", i) != null; i++) {
                    Contact named = new Contact(text(p, "7", i));
                    named.displayText = text(p, "22", i);
                    yahooNames.addElement(named);
                }
                Contact[] namedList = new Contact[yahooNames.size()];
                // copyInto fills the array in Vector order, so contacts keep their index order.
                yahooNames.copyInto(namedList);
                ((ChatController) listener).onContactsUpdated(namedList, 1);
                break;
            case 63:
                Vector photos = new Vector();
                // Each photo needs entry 24. The 9 and 37 entries at the same index must also be
                // decimal text, because text() returns null for them when missing, and
                // Long.parseLong and Integer.parseInt throw on null.
                for (int i = 0; p.getEntryDataAt("24", i) != null; i++) {
                    photos.addElement(new HistoryEntry(text(p, "24", i), text(p, "21", i),
                            ChatCanvas.formatDate(Long.parseLong(text(p, "9", i))), null, Integer.parseInt(text(p, "37", i))));
                }
                HistoryEntry[] history = new HistoryEntry[photos.size()];
                // The link from entry 30 at index 0 may be null when there is no such entry.
                photos.copyInto(history);
                ((ChatController) listener).showPhotoHistory(text(p, "30", 0), history);
                break;
            // Builds one history entry from index 0, as case 63 does, except that the value of 37
            // is divided by 1024 with integer division: 2048 becomes 2, and 1023 becomes 0.
            case 65:
                ((ChatController) listener).addHistoryEntry(new HistoryEntry(text(p, "24", 0), text(p, "21", 0),
                        ChatCanvas.formatDate(Long.parseLong(text(p, "9", 0))), null, Integer.parseInt(text(p, "37", 0)) / 1024));
                break;
            // Hands the value of entry 24 at index 0, possibly null, to sendPhotoBySms.
            case 66:
                ((ChatController) listener).sendPhotoBySms(text(p, "24", 0));
                break;
            case 68:
                ((ChatController) listener).showLoggedOut(1);
                break;
            // The nick from entry 7 at index 0 goes to showBuddyRemoved along with the value 1.
            case 69:
                ((ChatController) listener).showBuddyRemoved(text(p, "7", 0), 1);
                break;
            // Types without a case are read and ignored, and the loop goes on to the next packet.
            default:
                break;
        }
    }
}
