/*
 * Collects the three long-text parts of a new job posting on one screen, then submits the whole
 * posting. The JobObject and image paths come from the intent, and type tracks the step: 0 for the
 * job description, 1 for the requirements, 2 for the company introduction. The next button saves
 * the field into the object and advances; the back key and the title's back button step back one,
 * and at step 0 close the screen. On submit HttpTask.addJob reports to handler, which on success
 * deletes the local image files and returns to the main screen.
 */
package com.alderia.job_company.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytetor.app.AppManager;
import com.alderia.job_company.R;

import http.HttpTask;

import java.io.File;
import java.util.ArrayList;

import model.JobObject;
import model.User;

import util.PreferencesUtil;
import util.ToolFunction;

import view.WzhWaitDialog;

public class JobDetail extends BaseActivity implements View.OnClickListener {
    private JobObject object;
    private ArrayList<String> imgPaths;
    private TextView send_text_num;
    private TextView tv_text;
    private EditText jobDetail;
    private Button next;
    private int type;
    private LinearLayout ll_left;
    private WzhWaitDialog dialog;

    public JobDetail() {
        super(R.layout.detail, true);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        object = (JobObject) intent.getSerializableExtra("object");
        imgPaths = intent.getStringArrayListExtra("imgPaths");
        // The caller must supply the "imgPaths" list, as it is used here at once. type falls back
        // to -1 when the extra is missing, which matches no step, so next does nothing and back is
        // consumed without effect.
        Log.i("imgPaths", imgPaths.toString());
        type = intent.getIntExtra("type", -1);
    }

    @Override
    protected void findView() {
        dialog = new WzhWaitDialog(mContext);
        jobDetail = (EditText) findViewById(R.id.et_detail);
        tv_text = (TextView) findViewById(R.id.tv_detail);
        send_text_num = (TextView) findViewById(R.id.send_text_num);
        next = (Button) findViewById(R.id.btnext);
        next.setOnClickListener(this);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);
        TextWatcher mTextWatcher = new TextWatcher() {


            private int editStart;
            private int editEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged, so temp holds the full current text
                // when the length is checked.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = jobDetail.getSelectionStart();
                editEnd = jobDetail.getSelectionEnd();
                // The limit is 800 characters. Going over it removes the excess just before the
                // cursor, resets the text and puts the cursor after what is kept. Under the limit
                // the counter shows what is left: 750 typed shows 50.
                if (temp.length() > 800) {
                    showToast("你输入的字数已经超过了限制！");
                    // With 805 characters and the cursor at 805, tempSelection is 800 and
                    // characters 800 to 805 are deleted; a paste leaving the cursor at 803 gives
                    // 798 and deletes 798 to 803.
                    int tempSelection = editStart - (temp.length() - 800);
                    s.delete(tempSelection, editEnd);
                    // setText fires the watcher again; the text is now 800 long, so that pass
                    // takes the counter branch and shows 0 left.
                    jobDetail.setText(s);
                    jobDetail.setSelection(tempSelection);
                } else
                    send_text_num.setText("您还可以输入：" + (800 - temp.length()) + "字");
            }
        };
        jobDetail.addTextChangedListener(mTextWatcher);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        Log.i("typeform", type + "");
        // The back key is always consumed and matches the title back button: step 0 closes the
        // screen, steps 1 and 2 go back one step with an empty field. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 0) {
                finish();
                type--;
            } else if (type == 1) {
                tv_text.setText("职位介绍");
                jobDetail.setHint("请输入职位介绍（必填）");
                // Going back clears the field instead of restoring the text stored in the object,
                // so the object keeps the earlier value until next overwrites it.
                jobDetail.setText("");
                next.setText("下一步");
                type--;
            } else if (type == 2) {
                tv_text.setText("应聘要求");
                jobDetail.setText("");
                jobDetail.setHint("请输入应聘要求（必填）");
                next.setText("下一步");
                type--;
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void refreshView() {
        tv_title.setText("发布职位");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left://返回
                if (type == 0) {
                    type--;
                    finish();
                } else if (type == 1) {
                    jobDetail.setText("");
                    jobDetail.setHint("请输入职位介绍（必填）");
                    tv_text.setText("职位介绍");
                    next.setText("下一步");
                    type--;
                } else if (type == 2) {
                    tv_text.setText("应聘要求");
                    jobDetail.setText("");
                    jobDetail.setHint("请输入应聘要求（必填）");
                    next.setText("下一步");
                    type--;
                }
                break;
            case R.id.btnext:
                // Each press stores the field into the object for the current step, clears it,
                // relabels it for the next step and raises type; the last step's button reads 提交.
                if (type == 0) {
                    object.setDescription(jobDetail.getText().toString());
                    jobDetail.setText("");
                    jobDetail.setHint("请输入应聘要求（必填）");
                    tv_text.setText("应聘要求");
                    next.setText("下一步");
                    type++;
                } else if (type == 1) {
                    object.setRequire(jobDetail.getText().toString());
                    jobDetail.setText("");
                    jobDetail.setHint("请输入公司介绍（必填）");
                    tv_text.setText("公司介绍");
                    next.setText("提交");
                    type++;
                } else if (type == 2) {
                    object.setCompanyIntro(jobDetail.getText().toString());
                    Log.i("objectEnd", object.toString());
                    String token = PreferencesUtil.getStringPreferences(this, "token");
                    User user = getUserData();
                    // 检查数据填写是否完整
                    if (TextUtils.isEmpty(object.getDescription()) || TextUtils.isEmpty(object.getRequire()) || TextUtils.isEmpty(object.getCompanyIntro())) {
                        showToast("请将数据填写完整！");
                    } else {
                        // Duration, source and expiry types go through ToolFunction.SwitchText,
                        // the other fields as stored; the wait dialog shown next is closed by
                        // handler on any reply.
                        HttpTask.addJob(this, handler, false, token, user.getId(), ToolFunction.SwitchText(object.getDurationType()), object.getJobName(), object.getCompanyName(),
                                imgPaths, ToolFunction.SwitchText(object.getSourceType()), object.getCityId(), object.getAddress(), object.getLongitude(), object.getLatitude(), object.getContactNum(),
                                object.getEducation(), object.getSalaryMin(), object.getSalaryMax(), object.getWorkYear(), ToolFunction.SwitchText(object.getExpireType()), object.getDescription(),
                                object.getRequire(), object.getCompanyIntro(), object.getDistrictId(), object.getAge(), object.getGender(), object.getNeedNum());
                        dialog.showDialog();
                    }

                }
                break;

        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dialog.disMiss();
            switch (msg.what) {
                case 200:
                    showToast("添加职位成功");
                    // After a successful post each image file that still exists is deleted,
                    // AppManager's finishActivities runs, and MyMainActivity starts with tag "two"
                    // and "is" false before this screen finishes.
                    for (String path : imgPaths) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    Intent intent = new Intent(mContext, MyMainActivity.class);
                    intent.putExtra("tag", "two");
                    intent.putExtra("is", false);
                    AppManager.getInstance().finishActivities();
                    startActivity(intent);
                    finish();
                    break;
                case 1001:
                    showToast("您的输入有误，请重新输入");
                    break;
                case 1011:
                    showToast("您还没有认证，请在认证通过之后再发布职位");
                    break;
            }
        }
    };
}
