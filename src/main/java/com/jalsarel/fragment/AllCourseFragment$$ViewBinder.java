/*
 * Binds AllCourseFragment's list: bind finds the required allcourse_lv view, casts it and stores
 * it in mPullToRefreshListView, naming that field in the error if it is missing, and unbind nulls
 * the field.
 */
package com.jalsarel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class AllCourseFragment$$ViewBinder<T extends com.jalsarel.fragment.AllCourseFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.allcourse_lv, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.allcourse_lv,
        "field 'mPullToRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }

}
