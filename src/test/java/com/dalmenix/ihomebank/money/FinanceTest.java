/*
 * Drives the finance screens end to end against the test server: rent-treasure transfers, P2P
 * purchases and holdings, purchase windows, repayment plans and loan repayment. Each test starts
 * from a fresh phone number, mostly through WalletTest.payUser, so a certified account with credit
 * and pay password 123456 exists. It then walks the screens with AppTest's click, next, type and
 * waitFor. The static helpers chain together: finance opens the finance page, rent and invest go
 * on from it, project builds on rows, and payPassword answers the password popup that each
 * purchase or transfer raises. holdings, rows and project wait for server-filled lists before they
 * return, so callers can read rows at once.
 */
package com.dalmenix.ihomebank.money;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.finance.*;
import com.dalmenix.ihomebank.activity.me.ActivityHuajKuanPay;
import com.dalmenix.ihomebank.activity.finance.fragment.*;
import com.dalmenix.ihomebank.util.UIAlertView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dalmenix.ihomebank.money.WalletTest.payUser;
import static com.dalmenix.ihomebank.money.WalletTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rent-treasure, P2P and loans from the life tab. */
public class FinanceTest extends AppTest {

    @Test
    public void rentTreasureTransferInMovesTheBalance() throws Exception {
        // payUser credits 50000 cents, which the transfer-in page later shows as 可用余额500.0元; rent
        // only returns once 授权投资 reads 进行中.
        RentActivity rent = rent(payUser(newPhone(), 50000));
        // Waiting for the rate first means the page has its server answer before the transfer-in
        // entry is tapped.
        waitFor(shows(rent, "4.20%"));
        click(rent, R.id.linearTurOut);
        ZhuanRuActivity in = next(rent, ZhuanRuActivity.class);
        waitFor(shows(in, "可用余额500.0元"));
        type(in, R.id.edittextZhuanru, "200");
        click(in, R.id.linearTurOutInto);
        // The confirm tap raises the pay password popup; 123456 matches the password payUser set,
        // so the transfer goes through.
        payPassword("123456");
        waitFor(() -> in.isFinishing());
        assertEquals("转入成功", toast());
        // Back on the rent page, the 200 yuan moved reads ￥200.00.
        waitFor(shows(rent, "￥200.00"));
    }

