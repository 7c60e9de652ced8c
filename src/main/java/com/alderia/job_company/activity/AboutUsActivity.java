/*
 * Shows the about-us screen from the about_us layout. findView binds the phone, support-section
 * and detail text views. refreshView sets the inherited title, makes the support section visible
 * and fills the detail view with a fixed description of the platform.
 */
package com.alderia.job_company.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.job_company.R;

/**
 * @ClassName: AboutUsActivity
 */
public class AboutUsActivity extends BaseActivity {
	@Override
	protected void getData() {

	}

	private TextView call_phone;
	private LinearLayout layout_kefu;
	private TextView more_detail;
	public AboutUsActivity() {
		super(R.layout.about_us, true);

	}
	@Override
	protected void findView() {
		call_phone = (TextView)findViewById(R.id.set_phone);
		layout_kefu = (LinearLayout)findViewById(R.id.layout_kefu);
		more_detail = (TextView)findViewById(R.id.more_detail);
		call_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void refreshView() {
		// The title view comes from BaseActivity, so it must already be bound by the time
		// refreshView runs.
		tv_title.setText("关于我们");
		layout_kefu.setVisibility(View.VISIBLE);
		more_detail.setText("示例平台APP由示例控股公司投资开发。一个兼职与全职的结晶！打破行业“潜规则”，为求职者提供好职位，为企业提供好人才，第一时间提供最优质含金量的动态信息，让您不再错过！示例平台100%真职位，如您所见！");
	}
}
