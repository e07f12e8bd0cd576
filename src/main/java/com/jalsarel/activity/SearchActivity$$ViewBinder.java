/*
 * Binds SearchActivity's suggestion list: bind finds the required view by id and casts it into
 * search_associative_lv, and unbind nulls that field again.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class SearchActivity$$ViewBinder<T extends com.jalsarel.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_associative_lv, "field 'search_associative_lv'");
    target.search_associative_lv = finder.castView(view, R.id.search_associative_lv, "field 'search_associative_lv'");
  }

  @Override public void unbind(T target) {
    target.search_associative_lv = null;
  }
}
