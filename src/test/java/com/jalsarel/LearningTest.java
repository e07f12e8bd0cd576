/*
 * Tests the Learning screen's list of signed-up courses. It covers the not-logged-in state,
 * logging in through the screen opened for result, a list built from sixteen sign-ups and loaded
 * in pages, the cached copy shown when the screen reopens, opening a course, and cancelling a
 * sign-up from the long-press menu. signUp drives a course detail screen for the logged-in user
 * and returns the player intent that screen starts.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.activity.CourseVideoPlayActivity3;
import com.jalsarel.activity.LearingActivity;
import com.jalsarel.activity.LoginActivity;
import com.jalsarel.db.CourseLearningItem;
import com.jalsarel.topu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The signed-up courses of the Learning screen. */
public class LearningTest extends AppTest {

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.learning_course_lv)).getRefreshableView();
    }

    static String subject(ListView lv, int position) {
        return ((CourseLearningItem) lv.getItemAtPosition(position)).getSubject();
    }

    /** Signs the logged-in user up for a free course on its detail screen; returns the player start. */
    static Intent signUp(String courseId) {
        CourseDetailActivity detail = open(CourseDetailActivity.class,
                new Intent().putExtra("classid", courseId));
        TextView title = detail.findViewById(R.id.course_detail_tittle_tv);
        // The title fills in once the course has loaded, so the sign-up button is pressed only
        // after that.
        await(() -> title.getText().length() > 0);
        click(detail, R.id.course_detail_next_bt);
        // peek leaves the intent queued for the get that follows, which then takes it off the
        // queue.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseVideoPlayActivity3.class.getName(), player.getComponent().getClassName());
        return player;
    }

    @Test
    public void loginListsCachesPagesOpensAndCancelsSignups() {
        LearingActivity learning = open(LearingActivity.class);
        assertEquals(View.VISIBLE, learning.findViewById(R.id.learning_not_login_v).getVisibility());
        click(learning, R.id.learning_login_bf);
        ShadowActivity.IntentForResult toLogin = shadowOf(learning).peekNextStartedActivityForResult();
        // Login is opened for result with request code 10000, and the result is handed back to
        // this screen further down.
        assertEquals(10000, toLogin.requestCode);
        LoginActivity login = follow(learning, LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_username_et)).setText("demo");
        ((TextView) login.findViewById(R.id.login_password_et)).setText("123456");
        click(login, R.id.login_bt);
        await(login::isFinishing);
        signUp("2004");
        // Sixteen sign-ups in all: 2004 first, 2007 to 2020, then 2001 last.
        for (int id = 2007; id <= 2020; id++) signUp("" + id);
        signUp("2001");
        // After the login result comes back with RESULT_OK, the not-logged-in view is hidden and
        // the list loads.
        shadowOf(learning).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, learning.findViewById(R.id.learning_not_login_v).getVisibility());
        ListView lv = list(learning);
        // Courses start at position 1. The first load brings 15 of them, newest first: 2001, then
        // 2020 down to 2007, whose subject 数据库练习 1 sits at 15.
        await(() -> lv.getCount() == 16);
        assertEquals("Java 编程入门", subject(lv, 1));
        assertEquals("数据库练习 1", subject(lv, 15));
        // Scrolling to the last row loads the next page, which brings the oldest sign-up, 2004, at
        // position 16.
        lv.setSelection(15);
        await(() -> lv.getCount() == 17 && lv.getItemAtPosition(16) != null);
        assertEquals("大学英语口语", subject(lv, 16));

        LearingActivity again = open(LearingActivity.class);
        ListView cached = list(again);
        // The reopened screen shows the cached first page at once: 16 entries, without the second
        // page.
        assertEquals(16, cached.getCount());
        assertEquals("数据库练习 1", subject(cached, 15));
        cached.performItemClick(null, 1, 0);
        assertEquals("2001", follow(again, CourseDetailActivity.class).getIntent().getStringExtra("classid"));

        assertEquals("数据库练习 14", subject(cached, 2));
        longPress(cached, 2);
        // A long press opens a menu rather than the course.
        assertNull(shadowOf(again).getNextStartedActivity());
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Menu item 0 followed by the confirm cancels the sign-up for 2020 at position 2. The list
        // drops to 15 and 2019 moves up.
        menu.getListView().performItemClick(null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> cached.getCount() == 15);
        assertEquals("数据库练习 13", subject(cached, 2));
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
    }
}
