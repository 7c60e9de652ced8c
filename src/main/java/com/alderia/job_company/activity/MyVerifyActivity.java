/*
 * Shows the signed-in company account's verification status: name, phone or password, company and
 * legal names, the status of three documents, and their images. refreshView, and each
 * pull-to-refresh, asks HttpTask.getMyVerify for the account with the local user's id and push
 * token. The result comes back through mHandler, where message 1 carries a User to render and
 * messages 2 and 3 show error toasts. getData must have loaded localuser before either request is
 * made.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sytetor.utils.MyHttpUtils;
import com.alderia.job_company.R;

import http.HttpTask;

import model.User;

import util.PreferencesUtil;

import view.RoundCornerImageView;

public class MyVerifyActivity extends BaseActivity {
	protected static final int NO_IMAGE = 0;
	protected static final int NO_DEFAULT = -1;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private TextView my_verify_name, my_verify_phone, my_verify_company_name, my_verify_legal_name, my_verify_pass;
	private RoundCornerImageView my_verify_company_licenseImgs, my_verify_company_indenty, my_verify_company_logo;
	private Button my_verify_btn_company_licenseImgs, my_verify_btn_company_indenty, my_verify_btn_company_logo;
	private LinearLayout layout_pass, layout_phone;
	public User user, localuser;
	public MyHttpUtils myHttpUtils;
	private String token;
	private String pass;
	/**
	 * This Handler is created on the activity's thread, so handleMessage runs there and can update
	 * views directly.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The refresh spinner is stopped first, so it also ends after an error message or an
			// unknown what value.
			pullToRefreshScrollView.onRefreshComplete();
			switch (msg.what) {
			// obj must be a User; other types fail the cast.
			case 1:
				user = (User) msg.obj;
				myHttpUtils = new MyHttpUtils(getApplication());
				Log.i("oooooooooooooooo", user.toString());
				// For loginType "1", the phone number is the account name, the phone row is
				// hidden, and the stored password is shown instead. Any other type shows the
				// nickname and the phone, or "未认证" (not verified) when the phone is empty.
				if ("1".equals(user.getLoginType())) {
					my_verify_name.setText(user.getPhone());
					layout_phone.setVisibility(View.GONE);
					layout_pass.setVisibility(View.VISIBLE);
					my_verify_pass.setText(PreferencesUtil.getStringPreferences(mContext, "pass"));
				}else{
					my_verify_name.setText(user.getNickname());
					layout_phone.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(user.getPhone())||user.getPhone().equals("")) {
						my_verify_phone.setText("未认证");
					}else {
						my_verify_phone.setText(user.getPhone());
					}
				}
				// An empty company name or legal name shows "未认证" instead.
				if (TextUtils.isEmpty(user.getCompanyName())||user.getCompanyName().equals("")) {
					my_verify_company_name.setText("未认证");
					
				}else {
					my_verify_company_name.setText(user.getCompanyName());
				}
				if (TextUtils.isEmpty(user.getTrueName())||user.getTrueName().equals("")) {
					my_verify_legal_name.setText("未认证");
				}else {
					my_verify_legal_name.setText(user.getTrueName());
				}
				// One status drives all three document buttons: "0" not certified, "1" in
				// progress, "2" certified. Any other value, including null, gets the rejected
				// image.
				if ("1".equals(user.getAuthStatus())) {
					my_verify_btn_company_licenseImgs.setBackgroundResource(R.drawable.icon_renzhengzhong);
					my_verify_btn_company_indenty.setBackgroundResource(R.drawable.icon_renzhengzhong);
					my_verify_btn_company_logo.setBackgroundResource(R.drawable.icon_renzhengzhong);
				} else if ("0".equals(user.getAuthStatus())) {
					my_verify_btn_company_licenseImgs.setBackgroundResource(R.drawable.not_certified);
					my_verify_btn_company_indenty.setBackgroundResource(R.drawable.not_certified);
					my_verify_btn_company_logo.setBackgroundResource(R.drawable.not_certified);
				} else if ("2".equals(user.getAuthStatus())) {
					my_verify_btn_company_licenseImgs.setBackgroundResource(R.drawable.icon_yirenzheng);
					my_verify_btn_company_indenty.setBackgroundResource(R.drawable.icon_yirenzheng);
					my_verify_btn_company_logo.setBackgroundResource(R.drawable.icon_yirenzheng);
				} else {
					my_verify_btn_company_licenseImgs.setBackgroundResource(R.drawable.butongguo);
					my_verify_btn_company_indenty.setBackgroundResource(R.drawable.butongguo);
					my_verify_btn_company_logo.setBackgroundResource(R.drawable.butongguo);
				}
			

				// Each image falls back to R.drawable.bg, for example when the URL is empty or the
				// load fails.
				myHttpUtils.showImage(user.getLicenseImgs(), my_verify_company_licenseImgs, R.drawable.bg);
				myHttpUtils.showImage(user.getAvatar(), my_verify_company_logo, R.drawable.bg);
				myHttpUtils.showImage(user.getIdentityImgs(), my_verify_company_indenty, R.drawable.bg);
				break;
			// Codes 2 and 3 only show a toast; the fields keep their previous contents.
			case 2:
				showToast("输入有误，请重新输入");
				break;
			case 3:
				showToast("账号密码错误，请重新输入");
				break;
			}
		}
	};

	public MyVerifyActivity() {
		super(R.layout.activity_my_verify, true);
	}

	@Override
	protected void getData() {
		token = PreferencesUtil.getStringPreferences(this, "token");
		// localuser supplies the id for every verify request; user is replaced by each server
		// response.
		localuser = getUserData();
	}

	@Override
	protected void findView() {
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.my_verify_sc);
		my_verify_name = (TextView) findViewById(R.id.my_verify_name);
		my_verify_phone = (TextView) findViewById(R.id.my_verify_phone);
		layout_pass = (LinearLayout) findViewById(R.id.layout_pass);
		my_verify_company_name = (TextView) findViewById(R.id.my_verify_company_name);
		my_verify_legal_name = (TextView) findViewById(R.id.my_verify_legal_name);
		my_verify_pass = (TextView) findViewById(R.id.my_verify_pass);
		my_verify_company_licenseImgs = (RoundCornerImageView) findViewById(R.id.my_verify_company_licenseImgs);
		my_verify_company_indenty = (RoundCornerImageView) findViewById(R.id.my_verify_company_indenty);
		my_verify_company_logo = (RoundCornerImageView) findViewById(R.id.my_verify_company_logo);
		my_verify_btn_company_licenseImgs = (Button) findViewById(R.id.my_verify_btn_company_licenseImgs);
		my_verify_btn_company_indenty = (Button) findViewById(R.id.my_verify_btn_company_indenty);
		my_verify_btn_company_logo = (Button) findViewById(R.id.my_verify_btn_company_logo);
		layout_phone = (LinearLayout) findViewById(R.id.layout_phone);
		// Pulling down repeats the same request as refreshView, and the handler ends the refresh
		// when the reply arrives.
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				HttpTask.getMyVerify(mContext, mHandler, false, localuser.getId(), token);
			}
		});
	}

	@Override
	protected void refreshView() {
		// This loads the data once when the screen opens; later loads happen only by pulling down.
		HttpTask.getMyVerify(this, mHandler, false, localuser.getId(), token);
		tv_title.setText("我的认证");
	}

}
