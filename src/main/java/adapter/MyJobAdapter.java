/*
 * Shows the company's own job postings, one row per JobObject. Each row has the company's first
 * logo, a title built from the company and job names, the salary range, the source type and the
 * audit status. The audit status also picks the image of a per-row action button, and taps on it
 * are passed with the row position to the inherited listener. object holds the last job bound.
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

public class MyJobAdapter extends BaseListAdapter<JobObject> {
	public JobObject object;
	/**
	 * This initializer runs after the superclass constructor returns, so it reads mContext as that
	 * constructor left it; the user is fetched once per adapter.
	 */
	public User user = (User) PreferencesUtil.getPreferences(mContext, "user");

	public MyJobAdapter(Context context, ArrayList<JobObject> list) {
		super(context, list, R.drawable.job_img_default, 10);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_spread_job, null);

			viewHolder.my_job_tv_title = (TextView) convertView.findViewById(R.id.my_job_tv_title);
			viewHolder.my_job_salary = (TextView) convertView.findViewById(R.id.my_job_salary);
			viewHolder.my_job_tv_zhao = (TextView) convertView.findViewById(R.id.my_job_tv_zhao);
			viewHolder.my_job_company_name = (TextView) convertView.findViewById(R.id.my_job_company_name);
			viewHolder.my_job_tv_state = (TextView) convertView.findViewById(R.id.my_job_tv_state);
			viewHolder.my_job_img_company = (ImageView) convertView.findViewById(R.id.my_job_img_company);
			viewHolder.my_job_img_quxiao = (ImageView) convertView.findViewById(R.id.my_job_img_quxiao);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		object = mList.get(position);
		// companyImgs is a comma-separated list and only its first entry is shown, so
		// "a.jpg,b.jpg" loads "a.jpg". An empty or null value passes a null url, which replaces
		// any logo left in a recycled row.
		if (!TextUtils.isEmpty(object.getCompanyImgs())) {
			String[] logo = object.getCompanyImgs().split(",");
			ImageLoader.getInstance().displayImage(logo[0],
					viewHolder.my_job_img_company, options);
		} else {
			ImageLoader.getInstance().displayImage(null, viewHolder.my_job_img_company, options);
		}
		viewHolder.my_job_tv_title.setText(object.getCompanyName() + "招聘" + object.getJobName());
		// With a minimum of 3000 and a maximum of 5000 this reads 3000-5000/月.
		viewHolder.my_job_salary.setText(object.getSalaryMin() + "-" + object.getSalaryMax() + "/月");
		viewHolder.my_job_company_name.setText(object.getCompanyName());
		// getSourceType must be non-null because equals is called on it; "1", "2" and "3" map to
		// 直招, 分公司 and 第三方.
		if (object.getSourceType().equals("1")) {
			viewHolder.my_job_tv_zhao.setText("直招");
		}
		if (object.getSourceType().equals("2")) {
			viewHolder.my_job_tv_zhao.setText("分公司");
		}
		if (object.getSourceType().equals("3")) {
			viewHolder.my_job_tv_zhao.setText("第三方");
		}
		// Audit statuses "1" to "4" each set both the state text and the button image;
		// getAuthStatus must be non-null for the same reason.
		if (object.getAuthStatus().equals("1")) {
			viewHolder.my_job_tv_state.setText("审核中");
			viewHolder.my_job_img_quxiao.setImageResource(R.drawable.btn_quxiao);
		} else if (object.getAuthStatus().equals("2")) {
			viewHolder.my_job_tv_state.setText("已审核");
			viewHolder.my_job_img_quxiao.setImageResource(R.drawable.yizhaoman);
		} else if (object.getAuthStatus().equals("3")) {
			viewHolder.my_job_tv_state.setText("不通过");
			viewHolder.my_job_img_quxiao.setImageResource(R.drawable.shanchu);
		} else if (object.getAuthStatus().equals("4")) {
			viewHolder.my_job_tv_state.setText("已结束");
			viewHolder.my_job_img_quxiao
					.setImageResource(R.drawable.btn_chongxinshangjia);
		}
		// The listener is reattached on every bind, so a recycled row reports its current
		// position.
		viewHolder.my_job_img_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCustomerListener(v, position);
				}
				
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView my_job_img_company;
		TextView my_job_tv_title;
		TextView my_job_salary;
		TextView my_job_tv_zhao;
		TextView my_job_company_name;
		TextView my_job_tv_state;
		ImageView my_job_img_quxiao;
	}
}
