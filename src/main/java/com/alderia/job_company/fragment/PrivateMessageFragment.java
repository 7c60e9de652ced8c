/*
 * Shows the signed-in user's private messages in a pull-to-refresh swipe list, fetched ten per
 * page. Tapping a row opens a chat, and the panel revealed by swiping a row deletes that message.
 * initView requests page 0, and getPrivateMsgData either replaces or appends into
 * mPrivateMsgInfos, which the adapter holds by reference, so later changes only need
 * notifyDataSetChanged. The shared page counter is reset by pull-down and by the unread broadcast,
 * and incremented by pull-up. The two broadcast receivers registered in initView are unregistered
 * in onDestroy: one empties the list, the other reloads page 0.
 */
package com.alderia.job_company.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.SwipeListView;
import com.sytetor.model.ResponseModel;
import com.sytetor.utils.T;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;
import com.alderia.job_company.activity.ChatActivity;
import com.alderia.job_company.base.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ApplyUser;
import model.PrivateMsgInfo;
import model.User;

import util.PreferencesUtil;

import view.WzhAlertDialogView;
import view.WzhAlertDialogView.OnWzhDialogListener;
import http.HttpUrl;

public class PrivateMessageFragment extends BaseFragment {
	private PullToRefreshSwipeListView lv_news_msg;
	private SwipeListView mSwipeListView;
	private PrivateMsgAdapter mPrivateMsgAdapter;
	/**
	 * Reassigned by every getView call and by item clicks, so it only refers to the most recently
	 * touched row.
	 */
	private ViewHolder holder;
	private ImageLoader imageLoader;
	/**
	 * Zero-based page index sent to the server.
	 */
	private int page = 0;
	/**
	 * The adapter keeps this exact instance, so it must be cleared and refilled in place, never
	 * reassigned.
	 */
	private List<PrivateMsgInfo> mPrivateMsgInfos = new ArrayList<PrivateMsgInfo>();
	private DeleteAllMsgReceiver mReceiver;
	private WzhAlertDialogView mWzhAlertDialogView;
	public NoReadCountReceiver receiver;

