/*
 * Looks up rows in the city.db database obtained from AssetsDatabaseManager: city name to cityId,
 * district name to districtId, and cityId back to city name. Each method fetches the database
 * again and stores it in the shared db field. Each reads only the first matching row and returns
 * null when the database is missing or no row matches.
 */
package util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DbOpreate {

	/**
	 * Overwritten by every lookup, so it only holds the last database handle fetched.
	 */
	SQLiteDatabase db;

	// 将cityId通过city反向查找出id
	public String selectedCityId(String city) {
		db = AssetsDatabaseManager.getManager().getDatabase("city.db");

		if (db != null) {
			Cursor cursor = db.rawQuery("select * from city where city=?", new String[] {
					city });
			if (cursor.moveToFirst()) {
				String cityId = cursor.getString(cursor.getColumnIndex("cityId"));
				cursor.close();
				return cityId;
			}
		// Closes the cursor when no row matched; on a match the cursor is closed before returning.
		cursor.close();
		}
		return null;
	}
	
	
	// 将地名id通过地名查找出id
		public String selectedDistrictId(String district) {
			db = AssetsDatabaseManager.getManager().getDatabase("city.db");

			if (db != null) {
				Cursor cursor = db.rawQuery("select * from district where district=?", new String[] {
						district });
				if (cursor.moveToFirst()) {
					String districtId = cursor.getString(cursor.getColumnIndex("districtId"));
					Log.i("districtIdid", "" + districtId);
					cursor.close();
					return districtId;
				}
			cursor.close();
			}
			return null;
		}

	// 将城市id通过城市id查找出城市名
	public String selectedCityName(String cityId) {
		db = AssetsDatabaseManager.getManager().getDatabase("city.db");

		if (db != null) {
			Cursor cursor = db.rawQuery("select * from city where cityId=?", new String[] {
					cityId });
			if (cursor.moveToFirst()) {
				String cityName = cursor.getString(cursor.getColumnIndex("city"));
				Log.i("cityName", "" + cityName);
				cursor.close();
				return cityName;
			}
		cursor.close();
		}
		return null;
	}

}
