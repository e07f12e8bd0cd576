/*
 * Drives the course player screen under Robolectric against the test server from AppTest: sign-up,
 * the chapter and section lists, starting a section, the more tab, the download list, the playback
 * controls and the learning progress that played sections leave behind. The static helpers are
 * shared by the tests. signUpAndPlay opens a ready player, wifi fakes a connected Wi-Fi link, and
 * tab, chapterRow and tapSection reach into the sections fragment. engine and url read the video
 * view's private player object by reflection, so a test can see which file is loaded without the
 * media stack.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.activity.CourseVideoPlayActivity3;
import com.jalsarel.activity.DownloadListActivity;
import com.jalsarel.activity.LearingActivity;
import com.jalsarel.activity.MyWebviewActivity;
import com.jalsarel.db.CoursePlayDetail;
import com.jalsarel.db.DbService;
import com.jalsarel.fragment.CoursePlayMoreFragment;
import com.jalsarel.fragment.CoursePlaySectionsFragment;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;

import de.greenrobot.event.EventBus;

import io.vov.vitamio.widget.VideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The course player. */
@Config(qualifiers = "h800dp")
public class PlayerTest extends AppTest {

    /** Logs in and signs up for course 2001, whose detail screen then opens the player. */
    static ActivityController<CourseVideoPlayActivity3> signUpAndPlay() {
        login();
        ActivityController<CourseVideoPlayActivity3> c =
                Robolectric.buildActivity(CourseVideoPlayActivity3.class, LearningTest.signUp("2001")).setup();
        View screen = c.get().getWindow().getDecorView();
        // The player's title is filled only once the course has loaded, so a caller that gets the
        // controller can go straight to the tabs.
        await(() -> text(screen, R.id.course_play_tittle_tv).length() > 0);
        return c;
    }

