/*
 * Lists the current user's posted jobs, fetched ten per page from HttpTask.getMyJob; pulling down
 * reloads page 0 and pulling up asks for the next page. Every server reply arrives on mHandler,
 * which hides the wait dialog, stops the refresh animation, and either replaces or extends mList
 * depending on page. Each row's action button opens a confirmation dialog chosen by the job's
 * authStatus; confirming changes mList locally at once and sends the matching cancel, delete or
 * repost request. The back key and finish both broadcast action "com.main" with "one".
 */
package com.alderia.job_company.activity;

import adapter.MyJobAdapter;
import adapter.OnCustomListener;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.job_company.R;

import http.HttpTask;

import java.util.ArrayList;

import model.JobObject;
import model.User;

import util.PreferencesUtil;

import view.WzhWaitDialog;

public class MyJobActivity extends BaseActivity {
	private PullToRefreshListView pullToRefreshListView;
	private MyJobAdapter mAdapter;
	private ArrayList<JobObject> mList;
	private ArrayList<JobObject> tempList;
	private String token;
	private User user;
	/**
	 * This is the zero-based page index sent with each list request; when it is 0, mHandler
	 * replaces mList instead of appending to it.
	 */
	private int page = 0;
	private int pageSize = 10;
	private WzhWaitDialog dialog;

	public MyJobActivity() {

		super(R.layout.my_job_layout, true);
	}

	@Override
	protected void getData() {
		// Every later request reuses this token and user, so they are read once here.
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = getUserData();
		Log.i("tokenuser", token + user);
	}

