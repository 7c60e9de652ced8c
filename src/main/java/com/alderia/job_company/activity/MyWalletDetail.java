/*
 * Shows the wallet balance with buttons that open the recharge and withdraw screens. It fetches
 * the balance through HttpTask.queryBalance with the stored token and user id from refreshView,
 * onResume and each pull-down, and mHandler formats the reply into the balance text. No wait
 * dialog is used here, so the pull-to-refresh indicator is the only progress cue. getData and
 * findView must have run before any query.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alderia.job_company.R;

import http.HttpTask;

import java.text.DecimalFormat;

import model.User;

import util.PreferencesUtil;

public class MyWalletDetail extends BaseActivity implements OnClickListener {
	private String token;
	private User user;
	private TextView my_wallet_detail_tv_balance;
	private Button my_wallet_detail_btn_recharge;
	private Button my_wallet_detail_btn_withdraw;
	private PullToRefreshScrollView pullToRefreshScrollView;

	public MyWalletDetail() {
		super(R.layout.my_wallet_detail, true);
	}

	@Override
	protected void getData() {
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = getUserData();
	}

	/**
	 * Ends the refresh indicator on every message. It then shows a network error toast for -1111
	 * or writes the balance for code 1, and ignores other codes.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pullToRefreshScrollView.onRefreshComplete();
			switch (msg.what) {
			case -1111:
				showToast("网络错误");
				break;
			case 1:
				String str = (String) msg.obj;
				// The reply must be a numeric string or parseDouble throws. The pattern #0.00
				// turns "7" into "7.00" and "3.456" into "3.46".
				Double d = Double.parseDouble(str);
				DecimalFormat df = new DecimalFormat("#0.00");
				str = df.format(d);
				my_wallet_detail_tv_balance.setText(str);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void findView() {
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.my_wallet_sc);
		my_wallet_detail_tv_balance = (TextView) findViewById(R.id.my_wallet_detail_tv_balance);
		my_wallet_detail_btn_recharge = (Button) findViewById(R.id.my_wallet_detail_btn_recharge);
		my_wallet_detail_btn_withdraw = (Button) findViewById(R.id.my_wallet_detail_btn_withdraw);
		my_wallet_detail_btn_recharge.setOnClickListener(this);
		my_wallet_detail_btn_withdraw.setOnClickListener(this);
		pullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Sends the same request as refreshView and onResume, so a pull-down rereads the
				// balance.
				HttpTask.queryBalance(mContext, mHandler, false, token,
						user.getId(), "2");

			}
		});
	}

	@Override
	protected void refreshView() {
		tv_title.setText("我的钱包");
		HttpTask.queryBalance(mContext, mHandler, false, token, user.getId(),
				"2");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_wallet_detail_btn_recharge:
			startActivity(RechargeActivity.class);
			break;
		case R.id.my_wallet_detail_btn_withdraw:
			startActivity(WithdrawDepositActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches the balance on each resume, so it is read again when returning from the
		// recharge or withdraw screens.
		HttpTask.queryBalance(mContext, mHandler, false, token, user.getId(),
				"2");

	}

}
