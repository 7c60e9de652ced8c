/*
 * Base of screens built from a layout id and an optional shared title bar. onCreate sets an
 * untitled window and the layout, registers the activity with AppManager (removed again in
 * onDestroy), binds the title bar when asked, then runs getData, findView and refreshView in that
 * order, so subclasses can use loaded data while filling views. It also holds shortcuts for
 * toasts, starting screens and the stored User.
 */
package com.alderia.job_company.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alderia.job_company.R;
import com.sytetor.app.AppManager;

import java.io.Serializable;

import model.User;
import util.PreferencesUtil;

/**
 * Base of the screens: sets the layout, binds the common title bar when it has one, then calls
 * getData, findView and refreshView.
 */
public abstract class BaseActivity extends Activity {
	private int layoutResId;
	private boolean titleBar;
	protected Context mContext;
	protected TextView tv_title;
	protected TextView tv_left;
	protected LinearLayout ll_left;

	/**
	 * With titleBar false, tv_title, tv_left and ll_left stay null, so such subclasses must not
	 * touch them.
	 */
	public BaseActivity(int layoutResId, boolean titleBar) {
		this.layoutResId = layoutResId;
		this.titleBar = titleBar;
	}

	public BaseActivity(int layoutResId) {
		this(layoutResId, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutResId);
		mContext = this;
		// Registered so that AppManager.finishActivities can close this screen together with the
		// others.
		AppManager.getInstance().addActivity(this);
		if (titleBar) {
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_left = (TextView) findViewById(R.id.tv_left);
			ll_left = (LinearLayout) findViewById(R.id.ll_left);
			ll_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		getData();
		findView();
		refreshView();
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	protected abstract void getData();

	protected abstract void findView();

	protected abstract void refreshView();

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startActivityForResult(Class<?> cls, Serializable data, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (data != null) {
			// The extra is added only when data is given; the started screen reads it under the
			// key "data".
			intent.putExtra("data", data);
		}
		startActivityForResult(intent, requestCode);
	}

	public User getUserData() {
		// Whatever is stored under "user" is cast to User, so anything else stored there fails the
		// cast.
		return (User) PreferencesUtil.getPreferences(this, "user");
	}

	public void setUserData(User user) {
		PreferencesUtil.setPreferences(this, "user", user);
	}
}
