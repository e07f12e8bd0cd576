/*
 * Drives the account screens end to end against the test server: login from the profile screen,
 * logout from settings, and two-step registration from the login screen. Each flow first checks
 * the field errors shown before any request is sent, then the server's refusals, then the user
 * data stored on success. Helpers read a MaterialEditText's error text and wait for a given toast.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.jalsarel.activity.LoginActivity;
import com.jalsarel.activity.MineActivity;
import com.jalsarel.activity.RegisterActivity;
import com.jalsarel.activity.SettingActivity;
import com.jalsarel.activity.VerifyCodeActivity;
import com.jalsarel.db.DbService;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Login and logout; register. */
public class AccountTest extends AppTest {

    private static MaterialEditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Gives null when the field shows no error, so assertEquals can check that a field was left
     * unmarked.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = field(activity, id).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Matches only the latest toast, so an earlier toast with this text no longer counts once a
     * newer one has appeared.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginFromMineChecksFieldsAndStoresUser() {
        MineActivity mine = open(MineActivity.class);
        click(mine, R.id.mine_login_v);
        IntentForResult started = shadowOf(mine).getNextStartedActivityForResult();
        // The profile screen asks for login with request code 10000, so it can update itself when
        // the result comes back.
        assertEquals(10000, started.requestCode);
        LoginActivity login = open(LoginActivity.class, started.intent);

        // An empty username is refused first; the password is checked only once a username is
        // given.
        click(login, R.id.login_bt);
        assertEquals(login.getString(R.string.user_cannot_empty), error(login, R.id.login_username_et));
        field(login, R.id.login_username_et).setText("demo");
        click(login, R.id.login_bt);
        assertEquals(login.getString(R.string.password_cannot_empty), error(login, R.id.login_password_et));
        field(login, R.id.login_password_et).setText("654321");
        click(login, R.id.login_bt);
        // A wrong password brings a toast from the server and leaves no user stored.
        awaitToast("密码错误");
        assertFalse(Util.isLogin(login));

        field(login, R.id.login_password_et).setText("123456");
        click(login, R.id.login_bt);
        // On success the login screen finishes with RESULT_OK and stores the user's id,
        // 32-character token, name, sex, intro and avatar URL. The avatar path is joined to the
        // server's base URL.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", Util.getUid(login));
        assertEquals(32, Util.getToken(login).length());
        assertEquals("demo", Util.getUsername(login));
        assertEquals("男", Util.getSex(login));
        assertEquals("热爱学习的演示用户", Util.getIntro(login));
        assertEquals(server.url() + "files/avatar.png", Util.getAvatarUrl(login));

        // Hands the login result to the profile screen as the system would; the screen must then
        // show the stored username.
        shadowOf(mine).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("demo", ((TextView) mine.findViewById(R.id.mine_login_tv)).getText().toString());
    }

