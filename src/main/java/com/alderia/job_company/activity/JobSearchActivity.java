/*
 * Runs a keyword job search and shows the results in a pull-to-refresh list that pages in both
 * directions. A keyboard search action or a pull-down resets page to 0 and sends a request, while
 * a pull-up moves to the next page. Every request posts its reply to mHandler. The handler
 * replaces the shown rows when page is 0 and appends them otherwise. The page counter, the lists
 * collection and searchAdapter are the state shared between the request side and the handler.
 */
package com.alderia.job_company.activity;

import adapter.MyPostJobAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytetor.utils.T;
import com.lidroid.xutils.ViewUtils;
import com.alderia.job_company.R;

import http.HttpTask;

import java.util.ArrayList;

import model.JobObject;
import model.User;

import util.PreferencesUtil;

import view.WzhWaitDialog;

/*
 * 搜索
 */
public class JobSearchActivity extends Activity {
	private EditText et_search;
	private TextView tv_search_cancel;
	private PullToRefreshListView lv_search;
	private MyPostJobAdapter searchAdapter;
	/**
	 * The adapter is handed this list instance in initData, and the handler only clears and adds
	 * to it in place. If the field were reassigned later, the adapter would keep showing the old
	 * list.
	 */
	private ArrayList<JobObject> lists = new ArrayList<JobObject>();
	private String token;
	private User user;
	private WzhWaitDialog dialog;
	/**
	 * page is zero-based and goes to the server as a string with pageSize, so the second pull-up
	 * sends page "2", size "10".
	 */
	private int page = 0,pageSize=10;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		ViewUtils.inject(this);
		initData();
	}
	private void initData() {
		dialog=new WzhWaitDialog(this);
		token=PreferencesUtil.getStringPreferences(this, "token");
		user=(User)PreferencesUtil.getPreferences(this, "user");
		et_search=(EditText)findViewById(R.id.et_search);
		tv_search_cancel=(TextView)findViewById(R.id.tv_search_cancel);
		lv_search=(PullToRefreshListView)findViewById(R.id.lv_search);
			
		// A fresh list, then an adapter bound to that same object; later updates reach the screen
		// only through notifyDataSetChanged on this shared instance.
		lists = new ArrayList<JobObject>();
		searchAdapter = new MyPostJobAdapter(this,lists);
		lv_search.setAdapter(searchAdapter);
			
		lv_search.setMode(PullToRefreshBase.Mode.BOTH);
		lv_search.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to 0 before the request makes the handler clear old rows instead of
				// appending the first page after them.
				page = 0;
				HttpTask.getJobSearchData(getBaseContext(), mHandler, false,user.getId(),
						token, et_search.getText().toString().trim() , "" + page, "" + pageSize);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The counter moves forward before the reply arrives; the -1111 branch of mHandler
				// steps it back if the request fails.
				page ++;
				HttpTask.getJobSearchData(getBaseContext(), mHandler, false,
						user.getId(), token, et_search.getText().toString().trim() , "" + page, "" + pageSize);
			}
		});
		lv_search.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(JobSearchActivity.this, MyPostJobDetail.class);
				// Positions from this list count a header row ahead of the items, so tapping the
				// first result gives position 1, which maps to index 0.
				intent.putExtra("JobObject", lists.get(position-1));
				startActivity(intent);
			}
		});
		tv_search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JobSearchActivity.this.finish();
			}
		});
		et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
			        // Search, Go and Next all start a new search from page 0; returning true tells
			        // the editor the action was handled.
			        if(actionId == EditorInfo.IME_ACTION_SEARCH ||
		           actionId == EditorInfo.IME_ACTION_GO ||
		        	 actionId== EditorInfo.IME_ACTION_NEXT){
			        	page =0;
			        	HttpTask.getJobSearchData(getBaseContext(), mHandler, false,
								user.getId(), token, et_search.getText().toString().trim() , "" + page, "" + pageSize);
						// Only this keyboard path shows the wait dialog, but the handler dismisses
						// it on every reply, including refresh replies.
						dialog.showDialog();
			           flag = true; 
			        }
			return flag;
			}
		});

	}
	
	 /**
	  * Code 1 carries an ArrayList of JobObject as msg.obj; -1111 signals a network failure. Both
	  * end the pull-to-refresh animation.
	  */
	 Handler mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				dialog.disMiss();
				switch (msg.what) {
				case 1:
					lv_search.onRefreshComplete();
					// With page 0 and 10 old rows, the rows are cleared and the new results fill
					// the list; with page 2 the new rows are appended after the existing 20.
					if (page == 0 && lists.size() > 0) {
						lists.clear();
					}
					lists.addAll((ArrayList<JobObject>)msg.obj);
					searchAdapter.notifyDataSetChanged();
					break;
				case 2:
					T.showLong(getBaseContext(), "取消职位成功");
					break;
				case 3:

					T.showLong(getBaseContext(), "用户不存在");
					break;
				case -1111:
					lv_search.onRefreshComplete();
					// The guard keeps page from going below 0 when a page-0 request fails.
					if (page > 0) {
						page--;// the next pull-up asks for the failed page again
					}
					T.showLong(getBaseContext(), "网络错误，请稍后重试！");
					break;
				}
			}

		};
	
	
}
