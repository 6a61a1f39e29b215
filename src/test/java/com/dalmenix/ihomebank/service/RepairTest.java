/*
 * Drives the repair flow end to end under Robolectric as a user would. Helpers click from the main
 * screen through the repair screens to the request form and submit it. Others open the 我的管家 orders
 * screen, switch to a tab and wait until its list holds an exact row count. The tests then read or
 * press views in freshly built rows. Between steps, server calls advance an order from one tab to
 * the next. Every test except the login one uses a new phone number, so each tab starts empty.
 */
package com.dalmenix.ihomebank.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.guanjia.ActivityGuanJia;
import com.dalmenix.ihomebank.activity.guanjia.ActivityPingJiaWorker;
import com.dalmenix.ihomebank.activity.guanjia.ActivityXiuLiZhiFu;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.me.ActivityChaKanShiFu;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityHomeRepair;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityJvJiaRepair;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityRepair;
import com.dalmenix.ihomebank.activity.myzhujia.RepairJuJiaActivity;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.dalmenix.ihomebank.util.dialog.RxDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Request a repair from the life tab, follow the order on 我的 → 管家, rate the worker. */
public class RepairTest extends AppTest {

    /**
     * Reaches the repair categories through the tab behind news_layout and its service_repair
     * entry; next supplies the ActivityRepair started from main.
     */
    private static ActivityRepair repairs(MainActivity main) throws Exception {
        click(main, R.id.news_layout);
        click(main, R.id.service_repair);
        return next(main, ActivityRepair.class);
    }

    /** A repair request as the user makes it: home repair → doors and windows → 一键报修 → form → submit. */
    private static void request(MainActivity main, String address) throws Exception {
        // Needs a logged-in main: without login, categoriesNeedLoginAndEmergencyCallsTheHotline
        // shows repair_jvjia leading to LoginActivity instead of the form.
        ActivityJvJiaRepair form = form(main);
        type(form, R.id.et_name, "张三");
        type(form, R.id.text_dizhi, "西溪花园");
        type(form, R.id.et_xiangqing, address);
        click(form, R.id.jvjia_repair_ok);
        // The toast is read only once the form is finishing, so it is the submit result rather
        // than an earlier toast.
        waitFor(() -> form.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each step's next expects the screen the previous click started, so a broken link in the
     * chain fails at that step.
     */
    private static ActivityJvJiaRepair form(MainActivity main) throws Exception {
        ActivityRepair repair = repairs(main);
        click(repair, R.id.repair_jvjia);
        RepairJuJiaActivity kinds = next(repair, RepairJuJiaActivity.class);
        click(kinds, R.id.menchuang);
        ActivityHomeRepair page = next(kinds, ActivityHomeRepair.class);
        click(page, R.id.home_ok);
        return next(page, ActivityJvJiaRepair.class);
    }

    /** 我的 → 我的管家, on the given tab, once its list has arrived. */
    private static ActivityGuanJia orders(MainActivity main) throws Exception {
        // Callers open this again after state changes (as in arriveAndPrice) so the lists are
        // loaded from the server anew.
        click(main, R.id.setting_layout);
        click(main, R.id.lin_housekeeper);
        return next(main, ActivityGuanJia.class);
    }

    private static ListView tab(ActivityGuanJia g, int index, int rows) {
        // Index 0 to 3 picks the tab header; any other index throws before a click.
        int[] heads = {R.id.view0, R.id.view1, R.id.view2, R.id.view3};
        click(g, heads[index]);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so tab 2
        // is found under the mPager id with ":2".
        String tag = "android:switcher:" + R.id.mPager + ":" + index;
        // The wait ends only when the page exists, has a view and its list has exactly rows items;
        // one leftover order keeps it waiting.
        waitFor(() -> {
            Fragment f = g.getSupportFragmentManager().findFragmentByTag(tag);
            View v = f == null ? null : f.getView();
            return v != null && ((ListView) v.findViewById(R.id.guanli_xlistView)).getAdapter().getCount() == rows;
        });
        // Looked up again rather than captured in the lambda, which can only return a boolean.
        return (ListView) g.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.guanli_xlistView);
    }

    /** The first row shows each of these words. */
    private static void seen(ListView l, String... words) {
        // Row 0 is built from the adapter with no recycled view, so the check covers what the
        // adapter binds even off screen; the whole row text is the failure message.
        String row = texts(l.getAdapter().getView(0, null, l)).toString();
        for (String w : words) {
            assertTrue(row, row.contains(w));
        }
    }

    /**
     * Clicks a button in a newly built row, which works only if the adapter attaches listeners in
     * getView; idle() lets the click's posted work run.
     */
    private static void press(ListView l, int i, int button) {
        l.getAdapter().getView(i, null, l).findViewById(button).performClick();
        idle();
    }

    @Test
    public void requestRepairShowsInOrders() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        request(main, "3幢201 门锁坏了");
        ListView waiting = tab(orders(main), 0, 1);
        seen(waiting, "门窗", "取消申请");
    }

