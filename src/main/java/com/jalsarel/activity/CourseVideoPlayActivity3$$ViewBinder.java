/*
 * Wires the views of a CourseVideoPlayActivity3 layout into the activity's fields and routes
 * clicks on seven views to the activity's single onClick(View). bind looks each id up through the
 * Finder in the given source, casts it to the field's type, stores it, and for clickable views
 * attaches a listener that forwards to target.onClick. unbind nulls the same fourteen fields that
 * bind fills, so the activity stops holding those views.
 */
package com.jalsarel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class CourseVideoPlayActivity3$$ViewBinder<T extends CourseVideoPlayActivity3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and its message names the
    // click method that needs the view; every view that gets a click listener is looked up this
    // way.
    view = finder.findRequiredView(source, R.id.course_play_share_iv, "method 'onClick'");
    target.course_play_share_iv = finder.castView(view, R.id.course_play_share_iv, "field 'course_play_share_iv'");
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity, so
    // one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional lookups return null when the id is missing, so this field and the other optional
    // fields may end up null.
    view = finder.findOptionalView(source, R.id.course_play_progress_layout_v, null);
    target.course_play_progress_layout_v = view;
    view = finder.findRequiredView(source, R.id.course_play_lock_screen_iv, "method 'onClick'");
    target.course_play_lock_screen_iv = finder.castView(view, R.id.course_play_lock_screen_iv, "field 'course_play_lock_screen_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.course_play_current_time_tv, null);
    target.course_play_current_time_tv = finder.castView(view, R.id.course_play_current_time_tv, "field 'course_play_current_time_tv'");
    view = finder.findOptionalView(source, R.id.course_play_description_tv, null);
    target.course_play_description_tv = finder.castView(view, R.id.course_play_description_tv, "field 'course_play_description_tv'");
    view = finder.findRequiredView(source, R.id.course_play_fullscreen_iv, "method 'onClick'");
    target.course_play_fullscreen_iv = finder.castView(view, R.id.course_play_fullscreen_iv, "field 'course_play_fullscreen_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.course_play_play_iv, "method 'onClick'");
    target.course_play_play_iv = finder.castView(view, R.id.course_play_play_iv, "field 'course_play_play_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.course_play_total_time_tv, null);
    target.course_play_total_time_tv = finder.castView(view, R.id.course_play_total_time_tv, "field 'course_play_total_time_tv'");
    view = finder.findRequiredView(source, R.id.course_play_download_iv, "method 'onClick'");
    target.course_play_download_iv = finder.castView(view, R.id.course_play_download_iv, "field 'course_play_download_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.course_play_tittle_tv, null);
    target.course_play_tittle_tv = finder.castView(view, R.id.course_play_tittle_tv, "field 'course_play_tittle_tv'");
    view = finder.findOptionalView(source, R.id.course_play_sb, null);
    target.course_play_sb = finder.castView(view, R.id.course_play_sb, "field 'course_play_sb'");
    view = finder.findOptionalView(source, R.id.course_play_chapter_lv, null);
    target.course_play_chapter_lv = finder.castView(view, R.id.course_play_chapter_lv, "field 'course_play_chapter_lv'");
    view = finder.findRequiredView(source, R.id.course_play_tittle_v, "method 'onClick'");
    // Stored as a plain View with no cast, matching the field's declared type.
    target.course_play_tittle_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.course_play_pb, null);
    target.course_play_pb = finder.castView(view, R.id.course_play_pb, "field 'course_play_pb'");
    // The back button gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.course_play_back_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.course_play_share_iv = null;
    target.course_play_progress_layout_v = null;
    target.course_play_lock_screen_iv = null;
    target.course_play_current_time_tv = null;
    target.course_play_description_tv = null;
    target.course_play_fullscreen_iv = null;
    target.course_play_play_iv = null;
    target.course_play_total_time_tv = null;
    target.course_play_download_iv = null;
    target.course_play_tittle_tv = null;
    target.course_play_sb = null;
    target.course_play_chapter_lv = null;
    target.course_play_tittle_v = null;
    target.course_play_pb = null;
  }
}
