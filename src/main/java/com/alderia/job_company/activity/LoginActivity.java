/*
 * Lets a user sign in with a phone number and password or through QQ, WeChat or Sina Weibo.
 * BaseActivity is handed the layout in the constructor and drives the getData, findView and
 * refreshView hooks. A phone login is checked locally, then sent through HttpTask with an MD5 of
 * the password and the token kept in toke. A third-party login authorizes with the platform, and
 * onComplete forwards the platform user's details to the server. Server replies and platform
 * events all arrive as message codes on mHandler. mHandler shows toasts, and on success stores the
 * user and opens MyMainActivity.
 */
package com.alderia.job_company.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.sytetor.app.AppManager;
import com.sytetor.utils.Installation;
import com.sytetor.utils.ZyjUts;
import com.alderia.job_company.R;

import http.HttpTask;

import java.util.HashMap;

import model.User;

import util.PreferencesUtil;
import util.WzhSpUtil;

import view.WzhWaitDialog;

public class LoginActivity extends BaseActivity implements OnClickListener,
		PlatformActionListener {
	private Button login_btn_login;
	private TextView login_tv_register;
	private TextView login_tv_forgetPws;
	private EditText login_edit_userName;
	private EditText login_edit_password;
	private ImageView login_qq, login_weixin, login_weibo;

	private WzhWaitDialog dailog;

	/**
	 * These codes sit above the server reply codes 1 to 4 so that both kinds can share one handler
	 * switch.
	 */
	private static final int MSG_USERID_FOUND = 11;
	private static final int MSG_LOGIN = 12;
	private static final int MSG_AUTH_CANCEL = 13;
	private static final int MSG_AUTH_ERROR = 14;
	private static final int MSG_AUTH_COMPLETE = 15;

	private User user;

	private String password;

	private String toke;

	private String phone;

	/**
	 * Counts code-3 replies (wrong account or password) during the life of this activity; it is
	 * never reset.
	 */
	private int inCorrectNum;

	public LoginActivity() {
		super(R.layout.activity_login, false);
	}

	@Override
	protected void getData() {
		// Another screen can open this one with notice set to unload, which shows the offline
		// dialog before the user does anything.
		if ("unload".equals(getIntent().getStringExtra(
				"notice"))) {
			showOffline();
		}
	}

	@Override
	protected void findView() {
		dailog = new WzhWaitDialog(this);
		login_edit_userName = (EditText) findViewById(R.id.login_edit_userName);
		
		// Pre-fills the phone number saved on the last login attempt.
		login_edit_userName.setText(PreferencesUtil.getStringPreferences(this, "userName"));
		
		login_edit_password = (EditText) findViewById(R.id.login_edit_password);
		login_tv_register = (TextView) findViewById(R.id.login_tv_register);
		login_tv_forgetPws = (TextView) findViewById(R.id.login_tv_forgetPws);
		login_btn_login = (Button) findViewById(R.id.login_btn_login);

		login_qq = (ImageView) findViewById(R.id.login_qq);
		login_weixin = (ImageView) findViewById(R.id.login_weixin);
		login_weibo = (ImageView) findViewById(R.id.login_weibo);

		login_tv_forgetPws.setOnClickListener(this);
		login_tv_register.setOnClickListener(this);
		login_btn_login.setOnClickListener(this);
		login_qq.setOnClickListener(this);
		login_weixin.setOnClickListener(this);
		login_weibo.setOnClickListener(this);

		// 没有保存的token时使用设备ID
		if (TextUtils.isEmpty(PreferencesUtil.getStringPreferences(
				mContext, "token"))) {
			// When no token has been saved yet, the device installation id is used, so a first
			// login still sends a non-empty token.
			toke = Installation.id(mContext);
		} else {
			toke = PreferencesUtil.getStringPreferences(mContext,
					"token");
		}
	}

	@Override
	protected void refreshView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_tv_register:// 注册
			startActivity(RegisterActivity.class);

			break;
		case R.id.login_tv_forgetPws:// 忘记密码
			startActivity(ResetPasswordActivity.class);

			break;
		case R.id.login_btn_login:// 登录

			phone = login_edit_userName.getText().toString().trim();
			password = login_edit_password.getText().toString().trim();
			// The MD5 of the password and the user name are written before any of the checks
			// below, so they are stored even when validation rejects the input.
			PreferencesUtil.setPreferences(this, "pass", ZyjUts.getMD5(password));
			PreferencesUtil.setPreferences(this, "userName", phone);

			// Checks run in order: both fields filled, phone format valid, password exactly six
			// characters; only then is the request sent and the wait dialog shown.
			if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
				if (ZyjUts.isPhone(phone)) {
					// 判断密码是不是6位数
					if (checkPassword(password)) {
						Log.i("LoginLoginLogin", phone);
						HttpTask.loginByPhone(mContext, mHandler, false, phone,
								ZyjUts.getMD5(password), toke);
						dailog.showDialog();
					} else {
						showToast("请输入六位数字密码！");
					}
				} else {

					showToast("电话号码格式不正确！");

				}
			} else {

				showToast("请将信息填写完整");

			}
			break;
		case R.id.login_qq:
			authorize(new QQ(this));
			break;
		case R.id.login_weixin:

			authorize(new Wechat(this));
			break;
		case R.id.login_weibo:

			authorize(new SinaWeibo(this));

			break;

		}
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			dailog.disMiss();
			switch (msg.what) {
			// 成功登录
			case 1:
				// Code 1 is a phone-login success: it saves the token that was sent and the user's
				// cash password field, then opens the main screen on its "one" tab.
				user = (User) msg.obj;
				setUserData(user);
				PreferencesUtil.setPreferences(LoginActivity.this,
						"token", toke);
				WzhSpUtil.putSp("cash_pwd", user.passwordToCash);
				showToast("登录成功");
				Intent intent1 = new Intent(mContext, MyMainActivity.class);
				intent1.putExtra("tag", "one");
				intent1.putExtra("is", false);
				startActivity(intent1);

				// The main screen is started first, then AppManager is asked to finish its
				// activities, so nothing is left behind it in the stack.
				AppManager.getInstance().finishActivities();

				break;

			case 2: {
				showToast("输入有误，请重新输入");

			}
				break;
			case 3: {
				showToast("账号密码错误，请重新输入");
				inCorrectNum++;

				// Because the test is >= 5, the reset-password prompt appears on the fifth failure
				// and on every failure after it.
				if (inCorrectNum >= 5) {

					show("您已输入错误多次，是否找回密码？");

				}

			}
				break;
			case 4:
				// Code 4 opens the main screen the same way as code 1, but writes neither the
				// token nor the cash password here.
				user = (User) msg.obj;

				setUserData(user);
				Intent intent = new Intent(mContext, MyMainActivity.class);
				intent.putExtra("tag", "one");
				intent.putExtra("is", false);
				startActivity(intent);
				AppManager.getInstance().finishActivities();
				break;

			case MSG_USERID_FOUND:
				Toast.makeText(getBaseContext(), R.string.userid_found,
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_LOGIN:
				String text = getString(R.string.logining, msg.obj);
				Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT)
						.show();
				System.out.println("---------------");
				break;
			case MSG_AUTH_CANCEL:
				Toast.makeText(getBaseContext(), R.string.auth_cancel,
						Toast.LENGTH_SHORT).show();
				System.out.println("-------MSG_AUTH_CANCEL--------");
				break;
			case MSG_AUTH_ERROR:
				Toast.makeText(getBaseContext(), R.string.auth_error,
						Toast.LENGTH_SHORT).show();
				System.out.println("-------MSG_AUTH_ERROR--------");

				break;
			case MSG_AUTH_COMPLETE:
				Toast.makeText(getBaseContext(), R.string.auth_complete,
						Toast.LENGTH_SHORT).show();
				System.out.println("--------MSG_AUTH_COMPLETE-------");
				break;
			}
		}

	};

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action, which showUser in authorize requests, leads to a server
		// login; other actions are only printed.
		if (action == Platform.ACTION_USER_INFOR) {
			mHandler.sendEmptyMessage(MSG_AUTH_COMPLETE);
			String logintype = null;
			if (platform.getName().equals(QQ.NAME)) {

				logintype = "2";

			} else if (platform.getName().equals(Wechat.NAME)) {

				// Server login types are 2 for QQ, 3 for WeChat and 4 for Sina Weibo; any other
				// platform leaves logintype null.
				logintype = "3";

			} else if (platform.getName().equals(SinaWeibo.NAME)) {

				logintype = "4";

			}

			PlatformDb platDB = platform.getDb();
			String token = platDB.getToken();
			String icon = platDB.getUserIcon();
			String id = platDB.getUserId();
			String name = platDB.getUserName();

			// The platform's token is saved only when no token exists yet, while the request below
			// still sends toke, chosen in findView.
			if (TextUtils.isEmpty(PreferencesUtil
					.getStringPreferences(mContext, "token"))) {
				PreferencesUtil.setPreferences(mContext, "token",
						token);
			}

			HttpTask.getThreeLogin(this, mHandler, false, id, icon, name,
					logintype, toke);
		}
		System.out.println(res);
		System.out.println("------User Name ---------"
				+ platform.getDb().getUserName());
		System.out.println("------User ID ---------"
				+ platform.getDb().getUserId());
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			// The error toast is raised only for the user-info action; the stack trace is printed
			// for every action.
			mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	private void login(String plat, String userId, HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		mHandler.sendMessage(msg);

	}

	/**
	 * Removing an account that is already valid makes the platform ask again, so showUser(null)
	 * fetches fresh data and ends in onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (plat.isValid()) {
			plat.removeAccount();
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	/**
	 * Dialog shown after repeated wrong passwords; the confirm button opens the reset screen
	 * without closing the dialog, and only the cancel button dismisses it.
	 */
	public void show(String messgae) {
		final Dialog builder = new Dialog(this);
		// 获取布局
		View view = LayoutInflater.from(this).inflate(R.layout.cancel_job, null);
		// set背景
		builder.getWindow().setBackgroundDrawableResource(R.color.white);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(view);
		int width = getResources().getDimensionPixelSize(R.dimen.dim800);
		builder.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		TextView cancel_post_message = (TextView) view.findViewById(R.id.cancel_message);
		TextView sure_post = (TextView) view
				.findViewById(R.id.sure_post);
		TextView cancel_post = (TextView) view
				.findViewById(R.id.cancel_post);
		cancel_post_message.setText(messgae);
		sure_post.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(ResetPasswordActivity.class);

			}
		});
		cancel_post.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});

		builder.show();

	}

	/**
	 * Fixed-size notice that the session went offline; its single button just closes it.
	 */
	public void showOffline() {
		final Dialog builder = new Dialog(this);
		// 获取布局
		View view = LayoutInflater.from(this).inflate(R.layout.off_line, null);
		// set背景
		builder.getWindow().setBackgroundDrawableResource(
				R.drawable.post_job_cancel);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(view);
		int width = getResources().getDimensionPixelSize(R.dimen.dim800);
		int height = getResources().getDimensionPixelSize(R.dimen.dim350);
		builder.getWindow().setLayout(width, height);

		TextView sure_post = (TextView) view.findViewById(R.id.sure_off);
		sure_post.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});

		builder.show();

	}

	/*
	 * 判断密码是不是6位数
	 */
	public boolean checkPassword(String password) {
		// Only the length is tested, so any six characters pass, digits or not.
		if (password.length() == 6) {
			return true;
		}
		return false;
	}

}
