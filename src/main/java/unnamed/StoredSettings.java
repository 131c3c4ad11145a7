/*
 * Keeps all settings in one record, id 1, written with DataOutputStream in a fixed field order
 * that load reads back. save writes the current ChatCanvas flags and the static login fields
 * together, so store and storeLogin each change one part and then rewrite the whole record. clear
 * resets the login fields in memory and deletes the store, but leaves the ChatCanvas flags as they
 * are.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The ChatCanvas settings kept in the record store "newola": the QWERTY and sound switches, the
 * help flag and the last Yahoo login with the Ola user it belongs to.
 */
public final class StoredSettings {

    private static final String STORE = "newola";
    public static String loginOwner = "";
    public static String loginUser = "";
    public static String loginPassword = "";
    public static boolean loginRemember = false;

    private StoredSettings() {
    }

    public static void load() {
        try {
            final RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                // An empty store, as on first run, leaves every field at its current value; the
                // first record added to a new store gets id 1.
                if (store.getNumRecords() > 0) {
                    final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    // Fields must be read in exactly the order save writes them; if the record is
                    // cut short the read throws, fields read before that point keep their new
                    // values and the rest keep their old ones.
                    ChatCanvas.keyboardActive = in.readBoolean();
                    ChatCanvas.soundOn = in.readBoolean();
                    ChatCanvas.helpState = in.readBoolean();
                    loginOwner = in.readUTF();
                    loginUser = in.readUTF();
                    loginPassword = in.readUTF();
                    loginRemember = in.readBoolean();
                }
            } finally {
                // Closed in finally so that a failed read still releases the store.
                store.closeRecordStore();
            }
        } catch (Exception e) {
            Log.log(e);
        }
    }

    public static void save() {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(ChatCanvas.keyboardActive);
            out.writeBoolean(ChatCanvas.soundOn);
            out.writeBoolean(ChatCanvas.helpState);
            out.writeUTF(loginOwner);
            out.writeUTF(loginUser);
            out.writeUTF(loginPassword);
            out.writeBoolean(loginRemember);
            final byte[] data = bytes.toByteArray();
            final RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                // Overwrites record 1 when it exists instead of adding a second record, which load
                // would never read.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            Log.log(e);
        }
    }

    public static void store(final boolean helpState) {
        ChatCanvas.helpState = helpState;
        save();
    }

    /** The password is kept only when remember is set. */
    public static void storeLogin(final String user, final String password, final boolean remember, final String owner) {
        loginOwner = owner == null ? "" : owner;
        loginUser = user;
        // With remember false the stored password is empty, so a later load yields an empty
        // loginPassword.
        loginPassword = remember ? password : "";
        loginRemember = remember;
        save();
    }

    /** Forgets everything stored. */
    public static void clear() {
        loginOwner = "";
        loginUser = "";
        loginPassword = "";
        loginRemember = false;
        try {
            RecordStore.deleteRecordStore(STORE);
        } catch (Exception e) {
            Log.log(e);
        }
    }
}
