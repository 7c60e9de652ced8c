/*
 * Shows one job application's resume to the company and lets it either invite the applicant to an
 * interview or reject the application. getData reads the ApplyRcord passed under the intent extra
 * "data", along with the stored token and the current user. findView binds the views and
 * refreshView fills them from the record's resume object, so refreshView needs both of the others
 * to have run first. Button clicks send a server request whose reply comes back to mHandler, which
 * closes the screen on success.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alderia.job_company.R;

import http.HttpTask;

import model.ApplyRcord;
import model.User;

import util.DbOpreate;
import util.PreferencesUtil;
import util.ToolFunction;

public class ReadResumeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_account, tv_category, tv_city, tv_education, tv_experience, tv_idCard, tv_industry, tv_name,
            tv_phone, tv_salary, tv_position, tv_sex, tv_workUnit;
    private Button btn_interview, read_resume_not_offer;// 面试,不合适
    private ApplyRcord applyRcord;
    private User user;
    private String token;
    public DbOpreate mDbOpreate;

    public ReadResumeActivity() {
        super(R.layout.read_resume);
    }

    @Override
    protected void getData() {
        applyRcord = (ApplyRcord) getIntent().getSerializableExtra("data");
        // This log call already dereferences getResumeObject, so a missing "data" extra or a
        // record without a resume throws here.
        Log.i("applyRcordapplyRcord", applyRcord.getResumeObject().toString());
        token = PreferencesUtil.getStringPreferences(this, "token");
        // The user's id and the token are sent with both server requests in onClick.
        user = getUserData();
        mDbOpreate = new DbOpreate();
    }

    @Override
    protected void findView() {
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_category = (TextView) findViewById(R.id.tv_cateory);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_education = (TextView) findViewById(R.id.tv_education);
        tv_experience = (TextView) findViewById(R.id.tv_expreience);
        tv_idCard = (TextView) findViewById(R.id.tv_idCard);
        tv_industry = (TextView) findViewById(R.id.tv_industy);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_workUnit = (TextView) findViewById(R.id.tv_workUnit);
        btn_interview = (Button) findViewById(R.id.read_resume_interview);
        read_resume_not_offer = (Button) findViewById(R.id.read_resume_not_offer);
        // Both buttons share this activity as listener, and onClick tells them apart by view id.
        btn_interview.setOnClickListener(this);
        read_resume_not_offer.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        tv_title.setText("查看简历");
        tv_account.setText(applyRcord.getResumeObject().getPhone());
        tv_name.setText(applyRcord.getResumeObject().getName());
        // Gender "0" shows female and "1" shows male; any other value, including null, leaves the
        // text as laid out.
        if ("0".equals(applyRcord.getResumeObject().getGender())) {
            tv_sex.setText("女");
        } else if ("1".equals(applyRcord.getResumeObject().getGender())) {
            tv_sex.setText("男");
        }
        tv_phone.setText(applyRcord.getResumeObject().getPhone());
        // TextUtils.isEmpty is true for both null and the empty string, so either case falls back
        // to the not-filled label.
        if (!TextUtils.isEmpty(applyRcord.getResumeObject().getIdentityCode())
                && !"".equals(applyRcord.getResumeObject().getIdentityCode())) {
            tv_idCard.setText(applyRcord.getResumeObject().getIdentityCode());
        } else {
            tv_idCard.setText("未填写");
        }
        tv_education.setText(ToolFunction.educationSwitchType(applyRcord.getResumeObject().getEducation()));
        tv_experience.setText(ToolFunction.workSwitchType(applyRcord.getResumeObject().getWorkYear()));
        tv_industry.setText(applyRcord.getResumeObject().getWorkArea());
        if (!TextUtils.isEmpty(applyRcord.getResumeObject().getRecentCompany())
                && !"".equals(applyRcord.getResumeObject().getRecentCompany())) {
            tv_workUnit.setText(applyRcord.getResumeObject().getRecentCompany());
        } else {
            tv_workUnit.setText("未填写");
        }
        // The interview button stays only when the status is "1"; any other status, including
        // null, removes it from the layout.
        if (!"1".equals(applyRcord.getStatus())) {
            btn_interview.setEnabled(false);
            btn_interview.setVisibility(View.GONE);
        }
        // The reject button is removed for statuses "0", "4" and "5", so status "1" shows both
        // buttons and status "2" shows only reject.
        if ("0".equals(applyRcord.getStatus()) || "4".equals(applyRcord.getStatus())|| "5".equals(applyRcord.getStatus())) {
            read_resume_not_offer.setEnabled(false);
            read_resume_not_offer.setVisibility(View.GONE);
        }
        // Duration type "1" is shown as full-time and "2" as part-time; other values leave the
        // text as laid out.
        if ("1".equals(applyRcord.getResumeObject().getDurationType())) {
            tv_category.setText("全职");
        } else if ("2".equals(applyRcord.getResumeObject().getDurationType())) {
            tv_category.setText("兼职");
        }
        if (!TextUtils.isEmpty(applyRcord.getResumeObject().getJobName())
                && !"".equals(applyRcord.getResumeObject().getJobName())) {
            tv_position.setText(applyRcord.getResumeObject().getJobName());
        } else {
            tv_position.setText("未填写");
        }
        if (!TextUtils.isEmpty(applyRcord.getResumeObject().getCityId())
                && !"".equals(applyRcord.getResumeObject().getCityId())) {
            // The city id is turned into a display name through the local database lookup in
            // DbOpreate.
            tv_city.setText(mDbOpreate.selectedCityName(applyRcord.getResumeObject().getCityId()));
        } else {
            tv_city.setText("未填写");
        }
        tv_salary.setText(applyRcord.getResumeObject().getWantSalary());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_resume_interview:
                // The reply is delivered to mHandler rather than returned here.
                HttpTask.sendInterview(getBaseContext(), mHandler, false, user.getId(), token, applyRcord.getId());
                break;
            case R.id.read_resume_not_offer:
                // Passes "0" as the new state for this application.
                HttpTask.ChangeApplyState(getBaseContext(), mHandler, false, user.getId(), token, applyRcord.getId(), "0");
                break;
        }

    }

    /**
     * A Handler built with no Looper binds to the constructing thread, here the main thread, so
     * toasts and finish are safe to call. Code -1111 only shows a toast and keeps the screen open.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1111: // 网络错误
                    showToast("网络错误");
                    break;
                case 10:
                    showToast("邀约成功");
                    // Result code 2 with no data goes to the launching activity's onActivityResult
                    // once this one finishes.
                    setResult(2,null);
                    ReadResumeActivity.this.finish();
                    break;
                case 11:
                    showToast("未通过！");
                    setResult(2,null);
                    ReadResumeActivity.this.finish();
                    break;
                default:
                    break;
            }


        }
    };
}
