/*
 * Checks the settings screen and the Mine screen. In settings, the cellular-play and auto-play
 * switches can be flipped from the switch or its row, are stored where Util reads them and come
 * back on a new screen. The cache size reflects the image loader's disk cache and clearing empties
 * it, and the version line and about page are shown. Mine, once logged in, shows the user name and
 * opens each of its screens, the feedback page carrying the login token.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.jalsarel.activity.DownloadedCoursesActivity;
import com.jalsarel.activity.MineActivity;
import com.jalsarel.activity.MyWebviewActivity;
import com.jalsarel.activity.PersonalProfileActivity;
import com.jalsarel.activity.RecentlyViewedActivity;
import com.jalsarel.activity.SettingActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Settings; Mine. */
public class MineSettingsTest extends AppTest {

    @Test
    public void settingsStoreSwitchesClearCacheAndOpenPages() throws Exception {
        // These 4096 bytes in the image disk cache are what the cache size line later shows as
        // 4.0KB.
        ImageLoader.getInstance().getDiskCache().save("http://127.0.0.1/files/a.png", new ByteArrayInputStream(new byte[4096]), null);
        SettingActivity settings = open(SettingActivity.class);
        Switch cell = settings.findViewById(R.id.setting_3g_switch);
        Switch auto = settings.findViewById(R.id.setting_video_play_switch);
        // The logout button is hidden while logged out; the Mine test below sees it shown once
        // logged in.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_logout_bt).getVisibility());
        assertFalse(cell.isChecked() || auto.isChecked());
        // Each switch can be flipped directly or through its row, and each flip is written to the
        // setting Util reads back.
        cell.performClick();
        assertTrue(cell.isChecked() && Util.getCellPlay(settings));
        click(settings, R.id.setting_3g_v);
        assertFalse(cell.isChecked() || Util.getCellPlay(settings));
        click(settings, R.id.setting_video_play_v);
        assertTrue(auto.isChecked() && Util.getPlayAuto(settings));
        auto.performClick();
        assertFalse(auto.isChecked() || Util.getPlayAuto(settings));
        // Auto play is left on and cellular play off, so the new screen must read both back from
        // storage.
        click(settings, R.id.setting_video_play_v);
        SettingActivity again = open(SettingActivity.class);
        assertFalse(((Switch) again.findViewById(R.id.setting_3g_switch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.setting_video_play_switch)).isChecked());

        TextView size = settings.findViewById(R.id.setting_cache_size_v);
        assertEquals("4.0KB", size.getText().toString());
        click(settings, R.id.setting_clean_cache_v);
        // Clearing finishes asynchronously, so the test waits until the size reads 0.0KB.
        await(() -> "0.0KB".equals(size.getText().toString()));
        assertEquals(0, ImageLoader.getInstance().getDiskCache().getDirectory().list().length);

        // The version line is the app name followed by 1.0.
        assertEquals(settings.getString(R.string.app_name) + " 1.0",
                ((TextView) settings.findViewById(R.id.setting_version_tv)).getText().toString());
        click(settings, R.id.setting_check_new_version_v);
        click(settings, R.id.setting_about_v);
        assertEquals(Util.getAboutUrl(), follow(settings, MyWebviewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void mineRowsOpenTheirScreensWhenLoggedIn() {
        // The screen is shown before login. Pausing and resuming it afterwards has it show the
        // logged-in user.
        ActivityController<MineActivity> shown = Robolectric.buildActivity(MineActivity.class).setup();
        login();
        MineActivity mine = shown.pause().resume().get();
        assertEquals("demo", ((TextView) mine.findViewById(R.id.mine_login_tv)).getText().toString());
        click(mine, R.id.mine_login_v);
        // The login row opens the profile screen for result with request code 10004.
        assertEquals(10004, shadowOf(mine).peekNextStartedActivityForResult().requestCode);
        follow(mine, PersonalProfileActivity.class);
        click(mine, R.id.mine_cache_v);
        follow(mine, DownloadedCoursesActivity.class);
        click(mine, R.id.mine_current_view_v);
        follow(mine, RecentlyViewedActivity.class);
        click(mine, R.id.mine_setting_v);
        assertEquals(View.VISIBLE, follow(mine, SettingActivity.class).findViewById(R.id.setting_logout_bt).getVisibility());
        click(mine, R.id.mine_feedback_v);
        String feedback = follow(mine, MyWebviewActivity.class).getIntent().getStringExtra("url");
        // The feedback URL carries the current token as a parameter, with & on both sides.
        assertTrue(feedback, feedback.contains("do=feedback&token=" + Util.getToken(mine) + "&"));
    }
}
