/*
 * Static strings shared across the app; they are not final, so any code can reassign them at
 * runtime.
 */
package util;

public class Contants {
	
	public static String ACACHE_User = "user";

    public static String APP_ID = "YOUR_WECHAT_APP_ID";

}
