/*
 * Runs the app's bottom tab bar, in which a TabHost holds four tabs, each backed by an Intent for
 * its own activity. onCreate builds the animations, intents, views and tabs in that order. It then
 * selects the tab named by the "tag" extra, or the first tab otherwise. When the "is" extra is
 * true, it posts message 10 to its own handler, which logs in again with saved credentials. A tab
 * change calls setBackground, which greys all four buttons, and then one setTabTagX call, which
 * switches the TabHost and highlights that button. A receiver for the "com.main" action can switch
 * back to the first tab.
 */
package com.alderia.job_company.activity;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytetor.app.AppManager;
import com.sytetor.utils.L;
import com.alderia.job_company.R;

import http.HttpTask;

import model.User;

import util.PreferencesUtil;

public class MyMainActivity extends TabActivity implements View.OnClickListener{

    /**
     * Id of the bottom-bar button whose tab is showing; onClick compares it with the tapped id to
     * ignore reselects and to pick the slide direction.
     */
    int mCurTabId = R.id.ll_bt_index;

    /**
     * Loaded once in prepareAnim; onClick plays an out animation on the old page and the matching
     * in animation on the new one.
     */
    private Animation left_in;
    private Animation left_out;
    private Animation right_in;
    private Animation right_out;

    LinearLayout ll_base_tail,ll_tab;
    TextView tv_index,tv_my_job,tv_my_wallet,tv_more;
    ImageView img_index,img_my_job,img_my_wallet,img_more;

    Intent mOneItent,mTwoIntent,mThreeIntent,mFourIntent;
    /**
     * Static so setCurrentTabByTag can be called without an instance; it stays null until
     * setupIntent has run in some instance.
     */
    public static TabHost mTabHost;
    /**
     * These tags name the tabs in the TabHost and are also the values expected in the "tag" extra
     * and the receiver's "str" extra.
     */
    public static String TAB_TAG_ONE = "one";
    public static String TAB_TAG_TWO = "two";
    public static String TAB_TAG_THREE = "three";
    public static String TAB_TAG_FOUR = "four";
    protected Context mContext;

