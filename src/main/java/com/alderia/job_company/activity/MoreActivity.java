/*
 * Settings-style "more" screen: findView makes this activity the click listener for six buttons
 * and one layout row, and onClick routes each one by view id to another activity. onResume shows
 * the cash button only while MyApplaction.isSetWithDrawPwd is true. Logout goes through a
 * confirmation dialog that notifies the server through HttpTask, clears the stored user, the saved
 * "pass" preference and the withdrawal password entries, then opens the login screen. Pressing
 * back twice within two seconds ends the process.
 */
package com.alderia.job_company.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alderia.job_company.R;

import http.HttpTask;

import util.PreferencesUtil;
import util.WzhSpUtil;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private Button more_btn_my_verify,more_btn_about_us,more_btn_link_load,more_btn_app_introduce,more_btn_exit_login,more_btn_cash;
	private LinearLayout more_layout_erweima_load;
	public MoreActivity() {
		super(R.layout.more_layout, true);
	}
	@Override
	protected void getData() {

	}

	@Override
	protected void findView() {
		more_btn_my_verify = (Button) findViewById(R.id.more_btn_my_verify);
		more_btn_about_us = (Button) findViewById(R.id.more_btn_about_us);
		more_btn_link_load = (Button) findViewById(R.id.more_btn_link_load);
		more_btn_app_introduce = (Button) findViewById(R.id.more_btn_app_introduce);
		more_btn_exit_login = (Button) findViewById(R.id.more_btn_exit_login);
		more_btn_cash = (Button) findViewById(R.id.more_btn_cash);
		
		more_layout_erweima_load=(LinearLayout) findViewById(R.id.more_layout_erweima_load);
		
		more_btn_my_verify.setOnClickListener(this);
		more_btn_about_us.setOnClickListener(this);
		more_btn_link_load.setOnClickListener(this);
		more_btn_app_introduce.setOnClickListener(this);
		more_btn_exit_login.setOnClickListener(this);
		more_layout_erweima_load.setOnClickListener(this);
		more_btn_cash.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		tv_title.setText("更多");
		ll_left.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume() {
		// The flag is rechecked on every resume, so a change made while another screen was in
		// front shows up as soon as this screen returns.
		super.onResume();
		if(MyApplaction.isSetWithDrawPwd){
			more_btn_cash.setVisibility(View.VISIBLE);
		}else{
			more_btn_cash.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by all branches; only the branches that call setClass on it use it,
		// while my_verify goes through the base class's class-based startActivity.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.more_btn_my_verify:
			startActivity(MyVerifyActivity.class);
			break;
		case R.id.more_btn_cash:
			//提现密码设置
			intent.setClass(mContext,MineWithDrawUpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.more_btn_about_us:
			intent.setClass(mContext,AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.more_btn_link_load:
			intent.setClass(mContext,UpLoadActivity.class);
			// UpLoadActivity gets the same class in both upload branches, and the "load" extra is
			// what tells them apart: "linkload" here, "erweimaload" for the layout row below.
			intent.putExtra("load", "linkload");
			startActivity(intent);
			break;
		case R.id.more_layout_erweima_load:
			intent.setClass(mContext,UpLoadActivity.class);
			intent.putExtra("load", "erweimaload");
			startActivity(intent);
			break;
		case R.id.more_btn_app_introduce:
			intent.setClass(mContext,AppIntroduce.class);
			startActivity(intent);
			break;
		case R.id.more_btn_exit_login:
			show("您确定退出登录？");
			break;
		default:
			break;
		}
	}
	
	
	  /**
	   * Builds a custom confirmation dialog from cancel_job, puts the given message in it, and
	   * wires its confirm view to log out and its cancel view to close the dialog.
	   */
	  public void show(String messgae) {
			// 创建退出对话框
			final Dialog builder = new Dialog(this);
			View view = LayoutInflater.from(this).inflate(R.layout.cancel_job,
					null);
			builder.getWindow().setBackgroundDrawableResource(R.drawable.post_job_cancel);
			// The Android framework requires window features to be requested before
			// setContentView, so this call has to stay above it.
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setContentView(view);
			// The width comes from the dim800 resource, while the height wraps the inflated
			// content.
			int width = getResources().getDimensionPixelSize(R.dimen.dim800);

			builder.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView cancel_post_message = (TextView) view
					.findViewById(R.id.cancel_message);
			TextView sure_post = (TextView) view.findViewById(R.id.sure_post);
			TextView cancel_post = (TextView) view
					.findViewById(R.id.cancel_post);
			
			cancel_post_message.setText(messgae);
			// 设置确定按钮
			sure_post.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The token and user id are read here, before setUserData(null) clears the
					// user; swapping these lines would make getUserData() return null.
					HttpTask.Exist(mContext, mHandler, false, PreferencesUtil.getStringPreferences(mContext, "token"), getUserData().getId());
					setUserData(null);
					PreferencesUtil.setPreferences(mContext, "pass", null);
					//退出登录时清空提现密码
					WzhSpUtil.putSp("first_pwd", "");
					WzhSpUtil.putSp("cash_pwd", "");
					builder.dismiss();
					startActivity(LoginActivity.class);
					finish();
				}
			});
			// 设置取消按钮
			cancel_post.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击“取消”按钮取消对话框
					builder.dismiss();
				}
			});
			builder.show();
		}
	
	Handler mHandler = new Handler() {
		// Code 1 reports a successful logout and closes the screen, code 2 shows an input error,
		// and any other code is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showToast("注销成功");
				finish();
				break;
			case 2:
				showToast("输入有误，请重新输入");
				break;
			}
		};
	};
	/**
	 * This holds the time of the last back press. It starts at 0, so the first press is always
	 * more than 2000 ms later and only shows the toast.
	 */
	private long mkeyTime;   
	
	/**
	 * For example, a press at t=10000 with mkeyTime 0 gives 10000 > 2000, so the code shows the
	 * toast and stores 10000. A second press at t=11500 gives 1500, which is not greater than
	 * 2000, so the process exits. A difference of exactly 2000 also exits.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// 与上次点击返回键时刻作差    
			if ((System.currentTimeMillis() - mkeyTime) > 2000) {    
			   // 大于2000ms则认为是误操作，使用Toast进行提示    
			   mkeyTime = System.currentTimeMillis();    
			   Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_LONG).show();
			  } else {
			   // 小于2000ms则认为是用户确实希望退出程序-调用System.exit()方法进行退出
				  System.exit(0);
				  finish();
			  }
			  return true;
		} else 
			  return super.onKeyDown(keyCode, event);
			 }
	
}
