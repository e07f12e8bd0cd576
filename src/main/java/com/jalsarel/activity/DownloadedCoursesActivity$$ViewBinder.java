/*
 * Connects the views of a DownloadedCoursesActivity to its fields, then clears them again. bind
 * looks up each view by id in source through the finder, casts it to the field's type and stores
 * it on target. The title bar view also gets a click listener that forwards to target.onClick.
 * unbind sets every bound field back to null, so the activity must not use them afterwards until
 * bind runs again.
 */
package com.jalsarel.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class DownloadedCoursesActivity$$ViewBinder<T extends DownloadedCoursesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView leaves a missing view as null instead of failing, matching the @Nullable
    // fields it fills.
    view = finder.findOptionalView(source, R.id.course_detail_tittle_tv, null);
    target.course_detail_tittle_tv = finder.castView(view, R.id.course_detail_tittle_tv, "field 'course_detail_tittle_tv'");
    view = finder.findOptionalView(source, R.id.downloaded_courses_lv, null);
    target.downloaded_courses_lv = finder.castView(view, R.id.downloaded_courses_lv, "field 'downloaded_courses_lv'");
    view = finder.findOptionalView(source, R.id.downloading_pb, null);
    target.downloading_pb = finder.castView(view, R.id.downloading_pb, "field 'downloading_pb'");
    view = finder.findOptionalView(source, R.id.download_space_tv, null);
    target.download_space_tv = finder.castView(view, R.id.download_space_tv, "field 'download_space_tv'");
    // This lookup is required, unlike the others, because the click listener below needs a real
    // view; the "method 'onClick'" text names what depends on it if the id is absent.
    view = finder.findRequiredView(source, R.id.downloaded_courses_tittle_v, "method 'onClick'");
    target.downloaded_courses_tittle_v = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks opens the
    // downloading list once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findOptionalView(source, R.id.downloaded_courses_tittle_tv, null);
    target.downloaded_courses_tittle_tv = finder.castView(view, R.id.downloaded_courses_tittle_tv, "field 'downloaded_courses_tittle_tv'");
  }

  /**
   * Dropping the view references lets the views be released once the activity is done with them.
   */
  @Override public void unbind(T target) {
    target.course_detail_tittle_tv = null;
    target.downloaded_courses_lv = null;
    target.downloading_pb = null;
    target.download_space_tv = null;
    target.downloaded_courses_tittle_v = null;
    target.downloaded_courses_tittle_tv = null;
  }
}
