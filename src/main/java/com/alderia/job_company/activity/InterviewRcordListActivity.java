/*
 * Shows a company's job applications as a pull-to-refresh swipe list and lets each row move an
 * application to its next stage, open the applicant's resume, message the applicant or delete the
 * record. Every network request goes through HttpTask with mHandler as its callback, and mHandler
 * fills the list, confirms stage changes or shows errors depending on the message code. The page
 * field is shared: the pull listeners, refreshView and onActivityResult set it before requesting,
 * and mHandler reads it to decide whether a response replaces the list or is appended. getData
 * must run before findView and refreshView, because both use token and user.
 */
package com.alderia.job_company.activity;

import adapter.InvitInterViewAdapter;
import adapter.OnCustomListener;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.SwipeListView;
import com.sytetor.utils.L;
import com.alderia.job_company.R;

import http.HttpTask;

import java.util.ArrayList;

import model.ApplyRcord;
import model.User;

import util.PreferencesUtil;

import view.WzhWaitDialog;

public class InterviewRcordListActivity extends BaseActivity {

    private PullToRefreshListView pullToRefreshListView;
    private ArrayList<ApplyRcord> mList;
    private InvitInterViewAdapter mAdapter;
    /**
     * Zero-based index of the page last requested; set to 0 on the first load, on pull-down and on
     * a returning result, and raised by one on each pull-up.
     */
    private int page = 0;
    private int pageSize = 10;
    private String token;
    private User user;
    private ArrayList<ApplyRcord> tempList;
    private WzhWaitDialog dialog;
    /**
     * Stage sent with the last status change; it is kept so mHandler can pass it to show() when
     * the server replies with code 10 or 11.
     */
    private String status;

    public InterviewRcordListActivity() {
        super(R.layout.interview_record_list, true);
    }

    @Override
    protected void getData() {
        token = PreferencesUtil.getStringPreferences(this, "token");
        user = getUserData();
    }

