/*
 * Shows the user's wallet balance, fetched through HttpTask.queryBalance with the stored token and
 * user id, and opens two other screens on click. Every query is answered through mHandler, which
 * closes the wait dialog and the pull-to-refresh indicator and, on a success message, writes the
 * balance with two decimals. Queries start from refreshView, onResume and each pull-down. So
 * getData must have loaded token and user, and findView must have created the dialog and views,
 * before any of these runs.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sytetor.utils.L;
import com.alderia.job_company.R;

import http.HttpTask;

import java.text.DecimalFormat;

import model.User;

import util.PreferencesUtil;

import view.WzhWaitDialog;

public class MyWalletActivity extends BaseActivity implements OnClickListener {
	private String token;
	private User user;
	private TextView my_wallet_tv_balance;
	private Button my_wallet_btn_read_detail;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private LinearLayout my_wallet_layout;

	public MyWalletActivity() {
		super(R.layout.my_wallet, true);
	}
	private WzhWaitDialog dialog;

	@Override
	protected void getData() {
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = getUserData();
	}

	/**
	 * Handles each reply to queryBalance. The dialog and the refresh indicator are closed first
	 * for every message code, so neither stays on screen after an error. Code -1111 shows a
	 * network error toast, code 1 carries the balance as a String, and other codes change nothing
	 * else.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.disMiss();
			pullToRefreshScrollView.onRefreshComplete();
			switch (msg.what) {
			case -1111:
				showToast("网络错误");
				break;
			case 1:
				String str = (String) msg.obj;
				// Double.parseDouble throws on a null or non-numeric string, so code 1 must carry
				// a number. The pattern #0.00 keeps at least one integer digit and exactly two
				// decimals: "12.5" becomes "12.50" and ".5" becomes "0.50".
				Double d = Double.parseDouble(str);
				L.i("str=" + str);
				DecimalFormat df = new DecimalFormat("#0.00");
				str = df.format(d);
				my_wallet_tv_balance.setText(str);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void findView() {
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mywallet_sc);
		dialog = new WzhWaitDialog(this);
		my_wallet_layout = (LinearLayout) findViewById(R.id.my_wallet_layout);
		my_wallet_tv_balance = (TextView) findViewById(R.id.my_wallet_tv_balance);
		my_wallet_btn_read_detail = (Button) findViewById(R.id.my_wallet_btn_read_detail);
		my_wallet_layout.setOnClickListener(this);
		my_wallet_btn_read_detail.setOnClickListener(this);
		// Posted so it runs after layout, when getY returns the button's measured position. The
		// scroll view's height is then set to the button's top offset, floored to whole pixels;
		// for example, 512.7 becomes 512.
		my_wallet_btn_read_detail.post(new Runnable() {

			@Override
			public void run() {
				int h = (int) (Math.floor(my_wallet_btn_read_detail.getY()));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pullToRefreshScrollView
						.getLayoutParams();
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				params.height = h;
			}
		});
		pullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull-down repeats the same query as refreshView and onResume, and the handler
				// ends the refresh indicator when the reply arrives.
				HttpTask.queryBalance(mContext, mHandler, false, token,
						user.getId(), "2");
			}
		});

	}

	@Override
	protected void refreshView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		@SuppressWarnings("unused")
		int height = dm.heightPixels;
		tv_title.setText("我的钱包");
		HttpTask.queryBalance(mContext, mHandler, false, token, user.getId(),
				"2");
		dialog.showDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_wallet_layout:
			startActivity(MyWalletDetail.class);
			break;
		case R.id.my_wallet_btn_read_detail:
			startActivity(BalanceDetailActivity.class);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Queries on every resume, so the balance is fetched again after returning from the detail
		// screens.
		HttpTask.queryBalance(mContext, mHandler, false, token, user.getId(),
				"2");
		dialog.showDialog();
	}

}
