package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The settings kept on the phone (RMS): the chosen theme, and the last login (remember flag, id
 * and password; both empty when remember was not ticked). Each is one record of its own store.
 */
public final class Credentials {

	private static final String LOGIN = "login";

	private static final String THEME = "theme";

	private Credentials() {
	}

	/** Whether a login has been saved, even an empty one. */
	public static boolean hasSavedCredentials() {
		return read(LOGIN) != null;
	}

	/** The saved id and password, or null. */
	public static String[] getSavedCredentials() {
		byte[] data = read(LOGIN);
		if (data == null) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			in.readBoolean();
			return new String[] { in.readUTF(), in.readUTF() };
		} catch (IOException e) {
			return null;
		}
	}

	public static void save(boolean remember, String id, String password) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBoolean(remember);
			out.writeUTF(id);
			out.writeUTF(password);
			write(LOGIN, bytes.toByteArray());
		} catch (IOException e) {
			Log.error(e);
		}
	}

	/** The saved theme name, "Asao" when none is saved. */
	public static String getThemeName() {
		byte[] data = read(THEME);
		if (data == null) {
			return "Asao";
		}
		try {
			return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
		} catch (IOException e) {
			return "Asao";
		}
	}

	public static void saveTheme(String themeName) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(themeName);
			write(THEME, bytes.toByteArray());
		} catch (IOException e) {
			Log.error(e);
		}
	}

	private static byte[] read(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			try {
				return store.getNumRecords() > 0 ? store.getRecord(1) : null;
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			return null;
		}
	}

	private static void write(String name, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			try {
				if (store.getNumRecords() == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					store.setRecord(1, data, 0, data.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			Log.error(e);
		}
	}
}
