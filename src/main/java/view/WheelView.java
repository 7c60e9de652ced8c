/*
 * setOffset must be called before setItems, because offset decides both the blank rows that
 * setItems adds and the height onMeasure forces. Selection lives in selectedIndex and the row text
 * colours. setSeletion recolours the rows, scrolls once the view has laid out and then notifies
 * the listener. When a finger lifts, scrollCheck starts polling and calls setSeletion only after
 * the scroll position stops changing, so a fling is snapped once it ends.
 */
package view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: offset blank rows above and below the items, the middle row is the selection.
 * A tap on a row or setSeletion selects at once; a scroll snaps to the nearest row when it stops.
 */
public class WheelView extends ScrollView {
	private LinearLayout views;
	private List<String> items = new ArrayList<String>();
	/**
	 * Blank rows on each side. The view is 2 * offset + 1 rows tall, so the default of 1 shows
	 * three rows with the selection in the middle.
	 */
	private int offset = 1;
	private int selectedIndex;
	/**
	 * 40 dp in pixels, used for row height, snap distance and measured height alike.
	 */
	private final int rowHeight;
	private int lastScrollY;
	private OnWheelViewListener onWheelViewListener;

	private final Runnable scrollCheck = new Runnable() {
		@Override
		public void run() {
			// Polls every 50 ms; a changed position since the last poll means the scroll is still
			// moving.
			if (lastScrollY != getScrollY()) {
				lastScrollY = getScrollY();
				postDelayed(this, 50);
			} else if (!items.isEmpty()) {
				// Because offset blank rows sit on top, a scroll of k * rowHeight puts item k in
				// the middle row. With rowHeight 120 px, scrollY 250 gives 2.08, which rounds to
				// 2.
				int index = Math.round(getScrollY() / (float) rowHeight);
				// The clamp keeps an overscroll past either end on the first or last item.
				setSeletion(Math.max(0, Math.min(items.size() - 1, index)));
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		// The list is copied, so later changes to the caller's list do not reach the wheel.
		items = new ArrayList<String>(list);
		views.removeAllViews();
		for (int i = 0; i < offset; i++) {
			views.addView(createRow(""));
		}
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			TextView row = createRow(items.get(i));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSeletion(index);
				}
			});
			views.addView(row);
		}
		for (int i = 0; i < offset; i++) {
			views.addView(createRow(""));
		}
		// The row count changed, so the view is measured and laid out again.
		requestLayout();
	}

	private TextView createRow(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setText(text);
		return tv;
	}

	public void setSeletion(int position) {
		selectedIndex = position;
		// Child i + offset holds item i because the leading blank rows come first.
		for (int i = 0; i < items.size(); i++) {
			((TextView) views.getChildAt(i + offset))
					.setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
		}
		// post delays the scroll until rows added by a pending layout exist; it reads
		// selectedIndex when it runs, so the latest selection wins.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, selectedIndex * rowHeight);
			}
		});
		// Only an in-range position reaches the listener, while the colouring and scrolling run
		// for any position.
		if (onWheelViewListener != null && position >= 0 && position < items.size()) {
			onWheelViewListener.onSelected(position, items.get(position));
		}
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is forced to the visible row count whatever the parent asks, for example 120
		// dp with offset 1.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(rowHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Starts polling from where the finger lifted; the first check runs 50 ms later.
			lastScrollY = getScrollY();
			postDelayed(scrollCheck, 50);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A class rather than an interface, so callers override onSelected only when they need it.
	 */
	public static class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}
}
