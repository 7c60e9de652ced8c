/*
 * Collects a withdrawal request (phone, name, amount, bank and card number), validates it when
 * submit is pressed, and hands the values to UpdateWithDrawPwdActivity, started for a result. That
 * screen is also told whether a cash password is already stored. Submit stays unclickable until a
 * result returns. onActivityResult forwards the result code to mHandler as the message what, where
 * each known code becomes a toast and code 1 also closes this screen.
 */
package com.alderia.job_company.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sytetor.utils.ZyjUts;
import com.alderia.job_company.R;

import model.User;

import util.PreferencesUtil;
import util.ToolFunction;
import util.WzhSpUtil;

/**
 * Function:提现界面的控制器
 */
public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener {
    private EditText withdraw_et_name;
    private EditText withdraw_et_phone;
    private EditText withdraw_et_bank;
    private EditText withdraw_et_number;
    private EditText withdraw_et_yuan;
    private Button withdraw_btn_submit;
    private User user;
    private String token;
    /**
     * These five fields hold the form text as read on the latest submit click; they are
     * overwritten on every click.
     */
    private String name;
    private String phone;
    private String bank;
    private String bank_num;
    private String yuan;

    public WithdrawDepositActivity() {
        super(R.layout.with_draw_deposit, true);
    }

    @Override
    protected void getData() {
        token = PreferencesUtil.getStringPreferences(this, "token");
        user = getUserData();
    }

    @Override
    protected void findView() {
        withdraw_et_phone = (EditText) findViewById(R.id.withdraw_et_phone);//电话
        withdraw_et_name = (EditText) findViewById(R.id.withdraw_et_name);//名字
        withdraw_et_yuan = (EditText) findViewById(R.id.withdraw_et_yuan);//可提现现金
        withdraw_et_bank = (EditText) findViewById(R.id.withdraw_et_bank);//银行
        withdraw_et_number = (EditText) findViewById(R.id.withdraw_et_number);//银行卡号
        withdraw_btn_submit = (Button) findViewById(R.id.withdraw_btn_submit);
        withdraw_btn_submit.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        tv_title.setText("提现");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_btn_submit:
                phone = withdraw_et_phone.getText().toString();
                name = withdraw_et_name.getText().toString();
                yuan = withdraw_et_yuan.getText().toString();
                bank = withdraw_et_bank.getText().toString();
                bank_num = withdraw_et_number.getText().toString();
                // All five inputs must be non-empty before any specific check runs; otherwise the
                // else branch asks for the form to be completed.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(yuan) && !TextUtils.isEmpty(bank) && !TextUtils.isEmpty(bank_num)) {
                    if (!ZyjUts.isPhone(phone)) {
                        showToast("请输入正确的电话号码！");
                        return;
                    } else if (ToolFunction.parseAmount(withdraw_et_yuan.getText().toString()) < 0.01) {
                        showToast("金额必须大于0.01");
                        return;
                    } else if (bank_num.length() <= 15 || bank_num.length() > 19) {
                        showToast("请输入正确的银行卡号！");
                        return;
                    }
                    Intent intent = new Intent(this, UpdateWithDrawPwdActivity.class);
                    // Empty string is the default, so isCashPwd is true exactly when some
                    // non-empty cash password is stored.
                    String pwd = WzhSpUtil.getSp().getString("cash_pwd", "");
                    if (TextUtils.isEmpty(pwd)) {
                        intent.putExtra("isCashPwd", false);
                    } else {
                        intent.putExtra("isCashPwd", true);
                    }
                    intent.putExtra("isWithDraw", true);
                    intent.putExtra("total", yuan);
                    intent.putExtra("trueName", name);
                    intent.putExtra("bankName", bank);
                    intent.putExtra("bankCode", bank_num);
                    intent.putExtra("phone", phone);
                    // Request code 1; onActivityResult ignores the request code and uses only the
                    // result code.
                    startActivityForResult(intent, 1);
                    // Submit stays unclickable while the next screen is open. Its result comes
                    // back through handleMessage, which makes it clickable again.
                    withdraw_btn_submit.setClickable(false);
                } else {
                    showToast("请将数据填写完整！");
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code becomes the message what directly. A cancelled screen (RESULT_CANCELED,
        // 0) or RESULT_OK (-1) matches no case, so the handler only re-enables submit and shows
        // nothing.
        mHandler.sendEmptyMessage(resultCode);
    }

    /**
     * 提现
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch for every message, so any returned code, known or not, makes
            // submit clickable again.
            withdraw_btn_submit.setClickable(true);
            switch (msg.what) {
                case 1:
                    showToast("申请成功！");
                    finish();
                    break;
                case 2:
                    showToast("您输入的数据有误");
                    break;
                case 3:
                    showToast("您输入的数据有误");
                    break;
                case 4:
                    showToast("未登录");
                    break;
                // Result code -1111 is reported as a network error.
                case -1111:
                    showToast("网络错误");
                    break;
                case 6:
                    // Echoes the amount field's current trimmed text, not the value captured at
                    // submit.
                    showToast("您的余额不足" + withdraw_et_yuan.getText().toString().trim() + "元");
                    break;
            }
        }
    };
}
