/*
 * Binds a list of BalanceDetail records to in_out_item rows, one row per record. Each row shows
 * the stored user's name, the record's date and total, and a sign and icon chosen by its action
 * type. The user is read once when the adapter is built, so every row shows the same name.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderia.job_company.R;

import java.util.ArrayList;

import model.BalanceDetail;
import model.User;

import util.PreferencesUtil;

/**
 * 账户余额的adapter
 * 
 */
public class BalanceAdapter extends BaseListAdapter<BalanceDetail> {

	/**
	 * Loaded from preferences under the key "user" in the constructor; getView dereferences it, so
	 * it must be present by then.
	 */
	private User user;

	public BalanceAdapter(Context context, ArrayList<BalanceDetail> list) {
		super(context, list, R.drawable.box_img);
		user = (User) PreferencesUtil.getPreferences(context, "user");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates in_out_item only when no recycled view is given, and caches its children in a
		// HoldView tag so later calls reuse them.
		HoldView holdView;
		if (convertView == null) {
			holdView = new HoldView();
			convertView = mInflater.inflate(R.layout.in_out_item, null);
			holdView.img_in_out = (ImageView) convertView
					.findViewById(R.id.img_in_out);
			holdView.name = (TextView) convertView.findViewById(R.id.name);
			holdView.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holdView.add_or_subrate = (TextView) convertView
					.findViewById(R.id.add_or_subrate);
			holdView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		holdView.name.setText(user.getTrueName());
		holdView.tv_time.setText(mList.get(position).getCreateDate());
		holdView.tv_money.setText(mList.get(position).getTotal());
		// Action type "1" shows "+" with icon_shou and "2" shows "-" with icon_chu; any other
		// value sets neither.
		if ("1".equals(mList.get(position).getActionType())) {
			holdView.add_or_subrate.setText("+");
			holdView.img_in_out.setImageResource(R.drawable.icon_shou);
		} else if ("2".equals(mList.get(position).getActionType())) {
			holdView.add_or_subrate.setText("-");
			holdView.img_in_out.setImageResource(R.drawable.icon_chu);
		}
		return convertView;
	}

	class HoldView {
		ImageView img_in_out;
		TextView name;
		TextView tv_money;
		TextView add_or_subrate;
		TextView tv_time;
	}

}
