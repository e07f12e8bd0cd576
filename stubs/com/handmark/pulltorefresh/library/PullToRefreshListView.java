// Stands in for the pull-to-refresh library's list view: a ListView with a refresh header row (list position 0).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView mHeader;
    private boolean mLastVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        LinearLayout row = new LinearLayout(context);
        mHeader = new TextView(context);
        mHeader.setText("正在刷新…");
        mHeader.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHeader.setPadding(pad, pad, pad, pad);
        mHeader.setVisibility(View.GONE);
        row.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(row, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                ListView lv = (ListView) view;
                boolean last = total > lv.getHeaderViewsCount() + lv.getFooterViewsCount() && first + visible >= total;
                // This fires once, from onScroll, when the last row first comes into view. The
                // library instead fires when scrolling settles to idle with the last item visible,
                // so it can fire again at each such stop.
                if (last && !mLastVisible && mOnLastItemVisibleListener != null)
                    mOnLastItemVisibleListener.onLastItemVisible();
                mLastVisible = last;
            }
        });
        return listView;
    }

    /** At the top; the hidden header row has no height, so the list may report row 1 as its first. */
    @Override
    protected boolean isReadyForPull() {
        ListView lv = mRefreshableView;
        return lv.getFirstVisiblePosition() <= 1
                && (lv.getChildCount() == 0 || lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    @Override
    protected void showRefreshing(boolean refreshing) {
        mHeader.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
