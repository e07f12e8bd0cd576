/*
 * Base for the app tests. Each test gets a new server, whose URL is put in a system property, and
 * the static state is cleared afterwards. Helpers open activities through the full Robolectric
 * lifecycle, follow the intents they start and click their views. They also run the main looper
 * until a condition holds, so replies from the server thread reach the screens.
 */
package com.jalsarel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsarel.activity.LoginActivity;

import com.jalsarel.db.DbService;
import com.jalsarel.topu.MyApplication;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import courseserver.CourseServer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against the course server replacement started in this process.
 * The app keeps its preferences, database, image loader and event bus in statics, which outlive a
 * test, so they are reset after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected CourseServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = CourseServer.start(0);
        System.setProperty("topu.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Sets to null every static field of these classes that is neither final nor a String.
        // Setting final fields through reflection would throw, so they are left alone.
        for (Class<?> c : new Class<?>[] {Util.class, DbService.class, MyApplication.class, EventBus.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && !f.getType().equals(String.class)) {
                    f.setAccessible(true);
                    try {
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        // Destroying the loader singleton lets the next test initialise it again.
        ImageLoader.getInstance().destroy();
    }

    /** Runs the main looper until the condition holds, letting server replies arrive. */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall time. Each pass sleeps 20 ms so the server thread can
        // answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check makes a condition that queued work already satisfies return
            // on the first pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() runs create, start, post-create, resume and visible, so the views are laid out
        // and ready for clicks.
        return controller.setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** The activity that `from` started last, opened the way the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Opens the expected class with the very intent that was started, so the new activity sees
        // the same extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no start of " + type.getSimpleName(), next != null
                && type.getName().equals(next.getComponent().getClassName()));
        return open(type, next);
    }

    /** Logs the demo user in through the login screen. */
    protected static void login() {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_username_et)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("123456");
        click(login, R.id.login_bt);
        await(login::isFinishing);
    }

    /** Long-presses a list row with touch events, as a finger does; lifting the finger must not click it too. */
    protected static void longPress(ListView lv, int position) {
        // The row-click listener is swapped for one that only records a click, so a stray click
        // runs none of the app's code. The original is put back before the assertion.
        AdapterView.OnItemClickListener onClick = lv.getOnItemClickListener();
        boolean[] clicked = {false};
        lv.setOnItemClickListener((parent, view, pos, id) -> clicked[0] = true);
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // The row is found by its index among the visible children, and the touch lands at x 10,
        // halfway down the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Holding for one second passes the platform's long-press timeout, so the long press fires
        // before ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        lv.setOnItemClickListener(onClick);
        assertFalse("the long press also clicked the row", clicked[0]);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The view must accept the click; the looper then runs the work the click queued.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
