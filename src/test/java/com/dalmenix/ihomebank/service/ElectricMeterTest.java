/*
 * Tests a user's electric meters from the life tab against the test server: the meter list, pull
 * to refresh, recharge, monthly bills with their date popup, the fee trend and the hotline.
 * server.installMeter seeds meters for a phone before the screens load. meters opens the list and
 * waits for its row count, open taps a row into the meter page, and pickMonths, turn and
 * trendMonth drive the wheel popups. Rows are read through adapter.getView with a null convert
 * view, so checks don't depend on the list having laid out its children.
 */
package com.dalmenix.ihomebank.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.electric_meter.ActivityElecTariffTrend;
import com.dalmenix.ihomebank.activity.electric_meter.ActivityElectricBill;
import com.dalmenix.ihomebank.activity.electric_meter.ActivityHouseAddress;
import com.dalmenix.ihomebank.activity.electric_meter.ActivityRecharge;
import com.dalmenix.ihomebank.activity.electric_meter.ActivitySmartMeter;
import com.dalmenix.ihomebank.activity.electric_meter.IntroduceElecMeter;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.WheelView;

import java.time.Duration;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's meters from the life tab, recharge, bills and the fee trend. */
public class ElectricMeterTest extends AppTest {

    /** The user's meters screen, opened from the life tab, once the server's answer is on it. */
    private static ActivityHouseAddress meters(MainActivity main, int rows) throws Exception {
        click(main, R.id.news_layout);
        click(main, R.id.service_meter);
        ActivityHouseAddress a = next(main, ActivityHouseAddress.class);
        // With rows 0 the wait can pass as soon as the adapter is set; the adapter must not be
        // null when the check runs.
        waitFor(() -> list(a).getAdapter().getCount() == rows);
        return a;
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.electricAddressList);
    }

    private static ActivitySmartMeter open(ActivityHouseAddress a, int row) throws Exception {
        ListView l = list(a);
        // The clicked view is a fresh one from the adapter, and row serves as both position and
        // id.
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
        // idle lets the click's work start the meter page before next looks for it.
        idle();
        return next(a, ActivitySmartMeter.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the bills' date popup and turns its wheels to these items, as a finger would. */
    private static View pickMonths(ActivityElectricBill bill, int year, int start, int end) {
        click(bill, R.id.img_other);
        // Reads the latest popup the application showed, which must be the one img_other just
        // opened.
        View pop = shadowOf(bill.getApplication()).getLatestPopupWindow().getContentView();
        int[] ids = {R.id.year, R.id.startMonth, R.id.endMonth};
        int[] items = {year, start, end};
        // ids and items pair by index: year, start month, end month.
        for (int i = 0; i < 3; i++) {
            turn(pop, ids[i], items[i]);
        }
        return pop;
    }

    /** Turns a popup's wheel to this item, as a finger would. */
    private static void turn(View pop, int id, int item) {
        WheelView w = (WheelView) pop.findViewById(id);
        w.setCurrentItem(item);
        // After setCurrentItem, a down, move and up sequence at (0,0) goes through the wheel's own
        // touch handling.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            w.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
    }

    /** The fee trend's month popup: turns the year wheel (4 = this year) and presses OK. */
    private static void trendMonth(ActivityElecTariffTrend trend, int year) {
        click(trend, R.id.select_time);
        View pop = shadowOf(trend.getApplication()).getLatestPopupWindow().getContentView();
        turn(pop, R.id.year, year);
        // OK applies the chosen year, after which the page shows that month's totals.
        pop.findViewById(R.id.ok).performClick();
    }

    @Test
    public void myMetersShowByHouse() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        server.installMeter(phone, "西溪花园1幢101", "2");
        // Two meters at different houses; row 1 is the second one installed, and its label is the
        // address followed by _电表.
        server.installMeter(phone, "星耀城3幢502", "2");
        ActivityHouseAddress a = meters(main, 2);
        ListView l = list(a);
        String row = texts(l.getAdapter().getView(1, null, l)).toString();
        // The row text is passed as the assertion message so a failure shows what the row held.
        assertTrue(row, row.contains("星耀城3幢502_电表") && row.contains("合闸") && row.contains("0.00元"));
        ActivitySmartMeter m = open(a, 1);
        assertTrue(text(m, R.id.addressTv), text(m, R.id.addressTv).startsWith("房屋地址:星耀城3幢502_电表"));
        assertEquals("0.00元", text(m, R.id.feeValue));
    }

    @Test
    public void noMetersShowsAnEmptyList() throws Exception {
        ActivityHouseAddress a = meters(newUser(newPhone(), "abc123"), 0);
        // With no meters the list stays empty and the screen stays open.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void pullRefreshesTheMeters() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        server.installMeter(phone, "西溪花园1幢101", "2");
        ActivityHouseAddress a = meters(main, 1);
        // Adds a second meter to the house after the list has loaded, so only a refresh can show
        // it.
        server.installMeter(phone, "西溪花园1幢101", "1");
        PtrFrameLayout ptr = (PtrFrameLayout) a.findViewById(R.id.commend_anchor_ptr);
        // the header's scroll-back animations end at once: Robolectric's clock stands still while idle
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // the first refresh ends after the spinner's least showing time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // x stays at 100 while y goes 10, 60, 400: a downward drag of 390 pixels, then the lift at
        // 400 lets the refresh start.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        // A count of 2 means the refresh fetched the meter added above.
        waitFor(() -> list(a).getAdapter().getCount() == 2);
    }

    @Test
    public void rechargeEndsUnpaid() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        server.installMeter(phone, "翠苑一区2幢301", "2");
        ActivitySmartMeter m = open(meters(main, 1), 0);
        click(m, R.id.commitTv);
        ActivityRecharge r = next(m, ActivityRecharge.class);
        click(r, R.id.recharge_ok);
        // An empty amount is refused at once with a toast.
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        type(r, R.id.recharge_money, "50");
        click(r, R.id.recharge_ok);
        waitFor(() -> text(r, R.id.recharge_result).length() > 0);
        assertTrue(text(r, R.id.recharge_result), text(r, R.id.recharge_result).contains("未完成支付"));
        // The recharge page stays open after the unpaid result.
        assertTrue(!r.isFinishing());
    }

    @Test
    public void billsAndFeeTrend() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        server.installMeter(phone, "大关苑5幢101", "2");
        // Two meters on one house; the test opens row 0.
        server.installMeter(phone, "大关苑5幢101", "1");
        ActivitySmartMeter m = open(meters(main, 2), 0);
        click(m, R.id.save);
        ActivityElectricBill bill = next(m, ActivityElectricBill.class);
        // The list lookup sits inside the wait because the view may not exist yet; this month
        // should give exactly one bill row.
        waitFor(() -> {
            ListView l = (ListView) bill.findViewById(R.id.recordList);
            return l != null && l.getAdapter().getCount() == 1;
        });
        ListView l = (ListView) bill.findViewById(R.id.recordList);
        String row = texts(l.getAdapter().getView(0, null, l)).toString();
        // getMonthValue has no padding, e.g. March gives 3月份电费.
        assertTrue(row, row.contains(java.time.LocalDate.now().getMonthValue() + "月份电费") && row.contains("度"));
        // months of two years ago, before the meters were installed: no bills
        View pop = pickMonths(bill, 0, 0, 2);
        pop.findViewById(R.id.sureTv).performClick();
        waitFor(() -> l.getAdapter().getCount() == 0);
        // A start month at item 11 after an end month at item 0 is refused at once with 时间选择错误.
        pop = pickMonths(bill, 2, 11, 0);
        pop.findViewById(R.id.sureTv).performClick();
        assertEquals("时间选择错误", ShadowToast.getTextOfLatestToast());

        click(m, R.id.brokenLine);
        ActivityElecTariffTrend trend = next(m, ActivityElecTariffTrend.class);
        waitFor(() -> text(trend, R.id.pubEle).startsWith("公用电费"));
        // both meters of the house used power this month: each total is above zero
        assertTrue(Float.parseFloat(text(trend, R.id.pubEle).substring(4)) > 0);
        assertTrue(Float.parseFloat(text(trend, R.id.priEle).substring(4)) > 0);
        // each month shows its own totals: two years ago, before the meters, nothing; this month again, the same
        String pub = text(trend, R.id.pubEle), pri = text(trend, R.id.priEle);
        trendMonth(trend, 2);
        waitFor(() -> text(trend, R.id.pubEle).equals("公用电费0.0"));
        assertEquals("私用电费0.0", text(trend, R.id.priEle));
        trendMonth(trend, 4);
        waitFor(() -> text(trend, R.id.pubEle).equals(pub));
        assertEquals(pri, text(trend, R.id.priEle));
    }

    @Test
    public void introductionCallsTheHotline() throws Exception {
        MainActivity main = launch();
        click(main, R.id.news_layout);
        click(main, R.id.service_meter_intro);
        IntroduceElecMeter intro = next(main, IntroduceElecMeter.class);
        click(intro, R.id.callPhoneIv);
        View pop = shadowOf(intro.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.sureTv).performClick();
        // Confirming the popup starts a dial intent, not a direct call.
        Intent dial = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
