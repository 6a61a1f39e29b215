package com.dalmenix.ihomebank.key;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.key.ActivityAddICCard;
import com.dalmenix.ihomebank.activity.key.ActivityFaSongPass;
import com.dalmenix.ihomebank.activity.key.ActivityGuanLiKey;
import com.dalmenix.ihomebank.activity.key.ActivityICCardList;
import com.dalmenix.ihomebank.activity.key.ActivityKaiSuoJiLuOne;
import com.dalmenix.ihomebank.activity.key.ActivityKeySheZhiTwo;
import com.dalmenix.ihomebank.activity.key.ActivityKeyXuanZe;
import com.dalmenix.ihomebank.activity.key.ActivityKeyYuYue;
import com.dalmenix.ihomebank.activity.key.ActivitySendKey;
import com.dalmenix.ihomebank.activity.key.ActivitySheBei;
import com.dalmenix.ihomebank.activity.key.ActivityTransAdmin;
import com.dalmenix.ihomebank.activity.key.ActivityYongHu;
import com.dalmenix.ihomebank.activity.key.TTLockTimeTest;
import com.dalmenix.ihomebank.activity.key.UpdateKeyActivity;
import com.dalmenix.ihomebank.activity.keytwo.KeyShouQuanActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.message.ActivitySystemMessage;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.ttlock.bl.sdk.api.TTLockAPI;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The key tab and the smart lock jobs with the TTLock stand-in's lock, and their rules. */
public class SmartLockTest extends AppTest {

