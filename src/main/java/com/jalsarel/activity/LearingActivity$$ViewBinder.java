/*
 * Binds the learning screen's views. Both fields are looked up as optional, so a layout that lacks
 * them leaves null instead of throwing. The login button is required, and its clicks reach the
 * activity's onClick through a DebouncingOnClickListener. unbind clears only the two fields.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.topu.R;

public class LearingActivity$$ViewBinder<T extends LearingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.learning_not_login_v, null);
    target.learning_not_login_v = view;
    view = finder.findOptionalView(source, R.id.learning_course_lv, null);
    target.mPullToRefreshListView = finder.castView(view, R.id.learning_course_lv, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.learning_login_bf, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.learning_not_login_v = null;
    target.mPullToRefreshListView = null;
  }
}