    /**
     * Registers a connected Wi-Fi network as the active one in the shadow ConnectivityManager, so
     * any code that asks for the active network sees Wi-Fi rather than mobile data or nothing.
     */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns the root view of the first attached support fragment of the given type, or throws
     * AssertionError with the type's simple name so the test fails with a readable message.
     */
    static View tab(CourseVideoPlayActivity3 player, Class<?> type) {
        for (Fragment f : player.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * The object is left untyped because the tests only read fields from it; url below reads its
     * path, which stays null until a section is loaded.
     */
    static Object engine(CourseVideoPlayActivity3 player) {
        return ReflectionHelpers.getField(player.findViewById(R.id.videoview), "mPlayer");
    }

    static View chapterRow(CourseVideoPlayActivity3 player, int chapter) {
        ListView chapters = tab(player, CoursePlaySectionsFragment.class).findViewById(R.id.course_play_chapter_lv);
        // getChildAt gives null for a row that is not laid out yet, so this waits for more than
        // chapter rows; for example, chapter 1 needs at least 2 children.
        await(() -> chapters.getChildCount() > chapter);
        return chapters.getChildAt(chapter);
    }

    /** Taps a section row of a chapter in the sections tab. */
    static void tapSection(CourseVideoPlayActivity3 player, int chapter, int section) {
        // Each chapter row holds a nested list with the same id as the outer chapter list, and
        // searching from the row finds that nested section list.
        ListView sections = chapterRow(player, chapter).findViewById(R.id.course_play_chapter_lv);
        sections.performItemClick(sections.getChildAt(section), section, section);
        // Runs the work the click posted, such as opening a dialog or starting playback, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String url(CourseVideoPlayActivity3 player) {
        return ReflectionHelpers.getField(engine(player), "path");
    }

    @Test
    public void playsTappedSectionAfterReminderAndShowsMoreTab() {
        login();
        LearningTest.signUp("2001");
        LearingActivity learning = open(LearingActivity.class);
        ListView lv = LearningTest.list(learning);
        await(() -> lv.getCount() == 2);
        // With the one signed-up course the list counts 2, and the course sits at position 1.
        lv.performItemClick(null, 1, 0);
        CourseDetailActivity detail = follow(learning, CourseDetailActivity.class);
        TextView button = detail.findViewById(R.id.course_detail_next_bt);
        await(() -> button.getText().toString().equals("开始学习"));
        click(detail, R.id.course_detail_next_bt);
        CourseVideoPlayActivity3 player = follow(detail, CourseVideoPlayActivity3.class);
        View screen = player.getWindow().getDecorView();
        await(() -> text(screen, R.id.course_play_tittle_tv).equals("Java 编程入门"));
        assertEquals("从零开始学习 Java 语言的基本语法和面向对象编程。", text(screen, R.id.course_play_description_tv));
        // Entering the player is enough to store a local learning time for the course.
        assertNotNull(DbService.getCourseLearningByID("2001").getLocal_time());

        View first = chapterRow(player, 0), second = chapterRow(player, 1);
        assertEquals("第一章 准备", text(first, R.id.course_play_chapter_list_item_tittle_tv));
        ListView firstSections = first.findViewById(R.id.course_play_chapter_lv);
        assertEquals(2, firstSections.getCount());
        assertEquals("1.2 第一个程序", text(firstSections.getChildAt(1), R.id.course_play_section_list_item_tittle_tv));
        assertEquals("08:30", text(firstSections.getChildAt(1), R.id.course_play_section_list_item_time_tv));
        assertEquals("第二章 面向对象", text(second, R.id.course_play_chapter_list_item_tittle_tv));
        ListView secondSections = second.findViewById(R.id.course_play_chapter_lv);
        assertEquals(1, secondSections.getCount());
        assertEquals("2.1 类与对象", text(secondSections.getChildAt(0), R.id.course_play_section_list_item_tittle_tv));

        // This test never calls wifi(). Unlike the tests that do, tapping 1.2 loads nothing at
        // once: url stays null and a reminder dialog appears, and only its positive button loads
        // s5002.mp4.
        tapSection(player, 0, 1);
        assertNull(url(player));
        MaterialDialog reminder = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", reminder.getTitleView().getText().toString());
        reminder.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(server.url() + "files/s5002.mp4", url(player));
        // Only the section that was played gets a local time; 5001 in the same chapter stays null.
        assertNotNull(DbService.getCourseSectionBySectionID("5002").getLocal_time());
        assertNull(DbService.getCourseSectionBySectionID("5001").getLocal_time());
        VideoView video = player.findViewById(R.id.videoview);
        await(video::isPlaying);

        View more = tab(player, CoursePlayMoreFragment.class);
        assertEquals("Java 编程入门", text(more, R.id.more_course_tittle_tv));
        GridView teachers = more.findViewById(R.id.more_teacher_gv);
        assertEquals(2, teachers.getCount());
        assertEquals("王建国", text(teachers.getChildAt(0), R.id.course_detail_teacher_name_tv));
        assertEquals("李梅", text(teachers.getChildAt(1), R.id.course_detail_teacher_name_tv));
        // performClick returns true only when a click listener is attached. Both the more tab's
        // title and the player's title open the web view for course 2001.
        assertTrue(more.findViewById(R.id.more_course_tittle_v).performClick());
        assertTrue(follow(player, MyWebviewActivity.class).getIntent().getStringExtra("url").endsWith("kvideoid=2001"));
        click(player, R.id.course_play_tittle_v);
        assertTrue(follow(player, MyWebviewActivity.class).getIntent().getStringExtra("url").endsWith("kvideoid=2001"));

        click(player, R.id.course_play_download_iv);
        // The download icon starts DownloadListActivity for a result with request code 10001, and
        // passes the course id and the whole course detail as a Serializable extra.
        ShadowActivity.IntentForResult download = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(10001, download.requestCode);
        assertEquals(DownloadListActivity.class.getName(), download.intent.getComponent().getClassName());
        assertEquals("2001", download.intent.getStringExtra("classid"));
        assertEquals("Java 编程入门", ((CoursePlayDetail) download.intent.getSerializableExtra("COURSE")).getSubject());
    }

    @Test
    public void autoPlayStartsFirstSectionAtOnceWhereMobileDataIsAllowed() {
        // Turning on both auto-play and play over mobile data makes the player load the first
        // section, 5001, with no tap and no dialog.
        Util.setPlayAuto(RuntimeEnvironment.getApplication(), true);
        Util.setCellPlay(RuntimeEnvironment.getApplication(), true);
        CourseVideoPlayActivity3 player = signUpAndPlay().get();
        await(() -> url(player) != null);
        assertEquals(server.url() + "files/s5001.mp4", url(player));
        VideoView video = player.findViewById(R.id.videoview);
        await(video::isPlaying);

        // a second player's course id reaches this one's sections tab too, which fetches them again
        ListView chapters = tab(player, CoursePlaySectionsFragment.class).findViewById(R.id.course_play_chapter_lv);
        // The current adapter is kept so that a new one can be detected by identity.
        ListAdapter shown = chapters.getAdapter();
        open(CourseVideoPlayActivity3.class, new Intent().putExtra("classid", "2001"));
        await(() -> chapters.getAdapter() != shown);
        // The new adapter's first chapter row is built outside layout, and its nested list holds
        // the 2 sections of chapter one.
        assertEquals(2, ((ListView) chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.course_play_chapter_lv)).getCount());
    }

    @Test
    public void controlsPauseSeekFullScreenLockAndBack() {
        wifi();
        ActivityController<CourseVideoPlayActivity3> c = signUpAndPlay();
        CourseVideoPlayActivity3 player = c.get();
        tapSection(player, 0, 0);
        VideoView video = player.findViewById(R.id.videoview);
        await(video::isPlaying);
        // The same icon toggles between pause and play.
        click(player, R.id.course_play_play_iv);
        assertFalse(video.isPlaying());
        click(player, R.id.course_play_play_iv);
        assertTrue(video.isPlaying());

        long start = video.getCurrentPosition();
        // Idling the main looper for 5 s moves the position forward by exactly 5000 ms. The seek
        // bar shows the position scaled to 0..1000 of a 600000 ms duration; from start 0 that is
        // 5000 * 1000 / 600000 = 8 after integer division.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SeekBar bar = player.findViewById(R.id.course_play_sb);
        assertEquals(start + 5000, video.getCurrentPosition());
        assertEquals((start + 5000) * 1000 / 600_000, bar.getProgress());
        assertEquals("00:05", text(player.getWindow().getDecorView(), R.id.course_play_current_time_tv));
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the bar's middle jump the thumb there. The range 400..600 allows for
        // the bar's padding, and the video seeks to 600000 * progress / 1000, for example 500
        // gives 300000 ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(bar.getProgress() > 400 && bar.getProgress() < 600);
        assertEquals(600_000L * bar.getProgress() / 1000, video.getCurrentPosition());

        View controls = player.findViewById(R.id.course_play_progress_layout_v);
        View lock = player.findViewById(R.id.course_play_lock_screen_iv);
        // Full screen asks for landscape, sets FLAG_FULLSCREEN and shows the lock icon before any
        // rotation has happened.
        click(player, R.id.course_play_fullscreen_iv);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Robolectric does not rotate by itself, so the test switches the qualifiers and hands the
        // new configuration to the activity. After idling, the video fills the whole window.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        View window = player.getWindow().getDecorView();
        assertEquals(window.getWidth(), video.getLayoutParams().width);
        assertEquals(window.getHeight(), video.getLayoutParams().height);
        // While locked, the controls stay hidden even when the video is touched; a second click on
        // the lock shows them again.
        click(player, R.id.course_play_lock_screen_iv);
        assertEquals(View.GONE, controls.getVisibility());
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, controls.getVisibility());
        click(player, R.id.course_play_lock_screen_iv);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // In full screen, back only returns to portrait and does not finish the activity.
        click(player, R.id.course_play_back_iv);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(View.GONE, lock.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(window.getWidth(), video.getLayoutParams().width);
        // In portrait the video takes the window width and a 16:9 height, for example 480 wide
        // gives 270 high.
        assertEquals(window.getWidth() * 9 / 16, video.getLayoutParams().height);
        assertEquals(View.VISIBLE, player.findViewById(R.id.course_play_download_iv).getVisibility());
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The second back, now in portrait, finishes the player.
        click(player, R.id.course_play_back_iv);
        assertTrue(player.isFinishing());
        // The fragment list is copied before destroy, so the tabs can still be checked afterwards.
        // Each tab must have unregistered from the default EventBus by then.
        List<Fragment> tabs = new ArrayList<>(player.getSupportFragmentManager().getFragments());
        c.pause().stop().destroy();
        for (Fragment f : tabs) assertFalse(f.toString(), EventBus.getDefault().isRegistered(f));
    }

    @Test
    public void learningProgressCountsOnlySectionsWithAStoredTime() {
        wifi();
        CourseVideoPlayActivity3 player = signUpAndPlay().get();
        // With Wi-Fi set, the tap plays 1.2 without a reminder, which stores that section's time.
        tapSection(player, 0, 1);
        LearingActivity learning = open(LearingActivity.class);
        ListView lv = LearningTest.list(learning);
        await(() -> lv.getChildCount() > 1);
        ProgressBar progress = lv.getChildAt(1).findViewById(R.id.learning_course_cover_pb);
        // The maximum is the course's 3 sections (2 + 1), and the progress is the single section
        // that has a stored time.
        assertEquals(3, progress.getMax());
        assertEquals(1, progress.getProgress());
    }
}
