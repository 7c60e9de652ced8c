/*
 * initManager must run before getManager returns anything but null. It keeps the application
 * context, so no Activity stays referenced through the singleton. getDatabase does the
 * copy-then-open work under the instance lock and caches one handle per asset name, so repeated
 * calls for the same name share a single open connection.
 */
package util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens databases shipped in assets: copied once into the app's database folder, then cached.
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;
	private final Context context;
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		// Each call replaces the singleton, which drops the cache of databases opened through the
		// previous instance.
		manager = new AssetsDatabaseManager(context.getApplicationContext());
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	public synchronized SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		// A cached handle that has since been closed is not returned. The file is opened again and
		// the cache entry is replaced.
		if (db != null && db.isOpen()) {
			return db;
		}
		File file = context.getDatabasePath(name);
		try {
			// An existing file is reused as it is, so an asset with the same name is copied only
			// once, even if its contents change later.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream in = context.getAssets().open(name);
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					// read returns -1 at end of stream; the > 0 test also ends the loop on a
					// zero-length read.
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
					out.close();
				}
			}
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			// The partial or unreadable copy is removed so the next call copies it again. The
			// caller gets null and nothing is cached.
			file.delete();
			return null;
		}
		databases.put(name, db);
		return db;
	}
}
