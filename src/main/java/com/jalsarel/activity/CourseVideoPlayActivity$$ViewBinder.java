/*
 * Binds the views of the CourseVideoPlayActivity layout to that activity's fields and routes their
 * clicks, as an implementation of ButterKnife.ViewBinder. bind looks up each id in source through
 * the Finder, casts the view and stores it on the target. Seven clickable ids get a
 * DebouncingOnClickListener that forwards to target.onClick, and the activity tells them apart by
 * view id. unbind nulls the fields that bind stored.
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

public class CourseVideoPlayActivity$$ViewBinder<T extends com.jalsarel.activity.CourseVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids looked up with findOptionalView may be absent without stopping the binding. The
   * findRequiredView ones are the clickable controls, and the description "method 'onClick'" names
   * what needed them if such a lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each cast is given its field name so that a wrong view type is reported against the field
    // that expected it.
    view = finder.findOptionalView(source, R.id.course_play_total_time_tv, null);
    target.course_play_total_time_tv = finder.castView(view, R.id.course_play_total_time_tv, "field 'course_play_total_time_tv'");
    view = finder.findRequiredView(source, R.id.course_play_fullscreen_iv, "method 'onClick'");
    target.course_play_fullscreen_iv = finder.castView(view, R.id.course_play_fullscreen_iv, "field 'course_play_fullscreen_iv'");
    // Every listener calls the same target.onClick. An id must also appear in the activity's
    // switch for a click on it to have an effect.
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
    view = finder.findOptionalView(source, R.id.course_play_description_tv, null);
    target.course_play_description_tv = finder.castView(view, R.id.course_play_description_tv, "field 'course_play_description_tv'");
    view = finder.findOptionalView(source, R.id.course_play_progress_layout_v, null);
    // Stored without a cast because the target field is a plain View.
    target.course_play_progress_layout_v = view;
    view = finder.findRequiredView(source, R.id.course_play_download_iv, "method 'onClick'");
    target.course_play_download_iv = finder.castView(view, R.id.course_play_download_iv, "field 'course_play_download_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.course_play_share_iv, "method 'onClick'");
    target.course_play_share_iv = finder.castView(view, R.id.course_play_share_iv, "field 'course_play_share_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.course_play_pb, null);
    target.course_play_pb = finder.castView(view, R.id.course_play_pb, "field 'course_play_pb'");
    view = finder.findOptionalView(source, R.id.course_play_current_time_tv, null);
    target.course_play_current_time_tv = finder.castView(view, R.id.course_play_current_time_tv, "field 'course_play_current_time_tv'");
    view = finder.findRequiredView(source, R.id.course_play_lock_screen_iv, "method 'onClick'");
    target.course_play_lock_screen_iv = finder.castView(view, R.id.course_play_lock_screen_iv, "field 'course_play_lock_screen_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.course_play_tittle_tv, null);
    target.course_play_tittle_tv = finder.castView(view, R.id.course_play_tittle_tv, "field 'course_play_tittle_tv'");
    view = finder.findRequiredView(source, R.id.course_play_tittle_v, "method 'onClick'");
    target.course_play_tittle_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.course_play_chapter_lv, null);
    target.course_play_chapter_lv = finder.castView(view, R.id.course_play_chapter_lv, "field 'course_play_chapter_lv'");
    view = finder.findOptionalView(source, R.id.course_play_sb, null);
    target.course_play_sb = finder.castView(view, R.id.course_play_sb, "field 'course_play_sb'");
    // The back button gets only a listener and has no field on the target, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.course_play_back_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind stored, dropping the activity's references to the views. The click
   * listeners set on the views are not removed.
   */
  @Override public void unbind(T target) {
    target.course_play_total_time_tv = null;
    target.course_play_fullscreen_iv = null;
    target.course_play_play_iv = null;
    target.course_play_description_tv = null;
    target.course_play_progress_layout_v = null;
    target.course_play_download_iv = null;
    target.course_play_share_iv = null;
    target.course_play_pb = null;
    target.course_play_current_time_tv = null;
    target.course_play_lock_screen_iv = null;
    target.course_play_tittle_tv = null;
    target.course_play_tittle_v = null;
    target.course_play_chapter_lv = null;
    target.course_play_sb = null;
  }
}
