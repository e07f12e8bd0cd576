/*
 * Binds the views named by MineActivity's @Bind fields and routes the clicks of five of them into
 * blockOnClick. It works on a layout that is already inflated, and unbind later drops the view
 * references again.
 */
package com.jalsarel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;
import com.jalsarel.view.CircleImageView;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if an id is missing from the layout, and its text names the
   * field or method that needs it. Each clickable view gets its own listener, but all of them call
   * the same handler.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_feedback_v, "field 'mine_feedback_v' and method 'blockOnClick'");
    target.mine_feedback_v = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.blockOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_login_v, "field 'mine_login_v' and method 'blockOnClick'");
    target.mine_login_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.blockOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_setting_v, "field 'mine_setting_v' and method 'blockOnClick'");
    target.mine_setting_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.blockOnClick(p0);
      }
    });
    // The avatar and the login text are display only, so they get no listener; castView gives each
    // the type of its field.
    view = finder.findRequiredView(source, R.id.mine_avatar_iv, "field 'mine_avatar_iv'");
    target.mine_avatar_iv = finder.castView(view, R.id.mine_avatar_iv, "field 'mine_avatar_iv'");
    view = finder.findRequiredView(source, R.id.mine_cache_v, "field 'mine_cache_v' and method 'blockOnClick'");
    target.mine_cache_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.blockOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_login_tv, "field 'mine_login_tv'");
    target.mine_login_tv = finder.castView(view, R.id.mine_login_tv, "field 'mine_login_tv'");
    view = finder.findRequiredView(source, R.id.mine_current_view_v, "field 'mine_current_view_v' and method 'blockOnClick'");
    target.mine_current_view_v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.blockOnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here, so the activity no longer holds the views; the
   * click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mine_feedback_v = null;
    target.mine_login_v = null;
    target.mine_setting_v = null;
    target.mine_avatar_iv = null;
    target.mine_cache_v = null;
    target.mine_login_tv = null;
    target.mine_current_view_v = null;
  }
}
