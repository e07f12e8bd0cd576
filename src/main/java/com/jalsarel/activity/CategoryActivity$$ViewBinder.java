/*
 * Fills and clears CategoryActivity's category_lv field for ButterKnife. bind looks up the
 * required view by its id and casts it into the field, and unbind sets the field back to null.
 */
package com.jalsarel.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_lv, "field 'category_lv'");
    target.category_lv = finder.castView(view, R.id.category_lv, "field 'category_lv'");
  }

  @Override public void unbind(T target) {
    target.category_lv = null;
  }
}
