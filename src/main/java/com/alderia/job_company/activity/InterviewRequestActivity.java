/*
 * Shows a text field and a next button under a job-posting title; pressing the button starts this
 * same activity again, and the entered text is not read. getData does nothing.
 */
package com.alderia.job_company.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alderia.job_company.R;

public class InterviewRequestActivity extends BaseActivity implements View.OnClickListener{

    private EditText jobDetail;
    private Button next;

    public InterviewRequestActivity() {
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
            case R.id.btnext:
                startActivity(InterviewRequestActivity.class);
                break;
        }
    }
}
