/*
 * Handles two flows on one screen, chosen by the isWithDraw intent extra: resetting the login
 * password, or setting a withdrawal password. Both flows first request a verification code (type
 * "2") and run the same 60-second countdown on the get-code label. On submit, both require the
 * entered code and phone to match what that request stored. The login flow then calls
 * HttpTask.resetPassword, and its result codes come back through the handler. The withdrawal flow
 * posts through requestUrl on a new thread and answers through an OnInternetListener; it also
 * requires the phone to equal the one on the stored user.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sytetor.model.ResponseModel;
import com.sytetor.utils.MyHttpUtils;
import com.sytetor.utils.T;
import com.sytetor.utils.ZyjUts;
import com.alderia.job_company.R;

import http.HttpTask;
import http.HttpUrl;
import http.YXHttpUtils;

import java.util.HashMap;
import java.util.Map;

import model.User;

import util.FactoryUtils;
import util.PreferencesUtil;
import util.WzhSpUtil;

import view.WzhWaitDialog;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText reset_edit_phone, reset_edit_code, reset_edit_new_pas, reset_edit_again_pas;
    private TextView reset_tv_getcode;
    private Button reset_btn_reset;
    private int time = 60;
    /**
     * temCode is set only by message 1 and codePhone only when a code is requested; the submit
     * check compares against both.
     */
    private String temCode, codePhone, phoneNumber, verify_code, new_password, again_password;
    private WzhWaitDialog dialog;
    /**
     * Holds the text of the last response body from requestUrl, or "" when no response came back.
     */
    private String json;
    /**
     * Read from the intent in refreshView; decides the title, the button text, the extra phone
     * check and which request the submit triggers.
     */
    private boolean mIsWithDraw;

    public ResetPasswordActivity() {
        super(R.layout.activity_reset_password, true);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findView() {
        reset_edit_phone = (EditText) findViewById(R.id.reset_edit_phone);
        reset_edit_code = (EditText) findViewById(R.id.reset_edit_code);
        reset_edit_new_pas = (EditText) findViewById(R.id.reset_edit_new_pas);
        reset_edit_again_pas = (EditText) findViewById(R.id.reset_edit_again_pas);
        reset_tv_getcode = (TextView) findViewById(R.id.reset_tv_getcode);
        reset_btn_reset = (Button) findViewById(R.id.reset_btn_reset);
        reset_tv_getcode.setOnClickListener(this);
        reset_btn_reset.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        // Needs findView to have run first, since it sets text on reset_btn_reset; a missing extra
        // counts as false, which gives the login reset mode.
        mIsWithDraw = getIntent().getBooleanExtra("isWithDraw", false);
        if(!mIsWithDraw) {
            tv_title.setText("密码重置");
            reset_btn_reset.setText("重置密码");
        }else{
            tv_title.setText("找回密码");
            reset_btn_reset.setText("找回密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_tv_getcode:
                phoneNumber = reset_edit_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (!ZyjUts.isPhone(phoneNumber)) {
                        T.showShort(mContext, "电话号码格式不正确");
                    } else {
                        // In withdrawal mode a code is sent only to the phone bound to the current
                        // user; an empty bound phone shows the not-verified toast instead.
                        if(mIsWithDraw){
                            if(!TextUtils.isEmpty(getUserData().getPhone())){
                                if(phoneNumber.equals(getUserData().getPhone())) {
                                    HttpTask.getVerifyCode(this, handler, false, null, "2", phoneNumber);
                                    codePhone = phoneNumber;
                                    reset_tv_getcode.setClickable(false);
                                    Message msg = new Message();
                                    msg.what = 0;// 开始倒计时
                                    handler.sendMessageDelayed(msg, 1000);
                                }else{
                                    showToast("绑定电话与输入不一致，请重新输入！");
                                }
                            }else{
                                showToast("您还未进行认证！");
                            }
                        }else{
                            // The login reset mode skips the bound-phone check, so any well-formed
                            // number can request a code.
                            HttpTask.getVerifyCode(this, handler, false, null, "2", phoneNumber);
                            codePhone = phoneNumber;
                            reset_tv_getcode.setClickable(false);
                            Message msg = new Message();
                            msg.what = 0;// 开始倒计时
                            handler.sendMessageDelayed(msg, 1000);
                        }
                    }
                } else {
                    showToast("电话号码不能为空！");
                }
                break;
            case R.id.reset_btn_reset:
                // Unlike the phone, the password and code fields are not trimmed, so a trailing
                // space counts toward the length of 6 and toward the code match.
                new_password = reset_edit_new_pas.getText().toString();
                again_password = reset_edit_again_pas.getText().toString();
                verify_code = reset_edit_code.getText().toString();
                phoneNumber = reset_edit_phone.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNumber)){
                    showToast("电话号码不能为空！");
                }else if(TextUtils.isEmpty(verify_code)){
                    showToast("验证码不能为空！");
                }else if(TextUtils.isEmpty(new_password)){
                    showToast("密码不能为空！");
                }else if(TextUtils.isEmpty(again_password)){
                    showToast("密码不能为空！");
                }else if (ZyjUts.isPhone(phoneNumber)) {
                    // A code requested for one number does not work after the number is changed,
                    // because the current input must also equal codePhone.
                    if (verify_code.equals(temCode) && phoneNumber.equals(codePhone)) {
                        if (new_password.equals(again_password)) {
                            if (checkPassword(new_password) && checkPassword(new_password)) {
                                // The two modes hash differently: withdrawal uses
                                // FactoryUtils.md5ForPwd, while login reset uses ZyjUts.getMD5.
                                if(mIsWithDraw){
                                    saveCashPwd(again_password);
                                }else {
                                    HttpTask.resetPassword(this, handler, false, "2", phoneNumber, ZyjUts.getMD5(new_password));
                                }
                            } else {
                                showToast("请输入六位数字密码");
                            }
                        } else {
                            showToast("两次密码不一致，请重新输入！");
                        }
                    } else {
                        showToast("验证码不正确，请重新输入！");
                    }
                } else {
                    T.showShort(mContext, "电话号码格式不正确");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Message 0 is posted by this class for the countdown. The other codes reach this class only
     * through the handler passed to HttpTask. Unlisted codes are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With time at 60, the ticks show 60s down to 1s; the next tick finds 0,
                    // re-enables the label and sets time back to 60 for the next request.
                    if (time > 0) {
                        reset_tv_getcode.setTextColor(getResources().getColor(R.color.cE5E5E5));
                        reset_tv_getcode.setEnabled(false);
                        reset_tv_getcode.setText(time + "s");
                        reset_tv_getcode.setClickable(false);
                        time--;
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        reset_tv_getcode.setTextColor(getResources().getColor(R.color.c40BA71));
                        reset_tv_getcode.setEnabled(true);
                        reset_tv_getcode.setText("获取验证码");
                        reset_tv_getcode.setClickable(true);
                        time = 60;
                    }
                    break;
                case 1:
                    // Stores the delivered code for the comparison made when the reset button is
                    // tapped.
                    temCode = msg.obj.toString();
                    break;
                case -1111:
                    showToast("网络连接错误!");
                    break;
                case 2:
                    showToast(" 您的输入有误");
                    break;
                case 13:
                    showToast("用户不存在");
                    break;
                case 4:
                    // Success sends the user to the login screen; this path is used only by the
                    // login reset flow, because the withdrawal flow finishes inside saveCashPwd.
                    showToast("修改成功");
                    startActivity(LoginActivity.class);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    public boolean checkPassword(String password) {
        return password.length() == 6;
    }

    /**
     * 提现密码
     */
    private void saveCashPwd(final String payValue) {
        // Sends the stored token, the user's id, type "2" and the hashed password to the
        // withdrawal password endpoint, showing the wait dialog during the request.
        String token = PreferencesUtil.getStringPreferences(this, "token");
        User user = getUserData();
        Map map = new HashMap();
        map.put("token", token);
        map.put("id", user.getId());
        map.put("type", "2");
        map.put("password", FactoryUtils.md5ForPwd(payValue));
        requestUrl(map, HttpUrl.SET_CASH_PWD, true, new OnInternetListener() {
            @Override
            public void onInternet(ResponseModel rm, String json) {
                T.showShort(ResetPasswordActivity.this, "密码设置成功");
                // Keeps the same hash that was sent to the server under "cash_pwd" before closing
                // the screen.
                WzhSpUtil.putSp("cash_pwd",FactoryUtils.md5ForPwd(payValue));
                finish();
            }

            @Override
            public void onInternetFail() {

            }
        });
    }


    /**
     * Shows the wait dialog when asked, then calls YXHttpUtils.doPost on a new thread and passes
     * the result to listener. onInternet runs only when there is a response body and the code
     * equals ResponseModel.CODE_SUCCESE. A response with any other code calls neither listener
     * method. A missing response shows a toast and calls onInternetFail.
     */
    public void requestUrl(final Map map, final String url, final boolean isShowDialog, final OnInternetListener listener) {
        if (isShowDialog) {
            // The dialog is created once and reused on later calls.
            if (dialog == null) {
                dialog = new WzhWaitDialog(this);
            }
            dialog.showDialog();
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                YXHttpUtils.doPost(ResetPasswordActivity.this, map, url, false, false, new MyHttpUtils.HttpCallback() {
                    @Override
                    public void over(ResponseModel rm) {
                        if (rm != null && rm.getResponse() != null) {
                            json = rm.getResponse().toString();
                            Log.e("fragment:", "json-->:" + json);
                            if (ResponseModel.CODE_SUCCESE.equals(rm.getCode())) {
                                if (listener != null) {
                                    listener.onInternet(rm, json);
                                }
                            }
                        } else {
                            // json is cleared so that the last body from an earlier call is not
                            // mistaken for this one.
                            json = "";
                            Toast.makeText(ResetPasswordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                listener.onInternetFail();
                            }
                        }
                        // The dialog is hidden in every case it was shown, including non-success
                        // codes that call no listener method.
                        if (isShowDialog) {
                            dialog.disMiss();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Callback for requestUrl: onInternet receives the model and its body text on success, and
     * onInternetFail runs when no response came back.
     */
    public interface OnInternetListener {
        public void onInternet(ResponseModel rm, String json);

        public void onInternetFail();
    }

}
