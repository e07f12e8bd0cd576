/*
 * Checks the recently viewed list: only courses opened in the player appear, ordered by when they
 * were viewed, each with sections played over sections in total. signUp registers courses from the
 * detail screen. learn opens a course from the learning list through detail into the player and
 * waits for section data. row renders one list row as "title progress/max".
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.activity.CourseVideoPlayActivity3;
import com.jalsarel.activity.LearingActivity;
import com.jalsarel.activity.RecentlyViewedActivity;
import com.jalsarel.activity.SettingActivity;
import com.jalsarel.db.CourseLearningItem;
import com.jalsarel.db.DbService;
import com.jalsarel.topu.R;

import org.junit.Test;

/** Courses with a learning time, newest first, with their section progress. */
public class RecentlyViewedTest extends AppTest {

    /** Signs up on the detail screen (which then starts the player, not followed here). */
    private static void signUp(String courseId) {
        // The caller must log in first; this only opens the detail screen and presses its button.
        CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent().putExtra("classid", courseId));
        TextView title = detail.findViewById(R.id.course_detail_tittle_tv);
        await(() -> title.getText().length() > 0);
        click(detail, R.id.course_detail_next_bt);
        // Any started activity counts as a sign-up that went through; the player it started is
        // never run.
        await(() -> shadowOf(detail).getNextStartedActivity() != null);
    }

    /** Learning row -> detail -> start learning -> player, until the player has its sections. */
    private static void learn(LearingActivity learning, ListView list, String courseId, boolean played) {
        // Position 0 is skipped, and every row whose course id matches is clicked.
        for (int i = 1; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof CourseLearningItem && courseId.equals(((CourseLearningItem) item).getKvideoid())) {
                list.performItemClick(null, i, 0);
            }
        }
        CourseDetailActivity detail = follow(learning, CourseDetailActivity.class);
        TextView button = detail.findViewById(R.id.course_detail_next_bt);
        await(() -> button.getText().toString().equals(detail.getString(R.string.start_learning)));
        click(detail, R.id.course_detail_next_bt);
        follow(detail, CourseVideoPlayActivity3.class);
        // With played false it waits for any section of the course to be stored; with true it
        // waits for a section with a local time.
        await(() -> DbService.getCourseSectionsByCourseID(courseId).stream().anyMatch(s -> !played || s.getLocal_time() != null));
    }

    private static String row(ListView list, int position) {
        // Builds a fresh row through the adapter, so the list need not be laid out.
        View row = list.getAdapter().getView(position, null, list);
        ProgressBar bar = row.findViewById(R.id.learning_course_cover_pb);
        return ((TextView) row.findViewById(R.id.learning_course_cover_tittle_tv)).getText() + " " + bar.getProgress() + "/" + bar.getMax();
    }

    @Test
    public void viewedCoursesNewestFirstWithSectionProgress() {
        login();
        for (String id : new String[]{"2004", "2001", "2003"}) signUp(id);
        LearingActivity learning = open(LearingActivity.class);
        ListView list = ((PullToRefreshListView) learning.findViewById(R.id.learning_course_lv)).getRefreshableView();
        await(() -> list.getCount() == 4);
        learn(learning, list, "2004", false);
        // No section of 2001 is tapped later, yet learn with played true needs one to get a local
        // time; these two settings taps come before that.
        Activity settings = open(SettingActivity.class);
        click(settings, R.id.setting_3g_v);
        click(settings, R.id.setting_video_play_v);
        learn(learning, list, "2001", true);

        ListView recent = open(RecentlyViewedActivity.class).findViewById(R.id.recently_viewed_lv);
        // Course 2003 was signed up but never opened, so it is absent. 2001 was opened last and
        // comes first: 1 of its 3 sections played, and none of 2004's 2.
        assertEquals(2, recent.getCount());
        assertEquals("Java 编程入门 1/3", row(recent, 0));
        assertEquals("大学英语口语 0/2", row(recent, 1));
    }
}
