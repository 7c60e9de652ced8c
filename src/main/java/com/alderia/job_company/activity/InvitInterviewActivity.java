/*
 * Displays the applicant from the ApplyRcord passed in the "ApplyRecord" extra and sends them a
 * private message. getData reads the record, token and user; refreshView fills the profile fields
 * from the record's resume object, and the send button posts the typed text through HttpTask.
 * mHandler turns the reply codes into toasts and closes the screen once the message is sent.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import http.HttpTask;

import model.ApplyRcord;
import model.User;

import util.PreferencesUtil;
import util.ToolFunction;

public class InvitInterviewActivity extends BaseActivity implements View.OnClickListener {

    private ApplyRcord applyRcord;
    private String token;
    private User user;
    private TextView send_name;
    private TextView send_sex;
    private TextView send_age;
    private TextView send_education;
    private TextView send_salary;
    private TextView send_work_year;
    private TextView send_fen;
    private ImageView send_Image;
    private Button send_btn_send;
    private EditText content;

    public InvitInterviewActivity() {
        super(R.layout.invit_interview, true);
    }

    @Override
    protected void getData() {
        // The caller must put a serializable ApplyRcord under "ApplyRecord", as the interview list
        // does, since refreshView reads it for every field.
        applyRcord = (ApplyRcord) getIntent().getSerializableExtra("ApplyRecord");
        token = PreferencesUtil.getStringPreferences(this, "token");
        user = getUserData();
    }

    @Override
    protected void findView() {
        send_name = (TextView) findViewById(R.id.send_name);
        send_sex = (TextView) findViewById(R.id.send_sex);
        send_age = (TextView) findViewById(R.id.send_age);
        send_education = (TextView) findViewById(R.id.send_education);
        send_salary = (TextView) findViewById(R.id.send_salary);
        send_work_year = (TextView) findViewById(R.id.send_work_year);
        send_fen = (TextView) findViewById(R.id.send_fen);
        send_Image = (ImageView) findViewById(R.id.send_Image);
        content = (EditText) findViewById(R.id.send_edit_content);
        send_btn_send = (Button) findViewById(R.id.send_btn_send);
        send_btn_send.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        tv_title.setText("私信");
        send_name.setText(applyRcord.getResumeObject().getName());
        ImageLoader.getInstance().displayImage(applyRcord.getResumeObject().getAvatar(), send_Image);
        // Gender "0" shows female and "1" male; any other value leaves the view's layout text.
        if ("0".equals(applyRcord.getResumeObject().getGender())) {
            send_sex.setText("女");
        } else if ("1".equals(applyRcord.getResumeObject().getGender())) {
            send_sex.setText("男");
        }
        // A null or empty age shows the not-filled placeholder instead of a number.
        if (TextUtils.isEmpty(applyRcord.getResumeObject().getAge())||"".equals(applyRcord.getResumeObject().getAge())){
            send_age.setText("未填写");
        }else {
            send_age.setText(applyRcord.getResumeObject().getAge());
        }
        // Education and work-year codes are turned into display text by ToolFunction, while salary
        // and grade are shown as stored.
        send_education.setText(ToolFunction.educationSwitchType(applyRcord.getResumeObject().getEducation()));
        send_salary.setText(applyRcord.getResumeObject().getWantSalary());
        send_work_year.setText(ToolFunction.workSwitchType(applyRcord.getResumeObject().getWorkYear()));
        send_fen.setText(applyRcord.getResumeObject().getGrade());
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3://用户不存在
                    showToast("用户不存在");
                    break;
                case 1://发送成功
                    showToast("发送成功");
                    // Only a successful send closes the screen; the error codes keep it open with
                    // the typed text in place.
                    finish();
                    break;
                case 2://参数错误
                    showToast("参数错误");
                    break;
                case -1111:
                    showToast("网络错误");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn_send:
                // Sends the typed text from the current user to the record's user id, with "2" and
                // "1" in fixed positions; the reply comes back to mHandler.
                HttpTask.chatSendXinxi(getBaseContext(), mHandler, false, token, user.getId(), "2", applyRcord.getUserId(), "1", content.getText().toString());
                break;
        }
    }
}
