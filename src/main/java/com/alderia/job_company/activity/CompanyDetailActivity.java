/*
 * Shows a job-detail input screen titled for publishing a position; its next button opens
 * InterviewRequestActivity.
 */
package com.alderia.job_company.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alderia.job_company.R;

public class CompanyDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText jobDetail;
	private Button next;

	public CompanyDetailActivity() {
		super(R.layout.detail, true);
	}

	@Override
	protected void getData() {
	}

	@Override
	protected void findView() {
		jobDetail = (EditText) findViewById(R.id.et_detail);
		next = (Button) findViewById(R.id.btnext);
		next.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		tv_title.setText("发布职位");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnext:// 下一步
			// Opens the next step with no extras attached.
			startActivity(InterviewRequestActivity.class);
			break;

		default:
			break;
		}
	}
}
