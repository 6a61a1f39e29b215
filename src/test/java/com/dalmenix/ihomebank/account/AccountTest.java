/*
 * End-to-end account tests against the test server. Each test creates a user with newUser and a
 * number from newPhone, drives the screens by clicks and typing, and checks results through
 * toasts, shown views and SPUtils keys such as user_ID, mobile and password. An empty user_ID is
 * read as logged out. The static helpers settings, logOut and logIn each start from main's setting
 * tab, and ProfileTest reuses settings. Tests swap the static MyApplcation.device_token so that
 * the same user logs in from a different token. SmsInbox holds inserted messages in one in-memory
 * cursor.
 */
package com.dalmenix.ihomebank.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.login.*;
import com.dalmenix.ihomebank.activity.me.*;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.life.MessageTest;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.broad.RxDialogOne;
import com.dalmenix.ihomebank.util.dialog.RxDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in (new-device SMS), forced back to login, passwords, log out. */
public class AccountTest extends AppTest {

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        assertEquals(phone, SPUtils.get(main, null, "mobile", ""));
        click(main, R.id.setting_layout);
        assertTrue(main.findViewById(R.id.layout_geren).isShown());
        assertFalse(main.findViewById(R.id.layout_unlogin).isShown());
    }

    /** Log out (refused while lock data is pending), log in (a wrong password refused). */
    @Test
    public void logOutThenLogInAgain() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        // A stored lock MAC makes the setting screen refuse to log out; it is cleared again before
        // logOut, which asserts that the screen finishes.
        SPUtils.put(main, null, "baima_lockMac", "AA:BB:CC:DD:EE:FF");
        ActivitySetting setting = settings(main);
        click(setting, R.id.seting_ok);
        assertEquals("数据不同步，请将锁数据上传之后，再退出", toast());
        // Both must hold: the screen stays open and user_ID stays non-empty.
        assertFalse(setting.isFinishing() || "".equals(SPUtils.get(main, null, "user_ID", "")));
        SPUtils.put(main, null, "baima_lockMac", "");

        logOut(main);
        assertEquals("", SPUtils.get(main, null, "user_ID", ""));
        assertTrue(main.findViewById(R.id.layout_unlogin).isShown());
        // logIn clicks login_ok only for a non-empty password, so this wrong password is
        // submitted.
        LoginActivity login = logIn(main, phone, "wrong1");
        waitForToast("用户名或密码错误");
        // The same login screen is reused, so only the password is retyped before clicking again.
        type(login, R.id.login_pass, "abc123");
        click(login, R.id.login_ok);
        waitFor(login::isFinishing);
        assertTrue(main.findViewById(R.id.layout_geren).isShown());
    }

    /** Log in on a new phone: SMS check (a wrong code fails); the old phone is sent back to login. */
    @Test
    public void newPhoneNeedsSmsAndTheOldOneIsLoggedOut() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        // Keeps the first token so it can be restored later to act as the first phone.
        String oldPhone = MyApplcation.device_token;
        logOut(main);
        // With a different token, the expected outcome of logging in is AddDeviceActivity being
        // started rather than login finishing.
        MyApplcation.device_token = "another-phone";
        LoginActivity login = logIn(main, phone, "abc123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        AddDeviceActivity add = next(login, AddDeviceActivity.class);
        // Two rounds run: "000000" first must fail and leave user_ID empty, then null means the
        // server's real code is used, which completes the verification.
        for (String code : new String[]{"000000", null}) {
            click(add, R.id.verifyBtn);
            waitFor(() -> dialog(RxDialog.class) != null && dialog(RxDialog.class).isShowing());
            ViewGroup box = (ViewGroup) dialog(RxDialog.class).findViewById(R.id.icv);
            ((TextView) box.getChildAt(1)).setText(code == null ? server.smsCode(phone) : code);
            dialog(RxDialog.class).findViewById(R.id.tv_sure).performClick();
            if (code != null) {
                waitForToast("验证码验证失败");
                assertEquals("", SPUtils.get(main, null, "user_ID", ""));
            }
        }
        waitFor(add::isFinishing);
        // Once the add-device screen has finished, login must also finish and mobile must hold
        // this phone.
        back(login, add);
        waitFor(login::isFinishing);
        assertEquals(phone, SPUtils.get(main, null, "mobile", ""));

        // the first phone asks for its reminders and is told its login has expired
        MyApplcation.device_token = oldPhone;
        // With the old token restored, showRedDot must lead to LoginActivity being started, the
        // expiry toast and an empty user_ID.
        main.sendBroadcast(new Intent("showRedDot"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginActivity.class);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("", SPUtils.get(main, null, "user_ID", ""));
    }

    /** The push telling of a login on another phone leaves only "log in again". */
    @Test
    public void newDevicePushSendsTheUserBackToLogin() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        // deliver takes key-value pairs; type new_Device is what opens the one-button dialog
        // checked below.
        MessageTest.deliver(main, "type", "new_Device", "content", "账号已在其他设备登录");
        RxDialogOne d = dialog(RxDialogOne.class);
        assertTrue(texts(d.getWindow().getDecorView()).contains("新设备登录"));
        // The cancel view is gone, so the sure button is the only way out; it clears user_ID and
        // opens login.
        assertEquals(View.GONE, d.getCancelView().getVisibility());
        d.getSureView().performClick();
        idle();
        assertEquals("", SPUtils.get(main, null, "user_ID", ""));
        next(main, LoginActivity.class);
    }

    /** Password reset: a wrong code is refused; the right one sets the new password. */
    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        logOut(main);
        // An empty password makes logIn return before submitting, leaving login open for the
        // forget link.
        LoginActivity login = logIn(main, phone, "");
        click(login, R.id.login_forget);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.sendCode);
        waitForToast("验证码发送成功");
        // A code other than the server's is refused first; the server's code is only typed for the
        // second try, and resetPassword keeps "new456".
        type(forget, R.id.verifyCode, "000000");
        type(forget, R.id.resetPassword, "new456");
        click(forget, R.id.confirmPass);
        waitForToast("验证码错误或已过期");
        type(forget, R.id.verifyCode, server.smsCode(phone));
        click(forget, R.id.confirmPass);
        waitFor(forget::isFinishing);
        assertEquals("修改成功", toast());
        // Back on the same login screen, where the username still holds the phone, the new
        // password must log in.
        type(login, R.id.login_pass, "new456");
        click(login, R.id.login_ok);
        waitFor(login::isFinishing);
    }

    /** Password change while logged in: with the old password (mismatch and wrong old refused), then by SMS. */
    @Test
    public void passwordIsChangedWithTheOldOneThenBySms() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        ActivitySetting setting = settings(main);
        click(setting, R.id.seting_persondata);
        ActivityMyData data = next(setting, ActivityMyData.class);
        click(data, R.id.user_pass_layout);
        ActivityXiuGaiPass xiugai = next(data, ActivityXiuGaiPass.class);
        click(xiugai, R.id.chongzhi_jide);
        ActivityJiDeUserPass jide = next(xiugai, ActivityJiDeUserPass.class);
        // The mismatch toast is asserted straight after the click, without waiting, whereas the
        // wrong old password is only refused after a wait.
        type(jide, R.id.jide_old_pass, "abc124");
        type(jide, R.id.jide_new_pass, "new456");
        type(jide, R.id.jide_new_pass02, "new457");
        click(jide, R.id.jide_ok);
        assertEquals("两次密码输入不一致", toast());
        type(jide, R.id.jide_new_pass02, "new456");
        click(jide, R.id.jide_ok);
        waitForToast("原密码错误");
        // The stored password value is saved before the successful change so the test can show
        // that it was replaced.
        Object web = SPUtils.get(main, null, "password", "");
        type(jide, R.id.jide_old_pass, "abc123");
        click(jide, R.id.jide_ok);
        waitFor(jide::isFinishing);
        assertEquals("修改成功", toast());
        assertNotEquals(web, SPUtils.get(main, null, "password", ""));

        click(xiugai, R.id.chongzhi_wangji);
        ActivityWangJiUserPass wangji = next(xiugai, ActivityWangJiUserPass.class);
        // The code from registration is remembered so the wait below detects when sending produced
        // a different one.
        String old = server.smsCode(phone);
        click(wangji, R.id.wangji_pass_send);
        waitFor(() -> !server.smsCode(phone).equals(old));
        // the SMS arrives in the inbox; the screen reads the code from it
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        ContentValues sms = new ContentValues();
        // The body wraps the server's current code in other text, so the screen must pick the code
        // out of the message.
        sms.put("body", "【验证码】" + server.smsCode(phone) + "，10分钟内有效");
        wangji.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        // After idle, the screen must have filled wangji_pass_yzm with exactly the server's code.
        idle();
        assertEquals(server.smsCode(phone), ((TextView) wangji.findViewById(R.id.wangji_pass_yzm)).getText().toString());
        click(wangji, R.id.pass_one_ok);
        waitFor(() -> shadowOf(wangji).peekNextStartedActivity() != null);
        ActivityWangJiUserPassTwo two = next(wangji, ActivityWangJiUserPassTwo.class);
        type(two, R.id.new_pass, "new789");
        type(two, R.id.new_pass02, "new789");
        click(two, R.id.pass_ok);
        waitFor(two::isFinishing);
        logOut(main);
        // Logging out and waiting for a login with new789 to finish proves the SMS-based change
        // took effect.
        waitFor(logIn(main, phone, "new789")::isFinishing);
    }

    /** The phone's SMS inbox. */
    public static class SmsInbox extends ContentProvider {
        /**
         * One cursor per provider instance keeps every inserted body in order.
         */
        private final MatrixCursor inbox = new MatrixCursor(new String[]{"body"});

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Ignores uri, columns, selection and order, and returns the same cursor each time.
            return inbox;
        }

        public Uri insert(Uri uri, ContentValues values) {
            inbox.addRow(new Object[]{values.getAsString("body")});
            // notifyChange tells content observers registered on this uri about the new message.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report zero rows.
         */
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /**
     * Goes through main's setting tab to its settings entry and returns the ActivitySetting that
     * was started.
     */
    static ActivitySetting settings(MainActivity main) throws Exception {
        click(main, R.id.setting_layout);
        click(main, R.id.person_shezhi);
        return next(main, ActivitySetting.class);
    }

    /**
     * isFinishing is asserted straight after the click, so logging out must be immediate when no
     * lock data is pending.
     */
    static void logOut(MainActivity main) throws Exception {
        ActivitySetting setting = settings(main);
        click(setting, R.id.seting_ok);
        assertTrue(setting.isFinishing());
    }

    /**
     * Starts from the setting tab's unlogin layout, so main must be logged out; an empty password
     * leaves the form filled but not submitted.
     */
    static LoginActivity logIn(MainActivity main, String phone, String password) throws Exception {
        click(main, R.id.setting_layout);
        click(main, R.id.layout_unlogin);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_username, phone);
        type(login, R.id.login_pass, password);
        if (!password.isEmpty()) {
            click(login, R.id.login_ok);
        }
        return login;
    }
}
