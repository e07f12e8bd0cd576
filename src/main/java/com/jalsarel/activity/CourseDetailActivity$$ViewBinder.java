/*
 * Copies views and strings from CourseDetailActivity's inflated layout into its fields, wires two
 * click handlers, and clears the view fields again on unbind. bind must run after the layout is
 * set, because each lookup searches the given source; the activity's onCreate calls
 * ButterKnife.bind(this) right after setContentView. Required lookups fail with the quoted field
 * description when an id is missing, while optional ones leave the field null. Both listeners
 * forward to the activity's single onClick, which switches on the view id.
 */
package com.jalsarel.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsarel.topu.R;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup throws when the id is not in the layout and names this description in
        // the message, so a layout without the view-count text fails at bind time instead of at
        // first use.
        view = finder.findRequiredView(source, R.id.course_detail_view_num_tv, "field 'course_detail_view_num_tv'");
        target.course_detail_view_num_tv = finder.castView(view, R.id.course_detail_view_num_tv, "field 'course_detail_view_num_tv'");

        // The three teacher views are looked up as optional, matching their @Nullable fields: when
        // the id is absent the lookup returns null, and the cast keeps the field null instead of
        // throwing.
        view = finder.findOptionalView(source, R.id.course_detail_teacher_avatar_iv, null);
        target.course_detail_teacher_avatar_iv = finder.castView(view, R.id.course_detail_teacher_avatar_iv, "field 'course_detail_teacher_avatar_iv'");

        view = finder.findOptionalView(source, R.id.course_detail_teacher_school_tv, null);
        target.course_detail_teacher_school_tv = finder.castView(view, R.id.course_detail_teacher_school_tv, "field 'course_detail_teacher_school_tv'");

        view = finder.findRequiredView(source, R.id.course_detail_teacher_gv, "field 'course_detail_teacher_gv'");
        target.course_detail_teacher_gv = finder.castView(view, R.id.course_detail_teacher_gv, "field 'course_detail_teacher_gv'");

        view = finder.findRequiredView(source, R.id.course_detail_lessons_tv, "field 'course_detail_lessons_tv'");
        target.course_detail_lessons_tv = finder.castView(view, R.id.course_detail_lessons_tv, "field 'course_detail_lessons_tv'");

        view = finder.findRequiredView(source, R.id.course_detail_cert_tv, "field 'course_detail_cert_tv'");
        target.course_detail_cert_tv = finder.castView(view, R.id.course_detail_cert_tv, "field 'course_detail_cert_tv'");

        view = finder.findRequiredView(source, R.id.course_detail_tittle_tv, "field 'course_detail_tittle_tv'");
        target.course_detail_tittle_tv = finder.castView(view, R.id.course_detail_tittle_tv, "field 'course_detail_tittle_tv'");

        view = finder.findOptionalView(source, R.id.course_detail_teacher_name_tv, null);
        target.course_detail_teacher_name_tv = finder.castView(view, R.id.course_detail_teacher_name_tv, "field 'course_detail_teacher_name_tv'");

        view = finder.findRequiredView(source, R.id.course_detail_cover_iv, "field 'course_detail_cover_iv'");
        target.course_detail_cover_iv = finder.castView(view, R.id.course_detail_cover_iv, "field 'course_detail_cover_iv'");

        view = finder.findRequiredView(source, R.id.course_detail_coast_tv, "field 'course_detail_coast_tv'");
        target.course_detail_coast_tv = finder.castView(view, R.id.course_detail_coast_tv, "field 'course_detail_coast_tv'");


        // Only the click method needs this view, so its description names just the method, and it
        // is stored as a plain View without a cast.
        view = finder.findRequiredView(source, R.id.course_detail_tittle_v, "method 'onClick'");
        target.course_detail_tittle_v = view;
        // DebouncingOnClickListener ignores further clicks until a task it posts re-enables them,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.course_detail_description_tv, "field 'course_detail_description_tv'");
        target.course_detail_description_tv = finder.castView(view, R.id.course_detail_description_tv, "field 'course_detail_description_tv'");
        view = finder.findRequiredView(source, R.id.course_detail_cert_v, "field 'course_detail_cert_v'");
        target.course_detail_cert_v = view;

        // The next button is both a field and a click source, so it is cast to Button and also
        // given the forwarding listener.
        view = finder.findRequiredView(source, R.id.course_detail_next_bt, "field 'course_detail_next_bt' and method 'onClick'");
        target.course_detail_next_bt = finder.castView(view, R.id.course_detail_next_bt, "field 'course_detail_next_bt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        // The @BindString fields are filled from the context's resources on each bind; unbind does
        // not clear them.
        Resources resources = finder.getContext(source).getResources();
        target.yuan = resources.getString(R.string.yuan);
        target.start_learning = resources.getString(R.string.start_learning);
        target.sigh_up = resources.getString(R.string.sigh_up);
        target.class_num = resources.getString(R.string.class_num);
        target.pay_course = resources.getString(R.string.pay_course);
        target.view_num_unit = resources.getString(R.string.view_num_unit);

    }

    @Override
    public void unbind(T target) {
        target.course_detail_view_num_tv = null;
        target.course_detail_teacher_avatar_iv = null;
        target.course_detail_teacher_school_tv = null;
        target.course_detail_teacher_gv = null;
        target.course_detail_lessons_tv = null;
        target.course_detail_cert_tv = null;
        target.course_detail_tittle_tv = null;
        target.course_detail_teacher_name_tv = null;
        target.course_detail_cover_iv = null;
        target.course_detail_coast_tv = null;
        target.course_detail_tittle_v = null;
        target.course_detail_description_tv = null;
        target.course_detail_cert_v = null;
        target.course_detail_next_bt = null;
    }
}