	@Override
	protected void findView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_job_lv);
		dialog = new WzhWaitDialog(mContext);
		mList = new ArrayList<JobObject>();
		mAdapter = new MyJobAdapter(mContext, mList);
		pullToRefreshListView.setAdapter(mAdapter);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyJobActivity.this,
						MyPostJobDetail.class);
				// The clicked position runs one ahead of the mList index, so row position 1 maps
				// to mList.get(0).
				intent.putExtra("JobObject",
						mList.get(position - 1));
				startActivity(intent);
			}
		});
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting page to 0 makes mHandler clear the old rows when the reply arrives.
				page = 0;
				HttpTask.getMyJob(mContext, mHandler, false, user.getId(),
						token, "" + page, "" + pageSize);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page index moves forward before the request. For example, after page 0
				// (items 0–9) this asks for page 1, and its ten items are appended.
				page = page + 1;
				HttpTask.getMyJob(mContext, mHandler, false, user.getId(),
						token, "" + page, "" + pageSize);
			}
		});
		mAdapter.setOnCustomListener(new OnCustomListener() {
			@Override
			public void onCustomerListener(View v, int position) {
				switch (v.getId()) {
				case R.id.my_job_img_quxiao:// 取消

					// Statuses "1" and "2" both confirm with type "1", which cancels the job and
					// sets its status to "4". Status "3" asks to delete the job, and "4" asks to
					// repost it. Any other status, or any other view id, does nothing.
					if ("1".equals(mList.get(position).getAuthStatus())) {
						show("1", position, "确认取消？");
						return;
					}
					if ("2".equals(mList.get(position).getAuthStatus())) {
						show("1", position, "确定招满?");
						return;
					}
					if ("3".equals(mList.get(position).getAuthStatus())) {
						show("3", position, "确认删除该职位？");
						return;
					}
					if ("4".equals(mList.get(position).getAuthStatus())) {
						show("4", position, "确认重新发布该职位？");
						return;
					}

				default:
					break;
				}
			}
		});
	}

	@Override
	protected void refreshView() {

		tv_title.setText("我发布的职位");
		Log.i("MyJob", user.getId() + "  " + token + "  " + page + "  "
				+ pageSize);
		// This is the initial load of page 0; the wait dialog shown next is dismissed by mHandler
		// when any reply arrives.
		HttpTask.getMyJob(mContext, mHandler, false, user.getId(), token, ""
				+ page, "" + pageSize);
		dialog.showDialog();
	}

	/**
	 * The type chooses the action on confirm: "1" or "2" cancel the job, "3" deletes it, and "4"
	 * reposts it. Each action updates mList and refreshes the adapter right away, without waiting
	 * for the server.
	 */
	public void show(final String type, final int position, String messgae) {
		// 创建确认对话框

		final Dialog builder = new Dialog(this);

		View view = LayoutInflater.from(this).inflate(R.layout.cancel_job,
				null);
		// The framework requires window features to be requested before setContentView.
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.getWindow().setBackgroundDrawableResource(R.color.white);
		builder.setContentView(view);
		int width = getResources().getDimensionPixelSize(R.dimen.dim800);

		builder.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView cancel_post_message = (TextView) view
				.findViewById(R.id.cancel_message);
		TextView sure_post = (TextView) view.findViewById(R.id.sure_post);
		TextView cancel_post = (TextView) view.findViewById(R.id.cancel_post);
		cancel_post_message.setText(messgae);

		// 设置确定按钮
		sure_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (type.equals("1")) {
					mList.get(position).setAuthStatus("4");
					Log.i("cancelcancel", token + " " + user.getId() + " "
							+ mList.get(position).getId());
					HttpTask.cancelJob(mContext, mHandler, false, token,
							user.getId(), mList.get(position).getId());
					mAdapter.notifyDataSetChanged();
					builder.dismiss();

				} else {
					if (type.equals("2")) {
						mList.get(position).setAuthStatus("4");
						HttpTask.cancelJob(mContext, mHandler, false, token,
								user.getId(), mList.get(position).getId());
						mAdapter.notifyDataSetChanged();
						builder.dismiss();
					} else {
						if (type.equals("3")) {
							Log.i("delectJob", "" + position);
							// The job id is read before mList.remove(position). Removing first
							// would send the id of the row that slid into this position.
							HttpTask.delectJob(mContext, mHandler, false,
									token, user.getId(), mList.get(position)
											.getId());
							mList.remove(position);
							mAdapter.notifyDataSetChanged();
							builder.dismiss();
						} else {
							if (type.equals("4")) {
								mList.get(position).setAuthStatus("1");
								HttpTask.rePostJob(mContext, mHandler, false,
										token, user.getId(), mList.get(
												position).getId());
								mAdapter.notifyDataSetChanged();
								builder.dismiss();
							}
						}
					}
				}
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
		public void handleMessage(Message msg) {
			// The wait dialog and the refresh animation are cleared on every message, including
			// errors, so neither stays spinning.
			dialog.disMiss();
			pullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			case 1:
				// A reply for page 0 replaces the list, while a later page is appended after the
				// existing rows.
				if (page == 0 && mList.size() > 0) {
					mList.clear();
				}
				// The list reply is expected to carry an ArrayList of JobObject in msg.obj.
				tempList = (ArrayList<JobObject>) msg.obj;
				mList.addAll(tempList);
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				showToast("操作成功！");
				break;
			case 3:
				showToast("职位不存在");
				break;
			case 4:
				showToast("职位不存在");
				break;
				
			// Code -1111 is handled as a network failure.
			case -1111:
				showToast("网络错误");
				break;

			default:
				break;
			}
		};
	};
	private long mkeyTime;

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result;
		// Back does not close this screen: it broadcasts "com.main" with "one" and returns true,
		// which stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// 调用sendBroadcast(intent)方法把目标动作发送广播出去
			intent.setAction("com.main");
			intent.putExtra("str", "one");
			sendBroadcast(intent);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * This sends the same "com.main" broadcast as the back key.
	 */
	@Override
	public void finish() {
		// 建立一个意图
		Intent intent = new Intent();
		// 调用sendBroadcast(intent)方法把目标动作发送广播出去
		intent.setAction("com.main");
		intent.putExtra("str", "one");
		sendBroadcast(intent);
	}

}
