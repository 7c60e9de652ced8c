/*
 * Lists message records in the message screen, one row per NewsCord, with an unread marker driven
 * by readStatus. Only messages whose toType is "2" get the sender's avatar, name, trimmed time and
 * content filled in, and their recipient labels are hidden. news, company and applyUser are
 * overwritten on each call and hold the last bound record's values.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import java.util.ArrayList;

import model.ApplyUser;
import model.NewsCord;
import model.User;

/**
 * 消息界面适配器
 * 
 */
public class MyNewsAdapter extends BaseListAdapter<NewsCord> {

	public ApplyUser applyUser;
	public User company;
	public NewsCord news;

	public MyNewsAdapter(Context context, ArrayList<NewsCord> list) {
		super(context, list, R.drawable.box_img, 10);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		// Inflates list_news_item only when no view is recycled, and keeps its children in the
		// HoldView tag.
		if (convertView == null) {
			holdView = new HoldView();
			convertView = mInflater.inflate(R.layout.list_news_item, null);
			holdView.nes_list_image = (ImageView) convertView
					.findViewById(R.id.nes_list_image);
			holdView.nes_list_answer = (ImageView) convertView
					.findViewById(R.id.nes_list_answer);
			holdView.news_list_read_state = (ImageView) convertView
					.findViewById(R.id.news_list_read_state);
			holdView.news_list_from_name = (TextView) convertView
					.findViewById(R.id.news_list_from_name);
			holdView.news_list_send_time = (TextView) convertView
					.findViewById(R.id.news_list_send_time);
			holdView.news_list_tv_recive = (TextView) convertView
					.findViewById(R.id.news_list_tv_recive);
			holdView.news_list_to_who = (TextView) convertView
					.findViewById(R.id.news_list_to_who);
			holdView.news_list_maohao = (TextView) convertView
					.findViewById(R.id.news_list_maohao);
			holdView.news_list_tv_content = (TextView) convertView
					.findViewById(R.id.news_list_tv_content);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		news = mList.get(position);
		company = news.getCompany();
		applyUser = news.getUser();
		// readStatus "0" shows the marker; "1" makes it INVISIBLE rather than GONE, so the
		// marker's space stays in the row.
		if ("0".equals(news.getReadStatus())) {
			holdView.news_list_read_state.setVisibility(View.VISIBLE);
		} else if ("1".equals(news.getReadStatus())) {
			holdView.news_list_read_state.setVisibility(View.INVISIBLE);
		}
		// For toType "2" the avatar comes from the message's user; this branch dereferences
		// getUser and getCreateDate, so both must be present.
		if ("2".equals(news.getToType())) {
			ImageLoader.getInstance().displayImage(applyUser.getAvatar(),
					holdView.nes_list_image, options);
			holdView.news_list_from_name.setText(news.getUser().getTrueName());
			// The last three characters of the date are dropped, so a 19-character date shows its
			// first 16.
			holdView.news_list_send_time.setText(news.getCreateDate()
					.substring(0, news.getCreateDate().length() - 3));
			holdView.news_list_tv_recive.setVisibility(View.GONE);
			holdView.news_list_to_who.setVisibility(View.GONE);
			holdView.news_list_maohao.setVisibility(View.GONE);
			holdView.news_list_tv_content.setText(news.getContent());
		}
		return convertView;
	}

	class HoldView {
		ImageView nes_list_image;
		ImageView nes_list_answer;
		ImageView news_list_read_state;
		TextView news_list_from_name;
		TextView news_list_to_who;
		TextView news_list_send_time;
		TextView news_list_tv_recive;
		TextView news_list_maohao;
		TextView news_list_tv_content;
	}

}
