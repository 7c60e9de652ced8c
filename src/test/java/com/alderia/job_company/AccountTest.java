/*
 * Robolectric tests for the account screens: guide, login, third-party login, register, password
 * reset and change, main tabs, the More screens, logout and a forced-logout push. They drive real
 * activities through helpers inherited from AppTest and check the results through toasts, dialogs,
 * started intents, saved preferences and the server state in store. Most tests first register a
 * company through call, or use loggedIn. Server replies arrive asynchronously, so every step waits
 * with waitFor or waitToast before asserting.
 */
package com.alderia.job_company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alderia.job_company.activity.AboutUsActivity;
import com.alderia.job_company.activity.AppIntroduce;
import com.alderia.job_company.activity.ChangePassWordActivity;
import com.alderia.job_company.activity.CompanyVerify;
import com.alderia.job_company.activity.GuideMainActivity;
import com.alderia.job_company.activity.LoginActivity;
import com.alderia.job_company.activity.MyJobActivity;
import com.alderia.job_company.activity.MyMainActivity;
import com.alderia.job_company.activity.MyWalletActivity;
import com.alderia.job_company.activity.RegisterActivity;
import com.alderia.job_company.activity.ResetPasswordActivity;
import com.alderia.job_company.activity.UpLoadActivity;
import com.alibaba.fastjson.JSONObject;
import com.sytetor.utils.ZyjUts;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import model.User;
import util.PreferencesUtil;

public class AccountTest extends AppTest {
	/**
	 * Eleven digits starting with 1. The tests show that shorter numbers such as 1390000 and 12345
	 * are rejected as badly formatted.
	 */
	private static final String PHONE = "13900000001";

