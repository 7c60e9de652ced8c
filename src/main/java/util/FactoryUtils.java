package util;

import com.sytetor.utils.ZyjUts;

public class FactoryUtils {

	/** The cash password as sent to the server and kept in WzhSp "cash_pwd": its MD5 hex. */
	public static String md5ForPwd(String pwd) {
		return ZyjUts.getMD5(pwd);
	}
}
