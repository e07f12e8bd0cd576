/*
 * Opens the home screen against the course server and checks its banner pager and three course
 * columns. Pulling the list down shows the refresh header, reloads from the server into a new
 * adapter and hides the header again. Each banner page, a grid course and a column's forward link
 * then start the matching screen with the expected extras. Helpers drive the pager, scroll the
 * list to a row and build the drag gesture.
 */
package com.jalsarel;

import static com.jalsarel.CategoryTest.replies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsarel.activity.CourseDetailActivity;
import com.jalsarel.activity.HomePageActivity;
import com.jalsarel.activity.MyWebviewActivity;
import com.jalsarel.activity.OneCategoryActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;

import org.junit.Test;

/** Home's banners and columns from the server, their clicks, and pull to refresh. */
public class HomeTest extends AppTest {

    @Test
    public void bannersAndColumnsOpenTheirTargetsAndPullReloads() {
        // as on a touch screen, so the list does not scroll to a selected row
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        HomePageActivity home = open(HomePageActivity.class);
        PullToRefreshListView refresh = home.findViewById(R.id.home_page_layout);
        ListView list = refresh.getRefreshableView();
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_page_bl)).getChildAt(0);
        // refresh header, banner header, then the three columns
        await(() -> list.getAdapter().getCount() == 5 && pager.getAdapter().getCount() == 3);
        ListAdapter before = list.getAdapter();
        // A pull counts as done once two more server replies have arrived than before it.
        int replies = replies();
        pull(refresh);
        // The header view comes from the adapter in use before the pull and is visible while the
        // reload runs.
        View header = ((ViewGroup) before.getView(0, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        await(() -> replies() == replies + 2);
        assertEquals(View.GONE, header.getVisibility());
        // The reload installs a new adapter rather than updating the old one.
        assertNotSame(before, list.getAdapter());
        assertEquals(5, list.getAdapter().getCount());

        banner(pager, 0);
        assertEquals(Util.getAboutUrl(), follow(home, MyWebviewActivity.class).getIntent().getStringExtra("url"));
        banner(pager, 1);
        assertEquals("1021", follow(home, OneCategoryActivity.class).getIntent().getStringExtra("classid"));
        banner(pager, 2);
        assertEquals("2001", follow(home, CourseDetailActivity.class).getIntent().getStringExtra("classid"));

        View recommended = row(list, 2);
        assertEquals("推荐课程", text(recommended, R.id.home_page_cate_tv));
        // The recommended column shows no forward arrow, while the computer column below has a
        // forward link.
        assertEquals(View.GONE, recommended.findViewById(R.id.forward_iv).getVisibility());
        View computer = row(list, 3);
        GridView grid = computer.findViewById(R.id.home_page_course_gv);
        assertEquals("Python 数据分析", text(grid.getChildAt(1), R.id.home_page_course_tittle_tv));
        // Grid position 1 is course 2002, titled Python 数据分析.
        shadowOf(grid).performItemClick(1);
        assertEquals("2002", follow(home, CourseDetailActivity.class).getIntent().getStringExtra("classid"));
        computer.findViewById(R.id.forward_rl).performClick();
        OneCategoryActivity category = follow(home, OneCategoryActivity.class);
        assertEquals("101 计算机", category.getIntent().getStringExtra("classid") + " " + category.getIntent().getStringExtra("className"));
    }

    /** Taps banner page i once the pager shows it. */
    private static void banner(ViewPager pager, int i) {
        // setCurrentItem without smooth scrolling moves at once, and idling lays out the pages.
        // Page children are not kept in page order, so the clicked child is the one whose left
        // edge equals i times the pager width, e.g. left 960 for page 2 in a 480-pixel pager.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int c = 0; c < pager.getChildCount(); c++)
            if (pager.getChildAt(c).getLeft() == i * pager.getWidth()) pager.getChildAt(c).performClick();
    }

    private static View row(ListView list, int position) {
        // ListView keeps children only for visible rows, so after scrolling the row is found by
        // its offset from the first visible position: position 3 with first visible 2 is child 1.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Drags the list down by 300 pixels. */
    static void pull(View view) {
        // All four events share one down time and event time at x 100. y goes 10, 60, 310, so the
        // finger ends 300 pixels below where it went down.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 310}, {MotionEvent.ACTION_UP, 310}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            view.dispatchTouchEvent(event);
            // Each obtained event is returned to MotionEvent's pool once dispatched.
            event.recycle();
        }
    }
}
