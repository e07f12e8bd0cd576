/*
 * Binds the pull-to-refresh list field of OneCategoryActivity and clears it again on unbind.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.topu.R;

public class OneCategoryActivity$$ViewBinder<T extends OneCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.one_category_lv, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.one_category_lv, "field 'mPullToRefreshListView'");
  }

  /**
   * Clearing the field lets the activity drop its view reference once unbound.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