	@Override
	protected void initView(View view) {
		imageLoader = ImageLoader.getInstance();
		lv_news_msg = (PullToRefreshSwipeListView) rootView
				.findViewById(R.id.lv_news_msg);
		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		// Height is reduced by 100 raw pixels, not density-independent units.
		lv_news_msg.setLayoutParams(new LayoutParams(width, height - 100));
		setPullRefreshStyle(lv_news_msg);
		OnRefreshListener2 iRefreshListViewListener = new MsgIRefreshListViewListener();
		lv_news_msg.setOnRefreshListener(iRefreshListViewListener);
		getPrivateMsgData(page, true, false);
		// Created and registered only once until onDestroy nulls it.
		if (mReceiver == null) {
			mReceiver = new DeleteAllMsgReceiver();
			IntentFilter filter = new IntentFilter(
					"com.jobcompany.deleteall");
			getActivity().registerReceiver(mReceiver, filter);
		}
		// The receiver object is reused if present; the filter and registration below run on every
		// initView call.
		if (receiver == null) {
			receiver = new NoReadCountReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jobforcompany.noread");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}

	}

	@Override
	protected int layoutId() {
		return R.layout.company_news_layout;
	}

	private void setPullRefreshStyle(
			final PullToRefreshSwipeListView lv_news_msg) {
		// The last-updated label is set once here and is not refreshed after later loads.
		Date date = new Date();
		// 设置下拉刷新的标签内容
		ILoadingLayout downPull = lv_news_msg.getLoadingLayoutProxy(true,
				false);
		downPull.setPullLabel(getActivity().getResources().getString(
				R.string.header_hint_refresh_normal));
		downPull.setRefreshingLabel(getActivity().getResources().getString(
				R.string.header_hint_refresh_loading));
		downPull.setReleaseLabel(getActivity().getResources().getString(
				R.string.header_hint_refresh_ready));
		downPull.setLastUpdatedLabel(date.toLocaleString());
		// 设置上拉刷新的标签内容
		ILoadingLayout upPull = lv_news_msg
				.getLoadingLayoutProxy(false, true);
		upPull.setPullLabel(getActivity().getResources().getString(
				R.string.footer_hint_load_normal));
		upPull.setRefreshingLabel(getActivity().getResources().getString(
				R.string.footer_hine_load));
		upPull.setReleaseLabel(getActivity().getResources().getString(
				R.string.footer_hint_load_ready));
		// BOTH enables pull-down and pull-up, which drive the two listener methods in
		// MsgIRefreshListViewListener.
		lv_news_msg.setMode(Mode.BOTH);
		lv_news_msg.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is treated as a non-data row, so position p maps to index p-1;
				// tapping the first message (position 1) reads index 0.
				if (position > 0) {
					PrivateMsgInfo privateMsgContent = mPrivateMsgInfos
							.get(position - 1);
					if (privateMsgContent != null) {
						// The row is marked read locally before leaving, and notifyDataSetChanged
						// makes getView rebind it with readStatus "1", which hides the dot.
						holder = (ViewHolder) view.getTag();
						holder.iv_news_private_dot.setVisibility(View.INVISIBLE);
						privateMsgContent.readStatus = "1";
						mPrivateMsgAdapter.notifyDataSetChanged();
						if (!TextUtils.isEmpty(privateMsgContent.fromId)) {
							Intent intent = new Intent(getContext(),
									ChatActivity.class);
							ApplyUser user = new ApplyUser();
							user.setId(privateMsgContent.fromId);
							intent.putExtra("ApplyUser", user);
							// Ids are swapped relative to the message: the chat sends from this
							// message's recipient to its sender.
							intent.putExtra("fromId", privateMsgContent.toId);
							intent.putExtra("toId", privateMsgContent.fromId);
							intent.putExtra("privateMsgId",privateMsgContent.id);
							startActivity(intent);
						} else {
							T.showShort(getContext(), "获取对话失败");
						}
					}
				}
			}
		});
	}

	/**
	 * The page argument shadows the field; isLoadMore chooses append over replace.
	 */
	private void getPrivateMsgData(int page, boolean isShowDialog,
			final boolean isLoadMore) {
		String token = PreferencesUtil.getStringPreferences(getActivity(),
				"token");
		User user = getUserData();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id", user.getId());
		map.put("page", String.valueOf(page));
		map.put("pageSize", String.valueOf(10));
		requestUrl(map, HttpUrl.PRIVATE_MSG, isShowDialog,
				new OnInternetListener() {

					@Override
					public void onInternet(ResponseModel rm, String json) {
						// An empty response leaves the list untouched but still ends the refresh
						// indicator below.
						if (!TextUtils.isEmpty(json)) {
							List<PrivateMsgInfo> tempList = JSONArray
									.parseArray(json, PrivateMsgInfo.class);
							if (tempList != null) {
								// On refresh the list is cleared in place so the adapter, holding
								// the same instance, sees the new contents.
								if (!isLoadMore) {
									mPrivateMsgInfos.clear();
								}
								mPrivateMsgInfos.addAll(tempList);
								setPrivateMsgData(mPrivateMsgInfos);
							}
						}
						// Called in both success and failure paths so the pull indicator never
						// stays spinning.
						lv_news_msg.onRefreshComplete();
					}

					@Override
					public void onInternetFail() {
						lv_news_msg.onRefreshComplete();
					}
				});
	}

	/**
	 * The adapter is created lazily on the first successful load; afterwards the argument is the
	 * same list it already holds, so only a notify is needed.
	 */
	private void setPrivateMsgData(List<PrivateMsgInfo> privateMsgInfos) {
		if (mPrivateMsgAdapter == null) {
			mSwipeListView = lv_news_msg.getRefreshableView();
			mPrivateMsgAdapter = new PrivateMsgAdapter(privateMsgInfos);
			mSwipeListView.setAdapter(mPrivateMsgAdapter);
		} else {
			mPrivateMsgAdapter.notifyDataSetChanged();
		}
	}

	private class PrivateMsgAdapter extends BaseAdapter {
		List<?> list = new ArrayList<Object>();

		public PrivateMsgAdapter(List<?> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				holder = new ViewHolder();
				view = View.inflate(getActivity(), R.layout.item_private_msg,
						null);
				holder.iv_private_avater = (ImageView) view
						.findViewById(R.id.iv_private_avater);
				holder.iv_private_huifu = (ImageView) view
						.findViewById(R.id.iv_private_huifu);
				holder.iv_news_private_dot = (ImageView) view
						.findViewById(R.id.iv_news_private_dot);
				holder.tv_private_name = (TextView) view
						.findViewById(R.id.tv_private_name);
				holder.tv_private_time = (TextView) view
						.findViewById(R.id.tv_private_time);
				holder.tv_private_content = (TextView) view
						.findViewById(R.id.tv_private_content);
				holder.ll_item_private_news = (LinearLayout) view
						.findViewById(R.id.ll_item_private_news);

				holder.item_right = (RelativeLayout) view
						.findViewById(R.id.item_right);
				view.setTag(holder);
			}
			// Every row is sized so the content fills the width and the right panel has the list's
			// swipe width, hidden until swiped.
			LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			holder.ll_item_private_news.setLayoutParams(lp1);
			LayoutParams lp2 = new LayoutParams(
					mSwipeListView.getRightViewWidth(),
					LayoutParams.MATCH_PARENT);
			holder.item_right.setLayoutParams(lp2);
			final PrivateMsgInfo privateMsgInfo = (PrivateMsgInfo) getItem(position);
			// Without a user object the row is blanked, because recycled views would otherwise
			// keep the previous row's text and image.
			if (privateMsgInfo.user != null) {
				if (TextUtils.isEmpty(privateMsgInfo.user.avatar)) {
					holder.iv_private_avater
							.setImageResource(R.drawable.job_img_default);
				} else {
					imageLoader.displayImage(privateMsgInfo.user.avatar,
							holder.iv_private_avater);
				}
				String trueName = privateMsgInfo.user.trueName;//姓名
				String username = privateMsgInfo.user.username;//昵称

				// The real name takes priority; the nickname is used only when it is empty.
				if (TextUtils.isEmpty(trueName)) {
					holder.tv_private_name.setText(username);
				} else {
					holder.tv_private_name.setText(trueName);
				}
				// Keeps the first 16 characters, so a createDate of the form yyyy-MM-dd HH:mm:ss
				// shows as yyyy-MM-dd HH:mm; a shorter string throws.
				String time = privateMsgInfo.createDate.substring(0, 16);
				holder.tv_private_time.setText(time);
				holder.tv_private_content.setText(privateMsgInfo.content);
			} else {
				holder.iv_private_avater.setImageResource(R.drawable.job_img_default);
				holder.tv_private_name.setText("");
				holder.tv_private_time.setText("");
				holder.tv_private_content.setText("");
			}
			// Only "0" shows the unread dot; "1" and any other value hide it. readStatus must be
			// non-null here.
			if(privateMsgInfo.readStatus.equals("0")){//未读
				holder.iv_news_private_dot.setVisibility(View.VISIBLE);
			}else if(privateMsgInfo.readStatus.equals("1")){//已读
				holder.iv_news_private_dot.setVisibility(View.GONE);
			}else{
				holder.iv_news_private_dot.setVisibility(View.GONE);
			}

			holder.item_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes any swiped-open rows before the confirmation dialog appears.
					mSwipeListView.resetItems();
					// One dialog is reused; its listener is replaced on each click, so OK deletes
					// the message captured for this row.
					if (mWzhAlertDialogView == null) {
						mWzhAlertDialogView = new WzhAlertDialogView(
								getContext());
					}
					mWzhAlertDialogView.showDialog("删除消息", "是否删除这条消息");
					mWzhAlertDialogView
							.setOnWzhDialogListener(new OnWzhDialogListener() {

								@Override
								public void setOk() {
									deleteMsg(privateMsgInfo);
								}

								@Override
								public void setCancel() {

								}
							});
				}
			});
			return view;
		}
	}

	/**
	 * A message without an id is rejected with a toast and no request is sent.
	 */
	private void deleteMsg(final PrivateMsgInfo privateMsgInfo) {
		if (TextUtils.isEmpty(privateMsgInfo.id)) {
			T.showShort(getActivity(),
					"无法获取该消息的信息");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", privateMsgInfo.id);
		requestUrl(map, HttpUrl.DELETE_NEWS_MSG, true,
				new OnInternetListener() {

					@Override
					public void onInternet(ResponseModel rm, String json) {
						T.showShort(getActivity(), "删除成功");
						// On success the captured object is removed from the shared list, which
						// the adapter shows after the notify; a failed request changes nothing.
						mPrivateMsgInfos.remove(privateMsgInfo);
						mPrivateMsgAdapter.notifyDataSetChanged();

					}

					@Override
					public void onInternetFail() {

					}
				});
	}

	private static class ViewHolder {
		private ImageView iv_private_avater, iv_private_huifu,
				iv_news_private_dot;
		private TextView tv_private_name, tv_private_time, tv_private_content;
		private LinearLayout ll_item_private_news;
		private RelativeLayout item_right;
	}

	/**
	 * Both directions load without the blocking dialog: pull-down resets to page 0 and replaces
	 * the list, while pull-up advances the page and appends.
	 */
	private class MsgIRefreshListViewListener implements
			OnRefreshListener2<SwipeListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page = 0;
			getPrivateMsgData(page, false, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			page++;
			getPrivateMsgData(page, false, true);
		}

	}

	private class DeleteAllMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A non-empty list implies setPrivateMsgData already ran, so the adapter exists when
			// notified.
			if (mPrivateMsgInfos != null && mPrivateMsgInfos.size() > 0) {
				mPrivateMsgInfos.clear();
				mPrivateMsgAdapter.notifyDataSetChanged();
			}
		}

	}
	/**
	 * Any unread-count broadcast reloads page 0, replacing the list without a dialog.
	 */
	private class NoReadCountReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			page = 0;
			getPrivateMsgData(page, false, false);
		}
	}
}
