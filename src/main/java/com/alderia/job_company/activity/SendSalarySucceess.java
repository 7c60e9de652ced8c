/*
 * Screen shown after salary is sent, without the shared title bar; its own back view finishes it.
 */
package com.alderia.job_company.activity;

import android.view.View;

import com.alderia.job_company.R;

/**
 * 发工资成功
 */
public class SendSalarySucceess extends BaseActivity {

	public SendSalarySucceess() {
		// false: the layout has no common title bar, so BaseActivity binds no title views.
		super(R.layout.send_salary_sucess, false);
	}

	@Override
	protected void getData() {
	}

	@Override
	protected void findView() {
		findViewById(R.id.send_salary_sucess_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void refreshView() {
	}
}
