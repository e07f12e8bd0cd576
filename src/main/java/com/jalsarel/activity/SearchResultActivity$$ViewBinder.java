/*
 * Binds SearchResultActivity's pull-to-refresh list: bind finds the required view with id
 * one_category_lv and casts it into mPullToRefreshListView, and unbind nulls that field.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class SearchResultActivity$$ViewBinder<T extends com.jalsarel.activity.SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.one_category_lv, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.one_category_lv, "field 'mPullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
