// Stand-in for AigeStudio WheelPicker: a scroll list of items that reports the centred item when scrolling stops.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real picker, which draws its own items, this one scrolls a column of text views and
 * is fixed at three rows tall.
 */
public class WheelPicker extends ScrollView {

    private static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_SCROLLING = 1;

    public static class SimpleWheelChangeListener {
        public void onWheelSelected(int index, String data) {
        }

        public void onWheelScrollStateChanged(int state) {
        }
    }

    private final LinearLayout mItems;
    private List<String> mData = new ArrayList<String>();
    private int mItemHeight, mTextColor = 0xff000000, mSelected, mState = SCROLL_STATE_IDLE;
    private SimpleWheelChangeListener mListener;

    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mData.isEmpty()) {
                return;
            }
            // A selection is reported only after 100 ms without scrolling. If the list is not on a
            // row, it first snaps there, and the snap's own scroll reruns this check.
            int index = Math.max(0, Math.min(mData.size() - 1, Math.round((float) getScrollY() / mItemHeight)));
            if (getScrollY() != index * mItemHeight) {
                scrollTo(0, index * mItemHeight);
                return;
            }
            mState = SCROLL_STATE_IDLE;
            if (mListener != null) {
                mListener.onWheelScrollStateChanged(mState);
            }
            if (index != mSelected) {
                mSelected = index;
                if (mListener != null) {
                    mListener.onWheelSelected(index, mData.get(index));
                }
            }
        }
    };

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        addView(mItems);
    }

    public void setItemSpace(int space) {
        mItemHeight = space;
        setData(mData);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        setData(mData);
    }

    public void setData(List<String> data) {
        mData = data;
        mSelected = 0;
        mItems.removeAllViews();
        mItems.setPadding(0, mItemHeight, 0, mItemHeight);
        for (String item : data) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(mTextColor);
            text.setText(item);
            mItems.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        scrollTo(0, 0);
    }

    public void setOnWheelChangeListener(SimpleWheelChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(3 * mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mState == SCROLL_STATE_IDLE) {
            mState = SCROLL_STATE_SCROLLING;
            if (mListener != null) {
                mListener.onWheelScrollStateChanged(mState);
            }
        }
        removeCallbacks(mSettle);
        postDelayed(mSettle, 100);
    }
}
