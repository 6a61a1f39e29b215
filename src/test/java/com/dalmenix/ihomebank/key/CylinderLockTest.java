package com.dalmenix.ihomebank.key;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.key.ActivityGuanLiKeyTwo;
import com.dalmenix.ihomebank.activity.key.ActivityMyKey;
import com.dalmenix.ihomebank.activity.keytwo.KaiSuoJiLuActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyGuanLiActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeySetUpActivity;
import com.dalmenix.ihomebank.activity.keytwo.SendKeyActivity;
import com.dalmenix.ihomebank.activity.keytwo.SendPassActivity;
import com.dalmenix.ihomebank.activity.keytwo.SheBeiTwoActivity;
import com.dalmenix.ihomebank.activity.keytwo.UpdateKeyTwoActivity;
import com.dalmenix.ihomebank.activity.keytwo.YongHuAdminActivity;
import com.dalmenix.ihomebank.activity.me.ActivitySetting;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.dalmenix.ihomebank.util.UIAlertViewTwo;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.quadefen.sdk.SLock;
import com.quadefen.sdk.ble.BleClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.CylinderLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: cylinder locks (com.quadefen.sdk) against the simulated lock and the lock cloud. */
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
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** Each test is a new app process: the SDK's BLE client must not keep the last test's adapter. */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(BleClient.class, "instance", null);
    }

    static boolean cloudLoggedIn() {
        return ReflectionHelpers.getField(SLock.getServices(), "token") != null;
    }

    /** J39 then J37: a new user reopens the app, adds the lock from tab 2 and taps its key. */
    static KeyGuanLiActivity addCylinderLock(String phone, CylinderLock lock) throws Exception {
        MainActivity main = searchLocks(phone, lock, true);
        runUntilToast("绑定成功");
        final MainActivity m = main;
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(m.findViewById(R.id.xlistview_kejixia)).contains("Blelock");
            }
        });
        ListView keys = main.findViewById(R.id.xlistview_kejixia);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        idle();
        KeyGuanLiActivity home = next(main, KeyGuanLiActivity.class);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cloudLoggedIn();
            }
        });
        return home;
    }

    /** A new user reopens the app, opens the add screen from tab 2 and taps the lock it found. */
    static MainActivity searchLocks(String phone, CylinderLock lock, boolean online) throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        newUser(phone, "abc123");
        SLock.getServices().logout();
        MainActivity main = launch(); // reopened: the lock cloud account is made at start
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cloudLoggedIn();
            }
        });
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
        // the lock's log went up when the link closed: J46 shows it
        click(home, R.id.key_jilu);
        final KaiSuoJiLuActivity records = next(home, KaiSuoJiLuActivity.class);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(records.getWindow().getDecorView()).toString().contains("(蓝牙开门)");
            }
        });
    }

    @Test
    public void adminSendsAKey() throws Exception {
        String friend = newPhone();
        newUser(friend, "abc123");
        KeyGuanLiActivity home = addCylinderLock(newPhone(), CylinderLock.place("a1b2c3d4e5f7"));
        click(home, R.id.key_send_key);
        SendKeyActivity send = next(home, SendKeyActivity.class);
        type(send, R.id.send_yaoshi, friend);
        click(send, R.id.send_ok01);
        waitForToast("发送成功");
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
        assertEquals("用户没有登录", toast());
    }

    /** J42: the admin asks the server for a password; the SMS carries one the lock's keypad accepts. */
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

    /** J47: settings from the popup: rename on the server, set the lock's clock over Bluetooth. */
    @Test
    public void settingsRenameAndSyncTheClock() throws Exception {
        KeyGuanLiActivity home = addCylinderLock(newPhone(), CylinderLock.place("a1b2c3d4e5f9"));
        click(home, R.id.key_shezhi);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_shezhi).performClick();
        KeySetUpActivity set = next(home, KeySetUpActivity.class);
        type(set, R.id.edit_name, "前门");
        click(set, R.id.save);
        waitForToast("修改成功");
        click(set, R.id.tv_tongbu);
        runUntilToast("同步成功");
    }

    /** J44: resetting the keypad passwords writes 50 new ones to the lock and tells the server. */
    @Test
    public void resetThePasswords() throws Exception {
        CylinderLock lock = CylinderLock.place("a1b2c3d4e5fa");
        KeyGuanLiActivity home = addCylinderLock(newPhone(), lock);
        String old = lock.password(1);
        click(home, R.id.key_user);
        YongHuAdminActivity users = next(home, YongHuAdminActivity.class);
        click(users, R.id.save);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        runUntilToast("重置成功");
        assertFalse(old.equals(lock.password(1)));
    }

    /** J39 rule: a bind the server never got stays pending: tab 2 offers the upload, logout is refused. */
    @Test
    public void pendingBindIsRetriedAndBlocksLogout() throws Exception {
        searchLocks(newPhone(), CylinderLock.place("a1b2c3d4e5fb"), false);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !"".equals(SPUtils.get(RuntimeEnvironment.getApplication(), null, "baima_lockMac", ""));
            }
        });
        MyApplcation.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            public boolean apply(Request<?> r) {
                return true;
            }
        });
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

    /** J41 rule: a key for a tenant (租客管理员) must have a period; sent as permanent it is refused. */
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

    /** J51: 我的 → 备份钥匙 lists the admin's lock; the key is downloaded, then its home opens. */
    @Test
    public void backupKeyDownloadedAndOpened() throws Exception {
        addCylinderLock(newPhone(), CylinderLock.place("a1b2c3d4e5fd"));
        MainActivity main = launch();
        click(main, R.id.setting_layout);
        click(main, R.id.lin_beifen);
        ActivityMyKey backups = next(main, ActivityMyKey.class);
        final ListView list = backups.findViewById(R.id.xlistview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list).contains("Blelock    (未下载)");
            }
        });
        list.getChildAt(0).findViewById(R.id.item_my_down).performClick();
        waitForToast("下载成功");
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityGuanLiKeyTwo key = next(backups, ActivityGuanLiKeyTwo.class);
        assertTrue(texts(key.getWindow().getDecorView()).contains("Blelock"));
    }
}
