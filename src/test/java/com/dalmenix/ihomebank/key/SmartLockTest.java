package com.dalmenix.ihomebank.key;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.key.ActivityGuanLiKey;
import com.dalmenix.ihomebank.activity.key.ActivityKaiSuoJiLuOne;
import com.dalmenix.ihomebank.activity.key.ActivityKeySheZhiTwo;
import com.dalmenix.ihomebank.activity.key.ActivityKeyXuanZe;
import com.dalmenix.ihomebank.activity.key.ActivityKeyYuYue;
import com.dalmenix.ihomebank.activity.key.ActivitySendKey;
import com.dalmenix.ihomebank.activity.key.ActivitySheBei;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the key tab (J37) and adding a smart lock (J38) with the TTLock stand-in's lock. */
public class SmartLockTest extends AppTest {

    /** J38 then J37: a new user adds the lock from tab 2 and taps its key in the list. */
    static ActivityGuanLiKey addSmartLock(final MainActivity main) throws Exception {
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
        String friend = newPhone();
        newUser(friend, "abc123");
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.key_send_yaoshi);
        ActivitySendKey send = next(home, ActivitySendKey.class);
        type(send, R.id.send_yaoshi, newPhone());
        click(send, R.id.send_ok01);
        waitForToast("该账号未注册");
        type(send, R.id.send_yaoshi, friend);
        click(send, R.id.send_ok01);
        waitForToast("发送成功");
    }

    /** J50: booking a lock installation from tab 2, each field typed in the edit dialog. */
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

    /** J49: a long press on the admin key resets the lock and unbinds it; the tab shows no key. */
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

    /** Taps an entry of the popup that key_shezhi opened. */
    static void popup(ActivityGuanLiKey home, int id) {
        click(home, R.id.key_shezhi);
        ShadowApplication.getInstance().getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    /** J46: after the door is opened, the records screen lists the app unlock. */
    @Test
    public void recordsListTheUnlock() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.icon);
        CylinderLockTest.runUntilToast("门开了");
        click(home, R.id.key_jilu);
        final ActivityKaiSuoJiLuOne jilu = next(home, ActivityKaiSuoJiLuOne.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(jilu.findViewById(R.id.jilu_listview)).contains("成功");
            }
        });
    }

    /** J47: settings rename the lock on the server. */
    @Test
    public void settingsRenameTheLock() throws Exception {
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
    }

    /** J48: the chosen common key goes to prefs, set_putong clears it; key_tb turns the door sound off. */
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
}
