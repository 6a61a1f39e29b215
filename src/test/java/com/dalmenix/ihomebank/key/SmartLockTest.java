package com.dalmenix.ihomebank.key;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import com.dalmenix.ihomebank.activity.key.TTLockTimeTest;
import com.dalmenix.ihomebank.activity.key.ActivitySendKey;
import com.dalmenix.ihomebank.activity.key.ActivitySheBei;
import com.dalmenix.ihomebank.activity.key.ActivityYongHu;
import com.dalmenix.ihomebank.activity.keytwo.KeyShouQuanActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the key tab (J37) and adding a smart lock (J38) with the TTLock stand-in's lock. */
public class SmartLockTest extends AppTest {

    /** J38 then J37: a new user adds the lock from tab 2 and taps its key in the list. */
    public static ActivityGuanLiKey addSmartLock(final MainActivity main) throws Exception {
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
        sendAKey(newPhone(), true);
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

    /** J41: a new user (friend) signs up, then another adds the lock and sends the friend a key. */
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

    /** J43: the admin finds the sent key among the lock's keys and freezes it. */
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
        final MainActivity main = launch();
        click(main, R.id.setting_layout);
        click(main, R.id.layout_unlogin);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_username, friend);
        type(login, R.id.login_pass, "abc123");
        click(login, R.id.login_ok);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return friend.equals(SPUtils.get(main, null, "mobile", ""));
            }
        });
        click(main, R.id.key_image);
        final ListView keys = main.findViewById(R.id.xlistview_kejixia);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(keys).contains("我家大门");
            }
        });
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        assertEquals("该钥匙已冻结", toast());
        keys.getOnItemLongClickListener().onItemLongClick(keys, keys.getChildAt(0), 0, 0);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        assertEquals("非管理员不能删除钥匙", toast());
    }

    /** Taps an entry of the popup that key_shezhi opened. */
    static void popup(ActivityGuanLiKey home, int id) {
        click(home, R.id.key_shezhi);
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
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

    /** J47: settings rename the lock on the server and read the lock's clock. */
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
        click(set, R.id.lockTimeRl);
        final TTLockTimeTest clock = next(set, TTLockTimeTest.class);
        CylinderLockTest.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(clock.findViewById(R.id.lockCurrentTime)).get(0).matches("\\d{4}-\\d\\d-\\d\\d .*");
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

    /** J45: the admin adds a permanent IC card to the lock, sees it listed, then clears the cards. */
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

    /** J42: a server password lands on the clipboard; a custom password needs 4 to 9 digits. */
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

    /** J44: the admin resets all keyboard passwords through the lock. */
    @Test
    public void adminResetsKeyboardPasswords() throws Exception {
        ActivityGuanLiKey home = addSmartLock(newUser(newPhone(), "abc123"));
        click(home, R.id.key_guanli);
        ActivityYongHu users = next(home, ActivityYongHu.class);
        click(users, R.id.save);
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        CylinderLockTest.runUntilToast("成功重置键盘密码");
    }
}