    /** A new user adds the lock from tab 2 and taps its key in the list. */
    public static ActivityGuanLiKey addSmartLock(final MainActivity main) throws Exception {
        nameTheLock(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(main.findViewById(R.id.xlistview_kejixia)).contains("我家大门");
            }
        });
        ListView keys = main.findViewById(R.id.xlistview_kejixia);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        idle();
        return next(main, ActivityGuanLiKey.class);
    }

    /** Tab 2 → add → the lock found by the scan → its name confirmed. */
    static void nameTheLock(MainActivity main) throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(main, R.id.key_image);
        click(main, R.id.mykey_add_kejixia);
        final ActivitySheBei scan = next(main, ActivitySheBei.class);
        final ListView found = scan.findViewById(R.id.shebei_listview);
        CylinderLockTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return found.getAdapter() != null && found.getAdapter().getCount() > 0;
            }
        });
        found.performItemClick(null, 0, 0);
        CylinderLockTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = dialog(Dialog.class);
                return d != null && d.isShowing() && d.findViewById(R.id.aliasEt) != null;
            }
        });
        Dialog name = dialog(Dialog.class);
        ((EditText) name.findViewById(R.id.aliasEt)).setText("我家大门");
        name.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    @Test
    public void addSmartLockThenOpenTheDoor() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(home, R.id.icon);
        assertEquals("您的手机暂未开启蓝牙", toast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(home, R.id.icon);
        CylinderLockTest.runUntilToast("门开了");
    }

    @Test
    public void adminSendsAKey() throws Exception {
        sendAKey(newPhone(), true);
    }

    /** Booking a lock installation from tab 2, each field typed in the edit dialog. */
    @Test
    public void bookAnInstallation() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        click(main, R.id.key_image);
        click(main, R.id.mykey_yuyue);
        final ActivityKeyYuYue book = next(main, ActivityKeyYuYue.class);
        click(book, R.id.mykey_add);
        assertEquals("请输入姓名", toast());
        String[][] fields = {{"" + R.id.key_rename, "张三"}, {"" + R.id.key_rephone, "13900001111"}, {"" + R.id.key_redizhi, "幸福路1号"}};
        for (String[] f : fields) {
            click(book, Integer.parseInt(f[0]));
            Dialog d = dialog(Dialog.class);
            ((EditText) d.findViewById(R.id.dialog_et)).setText(f[1]);
            d.findViewById(R.id.dialog_ok).performClick();
        }
        click(book, R.id.mykey_add);
        waitForToast("预约成功，我们会尽快与您联系");
    }

    /** A long press on the admin key resets the lock and unbinds it; the tab shows no key. */
    @Test
    public void adminDeletesTheLock() throws Exception {
        final MainActivity main = newUser(newPhone(), "abc123");
        addSmartLock(main);
        ListView keys = main.findViewById(R.id.xlistview_kejixia);
        keys.getOnItemLongClickListener().onItemLongClick(keys, keys.getChildAt(0), 0, 0);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        CylinderLockTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.liner_nokey_kejixia).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** A new user (friend) signs up, then another adds the lock and sends the friend a key. */
    static ActivityGuanLiKey sendAKey(String friend, boolean unknownFirst) throws Exception {
        newUser(friend, "abc123");
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.key_send_yaoshi);
        ActivitySendKey send = next(home, ActivitySendKey.class);
        if (unknownFirst) {
            type(send, R.id.send_yaoshi, newPhone());
            click(send, R.id.send_ok01);
            waitForToast("该账号未注册");
        }
        type(send, R.id.send_yaoshi, friend);
        click(send, R.id.send_ok01);
        waitForToast("发送成功");
        return home;
    }

    /** The admin finds the sent key among the lock's keys and freezes it. */
    static void freezeTheKey(ActivityGuanLiKey home) throws Exception {
        click(home, R.id.key_guanli);
        ActivityYongHu users = next(home, ActivityYongHu.class);
        final ListView list = users.findViewById(R.id.key_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        list.performItemClick(null, 2, 0);
        final KeyShouQuanActivity key = next(users, KeyShouQuanActivity.class);
        click(key, R.id.dongjie);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(key.findViewById(R.id.dongjie)).contains("解冻");
            }
        });
    }

    @Test
    public void adminFreezesAUsersKey() throws Exception {
        freezeTheKey(sendAKey(newPhone(), false));
    }

    /** Rules of the key tab: a frozen key refuses its holder's tap, and only the admin may delete. */
    @Test
    public void frozenKeyAndNonAdminDelete() throws Exception {
        final String friend = newPhone();
        freezeTheKey(sendAKey(friend, false));
        ListView keys = logInToTheKey(friend).findViewById(R.id.xlistview_kejixia);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        assertEquals("该钥匙已冻结", toast());
        keys.getOnItemLongClickListener().onItemLongClick(keys, keys.getChildAt(0), 0, 0);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        assertEquals("非管理员不能删除钥匙", toast());
    }

    /** A registered user logs in again (我的 → login) and finds the lock's key in tab 2. */
    public static MainActivity logInToTheKey(final String phone) throws Exception {
        final MainActivity main = launch();
        LoginActivity login = openLogin(main);
        type(login, R.id.login_username, phone);
        type(login, R.id.login_pass, "abc123");
        click(login, R.id.login_ok);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return phone.equals(SPUtils.get(main, null, "mobile", ""));
            }
        });
        click(main, R.id.key_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(main.findViewById(R.id.xlistview_kejixia)).contains("我家大门");
            }
        });
        return main;
    }

    /** The admin hands the lock over to a registered friend, who then finds it in tab 2. */
    @Test
    public void adminTransfersTheLock() throws Exception {
        String friend = newPhone();
        newUser(friend, "abc123");
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        popup(home, R.id.set_shezhi);
        ActivityKeySheZhiTwo set = next(home, ActivityKeySheZhiTwo.class);
        click(set, R.id.transAdminRl);
        ActivityTransAdmin trans = next(set, ActivityTransAdmin.class);
        type(trans, R.id.phoneEt, friend);
        click(trans, R.id.confirmTv);
        waitForToast("管理员转移成功");
        logInToTheKey(friend);
    }

    /** Taps an entry of the popup that key_shezhi opened. */
    static void popup(ActivityGuanLiKey home, int id) {
        click(home, R.id.key_shezhi);
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    /** After the door is opened, the records screen lists the app unlock. */
    @Test
    public void recordsListTheUnlock() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.icon);
        CylinderLockTest.runUntilToast("门开了");
        recordsShowTheUnlock(home);
    }

    static void recordsShowTheUnlock(ActivityGuanLiKey home) throws Exception {
        click(home, R.id.key_jilu);
        final ActivityKaiSuoJiLuOne jilu = next(home, ActivityKaiSuoJiLuOne.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(jilu.findViewById(R.id.jilu_listview)).contains("成功");
            }
        });
        assertTrue(!texts(jilu.findViewById(R.id.jilu_listview)).contains("1970")); // the lock's own time
    }

    /** The network drops: requests wait in the stopped queue. */
    static void offline() {
        MyApplcation.getRequestQueue().stop();
    }

    /** The network is back; what waited in the queue was lost with the connection. */
    static void online() {
        MyApplcation.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            public boolean apply(Request<?> r) {
                return true;
            }
        });
        MyApplcation.getRequestQueue().start();
    }

    /** An init the server never got stays on the phone; tab 2 then opens UpdateKeyActivity to send it again. */
    @Test
    public void failedInitIsRetried() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        offline();
        nameTheLock(main);
        assertTrue(!"".equals(SPUtils.get(main, null, "lockMac", "")));
        online();
        final MainActivity again = launch();
        click(again, R.id.key_image);
        UpdateKeyActivity retry = next(again, UpdateKeyActivity.class);
        click(retry, R.id.update_ok);
        waitForToast("添加管理员成功");
        assertEquals("", SPUtils.get(main, null, "lockMac", ""));
        toFront(again);
        click(again, R.id.key_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(again.findViewById(R.id.xlistview_kejixia)).contains("我家大门");
            }
        });
    }

    /** Unlock records the server never got are sent when the app opens again. */
    @Test
    public void unsentRecordsAreResent() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        offline();
        click(home, R.id.icon);
        CylinderLockTest.runUntilToast("门开了");
        online();
        final MainActivity main = launch();
        click(main, R.id.key_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "".equals(SPUtils.get(main, null, "records", ""));
            }
        });
        recordsShowTheUnlock(home);
    }

    /** A lock read at 20% or less is reported as low; its holders get a lock message. */
    @Test
    public void lowBatteryIsReported() throws Exception {
        final MainActivity main = newUser(newPhone(), "abc123");
        ActivityGuanLiKey home = addSmartLock(main);
        System.setProperty("ttlock.battery", "15");
        try {
            click(home, R.id.icon);
            CylinderLockTest.runUntilToast("门开了");
        } finally {
            System.clearProperty("ttlock.battery");
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "".equals(SPUtils.get(main, null, "records", "")); // the unlock is on the server
            }
        });
        click(main, R.id.contacts_layout);
        click(main, R.id.mess_lock);
        final ActivitySystemMessage list = next(main, ActivitySystemMessage.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list.findViewById(R.id.mess_listview)).toString().contains("电量仅剩15%");
            }
        });
    }

    /** Session retry: tab 2's list fails on a session the server no longer knows; 确定 logs in for a new one. */
    @Test
    public void expiredSessionIsRenewed() throws Exception {
        String phone = newPhone();
        addSmartLock(newUser(phone, "abc123"));
        MainActivity main = logInToTheKey(phone); // the login screen keeps the password for session logins
        SPUtils.put(main, null, "session", "s_0"); // a session from an earlier day
        SPUtils.put(main, null, "ISLOCK", true);
        final MainActivity again = launch();
        click(again, R.id.key_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog(UIAlertView.class) != null && dialog(UIAlertView.class).isShowing();
            }
        });
        assertTrue(texts(dialog(UIAlertView.class).getWindow().getDecorView()).contains("服务器出小差了,重新尝试连接"));
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((String) SPUtils.get(again, null, "session", "")).matches("s_.{3,}");
            }
        });
        reload(again); // the next call sends the new session
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(again.findViewById(R.id.xlistview_kejixia)).contains("我家大门");
            }
        });
    }

    /** Tab 2's search with an empty box: the list reloads from the server. */
    static void reload(MainActivity main) {
        ((EditText) main.findViewById(R.id.mykey_sousuo)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
    }

    /** A key waiting to be accepted or past its end opens nothing; a reset key is not listed. */
    @Test
    public void blockedAndExpiredKeys() throws Exception {
        String friend = newPhone();
        sendAKey(friend, false);
        server.keyStatus(friend, "110402", 0);
        MainActivity main = logInToTheKey(friend);
        final ListView keys = main.findViewById(R.id.xlistview_kejixia);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        assertEquals("该钥匙待接受", toast());
        server.keyStatus(friend, "110401", System.currentTimeMillis() / 1000 - 60);
        reload(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(keys).contains("已过期");
            }
        });
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        assertEquals("该钥匙已失效", toast());
        server.keyStatus(friend, "110410", 0);
        reload(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(keys).contains("我家大门");
            }
        });
    }

    /** A tenant admin sends keys only inside the own key's period. */
    @Test
    public void tenantAdminSendsOnlyInsideItsPeriod() throws Exception {
        String tenant = newPhone();
        newUser(tenant, "abc123");
        String admin = newPhone();
        addSmartLock(newUser(admin, "abc123"));
        long now = System.currentTimeMillis() / 1000;
        server.act(admin, "BY_ScienerV3_sendKey", "lock_id", ActivityGuanLiKey.localKey.getLockId(), "to_mobile", tenant,
                "send_type", "2", "start", "" + (now + 86400), "end", "" + (now + 3 * 86400)); // a 租客管理员, from tomorrow
        MainActivity main = logInToTheKey(tenant);
        ListView keys = main.findViewById(R.id.xlistview_kejixia);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        idle();
        ActivityGuanLiKey home = next(main, ActivityGuanLiKey.class);
        click(home, R.id.key_send_yaoshi);
        ActivitySendKey send = next(home, ActivitySendKey.class);
        click(send, R.id.send_start_time);
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog(Dialog.class).findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick(); // 确定: today
        assertTrue(toast(), toast().startsWith("开始时间不得少于"));
    }

    /** Settings rename the lock on the server, turn its push on, read the lock's clock and set it right. */
    @Test
    public void settingsRenamePushAndClock() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        popup(home, R.id.set_shezhi);
        final ActivityKeySheZhiTwo set = next(home, ActivityKeySheZhiTwo.class);
        click(set, R.id.bieming);
        Dialog d = dialog(Dialog.class);
        ((EditText) d.findViewById(R.id.dialog_et)).setText("后门");
        d.findViewById(R.id.dialog_ok).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(set.findViewById(R.id.shezhi_two_name)).contains("后门");
            }
        });
        click(set, R.id.shezhi_two_tb);
        waitForToast("设置成功");
        // the lock's clock runs 400 days behind: the screen shows another year until it is set
        ReflectionHelpers.setStaticField(TTLockAPI.class, "clockOffset", -400 * 86400000L);
        click(set, R.id.lockTimeRl);
        final TTLockTimeTest clock = next(set, TTLockTimeTest.class);
        final String year = String.valueOf(java.time.Year.now().getValue());
        final Callable<String> shown = new Callable<String>() {
            public String call() {
                return texts(clock.findViewById(R.id.lockCurrentTime)).get(0);
            }
        };
        CylinderLockTest.runUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return shown.call().matches("\\d{4}-\\d\\d-\\d\\d .*") && !shown.call().startsWith(year);
            }
        });
        click(clock, R.id.setTtTime);
        CylinderLockTest.runUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return shown.call().startsWith(year);
            }
        });
    }

    /** The chosen common key goes to prefs, set_putong clears it; key_tb turns the door sound off. */
    @Test
    public void commonKeyAndSound() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        popup(home, R.id.set_mensuo);
        final ActivityKeyXuanZe pick = next(home, ActivityKeyXuanZe.class);
        final ListView list = pick.findViewById(R.id.xlistview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        list.performItemClick(list.getChildAt(0), 0, 0);
        back(home, pick);
        assertEquals("设置成功", toast());
        assertTrue(!"".equals(SPUtils.get(home, null, "changyong_mac", "")));
        popup(home, R.id.set_putong);
        assertEquals("", SPUtils.get(home, null, "changyong_mac", ""));
        click(home, R.id.key_tb);
        assertEquals("1", SPUtils.get(home, null, "key_play", ""));
    }

    /** The admin adds a permanent IC card to the lock, sees it listed, then clears the cards. */
    @Test
    public void adminAddsAndClearsICCards() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.icRl);
        final ActivityICCardList cards = next(home, ActivityICCardList.class);
        // the pull header's scroll runs on a clock that stands still while the looper idles: no animation
        PtrFrameLayout ptr = cards.findViewById(R.id.commend_anchor_ptr);
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        click(cards, R.id.addICCard);
        final ActivityAddICCard add = next(cards, ActivityAddICCard.class);
        click(add, R.id.toggle_button);
        type(add, R.id.nameEt, "门卡一");
        click(add, R.id.addDevice);
        CylinderLockTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        new android.app.Instrumentation().callActivityOnRestart(cards);
        CylinderLockTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(cards.findViewById(R.id.xlistview)).contains("门卡一");
            }
        });
        click(cards, R.id.clearICCard);
        CylinderLockTest.runUntilToast("ic卡列表清除成功");
    }

    /** A server password lands on the clipboard; a custom password needs 4 to 9 digits. */
    @Test
    public void doorPasswords() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.key_send_pass);
        ActivityFaSongPass pass = next(home, ActivityFaSongPass.class);
        click(pass, R.id.getPassTv);
        waitForToast("已复制到粘贴板");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) pass.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().contains(texts(pass.findViewById(R.id.passEt)).get(0)));
        type(pass, R.id.edt_set_pass, "123");
        click(pass, R.id.btn_set_pass_ok);
        assertEquals("密码应该在4到9位之间", toast());
    }

    /** The admin resets all keyboard passwords through the lock. */
    @Test
    public void adminResetsKeyboardPasswords() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.key_guanli);
        ActivityYongHu users = next(home, ActivityYongHu.class);
        ((ViewPager) users.findViewById(R.id.mPager)).setCurrentItem(1); // swipes to the passwords tab, which offers the reset
        click(users, R.id.save);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        CylinderLockTest.runUntilToast("成功重置键盘密码");
    }

    /** A key with a period (期限) is not sent until both its times are picked. */
    @Test
    public void periodKeyNeedsBothTimes() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.key_send_yaoshi);
        ActivitySendKey send = next(home, ActivitySendKey.class);
        click(send, R.id.send_key_xuan);
        shadowOf(send.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_key_qixian).performClick();
        idle();
        type(send, R.id.send_yaoshi02, newPhone());
        click(send, R.id.send_ok02);
        assertEquals("请选择开始时间和结束时间", toast());
    }

    /** A double tap on the lock clock's back arrow closes it without a crash. */
    @Test
    public void lockClockClosesOnDoubleTap() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        popup(home, R.id.set_shezhi);
        ActivityKeySheZhiTwo set = next(home, ActivityKeySheZhiTwo.class);
        click(set, R.id.lockTimeRl);
        TTLockTimeTest clock = next(set, TTLockTimeTest.class);
        click(clock, R.id.close_icon);
        click(clock, R.id.close_icon);
        assertTrue(clock.isFinishing());
    }
}