    @Override
    protected void findView() {
        dialog = new WzhWaitDialog(InterviewRcordListActivity.this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.interview_lv);
        mList = new ArrayList<ApplyRcord>();
        mAdapter = new InvitInterViewAdapter(getBaseContext(), mList, (SwipeListView) pullToRefreshListView.getRefreshableView());
        pullToRefreshListView.setAdapter(mAdapter);
        // BOTH enables pull-down to reload the first page and pull-up to load the next one.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                HttpTask.getInterViewList(getBaseContext(), mHandler, false, user.getId(), token, (page + "") , (pageSize + ""));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request goes out, so the first pull-up asks for
                // page 1 and mHandler appends its rows instead of replacing the list.
                page += 1;
                HttpTask.getInterViewList(getBaseContext(), mHandler, false, user.getId(), token, (page + ""), (pageSize + ""));
            }
        });

        mAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                L.i("tydtyty=2131560066 " + v.getId() + " " + position);
                switch (v.getId()) {
                    case R.id.item_invit_img_read_detail:
                        startActivityForResult(ReadResumeActivity.class, mList.get(position), 2);
                        break;
                    case R.id.item_invit_img_interview: // 发送面试邀约
                        if ("1".equals(mList.get(position).getStatus())) { //1：用户申请职位，2：企业面试邀约，3：面试录用，4：已入职
                            status = "2";
                            HttpTask.sendInterview(getBaseContext(), mHandler, false, user.getId(), token, mList.get(position).getId());
                            // The row is updated locally right after the request is sent, without
                            // waiting for the reply, so the button shows the next stage at once: 1
                            // goes to 2 through sendInterview, while 2 to 3 and 3 to 4 go through
                            // ChangeApplyState.
                            mList.get(position).setStatus(status);
                            mAdapter.notifyDataSetChanged();
                        } else if ("2".equals(mList.get(position).getStatus())) {
                            status = "3";
                            HttpTask.ChangeApplyState(getBaseContext(), mHandler, false, user.getId(), token, mList.get(position).getId(), status);
                            mList.get(position).setStatus(status);
                            mAdapter.notifyDataSetChanged();
                        } else if ("3".equals(mList.get(position).getStatus())) {
                            status = "4";
                            HttpTask.ChangeApplyState(getBaseContext(), mHandler, false, user.getId(), token, mList.get(position).getId(), status);
                            mList.get(position).setStatus(status);
                            mAdapter.notifyDataSetChanged();
                        } else if ("4".equals(mList.get(position).getStatus()) && "2".equals(mList.get(position).getJob().getDurationType())) {
                            Intent intent =new Intent(mContext,SendSalaryActivity.class);
                            intent.putExtra("ApplyRecord",mList.get(position));
                            startActivity(intent);
                        }
                        break;
                    case R.id.item_invit_img_connect:
                        Intent intent = new Intent(InterviewRcordListActivity.this, InvitInterviewActivity.class);
                        intent.putExtra("ApplyRecord",mList.get(position));
                        startActivity(intent);
                        break;
                    case R.id.item_right:
                        HttpTask.deleteApplyRecord(getBaseContext(), mHandler, false, token, user.getId(), mList.get(position).getId());
                        // The row leaves mList straight away; the server's reply (code 20) only
                        // shows a toast. The adapter's swipe list is reset before the change is
                        // announced.
                        mList.remove(position);
                        mAdapter.swipeListView.resetItems();
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    protected void refreshView() {
        tv_title.setText("面试邀约");
        page = 0;
        // First load of page 0 with the wait dialog shown; mHandler closes the dialog on whatever
        // reply comes back.
        HttpTask.getInterViewList(this, mHandler, false, user.getId(), token, (page + ""), (pageSize + ""));
        dialog.showDialog();
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message, errors and stage replies included, closes the wait dialog and ends a
            // pending pull gesture before the code is examined.
            dialog.disMiss();
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                case 1:
                    // Code 1 carries a page of ApplyRcord items in msg.obj. On page 0 the current
                    // rows are cleared first, so a reload replaces them; later pages are appended,
                    // e.g. after one pull-up ten more rows follow the first ten.
                    if (page == 0 && mList.size() > 0) {
                        mList.clear();
                    }
                    tempList = (ArrayList<ApplyRcord>) msg.obj;
                    mList.addAll(tempList);
                    Log.i("bbbbbbbbbbbbbbbb", mList.toString());
                    mAdapter.notifyDataSetChanged();
                    break;
                case -1111:
                    showToast("网络错误");
                    break;
                // Codes 10 and 11 both show the stage held in the status field, which is the value
                // set by the most recent tap.
                case 10:
                    show(status);
                    break;
                case 11:
                    show(status);
                    break;
                case 20:
                    showToast("删除成功");
                    break;
            }
        }
    };
    /**
     * Builds an untitled dialog whose size comes from dimension resources, with a message matching
     * the given stage. A stage other than "2", "3" or "4" leaves the layout's own text, and status
     * must not be null because equals is called on it.
     */
    public void show(String status){
        Dialog builder = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_send_interview, null);

                /*
                 * requestWindowFeature设置是否显示标题，即dialog的标题
                 * 我们这里选取FEATURE_NO_TITLE即无标题栏也就是没有title，不显示标题栏
				 */
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
				/*
				 * 设置dialog背景
				 */
        builder.getWindow().setBackgroundDrawableResource(
                R.drawable.post_job_cancel);
        builder.setContentView(view);
        builder.setCanceledOnTouchOutside(true);

				/*
				 * 设置dialog背景框大小
				 */
        int width = this.getResources().getDimensionPixelSize(R.dimen.dim800);
        int height = this.getResources().getDimensionPixelSize(R.dimen.dim450);
        builder.getWindow().setLayout(width, height);
        TextView cancel_post_message = (TextView) view
                .findViewById(R.id.cancel_message);
        if(status.equals("2")){
            cancel_post_message.setText("您已成功邀约！");
        }else if(status.equals("3")){
            cancel_post_message.setText("已录用");
        }else if(status.equals("4")){
            cancel_post_message.setText("已入职");
        }
        builder.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("testtesttest", "test");
        // Only the result code is checked, so any started screen that returns 2 makes the list
        // reload from page 0 with the wait dialog.
        if (resultCode == 2) {
            page=0;
            HttpTask.getInterViewList(this, mHandler, false, user.getId(), token, (page + ""), (pageSize + ""));
            dialog.showDialog();
        }
    }
}
