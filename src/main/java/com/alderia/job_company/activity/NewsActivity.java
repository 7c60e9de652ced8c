/*
 * Hosts two message lists, company notices and private messages, as fragments in one container,
 * switched by a radio group, and offers a delete-all request. Switching goes through
 * showFragmentByTag, which hides both tagged fragments, then shows the chosen one or adds it under
 * its tag, and records it as currentFragmentTag. Fragment instances are cached in fields, so each
 * is built at most once per activity instance. The delete request posts the user's token and id
 * and, on success, broadcasts the action com.jobcompany.deleteall.
 */
package com.alderia.job_company.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.sytetor.model.ResponseModel;
import com.sytetor.utils.T;
import com.alderia.job_company.R;
import com.alderia.job_company.fragment.CompanyNewsFragment;
import com.alderia.job_company.fragment.PrivateMessageFragment;

import java.util.HashMap;
import java.util.Map;

import model.User;

import util.PreferencesUtil;
import http.HttpUrl;

/**
 * 我的消息
 * 
 */
public class NewsActivity extends BaseFragmentActivity {
	private TextView tv_title;
	private ImageView iv_right_2;
	private RadioGroup rg_news;
	private static final String FRAG_COMPANY = "frag_company";// 公司通知fragment标签
	private static final String FRAG_PRIVATE = "frag_private";// 个人消息fragment标签
	private Fragment fragment;
	private FragmentManager mfragmentManager;
	private PrivateMessageFragment privtaeMessage;
	private CompanyNewsFragment companyFragment;
	private LinearLayout ll_left;
	/**
	 * Empty until the first switch, so the first showFragmentByTag finds no fragment under it to
	 * hide and just adds the company list.
	 */
	private String currentFragmentTag = "";// 当前显示的fragment

	@Override
	public int getLayoutId() {
		return R.layout.news_layout;
	}

	@Override
	public void initView() {
		mfragmentManager = getSupportFragmentManager();
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_right_2 = (ImageView) findViewById(R.id.iv_right_2);
		tv_title.setText("我的消息");
		// The delete icon starts invisible, and its click handler sends the delete-all request.
		iv_right_2.setVisibility(View.INVISIBLE);
		iv_right_2.setBackgroundResource(R.drawable.icon_delete);
		iv_right_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteMsg();
			}
		});
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rg_news = (RadioGroup) findViewById(R.id.rg_news);
		rg_news.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.news_company) {
					showFragmentByTag(FRAG_COMPANY);
				} else if (checkedId == R.id.news_private) {
					showFragmentByTag(FRAG_PRIVATE);
				}

			}
		});
		// Opens on company notices without changing which radio button is checked.
		showFragmentByTag(FRAG_COMPANY);
	}

	//获取用户信息
	public User getUserData() {
		// Reads the user stored under the key user. deleteMsg calls getId on the result, so a user
		// must be stored before a delete is requested.
		User user = (User) PreferencesUtil.getPreferences(this, "user");
		return user;
	}

	private void deleteMsg() {
		String userToken = PreferencesUtil.getStringPreferences(this, "token");
		User users = getUserData();
		Map params = new HashMap<>();
		params.put("token", userToken);
		params.put("id", users.getId());
		params.put("type", "2");
		requestUrl(params, HttpUrl.DELETE_ALL_MSG, true, new OnInternetListener() {

			@Override
			public void onInternetFail() {
			}

			@Override
			public void onInternet(ResponseModel rm, String msg) {
				// On success the toast and the broadcast are sent without inspecting rm, so any
				// reply that reaches onInternet counts as a completed deletion.
				T.showShort(NewsActivity.this, "删除完成");
				Intent intent = new Intent();
				intent.setAction("com.jobcompany.deleteall");
				sendBroadcast(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initData() {

	}

	/**
	 * 根据标签创建fragment
	 */
	private Fragment createFragmentByTag(String toTag) {
		// Returns the cached fragment for a known tag, creating it on first use, or null for any
		// other tag.
		Fragment fragment = null;
		if (FRAG_COMPANY.equals(toTag)) {
			if (companyFragment == null) {
				companyFragment = new CompanyNewsFragment();
			}
			fragment = companyFragment;
		} else if (FRAG_PRIVATE.equals(toTag)) {
			if (privtaeMessage == null) {
				privtaeMessage = new PrivateMessageFragment();
			}
			fragment = privtaeMessage;
		}
		return fragment;
	}

	/**
	 * An unknown tag returns early after hideAllFragment has already committed, which leaves
	 * nothing shown. A fragment already added is just shown. Otherwise it is added to
	 * fl_news_layout under toTag, so later lookups by tag find it instead of creating a second
	 * copy. Example: company then private adds private and hides company; switching back to
	 * company hides private and shows company without adding anything.
	 */
	public void showFragmentByTag(String toTag) {
		hideAllFragment();
		Fragment toFragment = mfragmentManager.findFragmentByTag(toTag);
		if (toFragment == null) {
			toFragment = createFragmentByTag(toTag);
			if (toFragment == null) {
				return;
			}
		}
		Fragment fromFragment = mfragmentManager
				.findFragmentByTag(currentFragmentTag);
		FragmentTransaction transaction = mfragmentManager.beginTransaction();
		if (toFragment.isAdded()) {
			if (fromFragment != null) {
				transaction.hide(fromFragment).show(toFragment).commit();
			} else {
				transaction.show(toFragment).commit();
			}

		} else {
			if (fromFragment != null) {
				transaction.hide(fromFragment)
						.add(R.id.fl_news_layout, toFragment, toTag).commit();
			} else {
				transaction.add(R.id.fl_news_layout, toFragment, toTag)
						.commit();
			}
		}
		currentFragmentTag = toTag;
	}

	/**
	 * 隐藏所有fragment
	 */
	private void hideAllFragment() {
		// Hides both tagged fragments in its own committed transaction, before showFragmentByTag
		// builds the transaction that shows the target. A tag with no fragment yet is skipped.
		FragmentTransaction transaction = mfragmentManager.beginTransaction();
		Fragment company = mfragmentManager.findFragmentByTag(FRAG_COMPANY);
		Fragment privat = mfragmentManager.findFragmentByTag(FRAG_PRIVATE);
		if (company != null) {
			transaction.hide(company);
		}
		if (privat != null) {
			transaction.hide(privat);
		}
		transaction.commit();
	}
}
