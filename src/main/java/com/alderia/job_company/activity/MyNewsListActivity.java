/*
 * Shows the messages of the user from getUserData in a pull-to-refresh list, fetched through
 * HttpTask ten items per page, with results delivered to mHandler. Pulling down or resuming resets
 * page to 0, and the handler then replaces the list; pulling up increments page, and the handler
 * appends. Tapping an unread item marks it read locally, sends a status change for its id, and
 * opens ChatActivity for the item's user. The delete icon requests clearAllNews, and message 10
 * empties the list.
 */
package com.alderia.job_company.activity;

import adapter.MyNewsAdapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alderia.job_company.R;

import http.HttpTask;

import java.util.ArrayList;

import model.NewsCord;
import model.User;

import util.PreferencesUtil;

/**
 * 我的消息
 * @ClassName:MyNewsListActivity
 */
public class MyNewsListActivity extends BaseActivity implements View.OnClickListener {
    private final int PAGE_SIZE = 10;
    private User user;
    private String token;
    private ImageView iv_right2;
    private PullToRefreshListView pullToRefreshListView;
    private ArrayList<NewsCord> mList;
    private int page;
    private MyNewsAdapter mAdapter;


    public MyNewsListActivity() {
        super(R.layout.my_news_list, true);
    }

    /**
     * Loads the token and user that every request in this class sends.
     */
    @Override
    protected void getData() {
        token= PreferencesUtil.getStringPreferences(MyNewsListActivity.this, "token");
        user=getUserData();
    }

    @Override
    protected void findView() {
        iv_right2 = (ImageView) findViewById(R.id.iv_right_2);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_news_lv);
        mList = new ArrayList<NewsCord>();
        Log.i("mList",mList.toString());
        mAdapter = new MyNewsAdapter(getBaseContext(), mList);
        pullToRefreshListView.setAdapter(mAdapter);
        // BOTH turns on pull-down and pull-up, which map to the two callbacks below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, a pull-down requests page "0" with size "10", and the handler then
                // clears the old items before adding the new ones.
                page = 0;
                HttpTask.getMyNewsList(getBaseContext(), mHandler, false, token, user.getId(), "" + page, "" + PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request, so after two pull-ups page "2" is requested and
                // its items are appended.
                page++;
                HttpTask.getMyNewsList(getBaseContext(), mHandler, false, token, user.getId(), "" + page, "" + PAGE_SIZE);
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code reads the item at position - 1; read status "0" is changed to "1"
                // locally, and the status request is sent only for such items.
                if ("0".equals(mList.get(position-1).getReadStatus())) {
                    mList.get(position - 1).setReadStatus("1");
                    HttpTask.ChangeXinxiStatus(MyNewsListActivity.this.mContext,mHandler,false,token,user.getId(),"2",mList.get(position - 1).getId());
                }
                Intent intent=new Intent(MyNewsListActivity.this,ChatActivity.class);
                intent.putExtra("ApplyUser",mList.get(position-1).getUser());
                startActivity(intent);
            }
        });
        iv_right2.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        tv_title.setText("我的消息");

        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText("取消");		iv_right2.setVisibility(View.VISIBLE);
        iv_right2.setImageResource(R.drawable.icon_delete);
        // The request uses the current page, which is 0 on first use because the int field starts
        // at zero.
        HttpTask.getMyNewsList(this, mHandler, false, token, user.getId(), "" + page, "" + PAGE_SIZE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
        page = 0;// coming back reloads from the first page, which replaces the list
        HttpTask.getMyNewsList(this, mHandler, false, token, user.getId(), "" + page, "" + PAGE_SIZE);
    }

    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Every message ends the refresh indicator, including replies to the status change and
            // to clear-all.
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                case 1:// 获取到数据
                    // A page-0 result replaces the list and later pages append; for example, page
                    // 1 with 10 items after a full page 0 gives 20 rows.
                    if (page == 0&&mList.size()>0) {
                        mList.clear();
                    }
                    mList.addAll(((ArrayList<NewsCord>) msg.obj));
                    mAdapter.notifyDataSetChanged();
                    break;

                case 3:// 用戶不存在

                    showToast("用户不存在");
                    break;

                case -1111:// 网络错误
                    showToast("网络错误");
                    break;
                case 2:// 数据错误
                    showToast("数据错误");
                    break;

                // After clear-all, the local list is emptied and the adapter is told so the rows
                // disappear.
                case 10://操作成功
                    showToast("操作成功");
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_2:

                // Sends "2" as the type argument, the same value used by the read-status request.
                HttpTask.clearAllNews(mContext, mHandler, false, token, user.getId(), "2");

                break;
        }
    }
}
