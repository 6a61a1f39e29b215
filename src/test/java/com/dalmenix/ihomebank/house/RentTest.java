/*
 * Robolectric tests of the renting flows: a tenant applying for a house and booking viewings, and
 * a landlord choosing a tenant, delisting, relisting, deleting, editing, publishing and certifying
 * houses. Server-side state such as identity verification, certification or an application is set
 * directly through server calls, and refreshProfile makes the app read the profile again. Some
 * screens fill their pickers from a server reply into a private list, which the tests read by
 * reflection to know when the choices are in. The helpers toast, tap, date, row and confirm wait
 * for or click through views, and house, openNewest, waitRow and waitText come from HouseTest.
 */
package com.dalmenix.ihomebank.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.home.ActivityEditHouse;
import com.dalmenix.ihomebank.activity.home.ActivityFaBuHouse;
import com.dalmenix.ihomebank.activity.home.ActivityFaBuHouseTwo;
import com.dalmenix.ihomebank.activity.home.ActivityRenZheng;
import com.dalmenix.ihomebank.activity.me.AuthorIngActivity;
import com.dalmenix.ihomebank.activity.home.ActivityShenQingZuFang;
import com.dalmenix.ihomebank.activity.me.ChooseAreaActivity;
import com.dalmenix.ihomebank.activity.home.ActivitySwitchRoles;
import com.dalmenix.ihomebank.activity.home.ActivityWoDeQiuZu;
import com.dalmenix.ihomebank.activity.home.ActivityXuanZuKe;
import com.dalmenix.ihomebank.activity.home.ActivityYuYueKanfang;
import com.dalmenix.ihomebank.activity.home.YuYueZuKeDetail;
import com.dalmenix.ihomebank.activity.homefragment.ActivityYuYueList;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityMyappointment;
import com.dalmenix.ihomebank.activity.home.WodeFangyuanActivity;
import com.dalmenix.ihomebank.activity.homefragment.HouseDetailActivity;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.WheelView;
import com.dalmenix.ihomebank.util.UIAlertView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.dalmenix.ihomebank.house.HouseTest.house;
import static com.dalmenix.ihomebank.house.HouseTest.openNewest;
import static com.dalmenix.ihomebank.house.HouseTest.waitRow;
import static com.dalmenix.ihomebank.house.HouseTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply to rent, track applications, manage my houses, choose a tenant. */
public class RentTest extends AppTest {