    @Test
    public void logoutClearsDataKeepsGuideAndEndsProcess() {
        login();
        Activity app = open(SettingActivity.class);
        // A cell-play setting and a cached category value are set so the checks below can show
        // that logout clears both while keeping the guide flag.
        Util.setCellPlay(app, true);
        DbService.setStringValue(DbService.CATEGORY_KEY_VALUE, "[]");
        // Logout ends with System.exit(0). A security manager that throws on exit turns this into
        // an exception so the JVM survives, while checkPermission allows everything else. The
        // previous manager is restored in finally.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(app, R.id.setting_logout_bt);
            // The exit must not happen inside click, or the test fails there. It comes from work
            // the looper runs later, so await with a condition that never holds keeps idling until
            // the exception ends it.
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> await(() -> false)).getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(Util.isLogin(app));
        assertEquals("", Util.getUsername(app));
        assertFalse(Util.getCellPlay(app));
        assertTrue(Util.getGuide(app));
        assertEquals("", DbService.getStringValue("1", DbService.CATEGORY_KEY_VALUE));
    }

    @Test
    public void registerFromLoginChecksEachStepThenLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_register_tv);
        VerifyCodeActivity verify = follow(login, VerifyCodeActivity.class);
        TextView getCode = verify.findViewById(R.id.verify_bt);

        // An empty phone number and a 10-digit one are both refused before any request, and the
        // get-code button stays enabled.
        click(verify, R.id.verify_bt);
        assertEquals(verify.getString(R.string.phone_cannot_empty), error(verify, R.id.verify_phone_et));
        field(verify, R.id.verify_phone_et).setText("1380013800");
        click(verify, R.id.verify_bt);
        assertEquals(verify.getString(R.string.phone_is_wrong), error(verify, R.id.verify_phone_et));
        assertTrue(getCode.isEnabled());

        // A registered mobile is refused: the countdown stops at once.
        field(verify, R.id.verify_phone_et).setText("13800138000");
        click(verify, R.id.verify_bt);
        await(() -> "该手机号已注册".equals(error(verify, R.id.verify_phone_et)));
        // Ten seconds later the button is still enabled and reads resend, which shows that no
        // countdown is running.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals(verify.getString(R.string.resend), getCode.getText().toString());

        String mobile = "13900139000";
        field(verify, R.id.verify_phone_et).setText(mobile);
        click(verify, R.id.verify_bt);
        awaitToast("验证码已发送");
        // The server keeps the code it sent for this number, and the test reads it there in place
        // of a text message.
        String captcha = server.captcha(mobile);
        // The countdown starts at 60: ten seconds in, the button is disabled and shows 50, and
        // after 50 more it is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertFalse(getCode.isEnabled());
        assertEquals(verify.getString(R.string.resend_verify_code) + "(50)", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals(verify.getString(R.string.resend), getCode.getText().toString());

        click(verify, R.id.verify_regist_bt);
        assertEquals(verify.getString(R.string.verify_cannot_empty), error(verify, R.id.verify_et));
        // A code with an extra digit is refused by the server. The correct code finishes this
        // screen and opens registration with the mobile number as an extra.
        field(verify, R.id.verify_et).setText(captcha + "1");
        click(verify, R.id.verify_regist_bt);
        await(() -> "验证码错误".equals(error(verify, R.id.verify_et)));
        field(verify, R.id.verify_et).setText(captcha);
        click(verify, R.id.verify_regist_bt);
        await(verify::isFinishing);
        RegisterActivity register = follow(verify, RegisterActivity.class);
        assertEquals(mobile, register.getIntent().getStringExtra("mobile"));

        // Built as 1 + 36 + 3 = 40 characters, the longest username accepted; one character more
        // is refused.
        String name40 = "u" + "123456789".repeat(4) + "012";
        // Each row holds username, password, expected username error and expected password error;
        // null means that field must show no error.
        String[][] refused = {
                {"", "abcdef", "用户名不能为空", null},
                {name40 + "x", "abcdef", "用户名不能大于40个字符", null},
                {"newuser", "abc12", null, "密码必须大于6位"},
                {"newuser", "abc密码123", null, "密码只能包含英文字母和字符"}};
        for (String[] r : refused) {
            field(register, R.id.register_username_et).setText(r[0]);
            field(register, R.id.register_password_et).setText(r[1]);
            // Errors are cleared before each attempt, so a message left from the previous row
            // cannot pass the check.
            field(register, R.id.register_username_et).setError(null);
            field(register, R.id.register_password_et).setError(null);
            click(register, R.id.register_bt);
            // The field's text is used as the assertion message, to tell which row failed.
            assertEquals(r[0], r[2], error(register, R.id.register_username_et));
            assertEquals(r[1], r[3], error(register, R.id.register_password_et));
        }
        field(register, R.id.register_username_et).setText("demo");
        field(register, R.id.register_password_et).setText("abc123");
        click(register, R.id.register_bt);
        // The name demo already exists, so the server refuses it and the screen stays open.
        awaitToast("用户名已被注册");
        assertFalse(register.isFinishing());

        field(register, R.id.register_username_et).setText(name40);
        click(register, R.id.register_bt);
        await(register::isFinishing);
        // Success finishes both the register and the login screens and logs in the new user with
        // the next id, 2.
        assertTrue(login.isFinishing());
        assertEquals("2", Util.getUid(register));
        assertEquals(name40, Util.getUsername(register));
        assertTrue(Util.isLogin(register));
    }

    @Test
    public void rulesForMobileAndLogin() {
        assertTrue(Util.isMobileNO("13800138000"));
        assertFalse(Util.isMobileNO("23800138000"));
        Activity app = open(SettingActivity.class);
        assertFalse(Util.isLogin(app));
        Util.setStringPreferences("uid", "abc", app);
        assertFalse(Util.isLogin(app));
        Util.setStringPreferences("uid", "7", app);
        assertTrue(Util.isLogin(app));
    }
}
