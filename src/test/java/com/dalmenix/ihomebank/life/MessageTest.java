/*
 * Checks the message tab and push handling by seeding notices on the test server, then reading the
 * unread dots and counts on the main screen and the rows of ActivitySystemMessage. Lists are read
 * only after waitFor sees the expected row count, because the app loads them asynchronously.
 * Paging is driven by synthetic drags on the refresh view. Pushes are fed straight into the
 * message handler the app set on its push agent, after which the test finds the RxDialogOne owned
 * by a given screen and clicks its buttons or sends it back.
 */
package com.dalmenix.ihomebank.life;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.home.ActivityXuanZuKe;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.message.ActivitySystemMessage;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;
import com.dalmenix.ihomebank.activity.qianyue.OrderDetailActivity;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.broad.RxDialogOne;
import com.dalmenix.ihomebank.web.WebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reading messages from the 消息 tab, and push pop-ups. */
public class MessageTest extends AppTest {

    /**
     * Polls until the dot's visibility matches shown: true waits for VISIBLE, false for any other
     * state.
     */
    private static void waitForDot(final Activity main, final int dot, final boolean shown) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return (main.findViewById(dot).getVisibility() == View.VISIBLE) == shown;
            }
        });
    }

    /**
     * Opens the list behind a message row and waits until the list view holds exactly rows
     * entries, so callers can read it without racing the load.
     */
    private static ActivitySystemMessage openList(Activity main, int row, final int rows) throws Exception {
        click(main, row);
        final ActivitySystemMessage list = next(main, ActivitySystemMessage.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) list.findViewById(R.id.mess_listview)).getCount() == rows;
            }
        });
        return list;
    }

    @Test
    public void readingMessagesListsThemAndClearsTheDot() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        // One notice of type 1 and one of type 2 give the system row and the contract row one
        // unread message each.
        server.notice(phone, "1", "系统通知", "欢迎使用住家");
        server.notice(phone, "2", "签约通知", "房东已选择您签约");
        click(main, R.id.contacts_layout);
        waitForDot(main, R.id.mess_system_dot, true);
        assertTrue(texts(main.findViewById(R.id.mess_system)).contains("1条未读"));
        assertTrue(texts(main.findViewById(R.id.mess_contract)).contains("1条未读"));

        ActivitySystemMessage list = openList(main, R.id.mess_system, 1);
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("系统消息", "系统通知", "欢迎使用住家")));
        list.finish();
        // Leaving the tab and coming back makes the main screen show the counts again; only the
        // system list was opened, so its dot goes while the contract dot stays.
        click(main, R.id.message_layout);
        click(main, R.id.contacts_layout);
        waitForDot(main, R.id.mess_system_dot, false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mess_contract_dot).getVisibility());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        // Without newUser no one is logged in, so the contract row sends the user to login instead
        // of a list.
        MainActivity main = launch();
        click(main, R.id.contacts_layout);
        click(main, R.id.mess_contract);
        next(main, LoginActivity.class);
    }

    @Test
    public void listPagesByTenAndRefreshStartsAgain() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        // Twelve lock notices make two pages at ten rows each: ten, then two more.
        for (int i = 1; i <= 12; i++) {
            server.notice(phone, "3", "门锁消息" + i, "开锁记录" + i);
        }
        click(main, R.id.contacts_layout);
        ActivitySystemMessage list = openList(main, R.id.mess_lock, 10);
        final ListView lv = list.findViewById(R.id.mess_listview);
        // Row 9 is the last of the first page, so selecting it puts the list at its bottom and an
        // upward drag loads the next page.
        lv.setSelection(9);
        idle();
        drag(list.findViewById(R.id.refresh), -400);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getCount() == 12;
            }
        });
        // Back at the top, a downward drag refreshes; the count dropping from 12 to 10 shows the
        // refresh reloads only the first page.
        lv.setSelection(0);
        idle();
        drag(list.findViewById(R.id.refresh), 400);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getCount() == 10;
            }
        });
    }

    /** A finger pulling the view down (dy > 0) or up. */
    private static void drag(View v, int dy) {
        float y = 500;
        // Down at y 500, ten moves each dy/10 further, then up at 500 + dy; with dy -400 the moves
        // run 460, 420 and so on to 100, at times 10 to 100 ms, with the up at 110.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 100, y + dy, 0));
        idle();
    }

    /** A push as the push cloud delivers it: through the handler that the app set on its push agent. */
    public static void deliver(Context c, String... extra) {
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        // Arguments are read as key, value pairs; an odd count leaves the last key without a value
        // and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extra.length; i += 2) {
            msg.extra.put(extra[i], extra[i + 1]);
        }
        // Goes through the handler registered on the push agent singleton, so the app's own
        // reaction to a custom message runs, given the application context.
        PushAgent.getInstance(c).getMessageHandler().dealWithCustomMessage(c.getApplicationContext(), msg);
        idle();
    }

    /** A push of this type; every open screen answers it with a dialog. */
    private static RxDialogOne push(Activity screen, String type) {
        // Every push carries contract number C100, which later checks look for in the pages it
        // opens.
        deliver(screen, "type", type, "contract_no", "C100", "content", "推送内容");
        RxDialogOne mine = null;
        // A dialog's context may be wrapped, for example by a theme wrapper; unwrapping until an
        // Activity finds the screen that owns it. If several dialogs match, the last shown wins;
        // if none does, mine stays null and the test fails on the next line.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d instanceof RxDialogOne && c == screen) {
                mine = (RxDialogOne) d;
            }
        }
        assertTrue(mine.isShowing());
        return mine;
    }

    @Test
    public void eachPushOpensItsDialogAndItsButtonLeadsOn() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        // For each push type the cancel or sure button leads somewhere different, checked by the
        // page class or extra that next returns.
        push(main, "ZuKe_ShenQing").getCancelView().performClick();
        next(main, ActivityXuanZuKe.class);
        push(main, "JingJiRen_TianXie").getSureView().performClick();
        assertTrue(next(main, WebActivity.class).getIntent().getStringExtra("url").contains("contract_no=C100"));
        push(main, "JingJiRen_TianXie").getCancelView().performClick();
        next(main, ActivityMySign.class);
        push(main, "ZhiFu_ZuJin").getCancelView().performClick();
        assertEquals("C100", next(main, OrderDetailActivity.class).getIntent().getStringExtra("contractNo"));
        push(main, "Fu_JianDan").getCancelView().performClick();
        assertEquals("有异议", ShadowToast.getTextOfLatestToast());
        // The new-device push offers only the sure button; clicking it logs out, clearing the
        // stored user_ID to an empty string and opening login.
        RxDialogOne logout = push(main, "new_Device");
        assertEquals(View.GONE, logout.getCancelView().getVisibility());
        assertEquals(View.GONE, logout.getQuXiaoView().getVisibility());
        logout.getSureView().performClick();
        idle();
        next(main, LoginActivity.class);
        assertEquals("", SPUtils.get(main, null, "user_ID", ""));
    }

    @Test
    public void backOnTheNewDeviceDialogLogsOutButOtherPushesIgnoreBack() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        RxDialogOne pay = push(main, "ZhiFu_ZuJin");
        // Back on an ordinary push dialog does nothing: the dialog stays shown and the stored user
        // id is kept.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(pay.isShowing());
        assertFalse("".equals(SPUtils.get(main, null, "user_ID", "")));
        RxDialogOne logout = push(main, "new_Device");
        // On the new-device dialog, back alone logs the user out.
        logout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("", SPUtils.get(main, null, "user_ID", ""));
    }
}
