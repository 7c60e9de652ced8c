/*
 * A fragment that lists the company's system messages in a pull-to-refresh swipe list, fetched
 * from the server ten per page. initView sets up the list, loads page 0 with a progress dialog and
 * registers two broadcast receivers, which onDestroy unregisters. Pulling down reloads page 0 and
 * replaces the list, and pulling up requests the next page and appends it. The field
 * mCompanyMsgInfos is the list the adapter reads from, so every clear, add or remove followed by
 * notifyDataSetChanged redraws the rows. Tapping a row marks it read and opens the detail screen,
 * and the swiped-out right area asks for confirmation before deleting the message on the server.
 */
package com.alderia.job_company.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.SwipeListView;
import com.sytetor.model.ResponseModel;
import com.sytetor.utils.T;
import com.alderia.job_company.R;
import com.alderia.job_company.activity.CompanyMsgDetailActivity;
import com.alderia.job_company.base.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.CompanyMsgInfo;
import model.User;

import util.PreferencesUtil;

import view.WzhAlertDialogView;
import http.HttpUrl;

public class CompanyNewsFragment extends BaseFragment {
	/**
	 * Zero-based page index sent to the server. Pull-down and the unread broadcast reset it to 0,
	 * and pull-up increments it before requesting.
	 */
	private int page = 0;
	private SwipeListView mSwipeListView;
	/**
	 * The adapter keeps this same list object, so changes made here appear after
	 * notifyDataSetChanged without building a new adapter.
	 */
	private List<CompanyMsgInfo> mCompanyMsgInfos = new ArrayList<CompanyMsgInfo>();
	private CompanyMsgAdapter mCompanyMsgAdapter;
	private PullToRefreshSwipeListView lv_news_msg;
	/**
	 * Shared by getView and the item click handler, and each of them overwrites it with the holder
	 * of the row it is working on.
	 */
	private ViewHolder holder;
	public NoReadCountReceiver receiver;
	@Override
	protected void initView(View view) {
		lv_news_msg = (PullToRefreshSwipeListView) rootView
				.findViewById(R.id.lv_news_msg);
		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		// Sizes the list to the full display width and to the display height less 100 pixels.
		lv_news_msg.setLayoutParams(new LinearLayout.LayoutParams(width,
				height - 100));
		setPullRefreshStyle(lv_news_msg);
		PullToRefreshBase.OnRefreshListener2 iRefreshListViewListener = new MsgIRefreshListViewListener();
		lv_news_msg.setOnRefreshListener(iRefreshListViewListener);
		// The first load shows a dialog and replaces the list, because isLoadMore is false.
		getCompanyMsgData(page, true, false);
		lv_news_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The clicked position is one row ahead of the data index, so position 1 maps to
				// mCompanyMsgInfos.get(0). Position 0 is ignored.
				if (position > 0) {
					CompanyMsgInfo companyMsgContent = mCompanyMsgInfos
							.get(position - 1);
					if (companyMsgContent != null) {
						// Greys the tapped row at once. Setting readStatus to "1" makes getView
						// keep the row grey when it is redrawn or recycled.
						holder = (ViewHolder) itemView.getTag();
						holder.iv_news_msg
								.setVisibility(android.view.View.INVISIBLE);
						holder.tv_news_msg_title.setTextColor(Color.GRAY);
						companyMsgContent.readStatus = "1";
						mCompanyMsgAdapter.notifyDataSetChanged();
						Intent intent = new Intent(getContext(),
								CompanyMsgDetailActivity.class);
						intent.putExtra("companyMsgId", companyMsgContent.id);
						intent.putExtra("companyMsgContent",
								companyMsgContent.content);
						intent.putExtra("companyMsgTitle",
								companyMsgContent.title);
						intent.putExtra("companyMsgTime",
								companyMsgContent.createDate);
						startActivity(intent);
					}
				}
			}
		});
		// The delete-all receiver is created and registered only while mReceiver is null.
		if(mReceiver == null)
		{
			mReceiver = new DeleteAllMsgReceiver();
			IntentFilter filter = new IntentFilter("com.jobcompany.deleteall");
			getActivity().registerReceiver(mReceiver, filter);
		}
		if (receiver == null) {
			receiver = new NoReadCountReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jobforcompany.noread");
		getActivity().registerReceiver(receiver, filter);
	} 

	private DeleteAllMsgReceiver mReceiver;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver is set back to null after it is unregistered, so the null checks in
		// initView create a new one the next time.
		if(mReceiver != null)
		{
			getActivity().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		if(receiver != null){
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		
	}
	@Override
	protected int layoutId() {
		return R.layout.company_news_layout;
	}

	private void setPullRefreshStyle(PullToRefreshSwipeListView lv_news_msg) {
		Date date = new Date();
		ILoadingLayout startLabels = lv_news_msg.getLoadingLayoutProxy(true,
				false);// 顶部
		startLabels.setPullLabel(getActivity().getResources().getString(
				R.string.header_hint_refresh_normal));// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(getActivity().getResources().getString(
				R.string.header_hint_refresh_loading));// 刷新时
		startLabels.setReleaseLabel(getActivity().getResources().getString(
				R.string.header_hint_refresh_ready));// 下来达到一定距离时，显示的提示
		// The header's last-updated label shows the time this method ran and is not changed after
		// a refresh.
		startLabels.setLastUpdatedLabel(date.toLocaleString());
		ILoadingLayout endLabels = lv_news_msg.getLoadingLayoutProxy(false,
				true);// 刷新底部
		endLabels.setPullLabel(getActivity().getResources().getString(
				R.string.footer_hint_load_normal));
		endLabels.setRefreshingLabel(getActivity().getResources().getString(
				R.string.footer_hine_load));
		endLabels.setReleaseLabel(getActivity().getResources().getString(
				R.string.footer_hint_load_ready));
		// 设置上下拉刷新
		lv_news_msg.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private class MsgIRefreshListViewListener implements
			PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page = 0;
			getCompanyMsgData(page, false, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			page++;
			getCompanyMsgData(page, false, true);
		}
	}

	/**
	 * Posts token, user id, page and a page size of 10 to the message endpoint. isShowDialog only
	 * controls the progress dialog, and isLoadMore decides whether the result replaces the list or
	 * is appended to it.
	 */
	private void getCompanyMsgData(int page, boolean isShowDialog,
			final boolean isLoadMore) {
		String token = PreferencesUtil.getStringPreferences(getActivity(),
				"token");
		User user = getUserData();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id", user.getId());
		map.put("page", String.valueOf(page));
		map.put("pageSize", String.valueOf(10));
		requestUrl(map,
				HttpUrl.SYSTEM_MSG,
				isShowDialog, new OnInternetListener() {

					@Override
					public void onInternet(ResponseModel rm, String json) {
						// An empty response, or one that fastjson parses to null, leaves the
						// current list unchanged.
						if (!TextUtils.isEmpty(json)) {
							List<CompanyMsgInfo> tempList = JSONArray
									.parseArray(json, CompanyMsgInfo.class);
							if (tempList != null) {
								if (!isLoadMore) {
									mCompanyMsgInfos.clear();
								}
								mCompanyMsgInfos.addAll(tempList);
								setCompanyMsgData(mCompanyMsgInfos);
							}
						}
						// The refresh indicator is stopped on success and on failure, so the list
						// never stays in the refreshing state.
						lv_news_msg.onRefreshComplete();
					}

					@Override
					public void onInternetFail() {
						lv_news_msg.onRefreshComplete();
					}
				});
	}

	private void setCompanyMsgData(List<CompanyMsgInfo> companyMsgInfos) {
		// The adapter is built on the first response with data. This also sets mSwipeListView,
		// which getView and the delete click rely on, before any row is drawn.
		if (mCompanyMsgAdapter == null) {
			mSwipeListView = lv_news_msg.getRefreshableView();
			mCompanyMsgAdapter = new CompanyMsgAdapter(companyMsgInfos);
			mSwipeListView.setAdapter(mCompanyMsgAdapter);
		} else {
			mCompanyMsgAdapter.notifyDataSetChanged();
		}
	}

	private class CompanyMsgAdapter extends BaseAdapter {

		List<?> list = new ArrayList();

		public CompanyMsgAdapter(List<?> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Both branches return list.size().
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, and nothing in this fragment reads the id.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row reuses its tagged holder, so findViewById runs once for each inflated
			// view.
			if (view != null) {
				holder = (ViewHolder) view.getTag();
			} else {
				holder = new ViewHolder();
				view = View.inflate(getActivity(), R.layout.item_news_msg, null);
				holder.iv_news_msg = (ImageView) view
						.findViewById(R.id.iv_news_msg);
				holder.tv_news_msg_title = (TextView) view
						.findViewById(R.id.tv_news_msg_title);
				holder.tv_news_msg_time = (TextView) view
						.findViewById(R.id.tv_news_msg_time);
				holder.ll_item_company_news = (LinearLayout) view
						.findViewById(R.id.ll_item_company_news);
				holder.item_right = (RelativeLayout) view
						.findViewById(R.id.item_right);
				view.setTag(holder);
			}
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			holder.ll_item_company_news.setLayoutParams(lp1);
			// The right-hand delete area takes its width from the swipe list's right-view width
			// and fills the row's height.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					mSwipeListView.getRightViewWidth(),
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			holder.item_right.setLayoutParams(lp2);
			final CompanyMsgInfo companyMsgContent = (CompanyMsgInfo) getItem(position);
			// 显示到分钟
			String time = companyMsgContent.createDate.substring(0, 16);
			holder.tv_news_msg_time.setText(time);
			holder.tv_news_msg_title.setText(companyMsgContent.title);
			// "1" means read: dot hidden and grey title. Any other value shows the dot and a black
			// title.
			if (companyMsgContent.readStatus.equals("1")) {
				holder.iv_news_msg.setVisibility(android.view.View.INVISIBLE);
				holder.tv_news_msg_title.setTextColor(Color.GRAY);
			} else {
				holder.iv_news_msg.setVisibility(android.view.View.VISIBLE);
				holder.tv_news_msg_title.setTextColor(Color.BLACK);
			}
			holder.item_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes swiped-open rows before the dialog opens. One dialog instance is
					// reused, and its listener is replaced on each click, so OK deletes the
					// message captured for this row.
					mSwipeListView.resetItems();
					if (mWzhAlertDialogView == null) {
						mWzhAlertDialogView = new WzhAlertDialogView(
								getContext());
					}
					mWzhAlertDialogView.showDialog("删除消息", "是否删除这条消息");
					mWzhAlertDialogView
							.setOnWzhDialogListener(new WzhAlertDialogView.OnWzhDialogListener() {

								@Override
								public void setOk() {
									deleteMsg(companyMsgContent);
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

	private WzhAlertDialogView mWzhAlertDialogView;

	/**
	 * Caches the row's views. It is stored as the row view's tag so recycled rows and the click
	 * handler can reach them.
	 */
	private static class ViewHolder {
		private LinearLayout ll_item_company_news;
		private ImageView iv_news_msg;
		private TextView tv_news_msg_title;
		private TextView tv_news_msg_time;
		private RelativeLayout item_right;
	}

	private class DeleteAllMsgReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the shared list and redraws it empty. Nothing is requested from the server
			// here.
			if(mCompanyMsgInfos != null && mCompanyMsgInfos.size() > 0)
			{
				mCompanyMsgInfos.clear();
				mCompanyMsgAdapter.notifyDataSetChanged();
			} 
		}
		
	}

	private void deleteMsg(final CompanyMsgInfo companyMsgContent) {
		// A message without an id only shows a toast, and no request is sent.
		if(TextUtils.isEmpty(companyMsgContent.id)){
			T.showShort(getActivity(), "无法获取该消息的信息");
		}else{
			Map<String, String> map = new HashMap<>();
			map.put("id", companyMsgContent.id);
			requestUrl(map, HttpUrl.DELETE_NEWS_MSG, true,
					new OnInternetListener() {
						
						@Override
						public void onInternetFail() {
						}
						
						@Override
						public void onInternet(ResponseModel rm, String json) {
							// On success the message is removed from the shared list by object and
							// the rows are redrawn. A failed request leaves the list as it is.
							T.showShort(getActivity(), "删除成功");
							mCompanyMsgInfos.remove(companyMsgContent);
							mCompanyMsgAdapter.notifyDataSetChanged();
						}
					});
		}
	}
	
	/**
	 * Any unread broadcast resets to page 0 and reloads quietly, replacing the list without a
	 * dialog.
	 */
	private class NoReadCountReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			page = 0;
			getCompanyMsgData(page, false, false);
		}
		
	}

}
