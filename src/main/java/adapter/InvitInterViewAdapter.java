/*
 * Lists application records for interview handling, one swipeable row per ApplyRcord. Each row
 * shows applicant details from the record's resume and the job name from its job. The content area
 * is sized to the full width, and a right-hand panel takes its width from the SwipeListView so a
 * swipe can reveal it. The record's status picks the action image and the status label. Every
 * tappable part reports its view and row position to the inherited listener, which tells them
 * apart by view id. jobObject and resumeObject are overwritten on each call and hold the last
 * bound record's parts.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.SwipeListView;
import com.sytetor.utils.L;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import java.util.ArrayList;

import model.ApplyRcord;
import model.JobObject;
import model.ResumeObject;

import util.ToolFunction;

/**
 * 面试邀请adapter
 * 
 */
public class InvitInterViewAdapter extends BaseListAdapter<ApplyRcord> {

	public JobObject jobObject;
	public ResumeObject resumeObject;
	/**
	 * Held only to read getRightViewWidth when each row's right panel is sized.
	 */
	public SwipeListView swipeListView;

	public InvitInterViewAdapter(Context context, ArrayList<ApplyRcord> list,
			SwipeListView swipeListView) {
		super(context, list, R.drawable.job_img_default, 10);
		this.swipeListView = swipeListView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		// A new row is inflated from iten_invit_interview only when nothing is recycled, and its
		// children are cached in the HoldView tag for reuse.
		if (convertView == null) {
			holdView = new HoldView();
			convertView = mInflater.inflate(R.layout.iten_invit_interview, null);
			holdView.applay_job_name = (TextView) convertView.findViewById(R.id.applay_job_name);
			holdView.item_invit_name = (TextView) convertView.findViewById(R.id.item_invit_name);
			holdView.item_invit_sex = (TextView) convertView.findViewById(R.id.item_invit_sex);
			holdView.item_invit_age = (TextView) convertView.findViewById(R.id.item_invit_age);
			holdView.item_invit_education = (TextView) convertView.findViewById(R.id.item_invit_education);
			holdView.item_invit_salary = (TextView) convertView.findViewById(R.id.item_invit_salary);
			holdView.item_invit_express = (TextView) convertView.findViewById(R.id.item_invit_express);
			holdView.item_invit_fen = (TextView) convertView.findViewById(R.id.item_invit_fen);
			holdView.item_invit_img_interview = (ImageView) convertView.findViewById(R.id.item_invit_img_interview);
			holdView.item_invit_img_read_detail = (ImageView) convertView.findViewById(R.id.item_invit_img_read_detail);
			holdView.item_invit_img_connect = (ImageView) convertView.findViewById(R.id.item_invit_img_connect);
			holdView.item_invit_user_head = (ImageView) convertView.findViewById(R.id.item_invit_user_head);
			holdView.resume_state = (TextView) convertView.findViewById(R.id.resume_state);
			holdView.item_right_delete = (TextView) convertView.findViewById(R.id.item_right_delete);
			holdView.layout_interView = (LinearLayout) convertView.findViewById(R.id.layout_interView);
			holdView.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		// Layout params are set on every bind, recycled or not, so each row's content fills the
		// width and the right panel matches the list's current right-view width.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		holdView.layout_interView.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(swipeListView.getRightViewWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins are in pixels on all four sides; with a right-view width of 200 the panel is 200
		// pixels wide, with 10 pixels of margin around it.
		lp2.setMargins(10, 10, 10, 10);
		holdView.item_right.setLayoutParams(lp2);
		ApplyRcord record = mList.get(position);
		jobObject = record.getJob();
		resumeObject = record.getResumeObject();
		// The avatar is loaded only when non-null. A record with no avatar gets the options' image
		// for no url, so a recycled row drops the previous row's image.
		if (resumeObject.getAvatar() != null) {
		ImageLoader.getInstance().displayImage(resumeObject.getAvatar(),
					holdView.item_invit_user_head, options);
		} else {
			ImageLoader.getInstance().displayImage(null, holdView.item_invit_user_head, options);
		}
		holdView.applay_job_name.setText(jobObject.getJobName());
		holdView.item_invit_name.setText(resumeObject.getName());
		// Gender "0" shows 女 and "1" shows 男; any other value sets no text.
		if ("0".equals(resumeObject.getGender())) {
			holdView.item_invit_sex.setText("女");
		} else if ("1".equals(resumeObject.getGender())) {
			holdView.item_invit_sex.setText("男");
		}
		// A null or empty age shows 未填写 instead.
		if (!TextUtils.isEmpty(resumeObject.getAge()) && !"".equals(resumeObject.getAge())) {
			holdView.item_invit_age.setText(resumeObject.getAge());
		} else {
			holdView.item_invit_age.setText("未填写");
		}
		// ToolFunction turns the education and work-year codes into display text.
		holdView.item_invit_education.setText(ToolFunction
				.educationSwitchType(resumeObject.getEducation()));
		holdView.item_invit_salary.setText(resumeObject.getWantSalary());
		holdView.item_invit_express.setText(ToolFunction
				.workSwitchType(resumeObject.getWorkYear()));
		holdView.item_invit_fen.setText(resumeObject.getGrade());
		// Status "1" shows btn_yaoyuemianshi and "2" shows luyong, both with the contact button
		// visible and no status label; "3" adds the 已录用 label and shows ruzhi.
		if ("1".equals(record.getStatus())) {
			holdView.item_invit_img_interview.setVisibility(View.VISIBLE);
			holdView.item_invit_img_interview
					.setImageResource(R.drawable.btn_yaoyuemianshi);
			holdView.resume_state.setVisibility(View.GONE);
			holdView.item_invit_img_connect.setVisibility(View.VISIBLE);
		} else if ("2".equals(record.getStatus())) {
			holdView.item_invit_img_interview.setVisibility(View.VISIBLE);
			holdView.item_invit_img_interview.setImageResource(R.drawable.luyong);
			holdView.resume_state.setVisibility(View.GONE);
			holdView.item_invit_img_connect.setVisibility(View.VISIBLE);
		} else if ("3".equals(record.getStatus())) {
			holdView.resume_state.setVisibility(View.VISIBLE);
			holdView.resume_state.setText("已录用");
			holdView.item_invit_img_interview.setVisibility(View.VISIBLE);
			holdView.item_invit_img_interview.setImageResource(R.drawable.ruzhi);
			holdView.item_invit_img_connect.setVisibility(View.VISIBLE);
		} else if ("4".equals(record.getStatus())) {
			holdView.item_invit_img_connect.setVisibility(View.GONE);
			holdView.resume_state.setVisibility(View.VISIBLE);
			holdView.resume_state.setText("已入职");
			// Duration type "1" hides the action image; "2" shows it as sendsalary.
			if ("1".equals(record.getJob().getDurationType())) {
				holdView.item_invit_img_interview.setVisibility(View.GONE);
			} else if ("2".equals(record.getJob().getDurationType())) {
				holdView.item_invit_img_interview.setVisibility(View.VISIBLE);
				holdView.item_invit_img_interview.setImageResource(R.drawable.sendsalary);
			}
			
		} else {
			// Any other status hides only the status label.
			holdView.resume_state.setVisibility(View.GONE);
		}
		// Listeners are reattached on each bind, so a recycled row reports its current position
		// rather than the one it was inflated for.
		holdView.item_invit_img_read_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCustomerListener(v, position);
				}
			}
		});
		holdView.item_invit_img_connect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCustomerListener(v, position);
				}
			}
		});
		
		holdView.item_invit_img_interview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs the tapped view's id before forwarding.
				L.i("tydtyty0000=" + v.getId());
				if (listener != null) {
					listener.onCustomerListener(v, position);
				}
			}
		});
		
		// Taps on the swiped-out right panel go through the same listener; the caller identifies
		// them by the panel's id.
		holdView.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				L.i("tydtyty0000=" + v.getId());
				if (listener != null) {
					listener.onCustomerListener(v, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	class HoldView {
		ImageView item_invit_user_head;
		TextView item_invit_name;
		TextView item_invit_sex;
		TextView item_invit_age;
		TextView item_invit_education;
		TextView item_invit_express;
		TextView item_invit_salary;
		TextView item_invit_fen;
		TextView applay_job_name;
		ImageView item_invit_img_read_detail;
		ImageView item_invit_img_connect;
		ImageView item_invit_img_interview;
		TextView resume_state;// 已录用/已入职
		TextView item_right_delete;
		LinearLayout layout_interView;
		RelativeLayout item_right;
	}

}
