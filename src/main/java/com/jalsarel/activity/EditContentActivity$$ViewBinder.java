/*
 * Connects EditContentActivity's edit_content_et field to the view with that id, leaving it null
 * if the layout lacks it, and clears the field again on unbind.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class EditContentActivity$$ViewBinder<T extends com.jalsarel.activity.EditContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.edit_content_et, null);
    target.edit_content_et = finder.castView(view, R.id.edit_content_et, "field 'edit_content_et'");
  }

  @Override
  public void unbind(T target) {
    target.edit_content_et = null;
  }
}