	/**
	 * Returns a String or a deserialised object as saved by PreferencesUtil, and null when the key
	 * is absent.
	 */
	private static Object pref(String key) {
		return PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), key);
	}

	private static LoginActivity login(String phone, String pin) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_edit_userName, phone);
		type(login, R.id.login_edit_password, pin);
		click(login, R.id.login_btn_login);
		return login;
	}

	/**
	 * Gives the resource id the dot drawable was created from, so pager dots are compared by
	 * resource id, not by pixels.
	 */
	private static int dot(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The SMS code the screen received, once its reply is in. */
	private static String smsCode(Activity a) {
		// temCode is a private field of the screen, read by reflection; it stays null until the
		// code request returns.
		waitFor("sms code", () -> ReflectionHelpers.getField(a, "temCode") != null);
		return ReflectionHelpers.getField(a, "temCode");
	}

	private static View dialogView(int id) {
		// Checks that the latest dialog is showing, then looks the view up inside that dialog
		// only.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d.findViewById(id);
	}

	private static MyMainActivity main(boolean reLogin) {
		// The extras select the first tab; "is" set to true makes the screen log in again on
		// start, which thirdPartyLogin relies on to refresh the saved auth status.
		return start(MyMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyMainActivity.class)
				.putExtra("tag", "one").putExtra("is", reLogin));
	}

	@Test
	public void guidePagesDotsAndEnter() {
		GuideMainActivity guide = start(GuideMainActivity.class);
		ViewPager pager = guide.findViewById(R.id.viewpager);
		// Three pages, with only the first dot green at the start.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.drawable.dot_green, dot(guide, R.id.one));
		// Moving to the third page moves the green dot from the first to the third position.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.dot_white, dot(guide, R.id.one));
		assertEquals(R.drawable.dot_green, dot(guide, R.id.three));
		click(guide, R.id.enter);
		next(guide, LoginActivity.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void loginChecksThenLogsIn() {
		// The server keeps the MD5 of the password, so registering directly needs the same hash
		// the app would send.
		call("companyApiController/regist", "phone", PHONE, "password", ZyjUts.getMD5("123456"), "inviteCode", "");
		// Each case breaks one rule in turn: an empty field, a phone that is too short, then a
		// five-digit PIN, each with its own toast.
		login("", "123456");
		waitToast("请将信息填写完整");
		login("1390000", "123456");
		waitToast("电话号码格式不正确！");
		login(PHONE, "12345");
		waitToast("请输入六位数字密码！");
		LoginActivity login = login(PHONE, "123456");
		waitToast("登录成功");
		next(login, MyMainActivity.class);
		// A successful login stores the User object, the server's token and the MD5 of the
		// password.
		assertEquals(PHONE, ((User) pref("user")).getPhone());
		assertEquals(store.companies.get(0).getString("token"), pref("token"));
		assertEquals(ZyjUts.getMD5("123456"), pref("pass"));
	}

	@Test
	public void fifthWrongPasswordOffersReset() {
		call("companyApiController/regist", "phone", PHONE, "password", ZyjUts.getMD5("123456"), "inviteCode", "");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_edit_userName, PHONE);
		type(login, R.id.login_edit_password, "654321");
		// The same wrong PIN is submitted five times on one screen.
		for (int i = 1; i <= 5; i++) {
			click(login, R.id.login_btn_login);
			final int n = i;
			// The toast text is the same on every failure, so progress is tracked by the number of
			// toasts shown.
			waitFor("wrong password " + i, () -> ShadowToast.shownToastCount() == n);
			assertEquals("账号密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
			// The reset prompt, which holds cancel_message, appears only on the fifth failure and
			// not on the first four.
			assertEquals(i == 5, ShadowDialog.getLatestDialog().findViewById(R.id.cancel_message) != null);
		}
		assertEquals("您已输入错误多次，是否找回密码？", ((TextView) dialogView(R.id.cancel_message)).getText().toString());
		dialogView(R.id.sure_post).performClick();
		next(login, ResetPasswordActivity.class);
	}

	@Test
	public void thirdPartyLogin() {
		String[] names = {QQ.NAME, Wechat.NAME, SinaWeibo.NAME};
		int[] buttons = {R.id.login_qq, R.id.login_weixin, R.id.login_weibo};
		// Covers QQ, WeChat and Weibo in turn; the first click has no account to authorise, so it
		// must fail before addAccount supplies one.
		for (int i = 0; i < 3; i++) {
			LoginActivity login = start(LoginActivity.class);
			click(login, buttons[i]);
			waitToast("授权失败");
			ShareSDK.addAccount(names[i], "open-" + i, "nick" + i, "http://example.com/a.png", "plat-token");
			click(login, buttons[i]);
			waitFor("main tabs", () -> shadowOf(login).peekNextStartedActivity() != null);
			next(login, MyMainActivity.class);
			User user = (User) pref("user");
			// Login type is i + 2, so QQ saves "2", WeChat "3" and Weibo "4".
			assertEquals(String.valueOf(i + 2), user.getLoginType());
			assertEquals("nick" + i, user.getNickname());
			JSONObject c = company(user.getId());
			// The server record keeps the platform's open id.
			assertEquals("open-" + i, c.getString("openId"));
		}
		// The server marks the last account verified; re-logging in through main(true) must bring
		// the new auth status into the saved User.
		store.verify(((User) pref("user")).getId(), "2");
		main(true);
		waitFor("re-login", () -> "2".equals(((User) pref("user")).getAuthStatus()));
	}

	@Test
	public void registerChecksThenRegisters() {
		RegisterActivity reg = start(RegisterActivity.class);
		click(reg, R.id.register_get_invite_code);
		waitToast("电话号码不能为空！");
		type(reg, R.id.register_et_phone, "12345");
		click(reg, R.id.register_get_invite_code);
		waitToast("电话号码格式不正确");
		type(reg, R.id.register_et_phone, PHONE);
		click(reg, R.id.register_get_invite_code);
		String code = smsCode(reg);
		// The code the screen received matches the one the server generated for this phone, stored
		// under the phone plus "/1".
		assertEquals(store.smsCodes.get(PHONE + "/1"), code);
		type(reg, R.id.register_et_confirm_code, code);
		type(reg, R.id.register_set_password, "123456");
		// A mismatched password and a different phone together show the order of checks: the
		// code-to-phone check fails first.
		type(reg, R.id.register_comfir_password, "123457");
		type(reg, R.id.register_et_phone, "13900000002");
		click(reg, R.id.registert_btn_register);
		waitToast("验证码不正确，请重新输入！");
		type(reg, R.id.register_et_phone, PHONE);
		click(reg, R.id.registert_btn_register);
		// With the original phone restored, the code passes and the password mismatch is reported
		// next.
		waitToast("两次密码不一致，请重新输入！");
		// A changed code fails even for the right phone.
		type(reg, R.id.register_et_confirm_code, "x" + code);
		click(reg, R.id.registert_btn_register);
		waitToast("验证码不正确，请重新输入！");
		type(reg, R.id.register_et_confirm_code, code);
		type(reg, R.id.register_comfir_password, "123456");
		click(reg, R.id.registert_btn_register);
		waitToast("注册成功!");
		next(reg, LoginActivity.class);
		// Registration sends the MD5 of the password, not the plain digits.
		assertEquals(ZyjUts.getMD5("123456"), store.companies.get(0).getString("password"));

		RegisterActivity again = start(RegisterActivity.class);
		type(again, R.id.register_et_phone, PHONE);
		// A second code request for a registered phone is refused with the already-registered
		// toast.
		click(again, R.id.register_get_invite_code);
		waitToast("您的电话已被注册!");
	}

	@Test
	public void resetForgottenPassword() {
		call("companyApiController/regist", "phone", PHONE, "password", ZyjUts.getMD5("123456"), "inviteCode", "");
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_tv_forgetPws);
		ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
		assertEquals("密码重置", text(reset, R.id.tv_title));
		type(reset, R.id.reset_edit_phone, PHONE);
		click(reset, R.id.reset_tv_getcode);
		type(reset, R.id.reset_edit_code, smsCode(reset));
		type(reset, R.id.reset_edit_new_pas, "222222");
		type(reset, R.id.reset_edit_again_pas, "222222");
		// Registers a second phone so that switching to it fails on the code check rather than on
		// an unknown number.
		call("companyApiController/regist", "phone", "13900000002", "password", ZyjUts.getMD5("123456"), "inviteCode", "");
		type(reset, R.id.reset_edit_phone, "13900000002");
		click(reset, R.id.reset_btn_reset);
		waitToast("验证码不正确，请重新输入！");
		type(reset, R.id.reset_edit_phone, PHONE);
		click(reset, R.id.reset_btn_reset);
		waitToast("修改成功");
		next(reset, LoginActivity.class);
		// The new password works for login, so the reset reached the server.
		login(PHONE, "222222");
		waitToast("登录成功");
	}

	@Test
	public void changeLoginPasswordFromVerification() {
		loggedIn(PHONE, "123456");
		Activity home = tab("one");
		click(home, R.id.host_tv_verify);
		CompanyVerify verify = next(home, CompanyVerify.class);
		click(verify, R.id.company_verify_pass);
		ChangePassWordActivity change = next(verify, ChangePassWordActivity.class);
		type(change, R.id.change_pass_old_pass, "000000");
		type(change, R.id.change_pass_new_pass, "333333");
		type(change, R.id.change_pass_comfir_pass, "333333");
		click(change, R.id.change_pass_submit);
		// A wrong old password is rejected and leaves the saved hash unchanged.
		waitToast("旧密码错误请重新输入！");
		assertEquals(ZyjUts.getMD5("123456"), pref("pass"));
		type(change, R.id.change_pass_old_pass, "123456");
		click(change, R.id.change_pass_submit);
		waitToast("修改成功！");
		// Success closes the screen and saves the hash of the new password.
		assertTrue(change.isFinishing());
		assertEquals(ZyjUts.getMD5("333333"), pref("pass"));
		// A resultCode of "0" shows the server now accepts the new password.
		assertEquals("0", call("companyApiController/loginByPhone", "phone", PHONE, "password", ZyjUts.getMD5("333333"), "token", "t")
				.getString("resultCode"));
	}

	@Test
	public void mainTabsSwitchAndWallet() {
		loggedIn(PHONE, "123456");
		MyMainActivity main = main(false);
		TabHost host = main.getTabHost();
		// The TabHost shadow exposes the activity shown in the current tab.
		TabHostShadow tabs = Shadow.extract(host);
		click(main, R.id.ll_bt_my_job);
		assertEquals("two", host.getCurrentTabTag());
		MyJobActivity jobs = (MyJobActivity) tabs.currentActivity();
		click(main, R.id.ll_bt_more);
		assertEquals("four", host.getCurrentTabTag());
		// Finishing the job tab's activity sends the host back to tab "one".
		jobs.finish();
		waitFor("back home", () -> "one".equals(host.getCurrentTabTag()));
		click(main, R.id.ll_bt_my_wallet);
		// The wallet opens a separate activity and is not a tab.
		next(main, MyWalletActivity.class);
	}

	@Test
	public void moreScreens() {
		loggedIn(PHONE, "123456");
		Activity more = tab("four");
		click(more, R.id.more_btn_about_us);
		AboutUsActivity about = next(more, AboutUsActivity.class);
		assertEquals("关于我们", text(about, R.id.tv_title));
		assertTrue(text(about, R.id.more_detail).length() > 0);
		click(more, R.id.more_btn_app_introduce);
		assertEquals("APP介绍", text(next(more, AppIntroduce.class), R.id.tv_title));
		click(more, R.id.more_btn_link_load);
		UpLoadActivity link = next(more, UpLoadActivity.class);
		assertEquals("链接下载", text(link, R.id.tv_title));
		// The link click needs shareModel, which is loaded asynchronously, so the test waits for
		// it first.
		waitFor("share info", () -> ReflectionHelpers.getField(link, "shareModel") != null);
		click(link, R.id.upload_link);
		Intent view = shadowOf(link).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The download link opens as an ACTION_VIEW intent for the server's downloadUrl.
		assertEquals(store.share.getString("downloadUrl"), view.getDataString());
		click(more, R.id.more_layout_erweima_load);
		UpLoadActivity qr = next(more, UpLoadActivity.class);
		assertEquals("二维码下载", text(qr, R.id.tv_title));
		// The QR screen reuses UpLoadActivity, shows the QR view and fills it once the image
		// loads.
		assertEquals(View.VISIBLE, qr.findViewById(R.id.upload_erweim).getVisibility());
		waitFor("QR image", () -> ((ImageView) qr.findViewById(R.id.upload_erweim)).getDrawable() != null);
	}

	@Test
	public void logOutAfterConfirm() {
		User user = loggedIn(PHONE, "123456");
		Activity more = tab("four");
		click(more, R.id.more_btn_exit_login);
		// Logout asks for confirmation in a dialog first.
		assertEquals("您确定退出登录？", ((TextView) dialogView(R.id.cancel_message)).getText().toString());
		dialogView(R.id.sure_post).performClick();
		waitToast("注销成功");
		next(more, LoginActivity.class);
		// Logout deletes the saved User and clears the token on the server to an empty string.
		assertNull(pref("user"));
		assertEquals("", company(user.getId()).getString("token"));
	}

	@Test
	public void forcedLogoutPush() {
		loggedIn(PHONE, "123456");
		MyMainActivity main = main(false);
		// A push whose description is the offline-notice text, sent as a notification-arrived
		// broadcast to the push receiver.
		MiPushMessage message = new MiPushMessage();
		message.setDescription("下线通知");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
				.putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_NOTIFICATION_ARRIVED)
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
		// The push clears the saved user, finishes the main screen and starts the login screen.
		waitFor("user cleared", () -> pref("user") == null);
		assertTrue(main.isFinishing());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// The login screen opened with that intent shows the dialog that contains sure_off.
		start(LoginActivity.class, intent);
		assertNotNull(dialogView(R.id.sure_off));
	}
}
