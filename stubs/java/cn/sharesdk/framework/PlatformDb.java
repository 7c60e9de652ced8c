// Stand-in for the sign-in SDK's record of the signed-in account.
package cn.sharesdk.framework;

public class PlatformDb {
	String token;
	String userIcon;
	String userId;
	String userName;

	public String getToken() {
		return token;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
