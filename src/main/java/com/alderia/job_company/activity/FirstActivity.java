/*
 * Launch screen that routes the user: on the very first start it opens the guide pages and records
 * that they were seen; later starts wait three seconds, then open the main screen if a "user"
 * preference is stored or the login screen if not.
 */
package com.alderia.job_company.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;

import com.alderia.job_company.R;

import model.User;

import util.PreferencesUtil;

public class FirstActivity extends Activity {

	private User user;
	/**
	 * Message 1 opens the main screen with extras tag "one" and is true, message 2 opens login;
	 * either way this screen finishes so back does not return to it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent1 = new Intent(FirstActivity.this,MyMainActivity.class);
				intent1.putExtra("tag", "one");
				intent1.putExtra("is", true);
				startActivity(intent1);
				finish();
				break;
			case 2:
				Intent intent = new Intent(FirstActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fiirst_layout);
		String first = PreferencesUtil.getStringPreferences(getApplicationContext(), "first");
		// An empty or missing "first" value marks a first start; it is set to "1" right away, so
		// the guide appears only once.
		if (TextUtils.isEmpty(first)) {
			Intent intent = new Intent(this, GuideMainActivity.class);
			startActivity(intent);
			PreferencesUtil.setPreferences(getApplicationContext(), "first", "1");
			finish();
		} else {
			Message msg = new Message();
			if (null != PreferencesUtil.getPreferences(getApplicationContext(),"user")) {
				msg.what = 1;
				handler.sendMessageDelayed(msg, 3000);
			} else {
				msg.what = 2;
				handler.sendMessageDelayed(msg, 3000);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the delay, as with back, opens neither screen.
		handler.removeCallbacksAndMessages(null);
	}
}
