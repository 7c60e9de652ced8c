// Stand-in for Android-PullToRefresh PullToRefreshBase: a pull at the top or bottom of the wrapped view calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The wrapped view is never moved: a pull only changes the text in the header or footer row while
 * the content stays in place, whereas the library's PullToRefreshBase scrolls the header into view
 * as the finger drags and scrolls it back on completion.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout, mFooterLayout;
    private final int mTouchSlop, mPullThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownX, mDownY;
    // 1 while pulling from the start, -1 from the end, 0 otherwise
    private int mPulling;

    /**
     * XML attributes such as ptrMode in attrs are not read here, so the mode stays PULL_FROM_START
     * until setMode is called; the library reads them from the layout.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 40dp pull arms a refresh, where the library uses the size of its loading layout.
        mPullThreshold = (int) (40 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载", "松开加载", "正在加载...");
        if (mRefreshableView instanceof ListView) {
            ((ListView) mRefreshableView).addHeaderView(mHeaderLayout, null, false);
        } else {
            super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Setting one listener kind leaves the other in place, and a set OnRefreshListener wins in
     * callRefreshListener; the library's setters clear the other kind.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? mHeaderLayout : null;
        final LoadingLayout end = includeEnd ? mFooterLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (start != null) start.setLastUpdatedLabel(label);
                if (end != null) end.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }
        };
    }

    public void onRefreshComplete() {
        mHeaderLayout.setState(LoadingLayout.IDLE);
        mFooterLayout.setState(LoadingLayout.IDLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == 0 && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && isReadyForPullStart()) {
                        mPulling = 1;
                    } else if (dy < 0 && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && isReadyForPullEnd()) {
                        mPulling = -1;
                    }
                    if (mPulling != 0) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPulling != 0) {
                    pullLayout().setState(Math.abs(dy) >= mPullThreshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mPullThreshold) {
                        pullLayout().setState(LoadingLayout.REFRESHING);
                        callRefreshListener(mPulling > 0);
                    } else {
                        pullLayout().setState(LoadingLayout.IDLE);
                    }
                    mPulling = 0;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private LoadingLayout pullLayout() {
        return mPulling > 0 ? mHeaderLayout : mFooterLayout;
    }

    private void callRefreshListener(boolean fromStart) {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
