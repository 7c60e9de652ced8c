/*
 * Home screen. getData reads the token and stored user; refreshView requests the carousel once,
 * and onResume requests the unread count every time the screen comes back, so the badge updates
 * after visiting other screens. Both replies arrive at mHandler: what 1 carries the carousel list,
 * 2 the count as a string, and -1111 shows a network-error toast. Taps on the five entries start
 * their screens.
 */
package com.alderia.job_company.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import adapter.ViewPagerAdapter;
import http.HttpTask;

import java.util.ArrayList;
import java.util.List;

import model.CycleImage;
import model.User;

import util.PreferencesUtil;

/**
 * 首页：轮播图，以及发布职位、搜索、面试邀约、我的消息（未读数）、企业认证的入口
 */
public class HostMainActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager host_vp_carousel;
	private TextView host_tv_news_count;
	private String token;
	private User user;

	public HostMainActivity() {
		super(R.layout.activity_host_main, true);
	}

	@Override
	protected void getData() {
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = getUserData();
	}

	@Override
	protected void findView() {
		host_vp_carousel = (ViewPager) findViewById(R.id.host_vp_carousel);
		host_tv_news_count = (TextView) findViewById(R.id.host_tv_news_count);
		findViewById(R.id.host_tv_post_job).setOnClickListener(this);
		findViewById(R.id.host_tv_search).setOnClickListener(this);
		findViewById(R.id.host_tv_interview).setOnClickListener(this);
		findViewById(R.id.host_layout_news).setOnClickListener(this);
		findViewById(R.id.host_tv_verify).setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		tv_title.setText("首页");
		// The home screen has nowhere to go back to, so the back area is hidden but keeps its
		// space.
		ll_left.setVisibility(View.INVISIBLE);
		// user.getId() needs a User stored under "user"; getData has already run by this point.
		HttpTask.GetCarouseList(mContext, mHandler, false, token, user.getId(), "2", "5");
	}

	@Override
	protected void onResume() {
		super.onResume();
		HttpTask.getUnreadXinXiNum(mContext, mHandler, false, token, user.getId(), "2");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.host_tv_post_job:
			startActivity(PostJobActivity.class);
			break;
		case R.id.host_tv_search:
			startActivity(JobSearchActivity.class);
			break;
		case R.id.host_tv_interview:
			startActivity(InterviewRcordListActivity.class);
			break;
		case R.id.host_layout_news:
			startActivity(NewsActivity.class);
			break;
		case R.id.host_tv_verify:
			startActivity(CompanyVerify.class);
			break;
		}
	}

	/**
	 * Created with no looper argument on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				List<View> views = new ArrayList<View>();
				// One ImageView per CycleImage; each click opens HostDetailActivity with that
				// CycleImage as the "CycleImage" extra, which is why CycleImage is Serializable.
				for (final CycleImage cycleImage : (List<CycleImage>) msg.obj) {
					ImageView imageView = new ImageView(mContext);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					ImageLoader.getInstance().displayImage(cycleImage.getImage(), imageView);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, HostDetailActivity.class);
							intent.putExtra("CycleImage", cycleImage);
							startActivity(intent);
						}
					});
					views.add(imageView);
				}
				// A new adapter replaces any earlier carousel as a whole.
				host_vp_carousel.setAdapter(new ViewPagerAdapter(mContext, views));
				break;
			case 2:
				String count = (String) msg.obj;
				host_tv_news_count.setText(count);
				// Only the exact string "0" hides the badge; any other value, including an empty
				// one, shows it.
				host_tv_news_count.setVisibility(TextUtils.equals("0", count) ? View.GONE : View.VISIBLE);
				break;
			case -1111:
				showToast("网络错误");
				break;
			}
		}
	};
}
