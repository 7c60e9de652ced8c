package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences reached without a Context (cash password state); MyApplaction calls init.
 */
public class WzhSpUtil {
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("wzh_sp", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSp() {
		return sp;
	}

	public static void putSp(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
