/*
 * Fills the annotated fields of a RegisterActivity. bind looks up each required view by id in the
 * source and casts it to the field's type. It then sends the register button's clicks to the
 * activity's onClick through a debouncing listener and reads the empty-username message from
 * resources. unbind later nulls the three view fields so the activity no longer holds them.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class RegisterActivity$$ViewBinder<T extends com.jalsarel.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_username_et, "field 'register_username_et'");
    target.register_username_et = finder.castView(view, R.id.register_username_et, "field 'register_username_et'");
    view = finder.findRequiredView(source, R.id.register_password_et, "field 'register_password_et'");
    target.register_password_et = finder.castView(view, R.id.register_password_et, "field 'register_password_et'");
    view = finder.findRequiredView(source, R.id.register_bt, "field 'register_bt' and method 'onClick'");
    target.register_bt = finder.castView(view, R.id.register_bt, "field 'register_bt'");
    // The debouncing listener drops taps that arrive before it re-enables itself, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.user_cannot_empty = finder.getContext(source).getResources().getString(R.string.user_cannot_empty);
  }

  @Override public void unbind(T target) {
    target.register_username_et = null;
    target.register_password_et = null;
    target.register_bt = null;
  }
}
