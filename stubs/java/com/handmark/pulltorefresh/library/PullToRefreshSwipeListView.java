// Stand-in for the PullToRefresh list whose refreshable view is a SwipeListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshSwipeListView extends PullToRefreshListView {

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new SwipeListView(context, null);
    }

    @Override
    public SwipeListView getRefreshableView() {
        return (SwipeListView) super.getRefreshableView();
    }
}