    String rongToken = "";
    private User user;
    ProgressDialog dialog;
    /**
     * Set from the boolean "is" extra, false when absent; true triggers the re-login message
     * below.
     */
    boolean isGo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the window's features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_my_main);
        AppManager.getInstance().addActivity(MyMainActivity.this);
        user= (User)PreferencesUtil.getPreferences(MyMainActivity.this, "user");
        ll_base_tail = (LinearLayout) findViewById(R.id.ll_base_tail);
        // Order matters: setupIntent needs the intents from prepareIntent, and the tab selection
        // below needs the views found by prepareView.
        prepareAnim();
        prepareIntent();
        prepareView();
        setupIntent();
        mContext =this;
        tabTag=getIntent().getStringExtra("tag");
        isGo=getIntent().getBooleanExtra("is",false);
// The message goes to mHandler on this thread's looper, so the re-login runs after onCreate
// returns, using the user read from preferences above.
if (isGo){
    Message msg=new Message();
    msg.what=10;
    mHandler.sendMessage(msg);
}
        // For example, "three" greys everything, shows the wallet tab, highlights its button and
        // records ll_bt_my_wallet; a null or unknown tag falls through to the first tab.
        if (TAB_TAG_ONE.equals(tabTag)){
            setBackground();
            setTabTagOne();
            mCurTabId=R.id.ll_bt_index;
        }else if (TAB_TAG_TWO.equals(tabTag)){
            setBackground();
            setTabTagTwo();
            mCurTabId=R.id.ll_bt_my_job;
        }else if (TAB_TAG_THREE.equals(tabTag)){
            setBackground();
            setTabTagThree();
            mCurTabId=R.id.ll_bt_my_wallet;
        }else if (TAB_TAG_FOUR.equals(tabTag)){
            setBackground();
            setTabTagFour();
            mCurTabId=R.id.ll_bt_more;
        }else {
            //默认选中首页
            setBackground();
            setTabTagOne();
            mCurTabId = R.id.ll_bt_index;
        }
    }



    /**
     * Each intent becomes a tab's content, so the TabHost starts that activity inside the tab.
     */
    private void prepareIntent() {
        //初始化intent
        mOneItent = new Intent(this, HostMainActivity.class);
        mTwoIntent = new Intent(this, MyJobActivity.class);
        mThreeIntent = new Intent(this, MyWalletActivity.class);
        mFourIntent = new Intent(this, MoreActivity.class);
    }

    private void prepareAnim() {
        left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
        left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
        right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
        right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
    }

    private void prepareView() {
        findViewById(R.id.ll_bt_index).setOnClickListener(this);
        findViewById(R.id.ll_bt_my_job).setOnClickListener(this);
        findViewById(R.id.ll_bt_my_wallet).setOnClickListener(this);
        findViewById(R.id.ll_bt_more).setOnClickListener(this);
        tv_index=(TextView) findViewById(R.id.tv_index);
        tv_my_job=(TextView) findViewById(R.id.tv_my_job);
        tv_my_wallet=(TextView) findViewById(R.id.tv_my_wallet);
        tv_more=(TextView) findViewById(R.id.tv_more);
        img_index=(ImageView) findViewById(R.id.img_index);
        img_my_job=(ImageView) findViewById(R.id.img_my_job);
        img_my_wallet=(ImageView) findViewById(R.id.img_my_wallet);
        img_more=(ImageView) findViewById(R.id.img_more);
        ll_tab=(LinearLayout)findViewById(R.id.ll_tab);
        ll_tab.setPadding(0, 0, 0, 0);
    }

    /**
     * Adds the tabs in the order one to four under their tag constants; every setCurrentTabByTag
     * call depends on these tags.
     */
    private void setupIntent() {
        mTabHost = getTabHost();
        mTabHost.addTab(buildTabSpec(TAB_TAG_ONE, R.string.app_name,
                R.drawable.icon_home_normal, mOneItent));
        mTabHost.addTab(buildTabSpec(TAB_TAG_TWO, R.string.app_name,
                R.drawable.icon_wodezhiwei_normal, mTwoIntent));
        mTabHost.addTab(buildTabSpec(TAB_TAG_THREE, R.string.app_name,
                R.drawable.icon_wodezhiwei_normal, mThreeIntent));
        mTabHost.addTab(buildTabSpec(TAB_TAG_FOUR, R.string.app_name,
                R.drawable.icon_genduo_normal, mFourIntent));

    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
                                         final Intent content) {
        return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }

    /**
     * Lets other screens switch tabs by tag; it relies on mTabHost having been assigned by
     * setupIntent.
     */
    public static void setCurrentTabByTag(String tab) {
        mTabHost.setCurrentTabByTag(tab);
    }

    /**
     * Resets all four icons to normal and all four labels to grey, so callers follow it with one
     * setTabTagX to highlight a single tab.
     */
    public void setBackground() {
        img_index.setImageResource(R.drawable.icon_home_normal);
        img_my_job.setImageResource(R.drawable.icon_wodezhiwei_normal);
        img_my_wallet.setImageResource(R.drawable.icon_wodeqianbao_normal);
        img_more.setImageResource(R.drawable.icon_genduo_normal);
        tv_index.setTextColor(getResources().getColor(R.color.cC1C1C1));
        tv_my_job.setTextColor(getResources().getColor(R.color.cC1C1C1));
        tv_my_wallet.setTextColor(getResources().getColor(R.color.cC1C1C1));
        tv_more.setTextColor(getResources().getColor(R.color.cC1C1C1));
    }
    /**
     * Shows the first tab, then gives its button the pressed icon and the highlight colour.
     */
    public void setTabTagOne() {
        mTabHost.setCurrentTabByTag(TAB_TAG_ONE);
        img_index.setImageResource(R.drawable.icon_home_pressed);
        tv_index.setTextColor(getResources().getColor(R.color.c40BA71));
    }

    public void setTabTagTwo() {
        mTabHost.setCurrentTabByTag(TAB_TAG_TWO);
        img_my_job.setImageResource(R.drawable.icon_wodezhiwei_pressed);
        tv_my_job.setTextColor(getResources().getColor(R.color.c40BA71));
    }
    public void setTabTagThree() {
        mTabHost.setCurrentTabByTag(TAB_TAG_THREE);
        img_my_wallet.setImageResource(R.drawable.icon_wodeqianbao_pressed);
        tv_my_wallet.setTextColor(getResources().getColor(R.color.c40BA71));
    }
    public void setTabTagFour() {
        mTabHost.setCurrentTabByTag(TAB_TAG_FOUR);
        img_more.setImageResource(R.drawable.icon_genduo_pressed);
        tv_more.setTextColor(getResources().getColor(R.color.c40BA71));
    }
    @Override
    public void onClick(View v) {

        // The wallet button opens MyWalletActivity as its own screen and returns before any tab
        // switch, so mCurTabId and the highlight stay unchanged.
        if (v.getId() == R.id.ll_bt_my_wallet){
            Intent intent = new Intent();
            intent.setClass(mContext, MyWalletActivity.class);
            startActivity(intent);
            return;
        }
        // Tapping the button of the tab already shown does nothing.
        if(mCurTabId == v.getId()){
            return;
        }

        // Direction comes from comparing the numeric resource ids: a larger new id gives the left
        // animations, so it follows the generated id values rather than the bar's on-screen order.
        boolean left = mCurTabId < v.getId();

        if(left){
            // Played on the old page, since the current view has not yet been switched.
            mTabHost.getCurrentView().startAnimation(left_out);
        }else{
            mTabHost.getCurrentView().startAnimation(right_out);
        }


        // Only the index, job and more buttons reach here; the wallet button has already returned
        // above.
        switch (v.getId()) {
            case R.id.ll_bt_index:
                setBackground();
                setTabTagOne();
                break;

            case R.id.ll_bt_my_job:
                setBackground();
                setTabTagTwo();
                break;

            case R.id.ll_bt_more:
                setBackground();
                setTabTagFour();
                break;
        }


        // After the switch, getCurrentView returns the newly shown page, so the in animation plays
        // on it.
        if(left){
            mTabHost.getCurrentView().startAnimation(left_in);
        }else{
            mTabHost.getCurrentView().startAnimation(right_in);
        }

        // Recorded last so the next click compares against the tab now shown.
        mCurTabId = v.getId();
    }

    private long mkeyTime;

    /**
     * Handles message 10 posted by onCreate and replies from the HttpTask calls that are given
     * this handler.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                // Codes 1 and 4 are handled the same way: the User in msg.obj replaces the field
                // and is saved under "user".
                case 1:
                    user = ((User)msg.obj);
                    PreferencesUtil.setPreferences(mContext, "user", user);
                    break;
                case 4:
                    user = ((User)msg.obj);
                    PreferencesUtil.setPreferences(mContext, "user", user);
                    break;
                case 10://重新登录
                    // Login type "1" re-logs in by phone with the saved pass and token; any other
                    // type uses the third-party login with the user's openId, avatar, nickname and
                    // type.
                    if("1".equals(user.getLoginType())) {

                        // "pass" holds the password's MD5, as login sends it; it goes with the saved "token".
                        HttpTask.loginByPhone(mContext, mHandler, false, user.getPhone(),
                                PreferencesUtil.getStringPreferences(mContext, "pass"),PreferencesUtil.getStringPreferences(mContext, "token"));

                    }else{
                        HttpTask.getThreeLogin(mContext, mHandler, false, user.getOpenId(),
                                user.getAvatar(), user.getNickname(),user.getLoginType(),PreferencesUtil.getStringPreferences(mContext, "token"));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are not used beyond this log call.
        L.i("。。。。。。");
    }

    /**
     * Set from the "tag" extra in onCreate and overwritten by each broadcast received.
     */
    String tabTag="";

/**
 * Receives broadcasts for the "com.main" action and reads the "str" extra to decide whether to
 * return to the first tab.
 */
private class MyBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast overwrites tabTag, but only TAB_TAG_ONE changes the selected tab.
        tabTag= intent.getStringExtra("str");
        L.i("str11="+tabTag);
        if(TAB_TAG_ONE.equals(tabTag)){
            setBackground();
            setTabTagOne();
            mCurTabId = R.id.ll_bt_index;
        }
    }
}

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver instance is reused across resumes and cleared in onDestroy.
        if(receiver == null)
            receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.main");
        registerReceiver(receiver, filter);
    }
    private MyBroadcastReceiver receiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset keep unregisterReceiver from being called twice on one
        // instance.
        if(receiver != null)
        {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
