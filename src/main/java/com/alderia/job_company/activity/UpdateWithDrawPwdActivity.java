/*
 * Cash password screen with three modes from intent extras. isWithDraw false changes the password;
 * isWithDraw with isCashPwd asks only for the existing password and then withdraws; isWithDraw
 * without isCashPwd sets a new password and then withdraws. initData hides the unneeded fields,
 * onClick checks input against the MD5 stored under cash_pwd, saveCashPwd stores a new hash on the
 * server and locally, and toCash sends the withdrawal using the amount and bank details from the
 * extras; its reply ends the screen with a result code.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytetor.model.ResponseModel;
import com.sytetor.utils.T;
import com.alderia.job_company.R;

import http.HttpTask;
import http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import model.User;

import util.FactoryUtils;
import util.PreferencesUtil;
import util.WzhSpUtil;

/**
 * 提现密码：提现时输入（未设置时先设置）提现密码后提现；不带参数打开时修改提现密码
 */
public class UpdateWithDrawPwdActivity extends BaseFragmentActivity implements OnClickListener {
	private TextView tv_title;
	private EditText update_pwd_et_old, update_pwd_et_new, update_pwd_et_confirm;
	private Button update_pwd_btn_submit;
	private boolean isWithDraw, isCashPwd;
	private String token;
	private User user;

	@Override
	public int getLayoutId() {
		return R.layout.activity_update_withdraw_pwd;
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		update_pwd_et_old = (EditText) findViewById(R.id.update_pwd_et_old);
		update_pwd_et_new = (EditText) findViewById(R.id.update_pwd_et_new);
		update_pwd_et_confirm = (EditText) findViewById(R.id.update_pwd_et_confirm);
		update_pwd_btn_submit = (Button) findViewById(R.id.update_pwd_btn_submit);
		update_pwd_btn_submit.setOnClickListener(this);
		findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = (User) PreferencesUtil.getPreferences(this, "user");
		isWithDraw = getIntent().getBooleanExtra("isWithDraw", false);
		isCashPwd = getIntent().getBooleanExtra("isCashPwd", false);
		if (!isWithDraw) {
			tv_title.setText("修改提现密码");
		} else if (isCashPwd) {
			tv_title.setText("提现");
			update_pwd_et_new.setVisibility(View.GONE);
			update_pwd_et_confirm.setVisibility(View.GONE);
		} else {
			tv_title.setText("设置提现密码");
			update_pwd_et_old.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		String old = update_pwd_et_old.getText().toString();
		String pwd = update_pwd_et_new.getText().toString();
		String confirm = update_pwd_et_confirm.getText().toString();
		// Change mode needs both old and new; withdrawing with a set password needs only old;
		// setting one during withdrawal needs only new.
		boolean needOld = !isWithDraw || isCashPwd;
		boolean needNew = !isWithDraw || !isCashPwd;
		// The checks run in order and the first that fails shows its message: empty fields, wrong
		// old password, mismatch, then length.
		if ((needOld && TextUtils.isEmpty(old)) || (needNew && (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)))) {
			T.showShort(this, "密码不能为空！");
		} else if (needOld && !FactoryUtils.md5ForPwd(old).equals(WzhSpUtil.getSp().getString("cash_pwd", ""))) {
			T.showShort(this, "提现密码错误，请重新输入！");
		} else if (needNew && !pwd.equals(confirm)) {
			T.showShort(this, "两次密码不一致，请重新输入！");
		} else if (needNew && pwd.length() != 6) {
			T.showShort(this, "请输入六位数字密码");
		} else if (needNew) {
			saveCashPwd(pwd);
		} else {
			toCash();
		}
	}

	/**
	 * 设置提现密码，提现时设置后接着提现
	 */
	private void saveCashPwd(final String pwd) {
		Map map = new HashMap();
		map.put("token", token);
		map.put("id", user.getId());
		map.put("type", "2");
		// Only the hash is sent, and on success the same hash is stored locally so later checks
		// compare like with like.
		map.put("password", FactoryUtils.md5ForPwd(pwd));
		requestUrl(map, HttpUrl.SET_CASH_PWD, true, new OnInternetListener() {
			@Override
			public void onInternet(ResponseModel model, String json) {
				WzhSpUtil.putSp("cash_pwd", FactoryUtils.md5ForPwd(pwd));
				T.showShort(UpdateWithDrawPwdActivity.this, "密码设置成功");
				// In change mode the screen closes; during withdrawal the withdrawal follows the
				// new password straight away.
				if (isWithDraw) {
					toCash();
				} else {
					finish();
				}
			}

			// A failed request does nothing, so the screen stays open for another try.
			@Override
			public void onInternetFail() {
			}
		});
	}

	private void toCash() {
		// Turned off so repeated taps cannot send the withdrawal twice; the reply finishes the
		// screen.
		update_pwd_btn_submit.setClickable(false);
		HttpTask.toCash(this, mHandler, false, token, user.getId(), "2", getIntent().getStringExtra("total"),
				getIntent().getStringExtra("trueName"), getIntent().getStringExtra("bankName"),
				getIntent().getStringExtra("bankCode"), getIntent().getStringExtra("phone"));
	}

	/**
	 * 提现结果交回提现界面显示
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply's what code becomes the result code for the calling screen.
			setResult(msg.what);
			finish();
		}
	};
}
