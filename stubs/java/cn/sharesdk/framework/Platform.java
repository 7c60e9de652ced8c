// Stand-in for a sign-in platform: signs in only the account given to ShareSDK.addAccount, else reports an error.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.token != null;
	}

	public void removeAccount() {
		db = new PlatformDb();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignored; the real call switches client-app sign-in.
	 */
	public void SSOSetting(boolean disable) {
	}

	/**
	 * Ignores the argument, which the real SDK uses to look up another user.
	 */
	public void showUser(String account) {
		new Thread() {
			@Override
			public void run() {
				String[] given = ShareSDK.account(Platform.this.getName());
				if (given == null) {
					listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable("no account"));
					return;
				}
				db.userId = given[0];
				db.userName = given[1];
				db.userIcon = given[2];
				db.token = given[3];
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("userId", db.userId);
				res.put("userName", db.userName);
				res.put("userIcon", db.userIcon);
				listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		}.start();
	}
}
