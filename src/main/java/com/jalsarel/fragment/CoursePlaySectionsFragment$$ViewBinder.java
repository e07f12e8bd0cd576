/*
 * Binds course_play_chapter_lv of a CoursePlaySectionsFragment as a required view, so a layout
 * without that id makes bind fail instead of leaving the field null; unbind clears it.
 */
package com.jalsarel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalsarel.topu.R;

public class CoursePlaySectionsFragment$$ViewBinder<T extends CoursePlaySectionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_play_chapter_lv, "field 'course_play_chapter_lv'");
    target.course_play_chapter_lv = finder.castView(view, R.id.course_play_chapter_lv, "field 'course_play_chapter_lv'");
  }

  @Override
  public void unbind(T target) {
    target.course_play_chapter_lv = null;
  }
}