    /** A purchase ends on the success page; 我的投资 lists two under 持有中 / 回款中 (and 已回款),
     *  also once the system recreates the screen; the one in repayment is offered for transfer,
     *  and its row opens its project, which also survives a recreation. */
    @Test
    public void p2pPurchasesShowInMyInvestments() throws Exception {
        String phone = newPhone();
        FinanceActivity finance = finance(payUser(phone, 50000));
        // The first purchase is taken onto its success page before the second starts, because
        // invest only waits for the purchase screen to finish.
        PurchaseActivity first = invest(finance, 0);
        next(first, GouManiOkActivity.class);
        assertEquals("投资成功", toast());
        PurchaseActivity second = invest(finance, 1);
        // The id extra the purchase screen was started with names the product; the server moves
        // this user's holding of it into repayment, so each tab below ends up with one row.
        server.repaying(phone, second.getIntent().getStringExtra("id"));
        click(finance, R.id.txt_wodetouzi);
        WoDeTouZiActivity mine = next(finance, WoDeTouZiActivity.class);
        click(mine, R.id.touzi_huikuan);
        // holdings waits until a tab has exactly one row, so the first purchase must be the only
        // one held and the second the only one in repayment.
        ListView held = holdings(mine, HaveInhabdFrament.class);
        ListView paying = holdings(mine, HuiKuanZhongFrament.class);
        assertEquals(first.getIntent().getStringExtra("title"), ((TextView) held.getChildAt(0).findViewById(R.id.touzi_title)).getText().toString());
        assertEquals(second.getIntent().getStringExtra("title"), ((TextView) paying.getChildAt(0).findViewById(R.id.touzi_title)).getText().toString());
        // The repayment row's start date must be today in LocalDate's yyyy-MM-dd text form.
        assertEquals(LocalDate.now().toString(), ((TextView) paying.getChildAt(0).findViewById(R.id.tvQishiTimeData)).getText().toString());
        // The KuiKuanFragment tab must also list the repaying product.
        assertEquals(second.getIntent().getStringExtra("title"), ((TextView) holdings(mine, KuiKuanFragment.class).getChildAt(0).findViewById(R.id.touzi_title)).getText().toString());
        // recreated returns a new activity, so its fragments are looked up again instead of
        // reusing the list views of mine.
        WoDeTouZiActivity turned = recreated(mine);
        assertEquals(first.getIntent().getStringExtra("title"), ((TextView) holdings(turned, HaveInhabdFrament.class).getChildAt(0).findViewById(R.id.touzi_title)).getText().toString());
        // This only waits for the recreated repayment tab to fill; the transfer steps below still
        // act on the list taken from mine.
        holdings(turned, HuiKuanZhongFrament.class);
        paying.getChildAt(0).findViewById(R.id.touzi_zhuanrang).performClick();
        // The alert's left button confirms the transfer.
        dialog(UIAlertView.class).findViewById(R.id.alert_left).performClick();
        waitForToast("转让已发布");
        // Once the transfer is published, the row's transfer button is hidden but keeps its space,
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, paying.getChildAt(0).findViewById(R.id.touzi_zhuanrang).getVisibility());
        // Tapping the row itself, not its button, opens the project page of the repaying product.
        paying.performItemClick(paying.getChildAt(0), 0, 0);
        MyTouZiActivity project = next(mine, MyTouZiActivity.class);
        waitFor(shows(project, "项目名称：" + second.getIntent().getStringExtra("title")));
        // The project page must still show the same name after the system rebuilds it.
        waitFor(shows(recreated(project), "项目名称：" + second.getIntent().getStringExtra("title")));
    }

    /** 我要投资 → this row of 优选 → 200 yuan, paid. */
    static PurchaseActivity invest(FinanceActivity finance, int row) throws Exception {
        // Every call starts from the finance page, so the caller's finance activity must still be
        // usable; the returned purchase screen lets callers read its id and title extras.
        click(finance, R.id.btn_woyaotouzi);
        MyTouZiActivity item = project(next(finance, TouZiActivity.class), YouXuanFragemnt.class, row);
        click(item, R.id.btn_touzi);
        PurchaseActivity buy = next(item, PurchaseActivity.class);
        type(buy, R.id.editttextPurchanse, "200");
        click(buy, R.id.lineGoumai);
        payPassword("123456");
        // Returns once the purchase screen finishes; the success page is left for the caller to
        // take with next.
        waitFor(() -> buy.isFinishing());
        return buy;
    }

    /** The rows of this tab of 我的投资, once its one holding shows. */
    static ListView holdings(WoDeTouZiActivity mine, Class<?> tab) {
        // Scans the attached fragments for an exact class match, so subclasses don't count and, if
        // several match, the last one listed wins; the tab's fragment must be attached with its
        // view made, or list stays null.
        ListView list = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                list = (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        ListView rows = list;
        // Both the adapter count and the laid-out child count must be 1, since callers read
        // getChildAt(0) and its views directly.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        return rows;
    }

    @Test
    public void p2pSoldOutAndMinimumRules() throws Exception {
        MainActivity main = payUser(newPhone(), 50000);
        FinanceActivity finance = finance(main);
        click(finance, R.id.btn_woyaotouzi);
        TouZiActivity touzi = next(finance, TouZiActivity.class);
        // In the 散标 tab, row 3 is the sold-out product and row 0 an open one.
        click(touzi, R.id.touzi_sanbiao);
        MyTouZiActivity sold = project(touzi, SanBiaoFragemnt.class, 3);
        waitFor(shows(sold, "以售馨,不可购买"));
        // A sold-out project keeps its buy button but makes it unclickable.
        assertFalse(sold.findViewById(R.id.btn_touzi).isClickable());
        MyTouZiActivity item = project(touzi, SanBiaoFragemnt.class, 0);
        click(item, R.id.btn_touzi);
        PurchaseActivity buy = next(item, PurchaseActivity.class);
        // 99 yuan is refused only after the password is sent, not at the click, so the refusal
        // toast is awaited after payPassword.
        type(buy, R.id.editttextPurchanse, "99");
        click(buy, R.id.lineGoumai);
        // Clears older toasts so the wait below ends on one raised by the password step; 验证成功 is
        // skipped because a passing password check can toast before the refusal.
        ShadowToast.reset();
        payPassword("123456");
        waitFor(() -> toast() != null && !toast().equals("验证成功"));
        assertEquals("投资金额低于起投金额", toast());
    }

    @Test
    public void purchaseWindowNotStartedAndClosing() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        // now is in seconds, the unit every productWindow call in this test uses.
        long now = System.currentTimeMillis() / 1000;
        FinanceActivity early = null;
        FinanceActivity late = null;
        try {
            // A window that opens in an hour and closes in two leaves the button disabled and
            // labelled 马上开始.
            server.productWindow(now + 3600, now + 7200);
            early = finance(main);
            waitFor(shows(early, "授权投资(马上开始)"));
            assertFalse(early.findViewById(R.id.btn_shouquantouzi).isEnabled());
            // This window opened 10 seconds ago and closes 3 seconds after now, so the page loads
            // it as 进行中 while the transfer-in step can come after it has closed.
            server.productWindow(now - 10, now + 3);
            late = finance(main);
            waitFor(shows(late, "授权投资(进行中)"));
            click(late, R.id.btn_shouquantouzi);
            RentActivity rent = next(late, RentActivity.class);
            click(rent, R.id.linearTurOut);
            ZhuanRuActivity in = next(rent, ZhuanRuActivity.class);
            // Both the rent page and the transfer-in page finish, and the toast says the product
            // is outside its purchase time.
            waitFor(() -> rent.isFinishing() && in.isFinishing());
            assertEquals("该商品不在购买时间内", toast());
        } finally {
            // Restores a window from now to a year ahead (365 × 86400 = 31,536,000 seconds) so
            // later tests find purchases open; being in finally, it runs even when an assertion
            // fails.
            server.productWindow(now, now + 365L * 86400);
            for (FinanceActivity f : new FinanceActivity[]{early, late}) {
                if (f != null) {
                    new Instrumentation().callActivityOnDestroy(f); // stops its window timer
                }
            }
        }
    }

    /** A product's 还款计划 opens the calculator: the header row, then one row a period. */
    @Test
    public void repaymentPlanListsItsPeriods() throws Exception {
        FinanceActivity finance = finance(newUser(newPhone(), "abc123"));
        click(finance, R.id.btn_woyaotouzi);
        TouZiActivity touzi = next(finance, TouZiActivity.class);
        ListView rows = rows(touzi, YouXuanFragemnt.class, 0);
        // Asks the adapter for a fresh view of row 0 and clicks its 还款计划 button, so the test
        // doesn't depend on the list having laid out its children.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.touzi_jiahua).performClick();
        InvestmentListActivity plan = next(touzi, InvestmentListActivity.class);
        waitFor(shows(plan, "共6期"));
        ViewGroup table = (ViewGroup) plan.findViewById(R.id.MyTable);
        // 共6期 means six period rows plus the header row, 7 children in all.
        assertEquals(7, table.getChildCount());
        assertEquals("收款日", ((TextView) table.getChildAt(0).findViewById(R.id.list_1_1)).getText().toString());
        assertTrue(((TextView) table.getChildAt(6).findViewById(R.id.list_1_1)).getText().toString().startsWith("第6期"));
    }

    /** The given tab's list once it has more than this many rows. */
    static ListView rows(TouZiActivity touzi, Class<?> tab, int row) {
        // Same fragment scan as holdings, but on touzi_list; the wait only needs more than row
        // entries, e.g. row 3 needs at least 4.
        ListView list = null;
        for (Fragment f : touzi.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                list = (ListView) f.getView().findViewById(R.id.touzi_list);
            }
        }
        ListView rows = list;
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > row);
        return rows;
    }

    /** Opens the project at this row of the given tab's list. */
    static MyTouZiActivity project(TouZiActivity touzi, Class<?> tab, int row) throws Exception {
        ListView rows = rows(touzi, tab, row);
        // performItemClick needs the child at row to be laid out already; row also serves as both
        // position and id.
        rows.performItemClick(rows.getChildAt(row), row, row);
        MyTouZiActivity item = next(touzi, MyTouZiActivity.class);
        // 剩余可投 marks that the project page has loaded its details.
        waitFor(shows(item, "剩余可投"));
        return item;
    }

    @Test
    public void rentTreasureBalanceAndPayPasswordRules() throws Exception {
        RentActivity rent = rent(payUser(newPhone(), 50000));
        click(rent, R.id.linearTurOut);
        ZhuanRuActivity in = next(rent, ZhuanRuActivity.class);
        waitFor(shows(in, "可用余额500.0元"));
        // 500.01 is one cent over the 500.00 balance; 余额不足 is read right after the click with no
        // wait, so this check comes before any password popup.
        type(in, R.id.edittextZhuanru, "500.01");
        click(in, R.id.linearTurOutInto);
        assertEquals("余额不足", toast());
        type(in, R.id.edittextZhuanru, "100");
        click(in, R.id.linearTurOutInto);
        ShadowToast.reset();
        // 111111 differs from the 123456 that payUser set.
        payPassword("111111");
        waitFor(() -> toast() != null);
        assertEquals("支付密码错误", toast());
        // A wrong password leaves the transfer-in page open.
        assertFalse(in.isFinishing());
    }

    @Test
    public void loanRepaymentEndsAtTheUnpaidAnswer() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        // news_layout switches to the life tab, where the loan service entry sits.
        click(main, R.id.news_layout);
        click(main, R.id.service_loan);
        HuanKuanActivity none = next(main, HuanKuanActivity.class);
        waitFor(shows(none, "当前没有借款"));
        // 600000 cents over 6 periods reads 6000.00元 on the loan page, and the repayment record
        // list then holds 6 rows.
        server.lend(phone, 600000, 6);
        click(main, R.id.service_loan);
        HuanKuanActivity loan = next(main, HuanKuanActivity.class);
        waitFor(shows(loan, "6000.00元"));
        click(loan, R.id.btn_huankuan);
        JieKuanRecordActivity plan = next(loan, JieKuanRecordActivity.class);
        ListView rows = (ListView) plan.findViewById(R.id.list_record);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
        // Pays the first period through its detail page; the pay screen ends on the refusal text
        // with nothing paid.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        HuanKuanDetailActivity detail = next(plan, HuanKuanDetailActivity.class);
        click(detail, R.id.btn_huankuan);
        ActivityHuajKuanPay pay = next(detail, ActivityHuajKuanPay.class);
        click(pay, R.id.btn_pay);
        waitFor(shows(pay, "支付通道暂不可用，未完成支付"));
    }

    /** 生活 → 租金宝理财 → 授权投资 once the purchase window is open. */
    static RentActivity rent(MainActivity main) throws Exception {
        FinanceActivity finance = finance(main);
        // Waits for 进行中 because, as purchaseWindowNotStartedAndClosing shows, the button is
        // disabled before the window opens.
        waitFor(shows(finance, "授权投资(进行中)"));
        click(finance, R.id.btn_shouquantouzi);
        return next(finance, RentActivity.class);
    }

    static FinanceActivity finance(MainActivity main) throws Exception {
        // Shared entry for every test here: the life tab, then the finance service.
        click(main, R.id.news_layout);
        click(main, R.id.service_finance);
        return next(main, FinanceActivity.class);
    }

    /** Types the pay password into the popup and confirms. */
    static void payPassword(String pw) {
        // Takes the latest popup window the app showed, so it must be called right after the
        // action that raises the password popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = popup.getContentView();
        ((TextView) v.findViewById(R.id.pass)).setText(pw);
        v.findViewById(R.id.btn_ok).performClick();
        // idle lets the main looper run the confirm click's work before the caller checks any
        // result.
        idle();
    }

    /** A transfer-out amount that is no number is refused instead of crashing the screen. */
    @Test
    public void rentTreasureTransferOutRefusesTextAmount() throws Exception {
        RentActivity rent = rent(payUser(newPhone(), 50000));
        waitFor(shows(rent, "4.20%"));
        // linearToChangInto opens the transfer-out screen, which has an amount field with the same
        // edittextZhuanru id.
        click(rent, R.id.linearToChangInto);
        ZhuanChuActivity out = next(rent, ZhuanChuActivity.class);
        type(out, R.id.edittextZhuanru, "abc");
        click(out, R.id.linearTurOutInto);
        assertEquals("请输入购买金额", toast());
        // Text input gets 请输入购买金额 and the screen stays open.
        assertFalse(out.isFinishing());
    }

    /** A holding's raised share reads with two decimals: 102 of 100000 yuan is 0.10%. */
    @Test
    public void holdingShowsTheRaisedShareRounded() throws Exception {
        FinanceActivity finance = finance(payUser(newPhone(), 50000));
        click(finance, R.id.btn_woyaotouzi);
        MyTouZiActivity item = project(next(finance, TouZiActivity.class), YouXuanFragemnt.class, 0);
        click(item, R.id.btn_touzi);
        PurchaseActivity buy = next(item, PurchaseActivity.class);
        // 102 / 100000 × 100 = 0.102, which at two decimals reads 0.10.
        type(buy, R.id.editttextPurchanse, "102");
        click(buy, R.id.lineGoumai);
        payPassword("123456");
        waitFor(() -> buy.isFinishing());
        // Passes through the success page before going back to the finance page.
        next(buy, GouManiOkActivity.class);
        click(finance, R.id.txt_wodetouzi);
        WoDeTouZiActivity mine = next(finance, WoDeTouZiActivity.class);
        assertEquals("0.10%", ((TextView) holdings(mine, HaveInhabdFrament.class).getChildAt(0).findViewById(R.id.touzi_bai)).getText().toString());
    }
}
