/*
 * Connects GuideActivity's views: guide_bf is required, so binding fails without it, and its
 * clicks call target.onClick() with no arguments; guide_viewpager is optional and stays null if
 * absent. unbind clears both fields.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class GuideActivity$$ViewBinder<T extends com.jalsarel.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bf, "method 'onClick'");
    target.guide_bf = finder.castView(view, R.id.guide_bf, "field 'guide_bf'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findOptionalView(source, R.id.guide_viewpager, null);
    target.guide_viewpager = finder.castView(view, R.id.guide_viewpager, "field 'guide_viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.guide_bf = null;
    target.guide_viewpager = null;
  }
}
