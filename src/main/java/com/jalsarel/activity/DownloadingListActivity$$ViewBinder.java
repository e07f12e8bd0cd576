/*
 * Connects DownloadingListActivity's view fields and its click handler to the inflated layout.
 * bind looks up five views by id as optional, so a missing id leaves its field null, casts each
 * one to the field's type, and attaches a click listener to downloaded_courses_tittle_v that
 * passes the clicked view to target.onClick. unbind sets the same five fields back to null so the
 * activity stops holding those views; the click listener stays on its view.
 */
package com.jalsarel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class DownloadingListActivity$$ViewBinder<T extends com.jalsarel.activity.DownloadingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.downloading_courses_lv, null);
    target.downloading_courses_lv = finder.castView(view, R.id.downloading_courses_lv, "field 'downloading_courses_lv'");
    view = finder.findOptionalView(source, R.id.downloaded_courses_icon_iv, null);
    target.downloaded_courses_icon_iv = finder.castView(view, R.id.downloaded_courses_icon_iv, "field 'downloaded_courses_icon_iv'");
    view = finder.findOptionalView(source, R.id.downloaded_courses_tittle_tv, null);
    target.downloaded_courses_tittle_tv = finder.castView(view, R.id.downloaded_courses_tittle_tv, "field 'downloaded_courses_tittle_tv'");
    view = finder.findOptionalView(source, R.id.download_space_tv, null);
    target.download_space_tv = finder.castView(view, R.id.download_space_tv, "field 'download_space_tv'");
    view = finder.findOptionalView(source, R.id.downloading_pb, null);
    target.downloading_pb = finder.castView(view, R.id.downloading_pb, "field 'downloading_pb'");
    // This lookup is required, so bind fails with the "method 'onClick'" description if the layout
    // has no downloaded_courses_tittle_v.
    view = finder.findRequiredView(source, R.id.downloaded_courses_tittle_v, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so fast repeated
    // taps do not flip the all start/pause toggle twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.downloading_courses_lv = null;
    target.downloaded_courses_icon_iv = null;
    target.downloaded_courses_tittle_tv = null;
    target.download_space_tv = null;
    target.downloading_pb = null;
  }
}
