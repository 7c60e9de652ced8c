/*
 * Shows and sends private messages between the logged-in user and the ApplyUser passed in the
 * intent. Every request goes through HttpTask with mHandler, and its message codes drive the
 * screen. Code 1, after a send, triggers a reload. Code 4 delivers a batch of NewsCord items that
 * are merged into mList, sorted, reversed and shown through ChatAdapter. The pull listeners,
 * refreshView and the reload all share page, so each request uses whatever page value is current.
 */
package com.alderia.job_company.activity;

import adapter.ChatAdapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.job_company.R;

import http.HttpTask;

import java.util.ArrayList;
import java.util.Collections;

import model.ApplyUser;
import model.NewsCord;
import model.User;

import util.PreferencesUtil;

import view.WzhWaitDialog;

public class ChatActivity extends BaseActivity {
	private ApplyUser applyUser;
	private User user;
	private String token;
	private PullToRefreshListView pullToRefreshListView;
	private EditText chat_edit_content;
	private Button chat_btn_send;
	private int page = 0;
	private int pageSize = 10;
	private ChatAdapter mAdapter;
	private ArrayList<NewsCord> mList;
	private ArrayList<NewsCord> tempList;
	private WzhWaitDialog dialog;

	public ChatActivity() {
		super(R.layout.chat_layout, true);
	}

	@Override
	protected void getData() {
		// The intent must carry a Serializable ApplyUser under "ApplyUser"; if it does not, the
		// toString call in the log line throws NullPointerException.
		applyUser = (ApplyUser) getIntent().getSerializableExtra("ApplyUser");
		Log.i("ApplyUser", applyUser.toString());
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = getUserData();
	}

	@Override
	protected void findView() {
		dialog = new WzhWaitDialog(this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.chat_lv);
		mList = new ArrayList<NewsCord>();
		mAdapter = new ChatAdapter(this, mList);
		pullToRefreshListView.setAdapter(mAdapter);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling down asks for the next page, which case 4 appends to the
						// existing list because page is no longer 0.
						page++;
						HttpTask.getChatListDetail(getBaseContext(), mHandler,
								false, token, applyUser.getId(), user.getId(),
								"2", page + "", pageSize + "");
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling up resets to page 0, so case 4 clears mList before adding the
						// reply.
						page = 0;
						HttpTask.getChatListDetail(getBaseContext(), mHandler,
								false, token, applyUser.getId(), user.getId(),
								"2", page + "", pageSize + "");
					}
				});
		chat_edit_content = (EditText) findViewById(R.id.chat_edit_content);
		chat_btn_send = (Button) findViewById(R.id.chat_btn_send);
		chat_btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("chatSendXinxi", user.getId() + " " + "2"
						+ " " + applyUser.getId() + " " + "1" + " "
						+ chat_edit_content.getText().toString());
				// The literals "2" and "1" are sent as given alongside the two user ids. The box
				// is cleared as soon as the request is issued, before any reply arrives.
				if (TextUtils.isEmpty(chat_edit_content.getText().toString()) == false) {
					HttpTask.chatSendXinxi(getBaseContext(), mHandler, false,
							token, user.getId(), "2", applyUser.getId(), "1",
							chat_edit_content.getText().toString());
					chat_edit_content.setText("");
					pullToRefreshListView.getRefreshableView()
							.setSelection(mList.size() - 1);
				} else {
					showToast("发送内容不能为空！");
				}
			}
		});

	}

	@Override
	protected void refreshView() {
		tv_title.setText("私信");
		page = 0;
		HttpTask.getChatListDetail(this, mHandler, false, token,
				applyUser.getId(), user.getId(), "2", page + "", pageSize + "");
		dialog.showDialog();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The wait dialog is dismissed for every message code, errors included.
			dialog.disMiss();
			switch (msg.what) {
			case 1:
				showToast("发送成功");
				HttpTask.getChatListDetail(getApplicationContext(), mHandler,
						false, token, applyUser.getId(), user.getId(), "2",
						page + "", pageSize + "");
				break;
			case 2:
				showToast("参数错误");
				break;
			case 3:
				showToast("用户不存在");
				break;
			case 4:
				pullToRefreshListView.onRefreshComplete();
				if (page == 0) {
					if (mList.size() > 0) {
						mList.clear();
					}
				}
				// Ordering comes from NewsCord's own compareTo and is then reversed, so the list
				// ends up in the opposite of that natural order. The selection uses the size of
				// the new batch, not of mList: a batch of 10 selects row 8, and a batch of 0 or 1
				// selects row 0.
				tempList = (ArrayList<NewsCord>) msg.obj;
				mList.addAll(tempList);
				Collections.sort(mList);
				Collections.reverse(mList);
				mAdapter.notifyDataSetChanged();
				pullToRefreshListView.getRefreshableView()
						.setSelection(Math.max(0, tempList.size() - 2));
				break;
			case -1111:
				showToast("网络错误");
			}
		};
	};

}
