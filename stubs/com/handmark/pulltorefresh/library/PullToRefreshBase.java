// Stands in for the pull-to-refresh library's base view: a vertical container around one refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** A downward drag longer than this, started while the view is at its top, refreshes. */
    private static final int PULL_DISTANCE_DP = 60;
    protected final T mRefreshableView;
    protected OnLastItemVisibleListener mOnLastItemVisibleListener;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPull();

    protected abstract void showRefreshing(boolean refreshing);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        showRefreshing(false);
    }

    /** Takes over a downward drag (beyond the touch slop) that starts while the view is at its top. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = !mRefreshing && isReadyForPull() ? event.getY() : -1;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY >= 0
                && event.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDownY = -1;
        } else if (action == MotionEvent.ACTION_MOVE && mDownY >= 0
                && event.getY() - mDownY >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            // A refresh starts as soon as the drag passes 60 dp, before the finger lifts, and the
            // view does not follow the finger. The library instead pulls its header into view
            // during the drag and refreshes only on release, once pulled far enough.
            mDownY = -1;
            mRefreshing = true;
            showRefreshing(true);
            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh(this);
        }
        return true;
    }
}
