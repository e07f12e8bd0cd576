package com.jalsarel;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalsarel.activity.GuideActivity;
import com.jalsarel.activity.HomePageActivity;
import com.jalsarel.activity.MainTableActivity;
import com.jalsarel.topu.R;

import org.junit.Test;

/** J1: the launcher shows the guide once, then Home. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsGuideThenHomeLaterStartsGoHome() {
        MainTableActivity launcher = open(MainTableActivity.class);
        GuideActivity guide = follow(launcher, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        await(() -> guide.findViewById(R.id.guide_bf).getVisibility() == View.VISIBLE);
        click(guide, R.id.guide_bf);
        follow(follow(guide, MainTableActivity.class), HomePageActivity.class);

        follow(open(MainTableActivity.class), HomePageActivity.class);
    }
}
