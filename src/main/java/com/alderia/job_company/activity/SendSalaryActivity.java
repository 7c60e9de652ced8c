/*
 * Lets a company pay a salary for one application record passed in through the intent. getData
 * loads the token, the current user and the record. A tap on the button checks the amount and
 * sends it through HttpTask.sendSalary. mHandler turns the result code into a success screen or a
 * message. show builds a fixed-size dialog from the send_salary_sucess layout.
 */
package com.alderia.job_company.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.alderia.job_company.R;

import http.HttpTask;

import model.ApplyRcord;
import model.User;

import util.PreferencesUtil;
import util.ToolFunction;

public class SendSalaryActivity extends BaseActivity implements View.OnClickListener {
    private ApplyRcord applyRcord;
    private User user;

    private EditText salary_total;
    private Button send_salary_btn_aplay;
    private String token;

    public SendSalaryActivity() {
        super(R.layout.send_salary, true);
    }

    @Override
    protected void getData() {
        token = PreferencesUtil.getStringPreferences(this, "token");
        user = getUserData();
        Intent intent = getIntent();
        // The extra key is "ApplyRecord"; the record's id is what identifies the hire in the
        // payment request.
        applyRcord = (ApplyRcord) intent.getSerializableExtra("ApplyRecord");

    }

    @Override
    protected void findView() {
        salary_total = (EditText) findViewById(R.id.salary_total);
        send_salary_btn_aplay = (Button) findViewById(R.id.send_salary_btn_aplay);
        send_salary_btn_aplay.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        tv_title.setText("发工资");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_salary_btn_aplay:
                if(TextUtils.isEmpty(salary_total.getText().toString())){
                    showToast("金额不能为空");
                }else {
                    // The raw text is checked for emptiness first, and only then parsed.
                    double salary = ToolFunction.parseAmount((salary_total.getText().toString()));
                    // Amounts under one cent are rejected here, so a value such as 0.005 never
                    // reaches the server.
                    if(salary<0.01){
                        showToast("金额少于0.01");
                    }else{
                        // The amount goes as the string form of the double, so an input of "100"
                        // is sent as "100.0".
                        HttpTask.sendSalary(mContext, mHandler, false, user.getId(), token, applyRcord.getId(), salary + "");
                    }
                }
                break;
        }
    }


    /**
     * Code 10 opens SendSalarySucceess; the other listed codes show a message, and unlisted codes
     * are ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10:
                    startActivity(SendSalarySucceess.class);
                    break;
                case 11:
                    showToast("您的输入有误");
                    break;
                case -1111:
                    showToast("网络错误");
                    break;
                case 13:
                    showToast("未登录");
                    break;
                case 14:
                    showToast("您的余额不足，请充值");
                    break;
                case 15:
                    showToast("该应聘者还未入职！");
                    break;
            }
        }

        ;

    };

    /**
     * Builds a titleless dialog that closes on an outside tap, sized dim800 by dim800 pixels.
     */
    public void show() {
        Dialog builder = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.send_salary_sucess, null);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(view);
        builder.setCanceledOnTouchOutside(true); // 外部点击取消
        int width = getResources().getDimensionPixelSize(R.dimen.dim800);
        int height = getResources().getDimensionPixelSize(R.dimen.dim800);
        builder.getWindow().setLayout(width, height);
        builder.show();
    }
}
