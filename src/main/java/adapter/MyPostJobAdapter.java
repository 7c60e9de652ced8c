/*
 * Shows posted jobs, one row per JobObject. Each row has the first company image, a title joining
 * the company and job names, the salary range and a source-type label. The adapter has no click
 * handling, so rows only display data. object holds the last job bound.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import java.util.ArrayList;

import model.JobObject;
import model.User;

import util.PreferencesUtil;

public class MyPostJobAdapter extends BaseListAdapter<JobObject> {
	public JobObject object;

	/**
	 * Initialized after the superclass constructor returns, so it reads mContext as that
	 * constructor set it.
	 */
	public User user = (User) PreferencesUtil.getPreferences(mContext, "user");

	public MyPostJobAdapter(Context context, ArrayList<JobObject> list) {
		super(context, list, R.drawable.job_img_default, 10);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_post_job, null);

			viewHolder.my_job_tv_title = (TextView) convertView
					.findViewById(R.id.my_job_tv_title);
			viewHolder.my_job_salary = (TextView) convertView
					.findViewById(R.id.my_job_salary);
			viewHolder.my_job_tv_zhao = (TextView) convertView
					.findViewById(R.id.my_job_tv_zhao);
			viewHolder.my_job_company_name = (TextView) convertView
					.findViewById(R.id.my_job_company_name);
			viewHolder.my_job_img_company = (ImageView) convertView
					.findViewById(R.id.my_job_img_company);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		object = mList.get(position);
		// Only the first comma-separated entry of companyImgs is loaded; with an empty or null
		// value no image call is made for the row.
		if (!TextUtils.isEmpty(object.getCompanyImgs())) {
			String[] logo = object.getCompanyImgs().split(",");
			ImageLoader.getInstance().displayImage(logo[0],
					viewHolder.my_job_img_company, options);
		}
		viewHolder.my_job_tv_title.setText(object.getCompanyName()
				+ "招聘" + object.getJobName());
		// A minimum of 2000 and a maximum of 4000 gives 2000-4000/月.
		viewHolder.my_job_salary.setText(object.getSalaryMin()
				+ "-" + object.getSalaryMax() + "/月");
		viewHolder.my_job_company_name.setText(object.getCompanyName());
		// Source types "1", "2" and "3" map to 直招, 分公司 and 第三方; getSourceType must be non-null
		// because equals is called on it.
		if (object.getSourceType().equals("1")) {
			viewHolder.my_job_tv_zhao.setText("直招");
		}
		if (object.getSourceType().equals("2")) {
			viewHolder.my_job_tv_zhao.setText("分公司");
		}
		if (object.getSourceType().equals("3")) {
			viewHolder.my_job_tv_zhao.setText("第三方");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView my_job_img_company;
		TextView my_job_tv_title;
		TextView my_job_salary;
		TextView my_job_tv_zhao;
		TextView my_job_company_name;
	}

}
