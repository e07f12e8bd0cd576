/*
 * Tests the launcher and the shared tab bar. On first start the launcher leads to a three-page
 * guide whose button appears on the last page and returns to the launcher, which then goes to
 * Home. Later starts go straight to Home. Each tab of the bar starts the matching main screen.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalsarel.activity.CategoryActivity;
import com.jalsarel.activity.GuideActivity;
import com.jalsarel.activity.HomePageActivity;
import com.jalsarel.activity.LearingActivity;
import com.jalsarel.activity.MainTableActivity;
import com.jalsarel.activity.MineActivity;
import com.jalsarel.activity.SearchActivity;
import com.jalsarel.topu.R;

import org.junit.Test;

/** The launcher shows the guide once, then Home; the shared bar moves between the main screens. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsGuideThenHomeLaterStartsGoHome() {
        MainTableActivity launcher = open(MainTableActivity.class);
        GuideActivity guide = follow(launcher, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The button is shown only after the pager reaches its last page.
        await(() -> guide.findViewById(R.id.guide_bf).getVisibility() == View.VISIBLE);
        click(guide, R.id.guide_bf);
        // After the guide, the launcher goes on to Home.
        follow(follow(guide, MainTableActivity.class), HomePageActivity.class);

        // A later launch skips the guide, so having seen it is remembered between launches.
        follow(open(MainTableActivity.class), HomePageActivity.class);
    }

    @Test
    public void tabBarMovesBetweenMainScreensAndOpensSearch() {
        HomePageActivity home = open(HomePageActivity.class);
        click(home, R.id.tab_category);
        CategoryActivity category = follow(home, CategoryActivity.class);
        click(category, R.id.tab_learning);
        LearingActivity learning = follow(category, LearingActivity.class);
        click(learning, R.id.tab_mine);
        MineActivity mine = follow(learning, MineActivity.class);
        click(mine, R.id.tab_search);
        follow(mine, SearchActivity.class);
        // The home tab brings Home to the front with REORDER_TO_FRONT instead of stacking a new
        // copy.
        click(mine, R.id.tab_home);
        Intent back = shadowOf(mine).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }
}
