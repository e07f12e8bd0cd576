// Stands in for the swipe-back library: no gesture, it only records each activity's setting.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<Activity, SwipeBackPage>();

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) PAGES.put(activity, page = new SwipeBackPage());
        return page;
    }

    public static class SwipeBackPage {
        private boolean mEnable = true;

        public SwipeBackPage setSwipeBackEnable(boolean enable) {
            mEnable = enable;
            return this;
        }
    }
}
