package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.activity.CategoryActivity;
import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.activity.HomePageActivity;
import com.jalsarel.activity.OneCategoryActivity;
import com.jalsarel.db.CourseItem;
import com.jalsarel.topu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The category tree, its cache and its children; one category's courses, paged by 15; bad replies. */
public class CategoryTest extends AppTest {

    @Test
    public void childOpensItsCoursesWhichPageBy15AndRefresh() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        CategoryActivity category = open(CategoryActivity.class);
        ListView tree = category.findViewById(R.id.category_lv);
        await(() -> tree.getChildCount() == 2);
        assertEquals("计算机", text(tree.getChildAt(0), R.id.category_list_tittle_tv));
        GridView children = tree.getChildAt(0).findViewById(R.id.category_list_gv);
        assertEquals("数据库", text(children.getChildAt(1), R.id.category_gridview_tv));
        shadowOf(children).performItemClick(1);
        OneCategoryActivity courses = follow(category, OneCategoryActivity.class);
        assertEquals("数据库", courses.getActionBar().getTitle());

        PullToRefreshListView refresh = courses.findViewById(R.id.one_category_lv);
        ListView list = refresh.getRefreshableView();
        // the refresh header, then 15 of the 16 courses of 数据库
        await(() -> list.getCount() == 16);
        View first = list.getChildAt(1);
        assertEquals("MySQL 数据库基础 免费", text(first, R.id.hot_course_cover_tittle_tv) + " " + text(first, R.id.hot_course_coast_tv));
        loadMore(list, 17);
        assertEquals("2021", ((CourseItem) list.getItemAtPosition(16)).getKvideoid());
        loadMore(list, 17);
        assertEquals("没有更多课程了", ShadowToast.getTextOfLatestToast());

        shadowOf(list).performItemClick(16);
        assertEquals("2021", follow(courses, CourseDetailActivity.class).getIntent().getStringExtra("classid"));

        // a refresh starts again from the first page, and the next page from what is held then
        HomeTest.pull(refresh);
        await(() -> list.getCount() == 16);
        loadMore(list, 17);
    }

    @Test
    public void cachedTreeShowsFirstAndBadRepliesLeaveScreensAsTheyWere() {
        await(() -> ((ListView) open(CategoryActivity.class).findViewById(R.id.category_lv)).getChildCount() == 2);
        // a base URL under which the server answers errorCode 404, then one where it answers a picture
        for (String base : new String[] {server.url() + "none/", server.url() + "files/banner.png?"}) {
            System.setProperty("topu.server", base);
            int replies = replies();
            ListView tree = open(CategoryActivity.class).findViewById(R.id.category_lv);
            assertEquals(2, tree.getChildCount());
            OneCategoryActivity courses = open(OneCategoryActivity.class, new Intent().putExtra("classid", "1012"));
            HomePageActivity home = open(HomePageActivity.class);
            await(() -> replies() == replies + 4);
            assertEquals(2, tree.getChildCount());
            assertEquals(1, ((PullToRefreshListView) courses.findViewById(R.id.one_category_lv)).getRefreshableView().getCount());
            assertEquals(2, ((PullToRefreshListView) home.findViewById(R.id.home_page_layout)).getRefreshableView().getCount());
        }
    }

    /**
     * Scrolls the list from its top to its last row, waits until row count-1 holds a course, then
     * goes back to the top and waits until the list holds count rows and no spinner (no load pending).
     */
    static void loadMore(ListView list, int count) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(list.getCount() - 1);
        await(() -> list.getItemAtPosition(count - 1) != null);
        list.setSelection(0);
        await(() -> list.getCount() == count);
    }

    /** Replies the app's connection has handed on, as success or failure (it logs each one). */
    static int replies() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.msg.startsWith("responseString") || item.msg.startsWith("onHttpConnectionFailed")) n++;
        return n;
    }
}
