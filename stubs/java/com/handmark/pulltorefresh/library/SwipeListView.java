// Stand-in for the PullToRefresh package's SwipeListView: a horizontal drag reveals a row's right-hand view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeListView extends ListView {

    private final int mRightViewWidth, mTouchSlop;
    private float mDownX, mDownY;
    private int mStartScrollX;
    private View mRow;
    private boolean mSwiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRightViewWidth = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    public void resetItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).scrollTo(0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View row = position < getHeaderViewsCount() ? null : getChildAt(position - getFirstVisiblePosition());
                if (row != mRow) {
                    resetItems();
                }
                mRow = row;
                mStartScrollX = row == null ? 0 : row.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mRow != null && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mRow.scrollTo(Math.max(0, Math.min(mRightViewWidth, (int) (mStartScrollX - dx))), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    mRow.scrollTo(mRow.getScrollX() > mRightViewWidth / 2 ? mRightViewWidth : 0, 0);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
