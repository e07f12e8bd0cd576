/*
 * Binds the home screen's pull-to-refresh list. bind looks up the required home_page_layout view
 * in the source and casts it into the activity's field, and unbind sets that field back to null.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.topu.R;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_page_layout, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.home_page_layout, "field 'mPullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
