// Stand-in for Android-PullToRefresh LoadingLayout: a label row, empty while idle.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Only one centred TextView, hidden while idle; the library's LoadingLayout also shows an
 * indicator image and puts the last-updated label in a separate sub-header line.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

    static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final TextView text;
    private CharSequence pullLabel, releaseLabel, refreshingLabel, lastUpdatedLabel;

    LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
        super(context);
        pullLabel = pull;
        releaseLabel = release;
        refreshingLabel = refreshing;
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(View.GONE);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setState(int state) {
        if (state == IDLE) {
            text.setVisibility(View.GONE);
            return;
        }
        CharSequence label = state == PULL ? pullLabel : state == RELEASE ? releaseLabel : refreshingLabel;
        text.setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
        text.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
