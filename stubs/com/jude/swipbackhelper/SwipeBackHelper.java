// Stands in for the swipe-back library: no gesture, and the calls the app makes do nothing.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {
    public static SwipeBackPage getCurrentPage(Activity activity) {
        return new SwipeBackPage();
    }

    public static class SwipeBackPage {
        public SwipeBackPage setSwipeBackEnable(boolean enable) {
            return this;
        }
    }
}
