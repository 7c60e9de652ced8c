/*
 * Lets a logged-in user change the account password. getData loads the saved token and user. The
 * submit button checks the three fields, and a valid form sends the user id and the old and
 * confirmed passwords, each passed through ZyjUts.getMD5, via HttpTask.ChangePassword. The reply
 * comes back as a Message on mHandler, which on success saves the new password's digest under the
 * "pass" preference and closes the screen.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sytetor.utils.ZyjUts;
import com.alderia.job_company.R;

import http.HttpTask;

import model.User;

import util.PreferencesUtil;

public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

	private EditText change_pass_old_pass, change_pass_new_pass,
			change_pass_comfir_pass;
	private Button change_pass_submit;
	private String token;
	private User user;

	public ChangePassWordActivity() {
		super(R.layout.activity_chang_pass, true);
	}

	@Override
	protected void getData() {
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = getUserData();
	}

	@Override
	protected void findView() {
		change_pass_old_pass = (EditText) findViewById(R.id.change_pass_old_pass);
		change_pass_new_pass = (EditText) findViewById(R.id.change_pass_new_pass);
		change_pass_comfir_pass = (EditText) findViewById(R.id.change_pass_comfir_pass);
		change_pass_submit = (Button) findViewById(R.id.change_pass_submit);
		change_pass_submit.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		tv_title.setText("修改密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_pass_submit:
			// Checks run in the order old, new, confirm, so only the first empty field gets a
			// toast; a field holding only spaces is not treated as empty.
			if (TextUtils.isEmpty(change_pass_old_pass.getText().toString())) {
				showToast("旧密码不能为空");
			} else if (TextUtils.isEmpty(change_pass_new_pass.getText()
					.toString())) {
				showToast("新密码不能为空");
			} else if (TextUtils.isEmpty(change_pass_comfir_pass.getText()
					.toString())) {
				showToast("确认密码不能为空");
			} else {
				if (change_pass_new_pass.getText().toString()
						.equals(change_pass_comfir_pass.getText().toString())) {

					// The confirm text is sent as the new password; at this point it equals the
					// new field because of the check above.
					HttpTask.ChangePassword(mContext, mHandler, false, token,
							user.getId(), ZyjUts.getMD5(change_pass_old_pass
									.getText().toString()),
							ZyjUts.getMD5(change_pass_comfir_pass.getText()
									.toString()));
				} else {
					showToast("新密码和确认密码不一致，请重新输入！");
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * This Handler is built with the no-argument constructor, so handleMessage runs on the thread
	 * that creates the activity. Code 1 is treated as success and 2 as a wrong old password; any
	 * other code is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 修改成功！
			case 1:
				PreferencesUtil.setPreferences(mContext, "pass",
						ZyjUts.getMD5(change_pass_new_pass.getText()
						.toString()));
				showToast("修改成功！");
				ChangePassWordActivity.this.finish();

				break;

			case 2:
				showToast("旧密码错误请重新输入！");
				break;
			default:
				break;
			}

		}
	};

}
