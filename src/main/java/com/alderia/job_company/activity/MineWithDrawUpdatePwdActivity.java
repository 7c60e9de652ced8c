/*
 * Menu screen for the withdrawal password with two entries: one opens UpdateWithDrawPwdActivity to
 * change it, the other opens ResetPasswordActivity with isWithDraw set to recover it. The title
 * and the two entries are filled by ViewUtils injection in initView, and initData relies on that
 * injection having already run.
 */
package com.alderia.job_company.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alderia.job_company.R;

public class MineWithDrawUpdatePwdActivity extends BaseFragmentActivity implements OnClickListener{
	@ViewInject(R.id.tv_item_withdraw_update_pwd)
	private TextView tv_item_withdraw_update_pwd;//修改密码
	@ViewInject(R.id.tv_item_withdraw_find_pwd)
	private TextView tv_item_withdraw_find_pwd;//找回密码
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	/**
	 * Not annotated, so it is looked up by hand in initData; it is the back control that closes
	 * this screen.
	 */
	private LinearLayout ll_left;
	@Override
	public void initData() {
		tv_item_withdraw_update_pwd.setOnClickListener(this);
		tv_item_withdraw_find_pwd.setOnClickListener(this);
		ll_left=(LinearLayout)findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MineWithDrawUpdatePwdActivity.this.finish();
			}
		});
	}

	@Override
	public void initView() {
		ViewUtils.inject(this);
		tv_title.setText("提取密码");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_withdraw_update_pwd;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_item_withdraw_update_pwd:
			// Marks exactly one entry as selected and the other not, so the layout can show which
			// option was last tapped.
			setTextStyle(true);
			updateWithDrawPwd();
			break;
		case R.id.tv_item_withdraw_find_pwd:
			setTextStyle(false);
			findWithDrawPwd();
			break;

		default:
			break;
		}
	}
	/**
	 * 修改提现密码
	 */
	private void updateWithDrawPwd(){
		startPager(UpdateWithDrawPwdActivity.class);
	}
	/**
	 * 找回提现密码
	 */
	private void findWithDrawPwd(){
		Intent intent=new Intent(this,ResetPasswordActivity.class);
		// The isWithDraw flag is the only difference from the login screen's route into
		// ResetPasswordActivity.
		intent.putExtra("isWithDraw", true);
		startActivity(intent);
	}
	/**
	 * 设置文本颜色
	 * @param isUpdate
	 */
	private void setTextStyle(boolean isUpdate){
		tv_item_withdraw_update_pwd.setSelected(isUpdate);
		tv_item_withdraw_find_pwd.setSelected(!isUpdate);
	}
}