    /**
     * Waits until the latest toast equals the text exactly. Unlike an assertEquals on the latest
     * toast, this also accepts a toast that appears after a delayed reply.
     */
    static void toast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Clicks the visible view that reads this text. */
    static boolean tap(View v, String text) {
        // Depth-first search that clicks the first shown TextView whose whole text equals the
        // given text, then calls idle() so the click's effects run. Returning true stops the
        // search at that point.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            v.performClick();
            idle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks a date in the time popup: the year wheel's item (0 = last year, 1 = this year). */
    static void date(Activity a, int field, int yearItem) {
        // The year wheel's items run forward from last year, so item 2 is next year and item 3 the
        // year after. For example, a start on item 1 and a stop on item 0 puts the stop a year
        // before the start.
        click(a, field);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.year)).setCurrentItem(yearItem);
        pop.getContentView().findViewById(R.id.ok).performClick();
        idle();
    }

    /** 我的 → 切换身份: reads the profile again (and opens the role page once verified). */
    static void refreshProfile(final MainActivity main) {
        // Drains every pending started activity, so the later peek only sees an activity started
        // by this click. The toast reset afterwards makes shownToastCount count only toasts caused
        // by this click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowToast.reset();
        }
        ShadowToast.reset();
        click(main, R.id.setting_layout);
        click(main, R.id.person_qiehuan);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Done once a toast has shown or a new activity has been started from main,
                // whichever the profile state leads to.
                return ShadowToast.shownToastCount() > 0 || shadowOf(main).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void applyPassesTheGatesAndIsTrackedAndCancelled() throws Exception {
        String tenant = newPhone();
        MainActivity main = newUser(tenant, "abc123");
        // The house is certified, so its detail offers 申请签约, which the test then waits for.
        server.certify(house("申请房源", 200000));
        HouseDetailActivity detail = openNewest(main = launch());
        waitText(detail, "申请签约");
        click(detail, R.id.lijiqianyue);
        assertEquals("请先实名制", ShadowToast.getTextOfLatestToast());
        // With identity state "2" the button reports 实名制审核中, and with "1" it opens the application
        // screen. Each state is read only after refreshProfile.
        server.identity(tenant, "2");
        refreshProfile(main);
        click(detail, R.id.lijiqianyue);
        assertEquals("实名制审核中", ShadowToast.getTextOfLatestToast());
        server.identity(tenant, "1");
        refreshProfile(main);
        // Discards the ActivitySwitchRoles that refreshProfile started for the now verified user,
        // so it is not left pending on main.
        shadowOf(main).getNextStartedActivity();
        click(detail, R.id.lijiqianyue);
        ActivityShenQingZuFang apply = next(detail, ActivityShenQingZuFang.class);

        // An empty intended amount is rejected before the dates are checked.
        click(apply, R.id.btn_submit);
        assertEquals("请输入意向金额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.edit_zujin, "1900");
        date(apply, R.id.startTime, 1);
        date(apply, R.id.stopTime, 0);
        click(apply, R.id.btn_submit);
        // A stop date on last year's item, earlier than the start on this year's item, is
        // rejected.
        assertEquals("止租时间应该大于起租时间", ShadowToast.getTextOfLatestToast());
        date(apply, R.id.stopTime, 2);
        // the payment methods come from the server (BY_House_getDtreeList): wait until they are in
        java.lang.reflect.Field pays = ActivityShenQingZuFang.class.getDeclaredField("options1ItemsZhiFu");
        pays.setAccessible(true);
        // Once the private payment list has items, the payment dialog has choices. Tapping 确定
        // keeps the first one, which is shown as 月付.
        waitFor(() -> !((java.util.List<?>) pays.get(apply)).isEmpty());
        click(apply, R.id.fukuanfangshi);
        tap(dialog(Dialog.class).getWindow().getDecorView(), "确定");
        assertEquals("月付", ((TextView) apply.findViewById(R.id.fukuan)).getText().toString());
        click(apply, R.id.btn_submit);
        toast("申请成功");

        // 我的 → 我的求租
        click(main, R.id.setting_layout);
        click(main, R.id.lin_rental);
        ActivityWoDeQiuZu mine = next(main, ActivityWoDeQiuZu.class);
        ListView list = (ListView) mine.findViewById(R.id.xlistView);
        int row = waitRow(list, "申请房源");
        View r = list.getAdapter().getView(row, null, list);
        // A new application is shown as 房东审核中, and fangyuan_quxiao withdraws it.
        assertEquals("房东审核中", ((TextView) r.findViewById(R.id.fangyuan_tag)).getText().toString());
        r.findViewById(R.id.fangyuan_quxiao).performClick();
        toast("申请已撤销");
    }

    /** A verified landlord's 我的 → 切换身份 → 管理我的房源, once the list shows the house. */
    static WodeFangyuanActivity myHouses(MainActivity main, String phone, String title) throws Exception {
        // Submits a verification for this phone, refreshes the profile so the roles page opens,
        // and takes the 管理我的房源 entry. Every call repeats this whole path, which is how tests get a
        // freshly loaded list.
        server.act(phone, "BY_User_verifyApply", "realname", "王房东", "idnumber", "330106198001011234");
        refreshProfile(main);
        ActivitySwitchRoles roles = next(main, ActivitySwitchRoles.class);
        click(roles, R.id.switch_layout02);
        WodeFangyuanActivity mine = next(roles, WodeFangyuanActivity.class);
        waitRow((ListView) mine.findViewById(R.id.xlistView), title);
        return mine;
    }

    static View row(Activity a, String title) {
        // A new row view is built from the adapter on every call, so inside waitFor it reflects
        // the list's current data after a reload.
        ListView list = (ListView) a.findViewById(R.id.xlistView);
        return list.getAdapter().getView(waitRow(list, title), null, list);
    }

    static void confirm() {
        // alert_left is the button these flows use to accept the confirmation dialog.
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        idle();
    }

    @Test
    public void landlordChoosesATenant() throws Exception {
        String tenant = newPhone();
        newUser(tenant, "abc123");
        String landlord = newPhone();
        MainActivity main = newUser(landlord, "abc123");
        // The house is certified and the tenant has applied to it, so the landlord's xuanzuke
        // button opens ActivityXuanZuKe instead of showing a toast.
        String no = server.house(landlord, "10002", "选租客房源", 200000, "2,1,1");
        server.certify(no);
        server.apply(tenant, no);
        WodeFangyuanActivity mine = myHouses(main, landlord, "选租客房源");
        row(mine, "选租客房源").findViewById(R.id.xuanzuke).performClick();
        idle();
        final ActivityXuanZuKe pick = next(mine, ActivityXuanZuKe.class);
        ListView list = (ListView) pick.findViewById(R.id.xlistView);
        // Accepts the row that shows the tenant's phone. The picker then finishes and starts
        // ActivityMySign.
        list.getAdapter().getView(waitRow(list, "租客电话：" + tenant), null, list).findViewById(R.id.jieshou).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pick.isFinishing();
            }
        });
        next(pick, ActivityMySign.class);
        // the let house's row opens the accepted tenant's detail
        WodeFangyuanActivity again = myHouses(main, landlord, "选租客房源");
        // After a tenant is accepted, the same xuanzuke button opens the accepted tenant's detail
        // instead of the picker.
        row(again, "选租客房源").findViewById(R.id.xuanzuke).performClick();
        idle();
        waitText(next(again, YuYueZuKeDetail.class), "联系电话：" + tenant);
    }

    @Test
    public void landlordDelistsListsAndDeletes() throws Exception {
        String landlord = newPhone();
        MainActivity main = newUser(landlord, "abc123");
        // The certified house has no applications, so xuanzuke only shows 当前没有租客申请. The
        // uncertified second house is the one used to edit, delist and delete.
        server.certify(server.house(landlord, "10002", "无人申请", 200000, "2,1,1"));
        server.house(landlord, "10002", "管理房源", 210000, "2,1,1");
        final WodeFangyuanActivity mine = myHouses(main, landlord, "管理房源");
        row(mine, "无人申请").findViewById(R.id.xuanzuke).performClick();
        assertEquals("当前没有租客申请", ShadowToast.getTextOfLatestToast());

        row(mine, "管理房源").findViewById(R.id.xuanyuyue).performClick();   // 修改
        idle();
        final ActivityEditHouse edit = next(mine, ActivityEditHouse.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "管理房源".equals(((TextView) edit.findViewById(R.id.fabu_house_title)).getText().toString());
            }
        });
        // Community 10002 is shown as 翠苑一区 in the edit screen's area field.
        assertEquals("翠苑一区", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());

        row(mine, "管理房源").findViewById(R.id.xiajia).performClick();
        confirm();
        toast("下架成功");
        // After delisting, the xuanyuyue button is relabelled 删除, and clicking it asks for
        // confirmation before deleting.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "删除".equals(((TextView) row(mine, "管理房源").findViewById(R.id.xuanyuyue)).getText().toString());
            }
        });
        row(mine, "管理房源").findViewById(R.id.xuanyuyue).performClick();
        confirm();
        toast("删除成功");
    }

    @Test
    public void viewingIsBookedAndListedForBothSides() throws Exception {
        String phone = newPhone();
        newUser(phone, "abc123");
        house("看房房源", 200000);
        MainActivity main = launch();
        HouseDetailActivity detail = openNewest(main);
        waitText(detail, "看房房源");
        click(detail, R.id.kanfang);
        ActivityYuYueKanfang book = next(detail, ActivityYuYueKanfang.class);
        // The end on item 1 falls a year before the begin on item 2, which triggers the ordering
        // toast. Item 3 then puts the end after the begin.
        date(book, R.id.begin_time, 2);
        date(book, R.id.end_time, 1);
        click(book, R.id.ok);
        assertEquals("预约结束时间应该大于开始时间", ShadowToast.getTextOfLatestToast());
        date(book, R.id.end_time, 3);
        type(book, R.id.beizhu, "周末看房");
        click(book, R.id.ok);
        toast("预约成功");
        server.act(phone, "BY_Rent_rentview", "house_no", house("看房房源二", 210000), "mark", "再看一套",
                "starttime", "1767268800000", "endtime", "1767355200000");   // noon UTC, 2026-01-01 and -02
        click(main, R.id.setting_layout);
        click(main, R.id.lin_appointment);
        ListView booked = (ListView) next(main, ActivityMyappointment.class).findViewById(R.id._listView);
        // The row whose time range is formatted this way is the booking made through server.act.
        // There are exactly 2 data rows, and the row before it is the booking made through the
        // screen.
        int second = waitRow(booked, "2026年01月01日至2026年01月02日");
        assertEquals(2, HouseTest.rows(booked));
        assertTrue(texts(booked.getAdapter().getView(second, null, booked)).contains("看房房源二"));
        assertTrue(texts(booked.getAdapter().getView(second - 1, null, booked)).contains("看房房源"));

        String landlord = newPhone();
        main = newUser(landlord, "abc123");
        String no = server.house(landlord, "10002", "待看房源", 200000, "2,1,1");
        String visitor = newPhone();
        // The visitor also owns a house, then asks to view the landlord's house with start time 1
        // and end time 2.
        server.house(visitor, "10005", "访客的房", 100000, "1,1,1");
        server.act(visitor, "BY_Rent_rentview", "house_no", no, "mark", "想看房", "starttime", "1", "endtime", "2");
        WodeFangyuanActivity houses = myHouses(main, landlord, "待看房源");
        row(houses, "待看房源").findViewById(R.id.kanfang).performClick();
        idle();
        ActivityYuYueList requests = next(houses, ActivityYuYueList.class);
        ListView asked = (ListView) requests.findViewById(R.id.xlist);
        int at = waitRow(asked, "备注：想看房");
        View pick = asked.getAdapter().getView(at, null, asked).findViewById(R.id.select_img);
        // A request starts with the unselect drawable. After the click, the row is rebuilt from
        // the adapter to read its new state, the select drawable.
        assertEquals(R.drawable.unselect, shadowOf(pick.getBackground()).getCreatedFromResId());
        pick.performClick();
        pick = asked.getAdapter().getView(at, null, asked).findViewById(R.id.select_img);
        assertEquals(R.drawable.select, shadowOf(pick.getBackground()).getCreatedFromResId());
    }

    static void picture(File f) throws Exception {
        // Writes a 40×30 bitmap to f as a JPEG at quality 90, so the app finds a real image file
        // where the camera or crop would have written it.
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void landlordPublishesAHouse() throws Exception {
        String landlord = newPhone();
        MainActivity main = newUser(landlord, "abc123");
        // With identity state "1", refreshProfile leads to the roles page.
        server.identity(landlord, "1");
        refreshProfile(main);
        ActivitySwitchRoles roles = next(main, ActivitySwitchRoles.class);
        click(roles, R.id.switch_layout01);
        // The publish screen is started from the intent that the roles page left on the
        // application shadow.
        ActivityFaBuHouse one = start(ActivityFaBuHouse.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(one, R.id.fabu_house_title, "新发布的房子");
        click(one, R.id.fabu_house_ok);
        // A title alone is not enough, and the first page reports 请完善信息.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        click(one, R.id.re_choose_city);
        Intent ask = shadowOf(one).getNextStartedActivity();
        // The area picker is started from the intent the publish screen sent. Its result code and
        // intent are fed back through receiveResult, as onActivityResult would deliver them.
        ChooseAreaActivity area = start(ChooseAreaActivity.class, ask);
        type(area, R.id.edit_txt, "翠苑");
        ListView found = (ListView) area.findViewById(R.id.listView);
        found.performItemClick(null, waitRow(found, "翠苑一区"), 0);
        shadowOf(one).receiveResult(ask, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());

        GridView grid = (GridView) one.findViewById(R.id.noScrollgridview);
        for (int i = 0; i < 2; i++) {   // two photos: each tap on the add cell
            grid.performItemClick(null, i, 0);
            idle();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.item_popupwindows_camera).performClick();
            Intent camera = shadowOf(one).getNextStartedActivity();
            // file_path is the private path the camera is told to write to, so the test writes the
            // picture there before returning RESULT_OK.
            java.lang.reflect.Field shot = ActivityFaBuHouse.class.getDeclaredField("file_path");   // where the camera writes
            shot.setAccessible(true);
            picture(new File((String) shot.get(one)));
            shadowOf(one).receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = shadowOf(one).getNextStartedActivity();
            // The camera result starts a crop intent, and its EXTRA_OUTPUT path must also hold an
            // image before the crop result is returned.
            picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(one).receiveResult(crop, Activity.RESULT_OK, null);
        }
        click(one, R.id.fabu_house_ok);
        final ActivityFaBuHouseTwo two = next(one, ActivityFaBuHouseTwo.class);

        type(two, R.id.fabu_zujin, "2300");
        publish(two);
        assertTrue(two.isFinishing() && one.isFinishing());
        // both photos are kept: the edit screen shows them before its add cell
        WodeFangyuanActivity mine = myHouses(main, landlord, "新发布的房子");
        row(mine, "新发布的房子").findViewById(R.id.xuanyuyue).performClick();
        idle();
        final GridView photos = (GridView) next(mine, ActivityEditHouse.class).findViewById(R.id.noScrollgridview);
        // A count of 3 is the two photos plus the add cell.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3);
    }

    @Test
    public void landlordCertifiesAHouse() throws Exception {
        String landlord = newPhone();
        MainActivity main = newUser(landlord, "abc123");
        server.house(landlord, "10002", "待认证房源", 200000, "2,1,1");
        final WodeFangyuanActivity mine = myHouses(main, landlord, "待认证房源");
        row(mine, "待认证房源").findViewById(R.id.renzheng).performClick();
        idle();
        final ActivityRenZheng cert = next(mine, ActivityRenZheng.class);
        int[] parts = {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4};   // 3栋2单元5层501室
        String[] nums = {"3", "2", "5", "501"};
        for (int i = 0; i < 4; i++) {
            ((TextView) ((ViewGroup) cert.findViewById(parts[i])).getChildAt(0)).setText(nums[i]);
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cert.findViewById(R.id.photo_form).isShown();
            }
        });
        type(cert, R.id.fabu_fangchanzhengno, "杭房权证0001");
        // The external storage state is set to mounted, and the capture file below is written
        // under the external storage directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ((GridView) cert.findViewById(R.id.fangchanzheng)).performItemClick(null, 0, 0);
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(cert).getNextStartedActivity();
        String given = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();   // file_paths: /external = SD card
        // The path after the /external prefix is taken relative to the external storage directory,
        // so /external/a.jpg becomes a.jpg inside that directory.
        picture(new File(android.os.Environment.getExternalStorageDirectory(), given.substring("/external".length())));
        shadowOf(cert).receiveResult(camera, Activity.RESULT_OK, null);
        click(cert, R.id.card_tijiao);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cert.isFinishing();
            }
        });
        next(cert, AuthorIngActivity.class);
        // Restarting the list activity makes it load again, and the certified badge only shows
        // after that reload.
        new android.app.Instrumentation().callActivityOnRestart(mine);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(mine, "待认证房源").findViewById(R.id.certified).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** A delisted house listed again stays in 我的房源 and offers 下架. */
    @Test
    public void landlordListsADelistedHouseAgain() throws Exception {
        String landlord = newPhone();
        MainActivity main = newUser(landlord, "abc123");
        server.house(landlord, "10002", "重新上架", 210000, "2,1,1");
        final WodeFangyuanActivity mine = myHouses(main, landlord, "重新上架");
        row(mine, "重新上架").findViewById(R.id.xiajia).performClick();
        confirm();
        toast("下架成功");
        // After delisting, the xiajia button reads 上架 and relists the house. After that it reads
        // 下架 again.
        waitFor(() -> "上架".equals(((TextView) row(mine, "重新上架").findViewById(R.id.xiajia)).getText().toString()));
        row(mine, "重新上架").findViewById(R.id.xiajia).performClick();
        confirm();
        toast("上架成功");
        assertEquals("下架", ((TextView) row(mine, "重新上架").findViewById(R.id.xiajia)).getText().toString());
    }

    /** A house edited in a fresh app (no publish screen opened in it) is saved again. */
    @Test
    public void landlordSavesAnEditedHouse() throws Exception {
        // The static context is cleared so that a publish screen kept from an earlier test in the
        // same JVM is not seen by the edit flow.
        ActivityFaBuHouse.context = null;
        String landlord = newPhone();
        MainActivity main = newUser(landlord, "abc123");
        server.house(landlord, "10002", "修改后保存", 210000, "2,1,1");
        WodeFangyuanActivity mine = myHouses(main, landlord, "修改后保存");
        row(mine, "修改后保存").findViewById(R.id.xuanyuyue).performClick();
        idle();
        final ActivityEditHouse edit = next(mine, ActivityEditHouse.class);
        waitFor(() -> "修改后保存".equals(((TextView) edit.findViewById(R.id.fabu_house_title)).getText().toString()));
        GridView grid = (GridView) edit.findViewById(R.id.noScrollgridview);   // a photo from the camera
        // The last grid cell is the add cell, which opens the photo source popup.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        click(edit, R.id.fabu_house_ok);
        final ActivityFaBuHouseTwo two = next(edit, ActivityFaBuHouseTwo.class);
        publish(two);
        assertTrue(two.isFinishing());
    }

    /** Picks each detail on the second publish page (the first choice of each) and publishes. */
    static void publish(ActivityFaBuHouseTwo two) throws Exception {
        // the pickers' choices come from the server (BY_House_getDtreeList): wait until they are in
        java.lang.reflect.Field pays = ActivityFaBuHouseTwo.class.getDeclaredField("options1ItemsZhiFu");
        pays.setAccessible(true);
        // Each picker below opens a dialog that only has choices once this server-filled list is
        // non-empty.
        waitFor(() -> !((java.util.List<?>) pays.get(two)).isEmpty());
        for (int field : new int[]{R.id.fabu_fangshi, R.id.fabu_mianji, R.id.fabu_louceng, R.id.fabu_zong,
                R.id.fabu_chaoxiang, R.id.fabu_chengdu, R.id.fabu_huxing, R.id.fabu_woshi}) {
            // For each field, the picker dialog is opened and accepted with 确定, keeping its first
            // choice.
            click(two, field);
            tap(dialog(Dialog.class).getWindow().getDecorView(), "确定");
        }
        click(two, R.id.fabu_house_ok);
        toast("房源发布成功");
    }
}
