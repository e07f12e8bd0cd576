/*
 * Binds the views of a CoursePlayMoreFragment. The teacher grid and the title text are looked up
 * as optional, so either field stays null when the layout lacks it. more_course_tittle_v is
 * required, and its clicks go through a debouncing listener to the target's onClick.
 */
package com.jalsarel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class CoursePlayMoreFragment$$ViewBinder<T extends CoursePlayMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.more_teacher_gv, null);
    target.more_teacher_gv = finder.castView(view, R.id.more_teacher_gv, "field 'more_teacher_gv'");
    view = finder.findOptionalView(source, R.id.more_course_tittle_tv, null);
    target.more_course_tittle_tv = finder.castView(view, R.id.more_course_tittle_tv, "field 'more_course_tittle_tv'");
    view = finder.findRequiredView(source, R.id.more_course_tittle_v, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listener stays on its view.
    target.more_teacher_gv = null;
    target.more_course_tittle_tv = null;
  }
}
