/*
 * Shows a paged, pull-to-refresh list of the user's income and expense entries. getData reads the
 * token and user that every request sends. refreshView and both pull gestures request one page
 * through HttpTask with mHandler as the reply target. The handler appends each page, clears the
 * list when page 0 is reloaded, and steps the page back after a network error.
 */
package com.alderia.job_company.activity;

import adapter.BalanceAdapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.job_company.R;

import http.HttpTask;

import java.util.ArrayList;

import model.BalanceDetail;
import model.User;

import util.PreferencesUtil;

/**
 * @ClassName: BalanceDetailActivity
 */
public class BalanceDetailActivity extends BaseActivity {
	private User user;
	private String token;
	private PullToRefreshListView lv_detail;
	private BalanceAdapter mAdapter;
	private ArrayList<BalanceDetail> mList;
	private ArrayList<BalanceDetail> tempList;
	/**
	 * Zero-based page index sent with each request. Pull-down and refreshView reset it to 0, and
	 * pull-up increments it before requesting.
	 */
	private int page = 0;
	private int pageSize = 10;

	public BalanceDetailActivity() {
		super(R.layout.activity_balance_detail, true);
	}

	@Override
	protected void getData() {
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = getUserData();
	}

	@Override
	protected void findView() {
		lv_detail = (PullToRefreshListView) findViewById(R.id.balance_detail_lv);
		mList = new ArrayList<>();
		mAdapter = new BalanceAdapter(mContext, mList);
		lv_detail.setAdapter(mAdapter);
		// BOTH enables pull-down to reload from page 0 and pull-up to load the next page.
		lv_detail.setMode(PullToRefreshBase.Mode.BOTH);
		lv_detail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 0;
				HttpTask.getBalanceDetail(getBaseContext(), mHandler, false, token, user.getId(), page + "", pageSize + "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				HttpTask.getBalanceDetail(getBaseContext(), mHandler, false, token, user.getId(), page + "", pageSize + "");
			}
		});
	}

	@Override
	protected void refreshView() {
		tv_title.setText("收支明细");
		page = 0;
		HttpTask.getBalanceDetail(getBaseContext(), mHandler, false, token, user.getId(), "" + page, "" + pageSize);
	}

	/**
	 * msg.what -1111 marks a network error and 1 a loaded page whose obj is the entry list. Any
	 * other code only ends the refresh.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Ends the pull indicator on every reply, success or failure.
			lv_detail.onRefreshComplete();
			switch (msg.what) {
			case -1111:
				showToast("网络错误，请稍后重试！");
				if (page > 0) {
					page--;// the next pull-up asks for the failed page again
				}
				break;
			case 1:
				// A page-0 reply replaces the list. For example, after pages 0 and 1 (20 rows), a
				// pull-down clears them before the new first 10 are added.
				if (page == 0 && mList.size() > 0) {
					mList.clear();
				}
				tempList = (ArrayList<BalanceDetail>) msg.obj;
				mList.addAll(tempList);
				mAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

}
