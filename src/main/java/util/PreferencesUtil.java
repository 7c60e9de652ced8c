/*
 * setPreferences writes a String as is, writes any other non-null value as the marker followed by
 * the Base64 of its Java serialisation, and removes the key when the value is null. getPreferences
 * undoes that encoding. getStringPreferences returns only unmarked strings. All three use the one
 * private file named by NAME through the application context. For example, a stored User comes
 * back as a User from getPreferences and as null from getStringPreferences.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One preferences file for strings and Java-serialised objects (Base64 behind a marker); null
 * removes the key.
 */
public class PreferencesUtil {
	private static final String NAME = "job_company";
	/**
	 * Prefix that tells a serialised object apart from a plain string stored under the same kind
	 * of key.
	 */
	private static final String OBJECT_MARK = "#serialized#";

	private static SharedPreferences sp(Context context) {
		return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void setPreferences(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(value);
				oos.close();
				// NO_WRAP keeps the Base64 on one line, and the decoder at the read side uses the
				// same flag.
				editor.putString(key, OBJECT_MARK + Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
			} catch (Exception e) {
				// Nothing from this call is saved, because commit is never reached.
				throw new IllegalArgumentException("not serializable: " + key, e);
			}
		}
		// commit writes synchronously, so the value is on disk when this method returns.
		editor.commit();
	}

	public static String getStringPreferences(Context context, String key) {
		String value = sp(context).getString(key, null);
		// A key holding an object reads as null here rather than as its encoded text.
		return value == null || value.startsWith(OBJECT_MARK) ? null : value;
	}

	public static Object getPreferences(Context context, String key) {
		String value = sp(context).getString(key, null);
		if (value == null || !value.startsWith(OBJECT_MARK)) {
			// A missing key gives null and a plain string is returned unchanged, so callers cast
			// by what they stored.
			return value;
		}
		try {
			byte[] data = Base64.decode(value.substring(OBJECT_MARK.length()), Base64.NO_WRAP);
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			// Bad Base64, a changed class or any stream error gives null, the same as a missing
			// key.
			return null;
		}
	}
}
