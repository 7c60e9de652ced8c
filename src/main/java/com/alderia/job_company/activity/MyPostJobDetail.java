/*
 * Shows the details of one job posting, which arrives as a serialized JobObject in the launching
 * Intent. getData reads the job, findView injects the annotated views and wires the listeners, and
 * refreshView copies the job's fields into those views, so refreshView depends on the other two
 * having run first. The radio group switches the lower text block between the job's description,
 * its requirements and the company introduction. Tapping the header image opens a photo pager on
 * the first company image.
 */
package com.alderia.job_company.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import io.github.wangeason.multiphotopicker.PhotoPagerActivity;

import java.util.ArrayList;

import model.JobObject;
import model.User;

import util.PreferencesUtil;
import util.ToolFunction;

/**
 * Handles both tab changes from the radio group and clicks on the header image.
 */
public class MyPostJobDetail extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.rg_job_detail)
	private RadioGroup rg_job_detail;

	@ViewInject(R.id.rb_job_detail)
	private RadioButton rb_job_detail;

	@ViewInject(R.id.rb_job_need)
	private RadioButton rb_job_need;

	@ViewInject(R.id.rb_job_company)
	private RadioButton rb_job_company;

	@ViewInject(R.id.tv_job_detail_company)
	private TextView tv_job_detail_company;

	@ViewInject(R.id.tv_job_detail_title)
	private TextView tv_job_detail_title;

	@ViewInject(R.id.tv_job_detail_content)
	private TextView tv_job_detail_content;

	@ViewInject(R.id.tv_job_detail_where)
	private TextView tv_job_detail_where;

	@ViewInject(R.id.tv_job_detail_salary)
	private TextView tv_job_detail_salary;

	@ViewInject(R.id.tv_job_detail_age)
	private TextView tv_job_detail_age;

	@ViewInject(R.id.tv_job_detail_exp)
	private TextView tv_job_detail_exp;

	@ViewInject(R.id.tv_job_detail_edu)
	private TextView tv_job_detail_edu;

	@ViewInject(R.id.tv_job_detail_sex)
	private TextView tv_job_detail_sex;

	@ViewInject(R.id.tv_job_detail_number)
	private TextView tv_job_detail_number;

	@ViewInject(R.id.iv_job_detail_heard)
	private ImageView iv_job_detail_heard;

	@ViewInject(R.id.rl_job_detail_location)
	private RelativeLayout rl_job_detail_location;

	@ViewInject(R.id.rl_job_detail_phone)
	private RelativeLayout rl_job_detail_phone;

	@ViewInject(R.id.tv_job_detail_location)
	private TextView tv_job_detail_location;

	@ViewInject(R.id.tv_job_detail_phone)
	private TextView tv_job_detail_phone;

	@ViewInject(R.id.tv_job_detail_name)
	private TextView tv_job_detail_name;

	private String token;

	private RadioGroup group;

	/**
	 * Filled only from the Intent. The tab handler checks it for null, but refreshView reads it
	 * without a check.
	 */
	private JobObject job;
	private User user;
	private ImageLoader imageLoader;
	/**
	 * The company image list split on commas; only element 0 is put into imagepath, so the pager
	 * always gets at most one photo.
	 */
	String[] logo;
	ArrayList<String> imagepath;

	public MyPostJobDetail() {
		super(R.layout.activity_job_detail, true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab sets a heading and the matching job text: description, requirements or company
		// introduction. A null job changes only the heading.
		switch (checkedId) {
		case R.id.rb_job_detail:
			setDetailTitle("职位描述:");
			if (job != null) {
				setDetailContent(job.getDescription());
			}
			break;
		case R.id.rb_job_need:
			setDetailTitle("职位要求:");
			if (job != null) {
				setDetailContent(job.getRequire());
			}
			break;
		case R.id.rb_job_company:
			setDetailTitle("集团介绍:");
			if (job != null) {
				setDetailContent(job.getCompanyIntro());
			}
			break;
		default:
			break;
		}
	}

	// 设置标题
	private void setDetailTitle(String title) {
		tv_job_detail_title.setText(title);
	}

	// 设置内容
	private void setDetailContent(String content) {
		tv_job_detail_content.setText(content);
	}

	@Override
	protected void getData() {
		// The key "JobObject" must match the key the launching screen used with putExtra, or job
		// is null.
		job = (JobObject) getIntent().getSerializableExtra("JobObject");
		// This is the push registration id that MyReceiver stores under "token" after a successful
		// register command.
		token = PreferencesUtil.getStringPreferences(this, "token");
		user = getUserData();
	}

	@Override
	protected void findView() {
		ViewUtils.inject(this);
		// The first tab is checked before the listener is registered, so no callback fires here.
		// The first tab's content comes from refreshView setting the description directly.
		rb_job_detail.setChecked(true);
		rg_job_detail.setOnCheckedChangeListener(this);
		iv_job_detail_heard.setOnClickListener(this);
		imagepath = new ArrayList<>();
	}

	@Override
	protected void refreshView() {
		tv_title.setText("职位详情");
		tv_job_detail_company.setText(job.getCompanyName());

		// For example, "a.jpg,b.jpg" gives logo[0] = "a.jpg", which is shown and added to
		// imagepath. An empty value leaves imagepath empty and the image unchanged.
		if (!TextUtils.isEmpty(job.getCompanyImgs())) {

			logo = job.getCompanyImgs().split(",");
			imagepath.add(logo[0]);
			// getInstance is static in Universal Image Loader, so this call works through the
			// class even though imageLoader is never assigned.
			imageLoader.getInstance().displayImage(logo[0], iv_job_detail_heard);
		}
		// Source type "1", "2" and "3" map to direct hire, branch and third party. Any other value
		// keeps the layout's text.
		if (job.getSourceType().equals("1")) {
			tv_job_detail_where.setText("直招");
		} else if (job.getSourceType().equals("2")) {
			tv_job_detail_where.setText("分公司");
		} else if (job.getSourceType().equals("3")) {
			tv_job_detail_where.setText("第三方");
		}
		// For example, a minimum of 3000 and a maximum of 5000 display as "3000-5000".
		tv_job_detail_salary.setText(job.getSalaryMin() + "-" + job.getSalaryMax());
		if (TextUtils.isEmpty(job.getAge()))
			tv_job_detail_age.setText("年龄:" + "不限");
		else
			tv_job_detail_age.setText("年龄:" + job.getAge());

		// The raw work-year code is translated by ToolFunction. A result of "-1" is shown as "不限"
		// (no limit), and any other result is shown as returned.
		if ("-1".equals(ToolFunction.workSwitchType(job.getWorkYear())))
			tv_job_detail_exp.setText("工作经验:" + "不限");
		else
			tv_job_detail_exp.setText("工作经验:" + ToolFunction.workSwitchType(job.getWorkYear()));
		if ("-1".equals(ToolFunction.educationSwitchType(job.getEducation())))
			tv_job_detail_edu.setText("学历要求:" + "不限");
		else
			tv_job_detail_edu.setText("学历要求:" + ToolFunction.educationSwitchType(job.getEducation()));
		if (TextUtils.isEmpty(job.getGender()))
			tv_job_detail_sex.setText("性别:" + "不限");
		else {
			// "0" shows female and "1" shows male. A non-empty value that is neither leaves the
			// view's previous text.
			if ("0".equals(job.getGender())) {
				tv_job_detail_sex.setText("性别:" + "女");
			} else if ("1".equals(job.getGender()))
				tv_job_detail_sex.setText("性别:" + "男");
		}

		// An empty count shows "不限"; a count such as "5" shows "5人".
		if (TextUtils.isEmpty(job.getNeedNum()))
			tv_job_detail_number.setText("不限");
		else
			tv_job_detail_number.setText(job.getNeedNum() + "人");

		tv_job_detail_company.setText(job.getCompanyName());
		tv_job_detail_location.setText(job.getAddress());
		tv_job_detail_phone.setText(job.getContactNum());
		tv_job_detail_content.setText(job.getDescription());
		tv_job_detail_name.setText(job.getJobName());
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_job_detail_heard:
			intent = new Intent(mContext, PhotoPagerActivity.class);
			// Index 0 is the only entry imagepath can hold. If there were no company images, the
			// pager receives an empty list.
			intent.putExtra("current_item", 0);
			Log.i("imagepathimagepath", imagepath.toString());
			intent.putExtra("HIDE_DELETE_BUTTON", true);
			intent.putExtra("photos", imagepath);
			startActivityForResult(intent, 1);
			break;
		}
	}
}
