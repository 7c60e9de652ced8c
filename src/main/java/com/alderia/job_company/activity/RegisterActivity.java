/*
 * Registers a company account in two steps: the user first requests a verification code for a
 * phone number, then submits the form. The entered code and phone must match the code and number
 * stored from that request before anything is sent. onClick starts both steps. The shared handler
 * runs the resend countdown, stores the code that arrives as message 1 and reacts to the
 * registration result codes. The temCode, codePhone and time fields carry state between those two
 * paths.
 */
package com.alderia.job_company.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytetor.utils.T;
import com.sytetor.utils.ZyjUts;
import com.alderia.job_company.R;

import http.HttpTask;

/**
 * 企业注册页面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone, confirm_code, set_password, invite_code, comfir_password;
    private TextView tv_get_code;
    private Button btn_register;
    private String phoneNumber, verify_code, invit_code, password, againPassword;
    /**
     * temCode stays null until message 1 arrives, so registering before a code is received always
     * fails the code check.
     */
    private String temCode, codePhone;// codePhone: the number the code was sent to
    private RelativeLayout register_return_layout;
    /**
     * Seconds left before the get-code label becomes usable again; the handler counts it down and
     * puts it back to 60 at the end.
     */
    private int time = 60;

    public RegisterActivity() {
        super(R.layout.activity_register, false);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void findView() {
        phone = (EditText) findViewById(R.id.register_et_phone);
        confirm_code = (EditText) findViewById(R.id.register_et_confirm_code);
        invite_code = (EditText) findViewById(R.id.register_et_invite_code);
        set_password = (EditText) findViewById(R.id.register_set_password);
        comfir_password = (EditText) findViewById(R.id.register_comfir_password);
        tv_get_code = (TextView) findViewById(R.id.register_get_invite_code);
        btn_register = (Button) findViewById(R.id.registert_btn_register);
        register_return_layout =(RelativeLayout)findViewById(R.id.register_return_layout);
        tv_get_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        register_return_layout.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_return_layout:
                startActivity(LoginActivity.class);
                break;
            case R.id.register_get_invite_code:
                // The number is trimmed so that surrounding spaces neither fail the phone check
                // nor get sent with the request.
                phoneNumber = phone.getText().toString().trim();
                if(!TextUtils.isEmpty(phoneNumber)) {
                    if (!ZyjUts.isPhone(phoneNumber)) {
                        T.showShort(mContext, "电话号码格式不正确");
                    } else {
                        HttpTask.getVerifyCode(this, handler, false, null, "1", phoneNumber);
                        // Records which number the code was sent to, so a number edited after this
                        // point is rejected at registration even if the code is right.
                        codePhone = phoneNumber;
                        // Blocks a second tap at once; the handler only disables the label on its
                        // first tick, one second later.
                        tv_get_code.setClickable(false);
                        Message msg = new Message();
                        msg.what = 0;// 开始倒计时
                        handler.sendMessageDelayed(msg, 1000);
                    }
                }else{
                    showToast("电话号码不能为空！");
                }
                break;
            case R.id.registert_btn_register:
                phoneNumber = phone.getText().toString().trim();
                verify_code = confirm_code.getText().toString().trim();
                invit_code = invite_code.getText().toString().trim();
                password = set_password.getText().toString().trim();
                againPassword = comfir_password.getText().toString().trim();
                // The invite code is the only optional field, so an empty invit_code is still sent
                // to Register.
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verify_code) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(againPassword)) {
                    if (ZyjUts.isPhone(phoneNumber)) {
                        // Both the code and the phone must match the earlier request; for example,
                        // a code sent to one number and entered with another number shows the
                        // wrong-code toast.
                        if (verify_code.equals(temCode) && phoneNumber.equals(codePhone)) {
                            if (password.equals(againPassword)) {
                                // checkPassword only tests length, so "abcdef" passes as well as
                                // "123456"; the password goes out as ZyjUts.getMD5 of the text,
                                // never as plain text.
                                if (checkPassword(password) && checkPassword(againPassword)) {
                                    HttpTask.Register(this, handler, false, phoneNumber, invit_code, ZyjUts.getMD5(password));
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
                }else{
                    showToast("请把信息填充完整！");
                }
                break;

            default:
                break;
        }
    }
    /**
     * Serves two sources: the self-posted countdown (what 0) and the codes 1 to 6 and -1111, which
     * this class never posts and which can only come through the handler given to HttpTask.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each tick shows the current value and then decrements it, so the label reads
                    // 60s down to 1s; the tick that finds 0, about 61 seconds after the tap,
                    // restores the label and refills time.
                    if (time > 0) {
                        tv_get_code.setTextColor(getResources().getColor(R.color.cE5E5E5));
                        tv_get_code.setEnabled(false);
                        tv_get_code.setText(time + "s");
                        tv_get_code.setClickable(false);
                        time--;
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        tv_get_code.setTextColor(getResources().getColor(R.color.c40BA71));
                        tv_get_code.setEnabled(true);
                        tv_get_code.setText("获取验证码");
                        tv_get_code.setClickable(true);
                        time = 60;
                    }
                    break;
                case 1:
                    // Saves the code text that the register branch of onClick later compares
                    // against the user's input.
                    temCode = msg.obj.toString();
                    break;
                case -1111:
                    showToast("网络连接错误!");
                    break;
                case 2:
                    showToast(" 您的输入有误");
                    // Codes 2 and 3 clear every input, while codes 5 and 6 only show a message and
                    // keep what was typed.
                    reset();
                    break;
                case 3:
                    showToast("您的电话已被注册!");
                    reset();
                    break;
                case 4:
                    showToast("注册成功!");
                    startActivity(LoginActivity.class);
                    break;
                case 5:
                    showToast("您的输入有误");
                    break;
                case 6:
                    showToast("您的账号已存在!");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Empties only the text fields; temCode and codePhone keep their values.
     */
    public void reset() {
        phone.setText("");
        confirm_code.setText("");
        invite_code.setText("");
        set_password.setText("");
        comfir_password.setText("");
    }

    public boolean checkPassword(String password) {
        return password.length() == 6;
    }
}
