/*
 * Tests the course detail screen for a free course, a paid course, a course without a description
 * and an unknown id. The free signup first asks for login, then closes its progress dialog when
 * the server answers 500, then succeeds and turns the button into one that starts the player. The
 * paid button opens a purchase web page for a result, and the screen fetches again when that page
 * returns. Helpers open the screen by course id, check the player intent and read the web view's
 * last URL.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.activity.CourseVideoPlayActivity3;
import com.jalsarel.activity.LoginActivity;
import com.jalsarel.activity.MyWebviewActivity;
import com.jalsarel.db.CourseDetail;
import com.jalsarel.db.DbService;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;

import com.sun.net.httpserver.HttpServer;

import courseserver.CourseServer;

import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Course detail, signing up for a free course, buying a paid one; their web pages. */
public class CourseDetailTest extends AppTest {

    @Test
    public void freeCourseAsksLoginThenSignsUpAndPlays() throws Exception {
        CourseDetailActivity detail = detail("2001");
        await(() -> text(detail, R.id.course_detail_tittle_tv).equals("Java 编程入门"));
        assertEquals("1520人观看 3课时 免费", text(detail, R.id.course_detail_view_num_tv) + " "
                + text(detail, R.id.course_detail_lessons_tv) + " " + text(detail, R.id.course_detail_coast_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.course_detail_cert_v).getVisibility());
        assertEquals("从零开始学习 Java 语言的基本语法和面向对象编程。", text(detail, R.id.course_detail_description_tv));
        GridView teachers = detail.findViewById(R.id.course_detail_teacher_gv);
        assertEquals("李梅", text(teachers.getChildAt(1), R.id.course_detail_teacher_name_tv));
        assertEquals("免费报名", text(detail, R.id.course_detail_next_bt));
        // The fetched detail is also stored locally with its course info and teacher list.
        CourseDetail saved = DbService.getCourseDetailById("2001");
        assertEquals("Java 编程入门 2", saved.getCourseInfo().getSubject() + " " + saved.getTeachers().size());

        // Signing up while logged out starts login with request code 10000 instead of calling the
        // server.
        click(detail, R.id.course_detail_next_bt);
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName() + " 10000", asked.intent.getComponent().getClassName() + " " + asked.requestCode);
        login();
        // The server is replaced on the same port, which the app's base URL still names, by one
        // that answers every path with status 500 and no body.
        int port = new URL(server.url()).getPort();
        server.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
        failing.start();
        click(detail, R.id.course_detail_next_bt);
        // The failed signup must still close its progress dialog.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        failing.stop(0);
        // The real server comes back on the same port, and the user logs in again before the next
        // attempt.
        server = CourseServer.start(port);
        login();
        click(detail, R.id.course_detail_next_bt);
        await(() -> text(detail, R.id.course_detail_next_bt).equals("开始学习"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Once signed up, the button starts the player at once, and a second tap starts it again.
        played(detail);
        click(detail, R.id.course_detail_next_bt);
        played(detail);
        // a new screen reads the signup from the server
        CourseDetailActivity again = detail("2001");
        await(() -> text(again, R.id.course_detail_next_bt).equals("开始学习"));

        // Tapping the title opens the course's web page.
        click(detail, R.id.course_detail_tittle_v);
        assertEquals(Util.getCourseDetailUrl("2001"), page(follow(detail, MyWebviewActivity.class)));
    }

    @Test
    public void paidCourseOpensBuyPageAndRefetchesOnReturn() {
        login();
        CourseDetailActivity detail = detail("2002");
        await(() -> text(detail, R.id.course_detail_coast_tv).equals("¥199"));
        assertEquals("购买课程", text(detail, R.id.course_detail_next_bt));
        click(detail, R.id.course_detail_next_bt);
        IntentForResult buy = shadowOf(detail).getNextStartedActivityForResult();
        // The purchase page is opened for a result with code 10002 and loads an https URL built
        // for this course.
        assertEquals(10002, buy.requestCode);
        MyWebviewActivity web = open(MyWebviewActivity.class, buy.intent);
        assertEquals(Util.getBuyUrl("2002", web), page(web));
        assertTrue(page(web).startsWith("https://"));
        web.onBackPressed();
        assertTrue(web.isFinishing());
        // The teacher adapter is kept, so a new adapter after the result shows that the screen
        // fetched again; a cancelled purchase still triggers this.
        GridView teachers = detail.findViewById(R.id.course_detail_teacher_gv);
        ListAdapter shown = teachers.getAdapter();
        shadowOf(detail).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
        await(() -> teachers.getAdapter() != shown);
        assertEquals("购买课程 ¥199", text(detail, R.id.course_detail_next_bt) + " " + text(detail, R.id.course_detail_coast_tv));
    }

    @Test
    public void noDescriptionTextAndUnknownCourseLeavesScreenAsItWas() {
        // With no description, placeholder text is shown and the certificate row is hidden.
        CourseDetailActivity empty = detail("2006");
        await(() -> text(empty, R.id.course_detail_tittle_tv).equals("日语五十音入门"));
        assertEquals("暂无课程简介", text(empty, R.id.course_detail_description_tv));
        assertEquals(View.GONE, empty.findViewById(R.id.course_detail_cert_v).getVisibility());

        // Counting logged replies makes the wait end exactly when the unknown course's single
        // reply has been handled. The screen then keeps its empty title and its default button.
        int replies = CategoryTest.replies();
        CourseDetailActivity unknown = detail("9999");
        await(() -> CategoryTest.replies() == replies + 1);
        assertEquals("", text(unknown, R.id.course_detail_tittle_tv));
        assertEquals("免费报名", text(unknown, R.id.course_detail_next_bt));
    }

    private static CourseDetailActivity detail(String id) {
        return open(CourseDetailActivity.class, new Intent().putExtra("classid", id));
    }

    /**
     * Expects the player to start for course 2001, the course signed up for above.
     */
    private static void played(Activity detail) {
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseVideoPlayActivity3.class.getName() + " 2001", play.getComponent().getClassName() + " " + play.getStringExtra("classid"));
    }

    /**
     * Takes the web activity's first content child to be its WebView.
     */
    private static String page(Activity web) {
        return shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }
}
