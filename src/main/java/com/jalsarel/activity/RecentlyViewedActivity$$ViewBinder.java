/*
 * Binds RecentlyViewedActivity's list view from the layout as an optional view, so a missing id
 * leaves the field null; unbind clears it again.
 */
package com.jalsarel.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class RecentlyViewedActivity$$ViewBinder<T extends RecentlyViewedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.recently_viewed_lv, null);
    target.recently_viewed_lv = finder.castView(view, R.id.recently_viewed_lv, "field 'recently_viewed_lv'");
  }

  @Override public void unbind(T target) {
    target.recently_viewed_lv = null;
  }
}