    /** Worker assigned by the desk, marked arrived, price set: the order is finished and the pay screen asked for. */
    private static ActivityGuanJia arriveAndPrice(MainActivity main, String phone, String money) throws Exception {
        server.assignWorkers(phone);
        ActivityGuanJia g = orders(main);
        ListView waiting = tab(g, 0, 1);
        seen(waiting, "师傅已到", "查看师傅");
        // Once a worker is assigned, guanjia_02 opens 查看师傅; before that the same button cancels
        // the request, as the cancel test shows.
        press(waiting, 0, R.id.guanjia_02);
        assertEquals(ActivityChaKanShiFu.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        // Marking the worker arrived moves the order off tab 0, hence the wait for an empty list.
        press(waiting, 0, R.id.guanjia_01);
        waitFor(() -> waiting.getAdapter().getCount() == 0);
        g = orders(main);
        ListView arrived = tab(g, 1, 1);
        seen(arrived, "维修价格");
        // guanjia_03 on the arrived row opens the price dialog; the typed money becomes the price
        // shown on the pay screen.
        press(arrived, 0, R.id.guanjia_03);
        RxDialog price = dialog(RxDialog.class);
        ((TextView) price.findViewById(R.id.modifyPrice)).setText(money);
        price.findViewById(R.id.tv_sure).performClick();
        // Saving the price empties tab 1; the pay screen is started from g, which the caller reads
        // with next.
        waitFor(() -> arrived.getAdapter().getCount() == 0);
        return g;
    }

    @Test
    public void trackOrderThroughCancelArrivalPriceAndPay() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        request(main, "1幢101");
        // The first request is cancelled so that the second is the only row on tab 0, as
        // arriveAndPrice expects exactly one.
        ListView cancel = tab(orders(main), 0, 1);
        press(cancel, 0, R.id.guanjia_02);
        waitFor(() -> cancel.getAdapter().getCount() == 0);
        assertEquals("已取消申请", ShadowToast.getTextOfLatestToast());

        request(main, "2幢202");
        ActivityXiuLiZhiFu pay = next(arriveAndPrice(main, phone, "80"), ActivityXiuLiZhiFu.class);
        // A price of "80" must appear on the pay screen as "80元".
        assertTrue(texts(pay.getWindow().getDecorView()).contains("80元"));
        click(pay, R.id.xiuli_pay);
        TextView result = (TextView) pay.findViewById(R.id.xiuli_result);
        // The result line fills in asynchronously, so the check waits until it has any text.
        waitFor(() -> result.length() > 0);
        assertTrue(result.getText().toString().contains("未完成支付"));

        // With brokerValidate stored as "1", 去支付 on the finished tab gives the broker toast
        // checked below instead of paying.
        SPUtils.put(pay, null, "brokerValidate", "1");
        ListView finished = tab(orders(main), 2, 1);
        seen(finished, "去支付");
        press(finished, 0, R.id.guanjia_01);
        assertEquals("经纪人需到联盟店后台支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateTheWorker() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        request(main, "5幢505");
        arriveAndPrice(main, phone, "60");
        // After the server marks the repair paid, the finished row offers 评价师傅 in place of 去支付.
        server.repairsPaid(phone);
        ActivityGuanJia g = orders(main);
        ListView finished = tab(g, 2, 1);
        seen(finished, "评价师傅");
        press(finished, 0, R.id.guanjia_01);
        ActivityPingJiaWorker rate = next(g, ActivityPingJiaWorker.class);
        // The tag labels load asynchronously; submitting before they appear would rate without
        // them.
        waitFor(() -> texts(rate.findViewById(R.id.fabu_flowLayout01)).contains("技术专业"));
        click(rate, R.id.fabu_house_ok);
        waitFor(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A rated order moves to tab 3 and reads 已完结.
        ListView done = tab(orders(main), 3, 1);
        seen(done, "已完结");
    }

    @Test
    public void photosStopAtNine() throws Exception {
        ActivityJvJiaRepair form = form(newUser(newPhone(), "abc123"));
        GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
        // Each pass clicks the last cell (the add cell), picks the camera in the popup and answers
        // its intent with RESULT_OK and no data, adding one photo.
        for (int i = 0; i < 9; i++) {
            int add = grid.getAdapter().getCount() - 1;
            grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
            shadowOf(form.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.item_popupwindows_camera).performClick();
            Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        }
        // Nine photos plus the add cell give ten cells; the tenth cell's image is GONE, so no
        // tenth photo can be added.
        assertEquals(10, grid.getAdapter().getCount());
        View add = grid.getAdapter().getView(9, null, grid);
        assertEquals(View.GONE, add.findViewById(R.id.item_grida_image).getVisibility());
        // listImg is static, so without this the nine photos would carry into later tests.
        ActivityJvJiaRepair.listImg.clear(); // as the screen's onDestroy does
    }

    @Test
    public void categoriesNeedLoginAndEmergencyCallsTheHotline() throws Exception {
        // Launched with no user, so the category clicks below go to login.
        MainActivity main = launch();
        ActivityRepair repair = repairs(main);
        click(repair, R.id.repair_jiadian);
        assertEquals(LoginActivity.class.getName(), shadowOf(repair).getNextStartedActivity().getComponent().getClassName());
        click(repair, R.id.repair_jvjia);
        assertEquals(LoginActivity.class.getName(), shadowOf(repair).getNextStartedActivity().getComponent().getClassName());
        // Clicks repeat until an alert shows the hotline number; alerts without it are dismissed
        // so that each retry reads a new one.
        waitFor(() -> {
            click(repair, R.id.repair_jinji);
            UIAlertView alert = dialog(UIAlertView.class);
            if (!texts(alert.getWindow().getDecorView()).contains("400-000-0000")) {
                alert.dismiss();
                return false;
            }
            alert.findViewById(R.id.alert_left).performClick();
            return true;
        });
        // alert_left places the call; the intent must dial the hotline directly with ACTION_CALL.
        Intent call = shadowOf(repair).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
