/*
 * Displays one company message and tells the server it has been read. The message's id, title,
 * content and time arrive as intent extras. initView injects the annotated views through xUtils,
 * so it must run before initData touches those fields. initData then sends the read-status request
 * and fills the three text views.
 */
package com.alderia.job_company.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytetor.model.ResponseModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alderia.job_company.R;

import java.util.HashMap;
import java.util.Map;

import model.User;

import util.PreferencesUtil;
import http.HttpUrl;

public class CompanyMsgDetailActivity extends BaseFragmentActivity{
	
	@ViewInject(R.id.ll_left)
	private LinearLayout ll_left;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_msg_detail_content)
	private TextView tv_msg_detail_content;
	@ViewInject(R.id.tv_msg_detail_time)
	private TextView tv_msg_detail_time;
	@ViewInject(R.id.tv_msg_detail_title)
	private TextView tv_msg_detail_title;
	
	@Override
	public void initData() {
		String companyMsgId = getIntent().getStringExtra("companyMsgId");
		String companyMsgContent = getIntent().getStringExtra("companyMsgContent");
		String companyMsgTitle = getIntent().getStringExtra("companyMsgTitle");
		// The time extra must be present and at least 16 characters long, otherwise substring
		// throws; a 19-character value, for example, keeps only characters 0 through 15.
		String companyMsgTime = getIntent().getStringExtra("companyMsgTime").substring(0,16);
		
		setReadStatus(companyMsgId);
		tv_msg_detail_content.setText("\t\t\t\t"+companyMsgContent );
		tv_msg_detail_time.setText(companyMsgTime);
		tv_msg_detail_title.setText(companyMsgTitle);
		
	}
	
	/**
	 * Reads the User stored under the "user" preference; setReadStatus calls getId on it, so a
	 * missing user fails there.
	 */
	public User getUserData() {
		return (User) PreferencesUtil.getPreferences(this, "user");
	}
	/**
	 * 设置已读状态
	 */
	private void setReadStatus(String companyMsgId) {
		
		String token = PreferencesUtil.getStringPreferences(this,
				"token");
		User user = getUserData();

		Map<String,String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("id", user.getId());
		params.put("type", "2");
		params.put("msgIds", companyMsgId);
		
		// Both the reply and any failure are ignored, so the message is shown whether or not
		// marking it read succeeds.
		requestUrl(params, HttpUrl.UNREAD_TO_READ, false,
				new OnInternetListener() {

					@Override
					public void onInternet(ResponseModel rm, String json) {
					}

					@Override
					public void onInternetFail() {

					}
				});
	}

	@Override
	public void initView() {
		ViewUtils.inject(this);
		tv_title.setText("企业消息");
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_msg_detail;
	}

}
