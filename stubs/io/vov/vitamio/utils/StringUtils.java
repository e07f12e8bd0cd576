// Stands in for the video player's string helpers.
package io.vov.vitamio.utils;

import java.util.Locale;

public class StringUtils {

    /** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String generateTime(long time) {
        long s = time / 1000;
        return s >= 3600 ? String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
