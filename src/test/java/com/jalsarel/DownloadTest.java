/*
 * Drives section downloads for course 2001 through the app's screens against the local course
 * server. It covers starting downloads from the player's download list, queueing, pausing and
 * resuming one row or all, cancelling by long press, recovering after the server was down,
 * grouping finished rows into courses, playing a downloaded section, and deleting sections and
 * courses. Setup mounts external storage with fixed StatFs figures, reports Wi-Fi and hands the
 * app a DownloadService binder when it binds that service. Progress is checked on the
 * SectionDownload objects DbService returns, with server.holdFiles(true) keeping a 4096-byte file
 * at 2048 bytes so in-between states can be seen.
 */
package com.jalsarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalsarel.activity.CourseVideoPlayActivity3;
import com.jalsarel.activity.DownloadListActivity;
import com.jalsarel.activity.DownloadedCoursesActivity;
import com.jalsarel.activity.DownloadedSectionsListActivity;
import com.jalsarel.activity.DownloadingListActivity;
import com.jalsarel.db.DbService;
import com.jalsarel.db.SectionDownload;
import com.jalsarel.service.DownloadService;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;

import courseserver.CourseServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Sections downloaded from the course server, listed, paused, resumed, cancelled, played and deleted. */
public class DownloadTest extends AppTest {
    private Application app;
    /**
     * Expected content of every finished download, read from the course server's bundled
     * video.mp4.
     */
    private byte[] video;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        video = CourseServer.class.getResourceAsStream("/courseserver/files/video.mp4").readAllBytes();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With Robolectric's 4096-byte StatFs blocks, 500000 available blocks are 2048000000
        // bytes. The download list shows that as 1.91G free, since 2048000000 / 1024³ ≈ 1.907.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        wifi(true);
        Intent intent = new Intent(app, DownloadService.class);
        // A bindService call for this intent connects to the binder of a DownloadService that
        // Robolectric has created and set up.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(intent));
    }

    /**
     * Reports an active, connected network of type Wi-Fi when on is true and mobile otherwise, so
     * a test can switch between the two mid-download.
     */
    private void wifi(boolean on) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The player's download button, once course 2001's course_info has arrived. */
    private ListView downloadList() {
        return open(DownloadListActivity.class, downloadIntent()).findViewById(R.id.download_list_lv);
    }

    private Intent downloadIntent() {
        CourseVideoPlayActivity3 player = open(CourseVideoPlayActivity3.class, new Intent().putExtra("classid", "2001"));
        await(() -> player.findViewById(R.id.course_play_download_iv).getVisibility() == View.VISIBLE);
        click(player, R.id.course_play_download_iv);
        // getNextStartedActivity takes the intent off the queue, so a later follow on this player
        // will not see it again.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(DownloadListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The app's row for a section, as DbService gives it. */
    private static SectionDownload row(String sectionId) {
        // Unfinished rows are searched first, then course 2001's finished rows. Null means neither
        // holds the section, as after a cancel, a delete or a refused start. Tests keep the
        // returned object and await changes on it, so they rely on it being the instance the
        // download code updates.
        for (SectionDownload s : DbService.getDownloadingSections()) if (sectionId.equals(s.getCourse_id())) return s;
        for (SectionDownload s : DbService.getDownloadedSectionsByKvideoid("2001")) if (sectionId.equals(s.getCourse_id())) return s;
        return null;
    }

    private static boolean is(SectionDownload row, int status, int progress) {
        // Progress is compared with equals, so a row whose progress is still null reads as not
        // matching instead of throwing.
        return row.getDownload_status() == status && Integer.valueOf(progress).equals(row.getCurrent_progress());
    }

    private static void tap(ListView lv, int position) {
        // The shadow's performItemClick returns whether a listener took the click; the idle then
        // runs what the click posted to the main thread.
        assertTrue(shadowOf(lv).performItemClick(position));
        idle();
    }

    private static void longPressAndConfirm(ListView lv, int position) {
        // Idling first applies pending list updates, so the long press hits the row currently
        // shown at that position; the confirm then presses the dialog's positive button.
        idle();
        longPress(lv, position);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static String text(ListView lv, int position, int id) {
        // Builds a fresh row through the adapter with no view to reuse, so the text reflects the
        // adapter's current data even before the list lays out.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets DownloadingListActivity's two-second refresh run. */
    private static void refresh() {
        // Advancing the main looper's clock runs any message posted with a delay of up to two
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private byte[] bytes(SectionDownload row) throws Exception {
        // The row's stored path is the file that tests compare byte for byte with video.
        return Files.readAllBytes(new File(row.getLogcal_path()).toPath());
    }

    @Test
    public void tappedSectionIsDownloadedIntoTheDownloadFolder() throws Exception {
        ListView lv = downloadList();
        // Course 2001 lists three sections, and with nothing cached the space line shows 0.00G
        // used.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("已缓存0.00G，剩余可用1.91G", text((Activity) lv.getContext(), R.id.download_space_tv));
        server.holdFiles(true);
        tap(lv, 0);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        SectionDownload row = row("5001");
        // The held reply stops the 4096-byte file halfway, at status 1 with progress 2048.
        await(() -> is(row, 1, 2048) && row.getMax_progress() == 4096);
        tap(lv, 1);
        SectionDownload next = row("5002");
        assertEquals(5, (int) next.getDownload_status()); // waits behind the first
        // The queued row's title is marked selected. Reusing that row's view for position 2 must
        // clear the mark, which the next two lines check.
        assertTrue(lv.getAdapter().getView(1, null, lv).findViewById(R.id.course_section_download_list_item_tittle_tv).isSelected());
        View recycled = lv.getAdapter().getView(2, lv.getAdapter().getView(1, null, lv), lv);
        assertFalse(recycled.findViewById(R.id.course_section_download_list_item_tittle_tv).isSelected());
        server.holdFiles(false);
        // Releasing the hold lets the first download finish and the queued one follow. Both end at
        // status 2 with all 4096 bytes.
        await(() -> is(row, 2, 4096) && is(next, 2, 4096));
        // The file name is "s" plus the section id plus ".mp4" inside the download folder.
        assertEquals(Util.getDownloadFolderDir() + "s5001.mp4", row.getLogcal_path());
        assertArrayEquals(video, bytes(row));

        // Tapping an already finished section adds nothing: there are still two finished rows and
        // none downloading.
        tap(lv, 0);
        assertEquals(2, DbService.getDownloadedSectionsByKvideoid("2001").size());
        assertEquals(0, DbService.getDownloadingSectionsSize());

        // With storage removed, a tap only shows the insert-SD-card toast and creates no row.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(lv, 2);
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
        assertNull(row("5003"));
    }

    @Test
    public void tapBeforeTheServiceIsBoundIsIgnored() {
        // Only create() has run, so this click comes before the later start(). It must be dropped,
        // leaving no row even once the activity is visible.
        ActivityController<DownloadListActivity> list = Robolectric.buildActivity(DownloadListActivity.class, downloadIntent()).create();
        ListView lv = list.get().findViewById(R.id.download_list_lv);
        lv.performItemClick(null, 0, 0);
        list.start().resume().visible();
        assertNull(row("5001"));
    }

    @Test
    public void downloadingListPausesAndResumesOneOrAll() throws Exception {
        ListView lv = downloadList();
        server.holdFiles(true);
        // Position 1 is section 5002, shown below as "1.2 第一个程序".
        tap(lv, 1);
        SectionDownload row = row("5002");
        await(() -> is(row, 1, 2048));

        DownloadedCoursesActivity courses = open(DownloadedCoursesActivity.class);
        assertEquals("正在下载（1）", text(courses, R.id.downloaded_courses_tittle_tv));
        click(courses, R.id.downloaded_courses_tittle_v);
        DownloadingListActivity downloading = follow(courses, DownloadingListActivity.class);
        ListView rows = downloading.findViewById(R.id.downloading_courses_lv);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("1.2 第一个程序", text(rows, 0, R.id.downloading_course_tittle_tv));
        assertEquals("正在下载", text(rows, 0, R.id.downloading_course_description_tv));
        // 2048 and 4096 bytes are shown as 2.0KB/4.0KB.
        assertEquals("2.0KB/4.0KB", text(rows, 0, R.id.downloading_section_size_tv));
        assertEquals("全部暂停", text(downloading, R.id.downloaded_courses_tittle_tv));

        // Tapping a downloading row pauses it. The paused row keeps the 2048 bytes already
        // written, which the file length below confirms.
        tap(rows, 0);
        server.holdFiles(true); // lets the held reply go on, holds the next
        await(() -> is(row, 3, 2048));
        // The row's description only changes after the list's two-second refresh.
        refresh();
        assertEquals("已暂停", text(rows, 0, R.id.downloading_course_description_tv));
        assertEquals(2048, new File(row.getLogcal_path()).length());
        // Tapping again resumes the row: it returns to status 1 with progress 3072, above the
        // paused 2048, and the new hold keeps it from finishing.
        tap(rows, 0);
        await(() -> is(row, 1, 3072));

        // The header toggles every row. After pausing all, its text reads start-all, and once the
        // hold is lifted the row stays paused at 3072.
        click(downloading, R.id.downloaded_courses_tittle_v);
        assertEquals("全部开始", text(downloading, R.id.downloaded_courses_tittle_tv));
        server.holdFiles(false);
        await(() -> is(row, 3, 3072));
        click(downloading, R.id.downloaded_courses_tittle_v);
        assertEquals("全部暂停", text(downloading, R.id.downloaded_courses_tittle_tv));
        await(() -> is(row, 2, 4096));
        refresh();
        // A finished row leaves the downloading list at the next refresh.
        assertEquals(0, rows.getAdapter().getCount());
        assertArrayEquals(video, bytes(row));
    }

    @Test
    public void longPressCancelsADownload() {
        ListView lv = downloadList();
        server.holdFiles(true);
        tap(lv, 2);
        SectionDownload row = row("5003");
        await(() -> is(row, 1, 2048));
        // The partial file is already on disk while the transfer is held.
        File file = new File(row.getLogcal_path());
        assertTrue(file.exists());
        DownloadingListActivity downloading = open(DownloadingListActivity.class);
        ListView rows = downloading.findViewById(R.id.downloading_courses_lv);
        // Cancelling removes the row and deletes its partial file, and lifting the hold afterwards
        // brings neither back.
        longPressAndConfirm(rows, 0);
        server.holdFiles(false);
        assertNull(row("5003"));
        assertFalse(file.exists());
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void failedOrStoppedDownloadsAreMarkedPausedAndResumeOneByOne() throws Exception {
        ListView lv = downloadList();
        // The port is kept so the restarted server answers at the same address the app already
        // uses.
        int port = new java.net.URL(server.url()).getPort();
        server.stop();
        // With the server down, both taps end in status 3, the state the list later shows as 已暂停.
        tap(lv, 0);
        tap(lv, 1);
        SectionDownload first = row("5001");
        SectionDownload second = row("5002");
        await(() -> first.getDownload_status() == 3 && second.getDownload_status() == 3);

        server = CourseServer.start(port);
        server.holdFiles(true);
        // The server is back but holding files, and the network is now mobile.
        wifi(false);
        ListView rows = open(DownloadingListActivity.class).findViewById(R.id.downloading_courses_lv);
        assertEquals("已暂停", text(rows, 0, R.id.downloading_course_description_tv));
        // Resuming the first row starts only that row: once its progress is set it is at status 1
        // while the second stays at 3.
        tap(rows, 0);
        await(() -> first.getCurrent_progress() != null);
        assertEquals("1 3", first.getDownload_status() + " " + second.getDownload_status());
        server.holdFiles(false);
        // On the mobile network, lifting the hold leaves the first row paused at 2048 rather than
        // finished, with a 2048-byte file.
        await(() -> is(first, 3, 2048));
        assertEquals(2048, new File(first.getLogcal_path()).length());

        wifi(true);
        tap(rows, 0);
        await(() -> is(first, 2, 4096) && is(second, 2, 4096)); // a finished download restarts the rest
        assertArrayEquals(video, bytes(first));
    }

    @Test
    public void finishedRowsMakeOneCourseEachAndTheRestAreDownloading() {
        // Each row is a section id, a course id and a status. The status 2 rows (5001 and 5002 for
        // 2001, 5008 for 2004) make two courses whose totals count only finished sections, so 2004
        // shows one section despite its paused 5009. Course 2005 has no finished row and gets no
        // entry. Of the four other rows, three are listed as downloading.
        String[][] rows = {{"5001", "2001", "2"}, {"5002", "2001", "2"}, {"5008", "2004", "2"}, {"5003", "2001", "1"},
                {"5009", "2004", "3"}, {"5010", "2005", "5"}, {"5001", "2001", "5"}};
        for (String[] r : rows) {
            SectionDownload s = new SectionDownload();
            s.setCourse_id(r[0]);
            s.setKvideoid(r[1]);
            s.setDownload_status(Integer.valueOf(r[2]));
            s.setSubject("课程" + r[1]);
            DbService.saveSectionsDownload(s);
        }
        DownloadedCoursesActivity courses = open(DownloadedCoursesActivity.class);
        ListView courseRows = courses.findViewById(R.id.downloaded_courses_lv);
        assertEquals("已下载课程（2）", text(courses, R.id.course_detail_tittle_tv));
        assertEquals("课程2001 共2节，已下载2节 课程2004 共1节，已下载1节",
                text(courseRows, 0, R.id.download_course_tittle_tv) + " " + text(courseRows, 0, R.id.download_course_description_tv) + " "
                + text(courseRows, 1, R.id.download_course_tittle_tv) + " " + text(courseRows, 1, R.id.download_course_description_tv));
        assertEquals("正在下载（3）", text(courses, R.id.downloaded_courses_tittle_tv));
        click(courses, R.id.downloaded_courses_tittle_v);
        ListView downloading = follow(courses, DownloadingListActivity.class).findViewById(R.id.downloading_courses_lv);
        assertEquals(3, downloading.getAdapter().getCount());
    }

    @Test
    public void downloadedCoursesAndSectionsPlayLocallyAndDelete() throws Exception {
        ListView lv = downloadList();
        tap(lv, 0);
        tap(lv, 1);
        SectionDownload a = row("5001");
        SectionDownload b = row("5002");
        // Without a hold, both sections run to the end.
        await(() -> is(a, 2, 4096) && is(b, 2, 4096));
        File first = new File(a.getLogcal_path());
        File second = new File(b.getLogcal_path());

        DownloadedCoursesActivity courses = open(DownloadedCoursesActivity.class);
        ListView courseRows = courses.findViewById(R.id.downloaded_courses_lv);
        assertEquals("已下载课程（1）", text(courses, R.id.course_detail_tittle_tv));
        assertEquals(1, courseRows.getAdapter().getCount());
        assertEquals("Java 编程入门", text(courseRows, 0, R.id.download_course_tittle_tv));
        assertEquals("共2节，已下载2节", text(courseRows, 0, R.id.download_course_description_tv));
        // With nothing downloading, the downloading header is hidden.
        assertEquals(View.GONE, courses.findViewById(R.id.downloaded_courses_tittle_v).getVisibility());

        tap(courseRows, 0);
        DownloadedSectionsListActivity sections = follow(courses, DownloadedSectionsListActivity.class);
        ListView sectionRows = sections.findViewById(R.id.downloaded_sections_list_lv);
        assertEquals("1.1 安装开发环境", text(sectionRows, 0, R.id.downloaded_section_tittle_tv));
        tap(sectionRows, 0);
        CourseVideoPlayActivity3 player = follow(sections, CourseVideoPlayActivity3.class);
        // The player is handed the local file of section 5001.
        assertEquals(a.getLogcal_path(), PlayerTest.url(player));

        // Deleting one section removes its row and its file but leaves the course with one
        // section.
        longPressAndConfirm(sectionRows, 1);
        assertEquals(1, sectionRows.getAdapter().getCount());
        assertNull(row("5002"));
        assertFalse(second.exists());

        // Deleting the course removes its remaining section row and that section's file.
        longPressAndConfirm(courseRows, 0);
        assertEquals("已下载课程（0）", text(courses, R.id.course_detail_tittle_tv));
        assertEquals(0, courseRows.getAdapter().getCount());
        assertNull(row("5001"));
        assertFalse(first.exists());
    }
}
