/*
 * Renders a chat thread from NewsCord messages, one row per message. Each row layout holds both a
 * company side and an applicant side. getView shows one side and hides the other according to the
 * message's toType, and loads that side's avatar with the shared ImageLoader. The public fields
 * are overwritten on each getView call and hold the last bound message, its company and its user.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytetor.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import java.util.ArrayList;

import model.ApplyUser;
import model.NewsCord;
import model.User;

/**
 * 消息界面里的聊天页面的adapter
 * 
 */
public class ChatAdapter extends BaseListAdapter<NewsCord> {

	public ApplyUser applyUser;
	public User company;
	public NewsCord news;

	public ChatAdapter(Context context, ArrayList<NewsCord> list) {
		super(context, list, R.drawable.box_img);
	}

	/**
	 * Inflates item_chat_layout only when no recycled view is given, and caches its children in a
	 * HoldView tag so later calls reuse them.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		if (convertView == null) {
			holdView = new HoldView();
			convertView = mInflater.inflate(R.layout.item_chat_layout, null);
			holdView.apply_user_image = (RoundImageView) convertView
					.findViewById(R.id.apply_user_image);
			holdView.company_image = (RoundImageView) convertView
					.findViewById(R.id.company_image);
			holdView.chat_time = (TextView) convertView
					.findViewById(R.id.chat_time);
			holdView.chat_apply_content = (TextView) convertView
					.findViewById(R.id.chat_apply_content);
			holdView.chat_company_content = (TextView) convertView
					.findViewById(R.id.chat_company_content);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		news = mList.get(position);
		company = news.getCompany();
		applyUser = news.getUser();
		// Drops the last three characters of the creation date, so a 19-character value shows its
		// first 16. A value shorter than three characters makes substring throw.
		holdView.chat_time.setText(news.getCreateDate().substring(0,
				news.getCreateDate().length() - 3));
		// toType "1" shows the company avatar and text and hides the applicant's; "2" does the
		// reverse.
		if ("1".equals(news.getToType())) {// 公司头像与内容
			holdView.company_image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(company.getAvatar(),
					holdView.company_image, options);
			holdView.chat_company_content.setVisibility(View.VISIBLE);
			holdView.apply_user_image.setVisibility(View.GONE);
			holdView.chat_apply_content.setVisibility(View.GONE);
			holdView.chat_company_content.setText(news.content);
		} else if ("2".equals(news.getToType())) {// 用户头像与内容
			holdView.apply_user_image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(applyUser.getAvatar(),
					holdView.apply_user_image, options);
			holdView.chat_apply_content.setVisibility(View.VISIBLE);
			holdView.company_image.setVisibility(View.GONE);
			holdView.chat_company_content.setVisibility(View.GONE);
			holdView.chat_apply_content.setText(news.getContent());
		}
		return convertView;
	}

	class HoldView {
		RoundImageView apply_user_image;
		RoundImageView company_image;
		TextView chat_time;
		TextView chat_apply_content;
		TextView chat_company_content;
	}

}
