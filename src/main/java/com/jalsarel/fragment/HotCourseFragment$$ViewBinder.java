/*
 * Binds hotcouse_lv to mPullToRefreshListView as a required view cast to the field's type; the
 * error text names the field, and unbind sets it back to null.
 */
package com.jalsarel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class HotCourseFragment$$ViewBinder<T extends HotCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hotcouse_lv, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.hotcouse_lv, "field 'mPullToRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
