/*
 * Connects VerifyCodeActivity's two text fields and two buttons to its layout and loads five
 * message strings from resources. All four views are required, so bind throws if the layout lacks
 * any of them, and both buttons forward clicks through debouncing listeners to target.onClick.
 * unbind clears only the view fields; the strings stay set.
 */
package com.jalsarel.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class VerifyCodeActivity$$ViewBinder<T extends VerifyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing view says
    // what depends on it.
    view = finder.findRequiredView(source, R.id.verify_bt, "field 'verify_bt' and method 'onClick'");
    target.verify_bt = finder.castView(view, R.id.verify_bt, "field 'verify_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_et, "field 'verify_et'");
    target.verify_et = finder.castView(view, R.id.verify_et, "field 'verify_et'");
    view = finder.findRequiredView(source, R.id.verify_regist_bt, "field 'verify_regist_bt' and method 'onClick'");
    target.verify_regist_bt = finder.castView(view, R.id.verify_regist_bt, "field 'verify_regist_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_phone_et, "field 'verify_phone_et'");
    target.verify_phone_et = finder.castView(view, R.id.verify_phone_et, "field 'verify_phone_et'");
    // The strings come from the resources of the context that owns source, so they follow that
    // context's locale.
    Resources res = finder.getContext(source).getResources();
    target.phone_cannot_empty = res.getString(R.string.phone_cannot_empty);
    target.resend_verify_code = res.getString(R.string.resend_verify_code);
    target.verify_cannot_empty = res.getString(R.string.verify_cannot_empty);
    target.phone_is_wrong = res.getString(R.string.phone_is_wrong);
    target.resend = res.getString(R.string.resend);
  }

  @Override public void unbind(T target) {
    target.verify_bt = null;
    target.verify_et = null;
    target.verify_regist_bt = null;
    target.verify_phone_et = null;
  }
}
