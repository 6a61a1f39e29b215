package com.dalmenix.ihomebank;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.login.RegisterActivityNew;
import com.dalmenix.ihomebank.activity.me.ActivitySetting;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.util.SPUtils;

import localserver.LocalServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the local server on the port the build chose, and a user's hands. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static LocalServer server;
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = LocalServer.start(Integer.parseInt(System.getProperty("ihomebank.port", "0")));
        }
    }

    @After
    public void stopRequests() {
        if (MyApplcation.getRequestQueue() != null) {
            MyApplcation.getRequestQueue().stop();
        }
    }

    /** The signature screen keeps its folder in a static field; each test has its own storage folder. */
    @org.junit.Before
    public void signatureFolder() {
        com.dalmenix.ihomebank.activity.hetong.ActivityHuaBan.rootDir = new java.io.File(
                android.os.Environment.getExternalStorageDirectory() + java.io.File.separator + "huaban/");
    }

    /** FileProvider keeps the roots it read in a static cache; each test has its own storage folder. */
    @After
    public void forgetFileRoots() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("139%04d%04d", System.currentTimeMillis() % 10000, ++phones);
    }

    /** The app as a user opens it: MainActivity, with the privacy agreement accepted. */
    protected static MainActivity launch() {
        MainActivity main = start(MainActivity.class, null);
        AlertDialog agreement = dialog(AlertDialog.class);
        if (agreement != null && agreement.isShowing()) {
            agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        if ((boolean) SPUtils.get(main, null, "is_logined", false)) { // its start signs the user up to the lock cloud
            waitFor(() -> server.lockCloudRegistered((String) SPUtils.get(main, null, "mobile", "")));
        }
        return main;
    }

    /** 我的 → login; whoever is logged in logs out first (设置 → 退出登录), as the login row shows only then. */
    protected static LoginActivity openLogin(MainActivity main) throws Exception {
        click(main, R.id.setting_layout);
        if (!main.findViewById(R.id.layout_unlogin).isShown()) {
            click(main, R.id.person_shezhi);
            click(next(main, ActivitySetting.class), R.id.seting_ok);
        }
        click(main, R.id.layout_unlogin);
        return next(main, LoginActivity.class);
    }

    /** A new user signs up through the app (我的 → login → register) and ends logged in. */
    protected static MainActivity newUser(final String phone, String password) throws Exception {
        MainActivity main = launch();
        LoginActivity login = openLogin(main);
        click(login, R.id.login_register);
        final RegisterActivityNew register = next(login, RegisterActivityNew.class);
        final Object before = SPUtils.get(register, null, "user_ID", "");
        type(register, R.id.etPhone, phone);
        click(register, R.id.sendCode);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.smsCode(phone) != null;
            }
        });
        type(register, R.id.verifyCode, server.smsCode(phone));
        type(register, R.id.loginPassword, password);
        type(register, R.id.confirmPassword, password);
        click(register, R.id.registerOk);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Object id = SPUtils.get(register, null, "user_ID", "");
                return !"".equals(id) && !before.equals(id);
            }
        });
        return main;
    }

    /** Lets the main looper run until the condition holds (the server's answer has arrived). */
    protected static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(done.call())) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** This screen opened again and then recreated by the system (a turn of the phone), its tabs restored from saved state. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreated(T a) {
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) a.getClass(), a.getIntent()).setup();
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Starts the screen that the given one has just asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return start(expected, intent);
    }

    /** The texts a person sees in the view tree. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) reach(a, id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        reach(a, id).performClick();
        idle();
    }

    /** The view as a user finds it: brought into view (a scroller scrolls to it), then shown, with a size, on the screen. */
    private static View reach(Activity a, int id) {
        return reach(a.findViewById(id));
    }

    protected static View reach(View v) {
        idle();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(new Rect())) {
            fail(name(v) + " can't be seen on " + v.getContext().getClass().getSimpleName());
        }
        return v;
    }

    protected static String name(View v) {
        return v.getId() == View.NO_ID ? String.valueOf(v) : v.getResources().getResourceEntryName(v.getId());
    }

    /** The newest dialog of this kind that has been shown. */
    protected static <T extends Dialog> T dialog(Class<T> cls) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (cls.isInstance(shown.get(i))) {
                return cls.cast(shown.get(i));
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest toast. */
    protected static String toast() {
        CharSequence t = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Idles until this toast is the newest one. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** Hands the finished screen's result back to the one that started it, as the system would. */
    protected static void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The screen comes to the front again (the one above it has closed). */
    protected static void toFront(Activity a) {
        new android.app.Instrumentation().callActivityOnResume(a);
        idle();
    }
}
