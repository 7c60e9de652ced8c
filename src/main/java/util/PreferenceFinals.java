/*
 * String keys for locally stored values, plus a few fixed flag values; all are static final
 * constants.
 */
package util;

public class PreferenceFinals {

    /**本地存储相关的常量*/

    public static final String KEY_USER_NAME = "userName";

    /**
     * The key text is pass, not password, so stored entries must be read back through this
     * constant.
     */
    public static final String PASSWORD = "pass";
    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_DEN = "density";

    public static final String KEY_USER = "user";

    public static final String COMPANY_CODE = "2";//企业端登录标识

    public static final String STR_IMEI = "imei";

    public static final String KEY_FIRST="first";//判断是否首次登陆

    public static final String KEY_LOGIN_NUM="login_num";//登录次数返回 1则表示第一次登录


}
