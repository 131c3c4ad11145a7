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
    public ChatListener listener;

    private PacketReader reader;
    private volatile boolean running = true;

    /**
     * The thread starts before the constructor returns, at the lowest priority. listener is used
     * without a null check, so it must be assigned before the first packet is dispatched.
     */
    public PacketReceiver(InputStream newis) {
        reader = new PacketReader(newis);
        running = true;
        Thread t = new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * A read failure while running, such as the server closing the socket, goes on to run()'s
     * catch block, which stops the receiver and tells the listener. After close() it is reported
     * as null.
     */
    private ResourceFile readPacket() throws IOException {
        ResourceFile pk = null;
        try {
            pk = reader.readPacket();
        } catch (Exception e) {
            if (running)
                throw new IOException(e.toString());
        }

        return pk;
    }

    /**
     * running is cleared before the reader is closed. If the closed stream unblocks a pending
     * read, run() then sees the flag and exits instead of reading again.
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
        while (running) {
            try {
                handlePacket(readPacket());
            } catch (Exception ex) {
                Log.log("Chat Receiver Exception: " + ex);
                ex.printStackTrace();
                // The listener is told about the exception only if close() succeeds. If close()
                // throws IOException, the receiver stops without calling showException.
                try {
                    close();
                    listener.showException(ex);
                } catch (IOException ex1) {
                }
                break;
            }
        }
        Log.log("Close processor....");
    }

    /** The index-th value under key as text, or null when there is none. */
    private static String text(ResourceFile p, String key, int index) {
        byte[] b = p.getEntryDataAt(key, index);
        try {
            return b == null ? null : new String(b, 0, b.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    /**
     * p.offset selects the handler. Most handlers read required entries without a null check, so a
     * missing entry or a non-numeric number throws out of here, which closes the receiver and
     * reports the exception. Unknown offsets are ignored.
     */
    private void handlePacket(ResourceFile p) {

        Log.log("---");
        if (p == null) {
            Log.log("Packet is null");
            return;
        }
        switch (p.offset) {
            case 80:
                Log.log("Register a temporary nick success");
                // A missing "7" entry makes nickBytes null, and the length access throws.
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
                byte[] bt;
                bt = p.getEntryData("0");
                int ier = 0;
                try {
                    // If the UTF-8 text is not a number, the default-charset decoding is tried. If
                    // that also fails, the NumberFormatException propagates and stops the
                    // receiver.
                    ier = Integer.parseInt(new String(bt, 0, bt.length, "UTF-8"));
                    listener.showError(ier);
                } catch (NumberFormatException ex1) {
                    ier = Integer.parseInt(new String(bt));
                    listener.showError(ier);
                    ex1.printStackTrace();
                } catch (UnsupportedEncodingException ex2) {
                    ex2.printStackTrace();
                }
                break;

            case 1:
                byte[] imageBytes = p.getEntryData("1");
                // A missing "1" entry or undecodable image data throws and stops the receiver.
                listener.showImage(Image.createImage(imageBytes, 0, imageBytes.length));
                break;

                //Register
            case 2:
                Log.log("Register successfully");
                listener.showRegisterSuccess();
                break;
            case 3:
                Log.log("Activate succesfully");
                listener.hideWaiting();
                break;
                /**********************************login*******************************************************/
            // 60: the Yahoo sign-in of the other version, laid out as a login.
            case 60:
            case 4:
                Log.log("Login successfully!");
                // This stores the login name at login. Case 39 compares an inviter against it to
                // tell this user's own uploads from invites.
                ChatClient.defaultText = ChatClient.loginName;
                TextResource[] entries = p.entries;

                Log.log("Input data:::::::::::::::::::");
                Log.log("Num of key-value couple: " + entries.length);
                String fName;
                Vector vgv = new Vector();
                int pos = 0;
                String displayname = null;
                // Entry layout: an optional leading "30" holds the display name, and each "21"
                // starts a group. Inside a group, each friend is a run of optional fields in the
                // fixed order 7, 22, 4, 12, 13, 38. A field that comes earlier in that order than
                // the one before it starts a new friend. Example: [30, 21, 7, 22, 12, 7, 12, 21,
                // 7] gives the display name, a first group with two friends and a second group
                // with one.
                if (entries.length > 0 && entries[0].text.equals("30")) {
                    displayname = new String(entries[0].data);
                    pos++;
                }
                int tl = 0;
                while (pos < entries.length) {
                    Log.log("BIGGGGGGGGG Loop");
                    try {
                        if (entries[pos].text.equals("21")) {
                            EntryList gv = new EntryList();
                            try {
                                gv.name = new String(entries[pos].data, 0, entries[pos].data.length, "UTF-8");
                            } catch (Exception ex) {
                                gv.name = new String(entries[pos].data);
                            }
                            Log.log("Group name:" + gv.name);

                            gv.index = 0;
                            gv.visible = true;
                            pos++;  // Next is start to friend list of group
                            // A key outside 7/22/4/12/13/38 ends the current group. The outer loop
                            // then skips it and every following entry up to the next "21", so
                            // friends after an unknown key are dropped.
                            while ((pos < entries.length) && (!(entries[pos].text.equals("21")))) {
                                Log.log("Small looooop");
                                fName = null;
                                boolean isOK = false;
                                Contact friendItem = new Contact();
                                if (pos < entries.length && entries[pos].text.equals("7")) {
                                    try {
                                        fName = new String(entries[pos].data, 0, entries[pos].data.length, "UTF-8");
                                    } catch (Exception et) {
                                        fName = new String(entries[pos].data);
                                    }
                                    friendItem.name = fName;
                                    Log.log("      " + fName);
                                    pos++;
                                    isOK = true;
                                }

                                if (pos < entries.length && entries[pos].text.equals("22")) {
                                    try {
                                        friendItem.displayText = new String(entries[pos].data, 0, entries[pos].data.length, "UTF-8");
                                    } catch (Exception et) {
                                        friendItem.displayText = new String(entries[pos].data);
                                    }
                                    Log.log("       full name: " + friendItem.displayText);
                                    pos++;
                                    isOK = true;
                                }
                                if (pos < entries.length && entries[pos].text.equals("4")) {
                                    friendItem.tooltip = new String(entries[pos].data);
                                    Log.log("      phoneNumber: " + friendItem.tooltip);
                                    pos++;
                                    isOK = true;
                                }

                                // A non-numeric status throws out of the friend loop and discards
                                // the whole group (see the catch below).
                                if (pos < entries.length && entries[pos].text.equals("12")) {
                                    friendItem.kind = Integer.parseInt(new String(entries[pos].data));
                                    Log.log("      Status: " + friendItem.kind);
                                    pos++;
                                    isOK = true;
                                }

                                // A missing "13" entry throws something other than
                                // UnsupportedEncodingException. It is only logged, and pos still
                                // advances past the entry.
                                if (pos < entries.length && entries[pos].text.equals("13")) {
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


                                if (pos < entries.length && entries[pos].text.equals("38")) {
                                    try {
                                        Log.log("Login type: " + new String(entries[pos].data));
                                        // A missing or non-numeric entry leaves count at 1.
                                        friendItem.count = Integer.parseInt(new String(entries[pos].data));
                                    } catch (Exception ex1) {
                                        friendItem.count = 1;
                                    }
                                    pos++;
                                    isOK = true;
                                }

                                if (isOK) {
                                    gv.addEntry(friendItem);
                                } else {
                                    break;
                                }
                            }
                            vgv.addElement(gv);
                            // This cancels the pos++ below, so the next outer iteration starts on
                            // the entry that ended the group: either the next "21" or an
                            // unrecognised key that will be skipped.
                            pos--;
                        }

                        pos++;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.log("Login error: " + ex);
                    }
                }

                EntryList groups[] = new EntryList[vgv.size()];
                for (int i = 0; i < groups.length; i++) {
                    groups[i] = (EntryList) vgv.elementAt(i);
                }
                Log.log("Receive login information success");
                if (p.offset == 60) {
                    ((ChatController) listener).onResponse(displayname, groups, 1);
                    break;
                }
                listener.showLoginInfo(displayname, groups);
                Log.log("Show login information success");
                break;
            case 5:
                Log.log("Log out success");
                listener.reconnect();
                break;
                //Offline messages
            // 67: offline messages of Yahoo buddies, pushed after the Yahoo sign-in.
            case 67:
            case 6:
                Log.log("Get offline messages");
                Vector vgvoff = new Vector();
                pos = 0;
                // Messages are parallel entries "7", "8" and "9" at the same index pos. The loop
                // ends at the first index where any one is missing or the "9" value is not a long.
                // Whatever was collected before that point is delivered. showOfflineMessages is
                // called exactly once, even when the list is empty.
                while (true) {
                    FileEntry offItem = new FileEntry();
                    try {
                        byte[] btsoff;

                        btsoff = p.getEntryDataAt("7", pos);
                        String author = "";
                        try {
                            author = new String(btsoff, 0, btsoff.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex2) {
                            author = new String(btsoff);
                        }

                        btsoff = p.getEntryDataAt("8", pos);
                        String messss = "";
                        try {
                            messss = new String(btsoff, 0, btsoff.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex2) {
                            messss = new String(btsoff);
                        }

                        btsoff = p.getEntryDataAt("9", pos);
                        String strTime = "";
                        try {
                            strTime = new String(btsoff, 0, btsoff.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex2) {
                            strTime = new String(btsoff);
                        }

                        offItem.name = author;
                        offItem.path = messss;
                        // A value like "1700000000000" parses. Any other text throws, and this
                        // message and all later ones are dropped.
                        offItem.timestamp = Long.parseLong(strTime);
                        vgvoff.addElement(offItem);
                        pos++;
                    } catch (Exception ex) {
                        // a missing entry ends the list
                        FileEntry[] listoff = new FileEntry[vgvoff.size()];
                        for (int i = 0; i < listoff.length; i++) {
                            listoff[i] = (FileEntry) vgvoff.elementAt(i);
                        }

                        if (p.offset == 67) {
                            ((ChatController) listener).onUpdateList(listoff, 1);
                            break;
                        }
                        listener.showOfflineMessages(listoff);
                        break;
                    }
                }

                break;
            /**********************************receive user profile*******************************************************/
            case 11:
                Log.log("Receive user profile");
                // A missing or empty "22" or "4" entry is passed on as an empty string.
                byte[] nameBytes = p.getEntryData("22");
                String fullName = "";

                if (nameBytes != null && nameBytes.length != 0) {
                    try {
                        fullName = new String(nameBytes, 0, nameBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        fullName = new String(nameBytes);
                    }
                }

                byte[] phBytes = p.getEntryData("4");
                String phoneNumber = "";

                if (phBytes != null && phBytes.length != 0) {
                    try {
                        phoneNumber = new String(phBytes, 0, phBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        phoneNumber = new String(phBytes);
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
                try {
                    byte[] linhdd = p.getEntryData("7");
                    String userNick = new String(linhdd, 0, linhdd.length, "UTF-8");
                    Log.log("Nick: " + userNick);
                    linhdd = p.getEntryData("12");
                    // "12" is required here. A missing or non-numeric status stops the receiver
                    // before updateBuddyStatus is called.
                    int userStatus = Integer.parseInt(new String(linhdd));
                    Log.log("Status: " + userStatus);
                    linhdd = p.getEntryData("13");
                    String userStatusMessage = null;
                    // "13" is optional, and a missing status message is passed on as null.
                    if (linhdd != null) {
                        userStatusMessage = new String(linhdd, 0, linhdd.length, "UTF-8");
                        Log.log("Status Message: " + userStatusMessage);
                    }

                    linhdd = p.getEntryData("38");
                    // loginType stays 1 when "38" is missing or not numeric.
                    int loginType = 1;

                    try {
                        loginType = Integer.parseInt(new String(linhdd));
                    } catch (Exception exx) {
                    }
                    listener.updateBuddyStatus(userNick, userStatus, userStatusMessage, loginType);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    byte[] linhdd = p.getEntryData("7");
                    String userNick = new String(linhdd);
                    Log.log("Nick: " + userNick);
                    linhdd = p.getEntryData("12");
                    int userStatus = Integer.parseInt(new String(linhdd));
                    Log.log("Status: " + userStatus);
                    linhdd = p.getEntryData("13");
                    String userStatusMessage = null;
                    if (linhdd != null) {
                        userStatusMessage = new String(linhdd);
                        Log.log("Status Message: " + userStatusMessage);
                    }


                    linhdd = p.getEntryData("38");
                    int loginType = 1;
                    try {
                        loginType = Integer.parseInt(new String(linhdd));
                    } catch (Exception exx) {
                    }

                    listener.updateBuddyStatus(userNick, userStatus, userStatusMessage, loginType);
                }



                break;

                //Receive message
            case 14:
                Log.log("Receive new message");

                // Both "7" and "8" are required. A missing one throws and stops the receiver
                // before showMessage.
                byte[] txtNickName = p.getEntryData("7");
                String author = null;
                try {
                    author = new String(txtNickName, 0, txtNickName.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    Log.log(ex);
                    author = new String(txtNickName);
                }

                Log.log("Sender: " + author);

                byte[] msgBytes = p.getEntryData("8");

                String messss = null;
                try {
                    messss = new String(msgBytes, 0, msgBytes.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    Log.log(ex);
                    messss = new String(msgBytes);
                }
                Log.log("Contents: " + messss);

                listener.showMessage(author, messss);

                break;

            //Add budy
            case 15:
                Log.log("Add buddy succesfully");
                // Every failure in this handler is swallowed. If any required entry (7, 22 or 12)
                // is missing or bad, showBuddyAdded is never called and nothing is logged.
                try {
                    Contact aM = new Contact();
                    byte[] nnMember = p.getEntryData("7");
                    try {
                        aM.name = new String(nnMember, 0, nnMember.length, "UTF-8");
                    } catch (Exception ex) {
                        aM.name = new String(nnMember);
                    }

                    byte[] fff = p.getEntryData("22");
                    try {
                        aM.displayText = new String(fff, 0, fff.length, "UTF-8");
                        System.out.println("Full name: \"" + aM.displayText + "\"");
                    } catch (Exception ex) {
                        aM.displayText = new String(fff);
                    }

                    nnMember = p.getEntryData("12");
                    try {
                        aM.kind = Integer.parseInt(new String(nnMember, 0, nnMember.length, "UTF-8"));
                    } catch (Exception ext) {
                        aM.kind = Integer.parseInt(new String(nnMember));
                    }
                    // "38" is optional, and count keeps its default when the entry is absent or
                    // empty.
                    fff = p.getEntryData("38");
                    if (fff != null && fff.length > 0) {
                        aM.count = Integer.parseInt(new String(fff));
                    }
                    // A missing "13" entry raises a NullPointerException, which lands in the
                    // generic catch and leaves hint empty.
                    nnMember = p.getEntryData("13");
                    try {
                        aM.hint = new String(nnMember, 0, nnMember.length, "UTF-8");
                    } catch (UnsupportedEncodingException olay) {
                        aM.hint = new String(nnMember);
                    } catch (Exception ex) {
                        aM.hint = "";
                    }

                    nnMember = p.getEntryData("21");
                    try {
                        aM.group = new String(nnMember, 0, nnMember.length, "UTF-8");
                    } catch (Exception ext) {
                        aM.group = new String(nnMember);
                    }

                    listener.showBuddyAdded(aM);
                } catch (Exception ex) {
                }
                break;
            case 16:
                Log.log("Remove buddy succesfully");
                byte[] nnMember = p.getEntryData("7");
                try {
                    // The decoded nick is discarded. The decode still throws on a missing entry,
                    // which stops the receiver before the callback.
                    new String(nnMember, 0, nnMember.length, "UTF-8");
                    listener.showNickDeleted();
                } catch (UnsupportedEncodingException ex) {
                    new String(nnMember);
                    listener.showNickDeleted();
                    ex.printStackTrace();
                }

                break;
            case 17:
                Log.log("Add group succesfully");
                nnMember = p.getEntryData("21");
                try {
                    listener.showGroupAdded(new String(nnMember, 0, nnMember.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showGroupAdded(new String(nnMember));
                }
                break;
            // The group name is decoded only to be discarded. A missing "21" still throws before
            // showGroupDeleted.
            case 18:
                Log.log("Remove group succesfully");
                byte[] linkhdgr0 = p.getEntryData("21");
                try {
                    new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8");
                    listener.showGroupDeleted();
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    new String(linkhdgr0);
                    listener.showGroupDeleted();
                }

                break;


            // Both values feed only the log line and discarded decodes. A missing entry throws
            // there, before showNickChanged.
            case 19:
                linkhdgr0 = p.getEntryData("7");
                byte[] linkhdgr1 = p.getEntryData("21");
                Log.log("Move " + new String(linkhdgr0) + " to " + new String(linkhdgr1));
                try {
                    new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8");
                    new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8");
                    listener.showNickChanged();

                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    new String(linkhdgr0);
                    new String(linkhdgr1);
                    listener.showNickChanged();
                }
                break;
            // This works the same way as case 19, with entries "21" and "26" and the callback
            // showGroupRenamed.
            case 20:
                linkhdgr0 = p.getEntryData("21");
                linkhdgr1 = p.getEntryData("26");
                Log.log("Rename " + new String(linkhdgr0) + " to " + new String(linkhdgr1));
                try {
                    new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8");
                    new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8");
                    listener.showGroupRenamed();

                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    new String(linkhdgr0);
                    new String(linkhdgr1);
                    listener.showGroupRenamed();
                }
                break;
            //Account was logged in by another one
            case 22:
                Log.log("Accout was logged in by another one");
                listener.showNickTaken();
                break;
            // Types 26 and 27 share this handler. The nick ("7") is passed before the conference
            // id ("25"), which is the reverse of the order in cases 29 and 30.
            case 26:
            case 27:
                linkhdgr0 = p.getEntryData("25");
                linkhdgr1 = p.getEntryData("7");
                try {
                    listener.showConferenceInvite(new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8"), new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showConferenceInvite(new String(linkhdgr1), new String(linkhdgr0));
                }
                break;
            case 28:
                try {
                    linkhdgr0 = p.getEntryData("25");
                    String conferenceId = new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8");
                    linkhdgr1 = p.getEntryData("7");
                    String memberNick = new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8");
                    listener.showConferenceJoined(conferenceId, memberNick);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    linkhdgr0 = p.getEntryData("25");
                    String conferenceId = new String(linkhdgr0);
                    linkhdgr1 = p.getEntryData("7");
                    String memberNick = new String(linkhdgr1);
                    listener.showConferenceJoined(conferenceId, memberNick);
                }
                break;
            case 29:
                linkhdgr0 = p.getEntryData("25");
                linkhdgr1 = p.getEntryData("7");
                try {
                    // The conference id ("25") comes first and the nick ("7") second.
                    listener.showConferenceAccepted(new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8"), new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showConferenceAccepted(new String(linkhdgr0), new String(linkhdgr1));
                }
                break;
            case 30:
                linkhdgr0 = p.getEntryData("25");
                linkhdgr1 = p.getEntryData("7");
                try {
                    listener.showConferenceLeft(new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8"), new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showConferenceLeft(new String(linkhdgr0), new String(linkhdgr1));
                }
                break;
            case 31:
                try {
                    linkhdgr0 = p.getEntryData("25");
                    String conferenceId = new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8");
                    linkhdgr1 = p.getEntryData("7");
                    String memberNick = new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8");
                    byte[] linkhdgr2 = p.getEntryData("8");
                    String conferenceMessage = new String(linkhdgr2, 0, linkhdgr2.length, "UTF-8");
                    listener.showConferenceMessage(conferenceId, memberNick, conferenceMessage);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    linkhdgr0 = p.getEntryData("25");
                    String conferenceId = new String(linkhdgr0);
                    linkhdgr1 = p.getEntryData("7");
                    String memberNick = new String(linkhdgr1);
                    byte[] linkhdgr2 = p.getEntryData("8");
                    String conferenceMessage = new String(linkhdgr2);
                    listener.showConferenceMessage(conferenceId, memberNick, conferenceMessage);
                }
                break;
            case 32:
                linkhdgr0 = p.getEntryData("25");
                try {
                    listener.showConferenceClosed(new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    listener.showConferenceClosed(new String(linkhdgr0));
                }
                break;
            case 33:
                // entries are decoded but not passed on
                linkhdgr0 = p.getEntryData("25");
                try {
                    new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    new String(linkhdgr0);
                    ex.printStackTrace();
                }
                ObjectList conferenceMembers = new ObjectList();
                // Reading stops at the first index whose "7" entry is missing. An empty entry is
                // still added as an empty string.
                for (int i = 0; (linkhdgr1 = p.getEntryDataAt("7", i)) != null; i++) {
                    try {
                        conferenceMembers.add(new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8"));
                    } catch (UnsupportedEncodingException ex) {
                        conferenceMembers.add(new String(linkhdgr1));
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
                    linkhdgr0 = p.getEntryData("4");
                    new String(linkhdgr0, 0, linkhdgr0.length, "UTF-8");
                    linkhdgr1 = p.getEntryData("7");
                    new String(linkhdgr1, 0, linkhdgr1.length, "UTF-8");
                } catch (Exception ex) {
                    linkhdgr0 = p.getEntryData("4");
                    new String(linkhdgr0);
                    linkhdgr1 = p.getEntryData("7");
                    new String(linkhdgr1);
                }
                break;
            case 35:
                Log.log("Show asao infomation......!");

                // "31" and "28" are required. "23" is optional, and without it the avatar is null.
                byte[] linkhdgr00 = p.getEntryData("31");
                String fullname = null;
                try {
                    fullname = new String(linkhdgr00, 0, linkhdgr00.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    fullname = new String(linkhdgr00);
                }

                byte[] mainAvatarImageBytes = p.getEntryData("23");
                Image mainAvatarImage = null;
                if (mainAvatarImageBytes != null && mainAvatarImageBytes.length != 0) {
                    mainAvatarImage = Image.createImage(mainAvatarImageBytes, 0, mainAvatarImageBytes.length);
                }


                linkhdgr00 = p.getEntryData("28");
                String masao = null;
                try {
                    masao = new String(linkhdgr00, 0, linkhdgr00.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    masao = new String(linkhdgr00);
                }


                // "29" and "30" are optional here, and a missing or empty entry gives an empty
                // string.
                String yahoo = "";
                byte[] yahooBytes = p.getEntryData("29");
                if (yahooBytes != null && yahooBytes.length != 0) {
                    try {
                        yahoo = new String(yahooBytes, 0, yahooBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        yahoo = new String(yahooBytes);
                    }
                }


                String skype = "";
                byte[] skypeBytes = p.getEntryData("30");
                if (skypeBytes != null && skypeBytes.length != 0) {
                    try {
                        skype = new String(skypeBytes, 0, skypeBytes.length, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        skype = new String(skypeBytes);
                    }
                }

                listener.showAsaoInfo(fullname, masao, yahoo, mainAvatarImage, skype);

                break;

            /***********************Show images sharing list****************************************/
            case 36:
                String[] fulnametemp;
                String[] nicknametemp;
                byte[] viem1;

                ObjectList tempList1 = new ObjectList();
                ObjectList tempList2 = new ObjectList();
                String tempFullName;
                String tempNick;
                int poss;
                // Full names come from "28" and nicks from "34" at the same index. The loop stops
                // at the first index where either is missing or empty, so both arrays always have
                // the same length.
                for (poss = 0; (viem1 = p.getEntryDataAt("28", poss)) != null; poss++) {
                    if (viem1 != null && viem1.length != 0) {
                        try {
                            tempFullName = new String(viem1, 0, viem1.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            tempFullName = new String(viem1);
                        }
                    } else {
                        break;
                    }
                    if ((viem1 = p.getEntryDataAt("34", poss)) != null && viem1.length != 0) {
                        tempNick = new String(viem1);
                    } else {
                        break;
                    }

                    tempList1.add(tempFullName);
                    tempList2.add(tempNick);
                }

                fulnametemp = new String[tempList1.size];
                nicknametemp = new String[tempList2.size];
                for (poss = 0; poss < nicknametemp.length; poss++) {
                    fulnametemp[poss] = (String) tempList1.get(poss);
                    nicknametemp[poss] = (String) tempList2.get(poss);
                }

                listener.showSharingList(fulnametemp, nicknametemp);

                break;
            /**************************Show answer for request of sending images contact*********************************/
            case 38:
                Log.log("Receiver answer of image sharing request");
                ObjectList sftempList2 = new ObjectList();
                String sftemFullName;
                int posf = 0;
                // If there is at least one non-empty "7", the names go out with code 0. Otherwise
                // null goes out with code 1.
                if ((viem1 = p.getEntryData("7")) != null && viem1.length > 0) {
                    while ((viem1 = p.getEntryDataAt("7", posf)) != null && viem1.length > 0) {
                        try {
                            sftemFullName = new String(viem1, 0, viem1.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            sftemFullName = new String(viem1);
                        }
                        sftempList2.add(sftemFullName);
                        posf++;
                    }
                    fulnametemp = new String[sftempList2.size];
                    for (posf = 0; posf < fulnametemp.length; posf++) {
                        fulnametemp[posf] = (String) sftempList2.get(posf);
                    }
                    listener.showSharingAnswer(fulnametemp, 0);
                } else {
                    listener.showSharingAnswer(null, 1);
                }

                break;
            //Image sending invite
            case 39:
                byte[] inviteNick = p.getEntryData("7");
                String inviterNick = null;
                try {
                    inviterNick = new String(inviteNick, 0, inviteNick.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    inviterNick = new String(inviteNick);
                }

                // The address and port entries are decoded with the default charset only. A
                // missing entry throws here.
                byte[] inviteIP = p.getEntryData("24");
                String inviterIP = new String(inviteIP);

                byte[] invitePort = p.getEntryData("37");
                String inviterFileMagic = new String(invitePort);

                //neu nguoi gui file la minh thi thong bao gui thanh cong con khong thi hien dong y nhan file
                int magicNumber = Integer.parseInt(inviterFileMagic);
                byte[] myMessage = p.getEntryData("30");
                String message = "";
                if (myMessage != null && myMessage.length != 0) {
                    message = new String(myMessage);
                }
                // This only works after a login packet has set defaultText. A packet whose sender
                // is this user reports a finished upload instead of an invite.
                if (inviterNick.equals(ChatClient.defaultText)) {
                    Log.log("Upload image successfully");
                    listener.showUploadComplete();
                } else {
                    Log.log("You was invite to share a image");
                    listener.showSharingInvite(inviterNick, inviterIP, magicNumber, message);
                }
                break;
            //Image receiving
            case 41:
                Log.log("Download image...........");
                // The raw "23" bytes are passed on as they are, and are null when the entry is
                // absent.
                listener.showDownloadedImage(p.getEntryData("23"));
                break;
            //Public room
            /*****************************CHAT TO ROOM**********************/

            case 81://lay ve danh sach room
                Log.log("Receive list of public room");
                ObjectList rs = new ObjectList();
                pos = 0;
                byte[] linkhdgr;
                // Each room is the parallel entries 100 to 103 at index pos. The first index where
                // any of them is missing or empty ends the list, so the list can be empty. The
                // "104" value is decoded and discarded.
                while (true) {
                    RoomInfo info = new RoomInfo();
                    try {
                        if ((linkhdgr = p.getEntryDataAt("100", pos)) != null && linkhdgr.length > 0) {
                            info.name = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("101", pos)) != null && linkhdgr.length > 0) {
                            info.title = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("102", pos)) != null && linkhdgr.length > 0) {
                            // A non-numeric "102" or "103" is not caught by the encoding handler.
                            // It throws out of this method and stops the receiver.
                            info.capacity = Integer.parseInt(new String(linkhdgr));
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("103", pos)) != null && linkhdgr.length > 0) {
                            info.userCount = Integer.parseInt(new String(linkhdgr));
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("104", pos)) != null && linkhdgr.length > 0) {
                            String rName = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");
                        }

                    } catch (UnsupportedEncodingException ex) {
                        if ((linkhdgr = p.getEntryDataAt("100", pos)) != null && linkhdgr.length > 0) {
                            info.name = new String(linkhdgr);
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("101", pos)) != null && linkhdgr.length > 0) {
                            info.title = new String(linkhdgr);
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("102", pos)) != null && linkhdgr.length > 0) {
                            info.capacity = Integer.parseInt(new String(linkhdgr));
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("103", pos)) != null && linkhdgr.length > 0) {
                            info.userCount = Integer.parseInt(new String(linkhdgr));
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("104", pos)) != null && linkhdgr.length > 0) {
                            String rName = new String(linkhdgr);
                        }
                    }
                    rs.add(info);
                    System.out.println("Room: " + pos + ": " + info.title);
                    pos++;
                }


                listener.showPublicRooms(rs);
                break;
            case 85:
                Log.log("join a room success");
                ObjectList roomMember = new ObjectList();
                pos = 0;
                // The "100" room name is required. Without it, new String(null) throws before any
                // member is read.
                linkhdgr = p.getEntryData("100");
                String rName = new String(linkhdgr);
                while (true) {
                    StringPair mm = new StringPair();
                    try {
                        // A member needs a non-empty "7" nick, and the first index without one
                        // ends the list. "13" is optional and leaves value unset.
                        if ((linkhdgr = p.getEntryDataAt("7", pos)) != null && linkhdgr.length > 0) {
                            mm.key = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("13", pos)) != null && linkhdgr.length > 0) {
                            mm.value = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException ex) {
                        if ((linkhdgr = p.getEntryDataAt("7", pos)) != null && linkhdgr.length > 0) {
                            mm.key = new String(linkhdgr);
                        } else {
                            break;
                        }

                        if ((linkhdgr = p.getEntryDataAt("13", pos)) != null && linkhdgr.length > 0) {
                            mm.value = new String(linkhdgr);
                        }

                    }

                    roomMember.add(mm);
                    pos++;
                }

                listener.showRoomMembers(rName, roomMember);
                break;
            case 86:
                Log.log("quit a room success");
                linkhdgr = p.getEntryData("7");
                String nName;
                try {
                    nName = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    nName = new String(linkhdgr);
                }
                listener.removeContact(nName);

                break;
            // Both entries are decoded and then dropped, so nothing reaches the listener. A
            // missing entry still stops the receiver.
            case 87:
                Log.log("receive a message in public room");
                String messss1 = null;
                try {
                    linkhdgr = p.getEntryData("7");
                    messss1 = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");

                    linkhdgr = p.getEntryData("8");
                    messss1 = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");

                    messss1 = null;
                } catch (UnsupportedEncodingException ex) {
                    linkhdgr = p.getEntryData("7");
                    messss1 = new String(linkhdgr);

                    linkhdgr = p.getEntryData("8");
                    messss1 = new String(linkhdgr);

                }
                break;
            case 83:
                Log.log("update status of public room");
                try {
                    linkhdgr = p.getEntryData("100");
                    String roomName = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");
                    linkhdgr = p.getEntryData("103");
                    // A missing or non-numeric "103" entry stops the receiver before
                    // showRoomStatus.
                    int roomPlayerCount = Integer.parseInt(new String(linkhdgr));
                    listener.showRoomStatus(roomName, roomPlayerCount);

                } catch (UnsupportedEncodingException ex) {
                    linkhdgr = p.getEntryData("100");
                    String roomName = new String(linkhdgr);
                    linkhdgr = p.getEntryData("103");
                    int roomPlayerCount = Integer.parseInt(new String(linkhdgr));
                    listener.showRoomStatus(roomName, roomPlayerCount);
                }

                break;
            case 84:
                Log.log("update status of room member");
                try {
                    linkhdgr = p.getEntryData("7");
                    String memnick = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");

                    String mem_message = "";
                    // The member message is optional and becomes an empty string when absent or
                    // empty.
                    if ((linkhdgr = p.getEntryData("13")) != null && linkhdgr.length > 0) {
                        mem_message = new String(linkhdgr, 0, linkhdgr.length, "UTF-8");
                    }
                    listener.updateContactStatus(memnick, mem_message);
                } catch (UnsupportedEncodingException ex) {

                    linkhdgr = p.getEntryData("7");
                    String memnick = new String(linkhdgr);

                    String mem_message = "";
                    if ((linkhdgr = p.getEntryData("13")) != null && linkhdgr.length > 0) {

                        mem_message = new String(linkhdgr);
                    }
                    listener.updateContactStatus(memnick, mem_message);
                }
                break;

            // The replies and pushes only the other version's requests bring, for ChatController.
            case 62:
                Vector yahooNames = new Vector();
                for (int i = 0; p.getEntryDataAt("7", i) != null; i++) {
                    Contact named = new Contact(text(p, "7", i));
                    named.displayText = text(p, "22", i);
                    yahooNames.addElement(named);
                }
                Contact[] namedList = new Contact[yahooNames.size()];
                yahooNames.copyInto(namedList);
                ((ChatController) listener).onContactsUpdated(namedList, 1);
                break;
            case 63:
                Vector photos = new Vector();
                for (int i = 0; p.getEntryDataAt("24", i) != null; i++) {
                    photos.addElement(new HistoryEntry(text(p, "24", i), text(p, "21", i),
                            ChatCanvas.formatDate(Long.parseLong(text(p, "9", i))), null, Integer.parseInt(text(p, "37", i))));
                }
                HistoryEntry[] history = new HistoryEntry[photos.size()];
                photos.copyInto(history);
                ((ChatController) listener).onHistory(text(p, "30", 0), history);
                break;
            case 65:
                ((ChatController) listener).logEntry(new HistoryEntry(text(p, "24", 0), text(p, "21", 0),
                        ChatCanvas.formatDate(Long.parseLong(text(p, "9", 0))), null, Integer.parseInt(text(p, "37", 0)) / 1024));
                break;
            case 66:
                ((ChatController) listener).onRoomRequest(text(p, "24", 0));
                break;
            case 68:
                ((ChatController) listener).onPrompt(1);
                break;
            case 69:
                ((ChatController) listener).onSearch(text(p, "7", 0), 1);
                break;
            // Packet types with no case here are dropped without logging.
            default:
                break;
        }
    }
}
