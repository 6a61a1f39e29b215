package com.dalmenix.ihomebank.key;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.key.ActivityGuanLiKeyTwo;
import com.dalmenix.ihomebank.activity.key.ActivityMyKey;
import com.dalmenix.ihomebank.activity.keytwo.KaiSuoJiLuActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyGuanLiActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeySetUpActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyShouQuanActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyXuanZeActivity;
import com.dalmenix.ihomebank.activity.keytwo.SendKeyActivity;
import com.dalmenix.ihomebank.activity.keytwo.SendPassActivity;
import com.dalmenix.ihomebank.activity.keytwo.SetPassActivity;
import com.dalmenix.ihomebank.activity.keytwo.SheBeiTwoActivity;
import com.dalmenix.ihomebank.activity.keytwo.UpdateKeyTwoActivity;
import com.dalmenix.ihomebank.activity.keytwo.YongHuAdminActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.me.ActivitySetting;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.dalmenix.ihomebank.util.UIAlertViewTwo;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.ble.BleClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.CylinderLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cylinder locks (com.quadefen.sdk) against the simulated lock and the lock cloud. */
public class CylinderLockTest extends AppTest {

    /** Lets the main looper run with its clock moving (BLE steps are delayed) until done holds. */
    static void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(done.call())) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    static void runUntilToast(final String text) throws Exception {
        runUntil(() -> text.equals(toast()));
    }

    /** Each test is a new app process: the SDK's BLE client must not keep the last test's adapter. */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(BleClient.class, "instance", null);
    }

    static boolean cloudLoggedIn() {
        return ReflectionHelpers.getField(SLock.getServices(), "token") != null;
    }

    /** A new user reopens the app, adds the lock from tab 2 and taps its key. */
    static KeyGuanLiActivity addCylinderLock(String phone, CylinderLock lock) throws Exception {
        MainActivity main = searchLocks(phone, lock, true);
        runUntilToast("绑定成功");
        final MainActivity m = main;
        runUntil(() -> texts(m.findViewById(R.id.xlistview_kejixia)).contains("Blelock"));
        ListView keys = main.findViewById(R.id.xlistview_kejixia);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        idle();
        KeyGuanLiActivity home = next(main, KeyGuanLiActivity.class);
        runUntil(() -> cloudLoggedIn());
        return home;
    }

    /** A new user reopens the app, opens the add screen from tab 2 and taps the lock it found. */
    static MainActivity searchLocks(String phone, CylinderLock lock, boolean online) throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        newUser(phone, "abc123");
        return reopenAndAdd(lock, online);
    }

    static MainActivity reopenAndAdd(CylinderLock lock, boolean online) throws Exception {
        SLock.getServices().logout();
        MainActivity main = launch(); // reopened: the lock cloud account is made at start
        runUntil(() -> cloudLoggedIn());
        click(main, R.id.key_image);
        click(main, R.id.mykey_add);
        SheBeiTwoActivity add = next(main, SheBeiTwoActivity.class);
        lock.advertise();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        if (!online) {
            MyApplcation.getRequestQueue().stop(); // the network drops while the lock binds
        }
        ((ListView) add.findViewById(R.id.shebei_listview)).performItemClick(null, 0, 0);
        return main;
    }

    @Test
    public void addCylinderLockThenOpenTheDoor() throws Exception {
        CylinderLock lock = CylinderLock.place("a1b2c3d4e5f6");
        KeyGuanLiActivity home = addCylinderLock(newPhone(), lock);
        lock.battery = 3; // too low to turn the cylinder: the lock refuses in the handshake
        click(home, R.id.icon);
        runUntilToast(" 锁电量过低");
        lock.battery = 80;
        click(home, R.id.icon);
        runUntilToast("门开了");
        assertEquals(1, lock.opens());
        // the lock's log went up when the link closed: the records screen shows it
        click(home, R.id.key_jilu);
        final KaiSuoJiLuActivity records = next(home, KaiSuoJiLuActivity.class);
        runUntil(() -> texts(records.getWindow().getDecorView()).toString().contains("(蓝牙开门)"));
        final MainActivity main = launch(); // reopened: tab 2 shows the battery the unlock uploaded
        click(main, R.id.key_image);
        runUntil(() -> texts(main.findViewById(R.id.xlistview_kejixia)).contains("80%"));
    }

    /** A friend signs up; a new admin adds the lock and sends the friend a key. */
    static KeyGuanLiActivity sendAKey(String mac) throws Exception {
        String friend = newPhone();
        newUser(friend, "abc123");
        KeyGuanLiActivity home = addCylinderLock(newPhone(), CylinderLock.place(mac));
        click(home, R.id.key_send_key);
        SendKeyActivity send = next(home, SendKeyActivity.class);
        type(send, R.id.send_yaoshi, friend);
        click(send, R.id.send_ok01);
        waitForToast("发送成功");
        return home;
    }

    @Test
    public void adminSendsAKey() throws Exception {
        sendAKey("a1b2c3d4e5f7");
    }

    /** Taps the friend's key (the second row) under 用户管理 once the server's list shows it. */
    static KeyShouQuanActivity friendsKey(YongHuAdminActivity users, String shows) throws Exception {
        final ListView list = users.findViewById(R.id.key_listview);
        waitFor(() -> list.getAdapter() != null && texts(list).toString().contains(shows));
        list.performItemClick(null, 2, 0);
        return next(users, KeyShouQuanActivity.class);
    }

    /** The screen below comes back when the one above closes: paused then resumed, its fragments too. */
    static void backTo(android.app.Activity a) {
        new android.app.Instrumentation().callActivityOnPause(a);
        toFront(a);
    }

    /** The admin freezes and unfreezes the friend's key, renames it, gives it a period, deletes it. */
    @Test
    public void adminManagesAUsersKey() throws Exception {
        KeyGuanLiActivity home = sendAKey("a1b2c3d4e603");
        click(home, R.id.key_user);
        YongHuAdminActivity users = next(home, YongHuAdminActivity.class);
        KeyShouQuanActivity key = friendsKey(users, "（永久）");
        click(key, R.id.dongjie);
        waitForToast("冻结成功");
        assertEquals("解冻", texts(key.findViewById(R.id.dongjie)).get(0));
        click(key, R.id.dongjie);
        waitForToast("解冻成功");
        type(key, R.id.edit_name, "小王");
        click(key, R.id.save);
        waitForToast("修改成功");
        backTo(users);
        key = friendsKey(users, "小王");
        pickYear(key, R.id.start_time, 0); // 2017
        pickYear(key, R.id.end_time, -1); // the last year offered, so the period has not ended
        click(key, R.id.update_ok);
        final KeyShouQuanActivity period = key;
        waitFor(() -> period.isFinishing());
        backTo(users);
        key = friendsKey(users, "（限时）");
        click(key, R.id.delete);
        waitForToast("删除成功");
        backTo(users);
        final ListView list = users.findViewById(R.id.key_listview);
        waitFor(() -> !texts(list).toString().contains("小王"));
    }

    /** The lock cloud account is made when the app starts logged in: right after sign-up the SDK refuses. */
    @Test
    public void withoutCloudLoginTheSearchIsRefused() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SLock.getServices().logout();
        MainActivity main = newUser(newPhone(), "abc123");
        click(main, R.id.key_image);
        click(main, R.id.mykey_add);
        next(main, SheBeiTwoActivity.class);
        assertTrue(ShadowToast.showedToast("用户没有登录")); // a late cloud login failure may toast after it
    }

    /** The admin asks the server for a password; the SMS carries one the lock's keypad accepts. */
    @Test
    public void adminSendsADoorPassword() throws Exception {
        CylinderLock lock = CylinderLock.place("a1b2c3d4e5f8");
        KeyGuanLiActivity home = addCylinderLock(newPhone(), lock);
        click(home, R.id.key_send_pass);
        final SendPassActivity send = next(home, SendPassActivity.class);
        click(send, R.id.fasong_duanxin);
        final Intent[] sms = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                sms[0] = shadowOf(send).getNextStartedActivity();
                return sms[0] != null && Intent.ACTION_SENDTO.equals(sms[0].getAction());
            }
        });
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("密码为：(\\d+)").matcher(sms[0].getStringExtra("sms_body"));
        assertTrue(m.find());
        assertTrue(lock.typePassword(m.group(1)));
        assertFalse(lock.typePassword("12345678"));
    }

    /** Settings from the popup: push on, rename on the server, set the lock's clock over Bluetooth. */
    @Test
    public void settingsRenameAndSyncTheClock() throws Exception {
        KeyGuanLiActivity home = addCylinderLock(newPhone(), CylinderLock.place("a1b2c3d4e5f9"));
        click(home, R.id.key_shezhi);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_shezhi).performClick();
        KeySetUpActivity set = next(home, KeySetUpActivity.class);
        click(set, R.id.shezhi_one_tb); // push on
        waitForToast("设置成功");
        type(set, R.id.edit_name, "前门");
        click(set, R.id.save);
        waitForToast("修改成功");
        click(set, R.id.tv_tongbu);
        runUntilToast("同步成功");
    }

    /** Resetting the keypad passwords writes 50 new ones to the lock and tells the server. */
    @Test
    public void resetThePasswords() throws Exception {
        CylinderLock lock = CylinderLock.place("a1b2c3d4e5fa");
        KeyGuanLiActivity home = addCylinderLock(newPhone(), lock);
        String old = lock.password(1);
        click(home, R.id.key_user);
        YongHuAdminActivity users = next(home, YongHuAdminActivity.class);
        click(users, R.id.tv_pass);
        click(users, R.id.save);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        runUntilToast("重置成功");
        assertFalse(old.equals(lock.password(1)));
    }

    /** A bind the server never got stays pending: tab 2 offers the upload, logout is refused. */
    @Test
    public void pendingBindIsRetriedAndBlocksLogout() throws Exception {
        searchLocks(newPhone(), CylinderLock.place("a1b2c3d4e5fb"), false);
        runUntil(() -> !"".equals(SPUtils.get(RuntimeEnvironment.getApplication(), null, "baima_lockMac", "")));
        MyApplcation.getRequestQueue().cancelAll(r -> true);
        MyApplcation.getRequestQueue().start();
        MainActivity main = launch(); // the app is opened again
        click(main, R.id.setting_layout);
        click(main, R.id.person_shezhi);
        click(next(main, ActivitySetting.class), R.id.seting_ok);
        assertEquals("数据不同步，请将锁数据上传之后，再退出", toast());
        click(main, R.id.key_image);
        UpdateKeyTwoActivity retry = next(main, UpdateKeyTwoActivity.class);
        click(retry, R.id.update_ok);
        waitForToast("绑定成功");
        assertEquals("", SPUtils.get(main, null, "baima_lockMac", ""));
    }

    /** A key for a tenant (租客管理员) must have a period; sent as permanent it is refused. */
    @Test
    public void tenantKeyCannotBePermanent() throws Exception {
        String tenant = newPhone();
        newUser(tenant, "abc123");
        KeyGuanLiActivity home = addCylinderLock(newPhone(), CylinderLock.place("a1b2c3d4e5fc"));
        click(home, R.id.key_send_key);
        SendKeyActivity send = next(home, SendKeyActivity.class);
        dialog(UIAlertViewTwo.class).findViewById(R.id.alert_one).performClick();
        click(send, R.id.send_key_xuan);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_key_yongjiu).performClick();
        type(send, R.id.send_yaoshi, tenant);
        click(send, R.id.send_ok01);
        waitForToast("租客钥匙需设置有效期");
    }

    /** 我的 → 备份钥匙 lists the admin's smart lock (kept on the phone, so 已下载): its home opens; swipe deletes. */
    @Test
    public void backupKeyOpenedThenDeleted() throws Exception {
        SmartLockTest.addSmartLock(newUser(newPhone(), "abc123"));
        MainActivity main = launch();
        click(main, R.id.setting_layout);
        click(main, R.id.lin_beifen);
        ActivityMyKey backups = next(main, ActivityMyKey.class);
        final ListView list = backups.findViewById(R.id.xlistview);
        waitFor(() -> texts(list).contains("我家大门    (已下载)"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityGuanLiKeyTwo key = next(backups, ActivityGuanLiKeyTwo.class);
        assertTrue(texts(key.getWindow().getDecorView()).contains("我家大门"));
        ((ViewGroup) list.getChildAt(0).getTag()).getChildAt(0).performClick(); // the swiped-open 删除钥匙
        waitForToast("删除成功");
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A new user gets a 租客管理员 key (with a period until end) to a new admin's lock, logs in and taps it. */
    static KeyGuanLiActivity tenantHome(CylinderLock lock, long end) throws Exception {
        String tenant = newPhone();
        newUser(tenant, "abc123");
        String admin = newPhone();
        KeyGuanLiActivity home = addCylinderLock(admin, lock);
        String mac = ((Key) ReflectionHelpers.getField(home, "localKey")).getLockMac();
        server.act(admin, "BY_Sciener2_sendKey", "lock_id", mac, "to_mobile", tenant, "send_type", "2",
                "start", "" + System.currentTimeMillis() / 1000, "end", "" + end);
        MainActivity main = launch();
        click(main, R.id.setting_layout);
        click(main, R.id.person_shezhi);
        click(next(main, ActivitySetting.class), R.id.seting_ok);
        click(main, R.id.layout_unlogin);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_username, tenant);
        type(login, R.id.login_pass, "abc123");
        click(login, R.id.login_ok);
        waitFor(() -> !"".equals(SPUtils.get(RuntimeEnvironment.getApplication(), null, "user_ID", "")));
        SLock.getServices().logout();
        final MainActivity m = launch();
        click(m, R.id.key_image);
        runUntil(() -> cloudLoggedIn() && texts(m.findViewById(R.id.xlistview_kejixia)).contains("Blelock"));
        ListView keys = m.findViewById(R.id.xlistview_kejixia);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        idle();
        return next(m, KeyGuanLiActivity.class);
    }

    static long rentEnd(CylinderLock lock) {
        return ((java.util.Calendar) ReflectionHelpers.getField(lock, "rentEnd")).getTimeInMillis() / 1000;
    }

    /** A tenant admin's 设置密码 puts the lock in rent mode until the key ends (before 5 days) with the new passwords. */
    @Test
    public void tenantAdminSetsDoorPasswords() throws Exception {
        CylinderLock lock = CylinderLock.place("a1b2c3d4e5fe");
        long end = System.currentTimeMillis() / 1000 + 2 * 86400;
        KeyGuanLiActivity mine = tenantHome(lock, end);
        click(mine, R.id.key_send_pass);
        SetPassActivity set = next(mine, SetPassActivity.class);
        int[] fields = {R.id.set_one, R.id.set_two, R.id.set_three, R.id.set_four, R.id.set_five};
        type(set, R.id.set_one, "12345");
        click(set, R.id.update_ok);
        assertEquals("密码为6-9位数字", toast());
        for (int i = 0; i < 5; i++) {
            type(set, fields[i], "86420" + i);
        }
        click(set, R.id.update_ok);
        runUntilToast("添加成功");
        assertTrue(lock.typePassword("864203"));
        assertEquals(end, rentEnd(lock), 3600);
    }

    /** A new tenant admin is asked to reset (pop_ok: rent mode for 5 days, empty passwords);
     *  opening the door then puts the lock in rent mode until the key ends, which comes before 5 days. */
    @Test
    public void tenantAdminResetsRentModeThenOpensTheDoor() throws Exception {
        CylinderLock lock = CylinderLock.place("a1b2c3d4e605");
        long now = System.currentTimeMillis() / 1000;
        KeyGuanLiActivity home = tenantHome(lock, now + 2 * 86400);
        android.widget.PopupWindow reset = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(reset.isShowing());
        reset.getContentView().findViewById(R.id.pop_ok).performClick();
        runUntilToast("重置成功，请放心使用");
        assertEquals(now + 5 * 86400, rentEnd(lock), 3600);
        click(home, R.id.icon);
        runUntilToast("门开了");
        assertEquals(now + 2 * 86400, rentEnd(lock), 3600);
    }

    /** 设为常用门锁 takes the key picked from the server's list; 设为普通 clears it. */
    @Test
    public void commonKeyChosenThenCleared() throws Exception {
        KeyGuanLiActivity home = addCylinderLock(newPhone(), CylinderLock.place("a1b2c3d4e5ff"));
        String mac = ((Key) ReflectionHelpers.getField(home, "localKey")).getLockMac();
        final ListView list = commonKeyList(home);
        waitFor(() -> texts(list).toString().contains("Blelock"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        back(home, (android.app.Activity) list.getContext());
        assertEquals("设置成功", toast());
        assertEquals(mac, SPUtils.get(home, null, "changyong_mac", ""));
        click(home, R.id.key_shezhi);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_putong).performClick();
        assertEquals("", SPUtils.get(home, null, "changyong_mac", ""));
    }

    /** A 单次密码 is made on the phone (SLock.getTempPass from the MAC and today), no server asked. */
    @Test
    public void adminSendsAOneDayPassword() throws Exception {
        KeyGuanLiActivity home = addCylinderLock(newPhone(), CylinderLock.place("a1b2c3d4e601"));
        click(home, R.id.key_send_pass);
        SendPassActivity send = next(home, SendPassActivity.class);
        click(send, R.id.fasong_shixiao);
        withText(dialog(Dialog.class).getWindow().getDecorView(), "确定").performClick();
        click(send, R.id.fasong_duanxin);
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").matches("您的住家智能锁的开锁密码为：\\d{6,},单次密码,只限[-0-9]+当天使用"));
    }

    /** The key-tab row that shows this text. */
    static int row(ListView keys, String text) {
        for (int i = 0; i < keys.getAdapter().getCount(); i++) {
            if (texts(keys.getAdapter().getView(i, null, keys)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text);
    }

    /** A smart lock reset offline keeps its unbind pending; 设为常用门锁's key list (listUserKey) sends it;
     *  a cylinder lock's admin unbinds it by a long press. */
    @Test
    public void resetLocksUnbindIsSentFromTheKeyList() throws Exception {
        SmartLockTest.addSmartLock(newUser(newPhone(), "abc123"));
        final MainActivity main = reopenAndAdd(CylinderLock.place("a1b2c3d4e604"), true);
        final ListView keys = main.findViewById(R.id.xlistview_kejixia);
        runUntil(() -> keys.getAdapter() != null && keys.getAdapter().getCount() == 2);
        MyApplcation.getRequestQueue().stop(); // the network drops
        keys.getOnItemLongClickListener().onItemLongClick(keys, null, row(keys, "我家大门"), 0);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        runUntil(() -> ShadowToast.showedToast("锁重置成功，当前钥匙已失效"));
        MyApplcation.getRequestQueue().cancelAll(r -> true);
        MyApplcation.getRequestQueue().start();
        final java.util.List<Object> sent = new java.util.ArrayList<>();
        MyApplcation.getRequestQueue().addRequestFinishedListener(r -> sent.add(ReflectionHelpers.callInstanceMethod(r, "getParams")));
        keys.performItemClick(null, row(keys, "Blelock"), 0);
        idle();
        KeyGuanLiActivity home = next(main, KeyGuanLiActivity.class);
        commonKeyList(home);
        waitFor(() -> sent.toString().contains("BY_Sciener2_deleteKey"));
        final ListView after = commonKeyList(home); // the server now lists the cylinder key alone
        waitFor(() -> texts(after).contains("Blelock") && !texts(after).contains("我家大门"));
        // the admin unbinds the cylinder lock from the key tab: the server drops it, then the list
        final int shown = keys.getAdapter().getCount();
        keys.getOnItemLongClickListener().onItemLongClick(keys, null, row(keys, "Blelock"), 0);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        waitFor(() -> keys.getAdapter().getCount() == shown - 1);
        assertEquals("删除成功", toast());
    }

    /** Popup 设为常用门锁 → KeyXuanZeActivity's list of the user's keys. */
    static ListView commonKeyList(KeyGuanLiActivity home) throws Exception {
        click(home, R.id.key_shezhi);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_mensuo).performClick();
        idle();
        return next(home, KeyXuanZeActivity.class).findViewById(R.id.xlistview);
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a period field and confirms its picker with the year at index (-1: the last year offered). */
    static void pickYear(KeyShouQuanActivity key, int field, int index) throws Exception {
        click(key, field);
        View ok = withText(dialog(Dialog.class).getWindow().getDecorView(), "确定");
        android.widget.NumberPicker year = (android.widget.NumberPicker) ((ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1)).getChildAt(0);
        year.setValue(index < 0 ? year.getMaxValue() : index);
        ok.performClick();
    }

    /** A key for 期限 with no start or end picked is not sent (it would become permanent). */
    @Test
    public void termKeyWithoutItsPeriodIsNotSent() throws Exception {
        KeyGuanLiActivity home = addCylinderLock(newPhone(), CylinderLock.place("a1b2c3d4e608"));
        click(home, R.id.key_send_key);
        SendKeyActivity send = next(home, SendKeyActivity.class);
        dialog(UIAlertViewTwo.class).findViewById(R.id.alert_two).performClick(); // 普通用户
        click(send, R.id.send_key_xuan);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_key_qixian).performClick();
        type(send, R.id.send_yaoshi02, newPhone());
        click(send, R.id.send_ok02);
        assertEquals("请选择开始时间和结束时间", toast());
    }

    /** A period that has already ended is refused. */
    @Test
    public void periodThatHasEndedIsRefused() throws Exception {
        KeyGuanLiActivity home = sendAKey("a1b2c3d4e609");
        click(home, R.id.key_user);
        YongHuAdminActivity users = next(home, YongHuAdminActivity.class);
        KeyShouQuanActivity key = friendsKey(users, "（永久）");
        pickYear(key, R.id.start_time, 0); // 2017
        pickYear(key, R.id.end_time, 1); // 2018
        click(key, R.id.update_ok);
        assertEquals("结束时间应该大于当前时间", toast());
    }
}
