/*
 * Shows a bottom popup with a wheel of string choices, a title and cancel and confirm buttons, and
 * writes the confirmed choice into a TextView supplied by the caller. The constructor inflates the
 * layout, configures and shows the window, and only then wires the wheel and the buttons through
 * findView. The wheel listener keeps the latest pick in selectedItem, which the confirm button
 * reads.
 */
package view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alderia.job_company.R;

import java.util.List;

public class ChoseAgePupwindow extends PopupWindow {
	public List<String> Strs;
	protected View window;
	public TextView text;
	public String tittle;
	public int getLayoutRse() {
		return R.layout.pupwindow_post_job_age;
	}

	public String selectedItem;

	public ChoseAgePupwindow(Context context, List<String> Strs, TextView text, String tittle) {
		super(context);
		this.Strs = Strs;
		this.text = text;
		this.tittle = tittle;

		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		window = inflater.inflate(getLayoutRse(), null);

		this.setContentView(window);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		WindowManager windows = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// With the width set to FILL_PARENT, getWidth() returns -1, and -1 / 3 is 0 in integer
		// division, so on a 1080-pixel-wide display xpos comes out as 360.
		int xpos = windows.getDefaultDisplay().getWidth() / 3
				- this.getWidth() / 3;

		this.showAtLocation(window, Gravity.BOTTOM, xpos, 0);
		findView(window);
	}

	public void findView(View view) {
		final WheelView wv = (WheelView) view
				.findViewById(R.id.wheel_view_age);
		TextView dialog_tillte = (TextView) view.findViewById(R.id.dialog_tillte);
		TextView dialog_cancle = (TextView) view.findViewById(R.id.dialog_cancle);
		TextView dialog_sure = (TextView) view.findViewById(R.id.dialog_sure);
		wv.setOffset(2);
		wv.setItems(Strs);
		wv.setSeletion(1);
		dialog_tillte.setText(tittle);
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// selectedItem stays null until the wheel reports a selection.
				selectedItem = item;
			}
		});
		dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel leaves the field's current text as it is and only sets the fixed hint
				// string.
				text.setHint("请选择");
				dismiss();
			}
		});
		dialog_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!TextUtils.isEmpty(selectedItem)){
					text.setText(selectedItem);
				}else{
					// If the wheel never reported a selection, the item at index 1 is written
					// instead, so Strs needs at least two entries or get(1) throws.
					text.setText(Strs.get(1));
				}
				dismiss();
			}
		});
	}
}
