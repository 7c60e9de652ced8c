// Stand-in for the sign-in SDK's entry: holds the accounts signed in on the device, per platform.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
	private static final Map<String, String[]> ACCOUNTS = new HashMap<String, String[]>();

	public static void initSDK(Context context) {
	}

	public static synchronized void addAccount(String platformName, String userId, String userName,
			String userIcon, String token) {
		ACCOUNTS.put(platformName, new String[] {userId, userName, userIcon, token});
	}

	static synchronized String[] account(String platformName) {
		return ACCOUNTS.get(platformName);
	}
}
