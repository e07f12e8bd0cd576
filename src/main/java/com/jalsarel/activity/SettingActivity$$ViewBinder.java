/*
 * Connects SettingActivity's fields to views in its layout and sends clicks on six of them to its
 * one onClick method. bind looks up each view by resource id in the given source. It uses required
 * lookups for the clickable rows and the logout button, and optional lookups for the two switches
 * and two text views. Where a field's type is narrower than View, the result is cast. Every click
 * listener forwards to target.onClick, which switches on the view id, and unbind clears all ten
 * fields again.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after target's layout is set, since every lookup searches source for ids from that
   * layout; a required lookup throws when its id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_video_play_v, "method 'onClick'");
    target.setting_video_play_v = view;
    // Each clickable view gets this same debouncing listener, which drops a repeat tap that
    // arrives while a click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_about_v, "method 'onClick'");
    target.setting_about_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch gets no listener here; taps on its row view setting_video_play_v carry the click
    // instead, and the same holds for the cellular switch and setting_3g_v.
    view = finder.findOptionalView(source, R.id.setting_video_play_switch, null);
    target.setting_video_play_switch = finder.castView(view, R.id.setting_video_play_switch, "field 'setting_video_play_switch'");
    view = finder.findRequiredView(source, R.id.setting_clean_cache_v, "method 'onClick'");
    target.setting_clean_cache_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_logout_bt, "method 'onClick'");
    // The logout button is the only clickable view whose field is cast to its declared type rather
    // than stored as a plain View.
    target.setting_logout_bt = finder.castView(view, R.id.setting_logout_bt, "field 'setting_logout_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_3g_v, "method 'onClick'");
    target.setting_3g_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_check_new_version_v, "method 'onClick'");
    target.setting_check_new_version_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.setting_3g_switch, null);
    target.setting_3g_switch = finder.castView(view, R.id.setting_3g_switch, "field 'setting_3g_switch'");
    view = finder.findOptionalView(source, R.id.setting_cache_size_v, null);
    target.setting_cache_size_v = finder.castView(view, R.id.setting_cache_size_v, "field 'setting_cache_size_v'");
    view = finder.findOptionalView(source, R.id.setting_version_tv, null);
    target.setting_version_tv = finder.castView(view, R.id.setting_version_tv, "field 'setting_version_tv'");
  }

  /**
   * Clears every field set in bind, optional ones included; the click listeners stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.setting_video_play_v = null;
    target.setting_about_v = null;
    target.setting_video_play_switch = null;
    target.setting_clean_cache_v = null;
    target.setting_logout_bt = null;
    target.setting_3g_v = null;
    target.setting_check_new_version_v = null;
    target.setting_3g_switch = null;
    target.setting_cache_size_v = null;
    target.setting_version_tv = null;
  }
}
