/*
 * Connects PersonalProfileActivity's three profile views to its layout and sends clicks from three
 * other views to its onClick. bind looks up the sex text, signature text and circular avatar image
 * as optional views, so a missing id leaves that field null instead of failing. The three click
 * areas are required, and each gets a debouncing listener that passes the clicked view on. unbind
 * clears only the three fields; the listeners stay on their views.
 */
package com.jalsarel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;
import com.jalsarel.view.CircleImageView;

public class PersonalProfileActivity$$ViewBinder<T extends PersonalProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.profile_sex_tv, null);
    target.profile_sex_tv = finder.castView(view, R.id.profile_sex_tv, "field 'profile_sex_tv'");
    view = finder.findOptionalView(source, R.id.profile_sign_tv, null);
    target.profile_sign_tv = finder.castView(view, R.id.profile_sign_tv, "field 'profile_sign_tv'");
    view = finder.findOptionalView(source, R.id.profile_avatar_iv, null);
    target.profile_avatar_iv = finder.castView(view, R.id.profile_avatar_iv, "field 'profile_avatar_iv'");
    // findRequiredView fails when the id is absent, and its message names the onClick method that
    // needed the view.
    view = finder.findRequiredView(source, R.id.profile_avatar_v, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_sign_v, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_sign_v, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.profile_sex_tv = null;
    target.profile_sign_tv = null;
    target.profile_avatar_iv = null;
  }
}
