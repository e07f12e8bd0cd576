/*
 * Wires CoursePlayCommentFragment's views: bind looks up the input bar, input field, comment icon
 * and pull-to-refresh list into the fragment's fields, and routes clicks on the comment icon and
 * the send icon to the fragment's single onClick through debouncing listeners. unbind nulls the
 * four fields.
 */
package com.jalsarel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class CoursePlayCommentFragment$$ViewBinder<T extends com.jalsarel.fragment.CoursePlayCommentFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The input bar, input field and list are optional lookups, passing null where the required
    // lookups pass a description for the missing-view error.
    View view = finder.findOptionalView(source, R.id.comment_input_v, null);
    target.comment_input_v = view;
    View inputView = finder.findOptionalView(source, R.id.comment_input_et, null);
    target.comment_input_et = finder.castView(inputView, R.id.comment_input_et, "field 'comment_input_et'");
    // The comment and send icons are required lookups because they carry the click binding; a
    // missing one makes bind fail.
    View commentView = finder.findRequiredView(source, R.id.comment_iv, "method 'onClick'");
    target.comment_iv = finder.castView(commentView, R.id.comment_iv, "field 'comment_iv'");
    commentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View listView = finder.findOptionalView(source, R.id.course_play_comment_lv, null);
    target.mPullToRefreshListView = finder.castView(listView, R.id.course_play_comment_lv,
        "field 'mPullToRefreshListView'");
    View sendView = finder.findRequiredView(source, R.id.comment_send_iv, "method 'onClick'");
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.comment_input_v = null;
    target.comment_input_et = null;
    target.comment_iv = null;
    target.mPullToRefreshListView = null;
  }

}
