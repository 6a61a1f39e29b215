/*
 * Drives the rental-contract screens of the app under Robolectric against a local server, checking
 * what each side sees and what the server records. Each scenario first builds a lease through raw
 * server calls in leased, which fills the shared landlord, tenant, phone, house and contract
 * fields. Some scenarios then advance the contract through the same route with signed. The app is
 * steered through the 我的签约 list (mySign, rows, row) and view lookups by text or tag. Server state
 * is checked afterwards with api and contract. leased must run before any helper that reads these
 * fields.
 */
package com.dalmenix.ihomebank.contract;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.key.ActivityGuanLiKey;
import com.dalmenix.ihomebank.web.WebActivity;
import com.dalmenix.ihomebank.activity.hetong.ActivityEditFangZuXinXi;
import com.dalmenix.ihomebank.activity.keytwo.RentingOrderListActivity;
import com.dalmenix.ihomebank.activity.hetong.ActivityHuaBan;
import com.dalmenix.ihomebank.activity.hetong.ActivityTianXieHeTongThree;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;
import com.dalmenix.ihomebank.activity.hetong.TianXieHeTongActivityFangDong;
import com.dalmenix.ihomebank.activity.homefragment.ActivityFuYongOne;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.me.ActivityClockIn;
import com.dalmenix.ihomebank.activity.qianyue.HeTongYanZhengActivity;
import com.dalmenix.ihomebank.activity.qianyue.OrderDetailActivity;
import com.dalmenix.ihomebank.activity.qianyue.PayActivity;
import com.dalmenix.ihomebank.activity.qianyue.ZiChanQingDanActivity;
import com.dalmenix.ihomebank.activity.qianyue.ZhongZhiHeTongActivity;
import com.dalmenix.ihomebank.activity.qianyue.fragment.OrderFragment;
import com.dalmenix.ihomebank.adapter.QianYueAdapterTwo;
import com.dalmenix.ihomebank.util.dialog.RxDialogSureCancel;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.WheelView;
import com.dalmenix.ihomebank.util.DayCountTwo;
import com.dalmenix.ihomebank.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contracts and rent. */
public class ContractTest extends AppTest {

    /**
     * Per-test state written by leased: landlord and tenant hold the server user IDs read from
     * SPUtils "user_ID". The phone fields are used to log in again, and contractNo is what rows
     * and server replies are matched on.
     */
    String landlord;
    String tenant;
    String contractNo;
    String tenantPhone;
    String landlordPhone;
    String houseNo;

    /** Precondition (the house jobs' steps, done through the server's type keys): a certified house of
     *  the landlord, the tenant's application, the landlord's choice. Both start as new users of the app;
     *  the app ends logged in as the one named by actingAsLandlord. */
    protected MainActivity leased(boolean actingAsLandlord) throws Exception {
        // Fresh numbers for both parties, so the server lists only this lease for them and index 0
        // of each list below is this test's record.
        String pl = newPhone();
        String pt = newPhone();
        tenantPhone = pt;
        landlordPhone = pl;
        // The party not acting is created first, so the MainActivity that is returned belongs to
        // the second login. For example, with actingAsLandlord true the tenant number pt is
        // registered first, then the landlord number pl, and landlord takes the second ID.
        MainActivity main = newUser(actingAsLandlord ? pt : pl, "abc123");
        String first = (String) SPUtils.get(main, null, "user_ID", "");
        main = newUser(actingAsLandlord ? pl : pt, "abc123");
        String second = (String) SPUtils.get(main, null, "user_ID", "");
        landlord = actingAsLandlord ? second : first;
        tenant = actingAsLandlord ? first : second;
        // The landlord lists a house, certifies it, and then the tenant rents and selects it, in
        // that order. Each api call fails the test on a nonzero code, so a step that is out of
        // order stops here.
        api("BY_House_add", "uid", landlord, "community_code", "10001", "rent", "200000", "address", "1幢101",
                "unit", "2,1,1", "size", "80", "imgs", "");
        // The landlord has exactly one house at this point, so the first entry of the let-houses
        // list is the one just added.
        String house = houseNo = api("BY_House_lend", "uid", landlord).getAsJsonArray().get(0).getAsJsonObject().get("house_no").getAsString();
        api("BY_House_verifyApplyV2", "uid", landlord, "house_no", house, "property", "杭房权证001", "address", "西溪花园1幢101");
        api("BY_Rent_rent", "uid", tenant, "house_no", house, "paytype", "1");
        api("BY_Rent_select", "uid", tenant, "owner_uid", landlord, "house_no", house);
        // sort "0" is the list that mySign calls tab 0 (signing); the new contract is its first
        // row.
        contractNo = api("BY_Contract_contractManage", "uid", landlord, "sort", "0").getAsJsonArray().get(0)
                .getAsJsonObject().get("contract_no").getAsString();
        return main;
    }

    /** 我的 → 我的签约, once the list of the given tab (0 signing, 1 signed) has rows. */
    protected ActivityMySign mySign(MainActivity main, int tab) throws Exception {
        // Opens 我的, then the signing entry. The list loads asynchronously, so the caller gets the
        // activity only once the chosen tab has at least one row.
        click(main, R.id.setting_layout);
        click(main, R.id.lin_sign);
        ActivityMySign a = next(main, ActivityMySign.class);
        waitFor(() -> rows(a, tab).getCount() > 0);
        return a;
    }

    /** The list of a tab: 0 = OrderFragment (signing), 1 = YiWanChengFragment (signed). */
    protected static ListView rows(Activity a, int tab) {
        // The two tab lists are told apart only by adapter type. A ListView whose adapter is a
        // QianYueAdapterTwo is tab 1; any other adapted ListView is tab 0. For tab 0 the equality
        // needs false == false, for tab 1 it needs true == true.
        return (ListView) find(a.getWindow().getDecorView(), v -> v instanceof ListView && ((ListView) v).getAdapter() != null
                && (((ListView) v).getAdapter() instanceof QianYueAdapterTwo) == (tab == 1));
    }

    /**
     * Builds the first row from the adapter with no convertView, so the result is a new view, not
     * the one on screen. Clicks on it still run the adapter's listeners, which is all that tap
     * needs.
     */
    protected static View row(Activity a, int tab) {
        ListView l = rows(a, tab);
        return l.getAdapter().getView(0, null, l);
    }

    /** The first visible view that matches. */
    protected static View find(View v, Predicate<View> p) {
        // A view that is not VISIBLE stops the search for itself and its whole subtree, returning
        // null. A visible match is returned at once, before its children are searched.
        if (v.getVisibility() != View.VISIBLE || p.test(v)) {
            return v.getVisibility() == View.VISIBLE ? v : null;
        }
        // Depth-first in child order, so the first visible match in layout order wins. A view that
        // is not a ViewGroup and did not match falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    protected static View text(View root, String text) {
        // Matches on the full text, so "合同号:" + number must equal the whole label and a partial
        // string finds nothing.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    protected static void tap(View row, int id) {
        // idle runs the main looper after the click, so the activity, toast or request that the
        // click starts is already posted when the caller checks.
        row.findViewById(id).performClick();
        idle();
    }

    protected static String toast() {
        // Only the latest toast is read, so an earlier toast with the same text can satisfy a
        // later check.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Both sides have written and confirmed the contract (type keys): it is running. */
    protected void signed() throws Exception {
        // Writes come before confirms, and the landlord acts before the tenant at each stage. The
        // landlord's write sets the start date 2026-12-01, which later shows in the bill details.
        api("BY_Contract_write", "uid", landlord, "contract_no", contractNo, "params", "{\"start_date\":\"2026-12-01\"}");
        api("BY_Contract_write", "uid", tenant, "contract_no", contractNo, "params", "{}");
        api("BY_Contract_confirm", "uid", landlord, "contract_no", contractNo);
        api("BY_Contract_confirm", "uid", tenant, "contract_no", contractNo);
    }

    @Test
    public void landlordSeesTheNewContractAndOpensIt() throws Exception {
        ActivityMySign sign = mySign(leased(true), 0);
        View row = row(sign, 0);
        // The row is checked twice: for the contract number and for the 填写合同 action that a
        // landlord sees before writing.
        assertTrue(texts(row).toString(), texts(row).contains("合同号:" + contractNo));
        assertTrue(texts(row).contains("填写合同"));
        // After the activity is recreated the list reloads, so the wait must run again before the
        // new instance has a row.
        ActivityMySign turned = recreated(sign);
        waitFor(() -> rows(turned, 0).getCount() > 0);
        assertTrue(texts(row(turned, 0)).contains("合同号:" + contractNo));
        // The tap goes through the row built from the first instance. The WebActivity it starts
        // must carry the contract number in its url extra.
        tap(row, R.id.all_right);
        WebActivity web = next(sign, WebActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").contains("contract_no=" + contractNo));
    }

    /** The form from the server; the lease must fit the payment method, days ahead ≤ 31, a signature. */
    @Test
    public void landlordWritesTheContract() throws Exception {
        ActivityMySign sign = mySign(leased(true), 0);
        tap(row(sign, 0), R.id.all_left);
        TianXieHeTongActivityFangDong form = next(sign, TianXieHeTongActivityFangDong.class);
        View root = form.getWindow().getDecorView();
        // The form fields are built from the server's reply and tagged by key, so the test waits
        // for the rent_info field before touching any of them.
        waitFor(() -> root.findViewWithTag("rent_info") != null);
        assertTrue(texts(root).contains("西溪花园1幢101"));
        root.findViewWithTag("rent_info").performClick();
        // Rent details stay locked until a payment method is chosen, which gives the first toast.
        assertEquals("请先选择付款方式", toast());
        root.findViewWithTag("pay_type").performClick();
        popup().findViewById(R.id.jifu).performClick();
        assertEquals("季付", ((TextView) root.findViewWithTag("pay_type").findViewById(R.id.edit)).getText().toString());
        ((TextView) root.findViewWithTag("deposit").findViewById(R.id.edit)).setText("2000");
        root.findViewWithTag("start_date").performClick();
        // The start date is accepted as the picker offers it; only the end date is moved below.
        popup().findViewById(R.id.ok).performClick();
        root.findViewWithTag("end_date").performClick();
        View end = popup();
        ((WheelView) end.findViewById(R.id.year)).setCurrentItem(2); // next year, January
        ((WheelView) end.findViewById(R.id.month)).setCurrentItem(0);
        end.findViewById(R.id.ok).performClick();
        root.findViewWithTag("rent_info").performClick();
        // With 季付 a term ending next January is too short and is refused. The June end date that
        // follows is long enough to open the rent editor.
        assertEquals("付款方式为[季付],租期至少为四个月", toast());
        root.findViewWithTag("end_date").performClick();
        end = popup();
        ((WheelView) end.findViewById(R.id.year)).setCurrentItem(2); // next year, June
        ((WheelView) end.findViewById(R.id.month)).setCurrentItem(5);
        end.findViewById(R.id.ok).performClick();
        root.findViewWithTag("rent_info").performClick();
        ActivityEditFangZuXinXi rent = next(form, ActivityEditFangZuXinXi.class);
        type(rent, R.id.edit, "6000");
        click(rent, R.id.save);
        back(form, rent);
        // Only empty fields get "1", so values the server already filled in are kept.
        for (String k : new String[]{"area", "house_property", "lesser", "id_leaser", "rent_use", "max_people", "repair_period",
                "arrears_months", "break_month"}) {
            if (field(root, k).getText().length() == 0) {
                field(root, k).setText("1");
            }
        }
        // pay_before_day is range-checked on submit: 40 fails with the 31-day limit, and 5 passes
        // on to the missing-signature check.
        field(root, "pay_before_day").setText("40");
        click(form, R.id.tijiao);
        assertEquals("天数不能大于31", toast());
        field(root, "pay_before_day").setText("5");
        click(form, R.id.tijiao);
        assertEquals("您还没有签名", toast());
        root.findViewWithTag("sign_leaser").performClick();
        // External storage is marked mounted before the signing pad is taken from the form, and
        // only then is its ok pressed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityHuaBan huaban = next(form, ActivityHuaBan.class);
        click(huaban, R.id.ok);
        // The pad hands its result back to the form. The test waits until the result intent is
        // set, and only then returns to the form.
        waitFor(() -> shadowOf(huaban).getResultIntent() != null);
        back(form, huaban);
        click(form, R.id.tijiao);
        waitToast("提交成功");
        // Success is checked on the server and by the refresh broadcast for this contract number.
        // OrderFragment's list relies on that broadcast to reload.
        assertEquals("1", contract(landlord).get("lesser_written").getAsString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                OrderFragment.REFRESH.equals(i.getAction()) && contractNo.equals(i.getStringExtra("contractNo"))));
    }

    private static TextView field(View root, String key) {
        // Each form row is found by its tag, and the editable text inside it by the shared
        // R.id.edit.
        return (TextView) root.findViewWithTag(key).findViewById(R.id.edit);
    }

    private static View popup() {
        idle();
        // Takes the most recent popup in the application, so idle must run first or a popup opened
        // by the last click may not be there yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void landlordCancelsBeforeTheTenantConfirms() throws Exception {
        ActivityMySign sign = mySign(leased(true), 0);
        // Cancelling needs no server step beforehand, because the tenant has neither written nor
        // confirmed.
        tap(row(sign, 0), R.id.cancelContractTv);
        waitToast("合同已取消");
        waitFor(() -> rows(sign, 0).getCount() == 0);
    }

    @Test
    public void tenantSignsAndConfirms() throws Exception {
        MainActivity main = leased(false);
        // Only the landlord has written, so the tenant's row offers 签订合同 instead of the landlord's
        // actions.
        api("BY_Contract_write", "uid", landlord, "contract_no", contractNo, "params", "{\"start_date\":\"2026-12-01\"}");
        ActivityMySign sign = mySign(main, 0);
        View row = row(sign, 0);
        assertTrue(texts(row).toString(), texts(row).contains("签订合同"));
        tap(row, R.id.all_left);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityHuaBan huaban = next(sign, ActivityHuaBan.class);
        // the contract's fields come from the server (BY_Contract_getParams) before the user signs
        java.lang.reflect.Field datas = ActivityHuaBan.class.getDeclaredField("datas");
        datas.setAccessible(true);
        waitFor(() -> datas.get(huaban) != null);
        click(huaban, R.id.ok);
        waitFor(() -> dialog(RxDialogSureCancel.class) != null);
        dialog(RxDialogSureCancel.class).getSureView().performClick();
        waitToast("确认成功");
        assertEquals("1", contract(tenant).get("renter_written").getAsString());
    }

    /** The tenant applies to end the contract, the landlord agrees. */
    @Test
    public void terminationAppliedAndAgreed() throws Exception {
        MainActivity main = leased(false);
        signed();
        // After signed the contract lists under tab 1. The same txt_zhiyue button opens the apply
        // screen for the tenant and the reply screen for the landlord.
        ActivityMySign sign = mySign(main, 1);
        tap(row(sign, 1), R.id.txt_zhiyue);
        ZhongZhiHeTongActivity z = next(sign, ZhongZhiHeTongActivity.class);
        // An empty reason is refused with a toast before any request is made.
        click(z, R.id.zhongzhi_ok);
        assertEquals("请输入原因", toast());
        type(z, R.id.zhongzhi_et, "工作调动");
        click(z, R.id.zhongzhi_ok);
        waitToast("终止申请已提交");
        // The same MainActivity is reused, logged in again as the landlord, so the list below is
        // the landlord's.
        login(main, landlordPhone);
        sign = mySign(main, 1);
        View row = row(sign, 1);
        assertTrue(texts(row).toString(), texts(row).contains("同意和拒绝"));
        tap(row, R.id.txt_zhiyue);
        HeTongYanZhengActivity y = next(sign, HeTongYanZhengActivity.class);
        click(y, R.id.fangdong_ok);
        assertEquals("请输入您的意见", toast());
        type(y, R.id.fangdong_et, "同意");
        click(y, R.id.fangdong_ok);
        waitToast("操作成功");
        // terminate_status "1" is read from the contract detail after the landlord agrees.
        assertEquals("1", api("BY_Contract_detail", "uid", landlord, "contract_no", contractNo).getAsJsonObject()
                .get("terminate_status").getAsString());
    }

    @Test
    public void tenantSeesInstalmentsAndPayIsRefused() throws Exception {
        MainActivity main = leased(false);
        signed();
        ActivityMySign sign = mySign(main, 1);
        tap(row(sign, 1), R.id.txt_detail);
        OrderDetailActivity detail = next(sign, OrderDetailActivity.class);
        // The details load asynchronously, and the 去支付 label marks the point where they are shown.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("去支付"));
        List<String> seen = texts(detail.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("正常") && seen.contains("2026-12-01") && seen.contains(contractNo));
        text(detail.getWindow().getDecorView(), "去支付").performClick();
        idle();
        PayActivity pay = next(detail, PayActivity.class);
        // The first instalment shows as 2000.00元, the same amount the key-screen bill shows as
        // "2000.0".
        assertEquals("2000.00元", ((TextView) pay.findViewById(R.id.txt_money)).getText().toString());
        click(pay, R.id.btn_pay);
        waitFor(() -> ((TextView) pay.findViewById(R.id.txt_result)).getText().length() > 0);
        // After the pay attempt the contract is still not overdue, and the tenant's bill count
        // stays 1.
        assertEquals("0", contract(tenant).get("overdue").getAsString());
        assertEquals("1", api("BY_App_point", "uid", tenant).getAsJsonObject().get("bill_count").getAsString());
    }

    /** On a bank instalment contract the tenant applies to the bank, which refuses. */
    @Test
    public void bankInstalmentIsRefused() throws Exception {
        MainActivity main = leased(false);
        // is_bank_stage "1" is written before signed, so the running contract shows the bankFq
        // button that the test waits for.
        api("BY_Contract_write", "uid", landlord, "contract_no", contractNo, "params", "{\"is_bank_stage\":\"1\"}");
        signed();
        ActivityMySign sign = mySign(main, 1);
        tap(row(sign, 1), R.id.txt_detail);
        OrderDetailActivity detail = next(sign, OrderDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.bankFq).getVisibility() == View.VISIBLE);
        click(detail, R.id.bankFq);
        waitToast("银行分期暂不可用");
    }

    /** The tenant checks in on a running contract at the located place. */
    @Test
    public void tenantChecksIn() throws Exception {
        MainActivity main = leased(false);
        signed();
        ActivityMySign sign = mySign(main, 1);
        tap(row(sign, 1), R.id.clockin);
        ActivityClockIn in = next(sign, ActivityClockIn.class);
        // The check-in screen is labelled with the contract number in the same format as the list
        // rows.
        assertEquals("合同号:" + contractNo, ((TextView) in.findViewById(R.id.txt_contract)).getText().toString());
        click(in, R.id.btn_daka);
        waitToast("打卡成功");
    }

    /** Commission; an unknown payee is told, a wrong pay password stops the transfer. */
    @Test
    public void commissionNeedsAKnownPayeeAndThePayPassword() throws Exception {
        MainActivity main = leased(true);
        signed();
        // The wallet password is set to 123456, and the later attempt uses 654321, so the transfer
        // is refused.
        api("BY_Wallet_updatePsw", "uid", landlord, "new_psw", "123456");
        api("BY_User_verifyApply", "uid", landlord, "realname", "张三", "idnumber", "330106199001011234");
        // Identity is verified on the server only. Logging in again is what loads identityvalidate
        // "1" into SPUtils, and the commission flow is started only after that value is there.
        login(main, landlordPhone);
        waitFor(() -> "1".equals(SPUtils.get(main, null, "identityvalidate", "")));
        ActivityMySign sign = mySign(main, 1);
        // Two passes through the same popup: the first with a number that has no account, which
        // only has to produce the not-found toast, and then with the tenant's number.
        for (String payee : new String[]{"13000000000", tenantPhone}) {
            tap(row(sign, 1), R.id.txt_fuyong);
            View p = popup();
            ((TextView) p.findViewById(R.id.pass)).setText(payee);
            p.findViewById(R.id.btn_ok).performClick();
            idle();
            ActivityFuYongOne one = next(sign, ActivityFuYongOne.class);
            if (payee != tenantPhone) {
                waitToast("该用户不存在");
                continue;
            }
            // The payee screen is known to be ready once it shows the tenant's phone.
            waitFor(() -> tenantPhone.equals(((TextView) one.findViewById(R.id.phone)).getText().toString()));
            type(one, R.id.edit_money, "100");
            click(one, R.id.ok);
            View w = popup();
            ((TextView) w.findViewById(R.id.pass)).setText("654321");
            w.findViewById(R.id.btn_ok).performClick();
            waitToast("支付密码错误");
        }
        // pay_brokerage stays "0", because the refused password never reached the transfer.
        assertEquals("0", contract(landlord).get("pay_brokerage").getAsString());
    }

    /** The landlord fills in the facility list, the tenant confirms it. */
    @Test
    public void facilityListFilledAndConfirmed() throws Exception {
        MainActivity main = leased(true);
        signed();
        ActivityMySign sign = mySign(main, 1);
        tap(row(sign, 1), R.id.txt_zichan);
        ZiChanQingDanActivity list = next(sign, ZiChanQingDanActivity.class);
        // The electricity, water and gas readings are typed before the facility picker is opened.
        type(list, R.id.et_dian, "1200");
        type(list, R.id.et_shui, "35");
        type(list, R.id.et_meiqi, "8");
        click(list, R.id.tv_zichan);
        ActivityTianXieHeTongThree pick = next(list, ActivityTianXieHeTongThree.class);
        View chips = pick.getWindow().getDecorView();
        text(chips, "空调").performClick();
        text(chips, "床").performClick();
        ((View) text(chips, "空调").getParent()).findViewById(R.id.num).performClick();
        click(pick, R.id.save);
        back(list, pick);
        assertEquals("空调x2、床x1、", ((TextView) list.findViewById(R.id.tv_zichan)).getText().toString());
        click(list, R.id.qingdan_ok);
        waitToast("成功");
        // The list is also checked in the contract parameters: the "facility" entry for subject 0
        // must have the same text as its default.
        for (JsonElement f : api("BY_Contract_getParams", "contract_no", contractNo, "subject", "0").getAsJsonArray()) {
            if (f.getAsJsonObject().get("key").getAsString().equals("facility")) {
                assertEquals("空调x2、床x1、", f.getAsJsonObject().get("_default").getAsString());
            }
        }
        login(main, tenantPhone);
        sign = mySign(main, 1);
        View row = row(sign, 1);
        assertTrue(texts(row).toString(), texts(row).contains("确认附件单"));
        tap(row, R.id.txt_zichan);
        waitToast("确认成功");
        // After the tenant confirms, can_write_facility is "0", so the list can no longer be
        // edited.
        assertEquals("0", contract(tenant).get("can_write_facility").getAsString());
    }

    /** Logs in again through 我的 → login (the app then reads the user's data and reminders). */
    protected static void login(MainActivity main, String phone) throws Exception {
        // The wait ends when SPUtils "mobile" holds the new number, which marks the login as
        // complete. It would not detect a login as the same user, because the value was already
        // equal.
        LoginActivity login = openLogin(main);
        type(login, R.id.login_username, phone);
        type(login, R.id.login_pass, "abc123");
        click(login, R.id.login_ok);
        waitFor(() -> phone.equals(SPUtils.get(main, null, "mobile", "")));
    }

    /** On logging in, the tenant is reminded of the unsigned contract and goes to sign it. */
    @Test
    public void reminderLeadsToSigning() throws Exception {
        MainActivity main = leased(false);
        // The shared dialog reference is cleared first, so the wait can only succeed on a reminder
        // shown after this login.
        MyApplcation.mQianDing = null;
        login(main, tenantPhone);
        waitFor(() -> MyApplcation.mQianDing != null && MyApplcation.mQianDing.isShowing());
        View go = text(MyApplcation.mQianDing.getWindow().getDecorView(), "去签约");
        go.performClick();
        idle();
        ActivityHuaBan huaban = next(main, ActivityHuaBan.class);
        // 去签约 opens the signing pad for this contract, and the contract number is passed in the
        // intent.
        assertEquals(contractNo, huaban.getIntent().getStringExtra("contractNo"));
    }

    /** A bill unpaid over 5 days makes the contract overdue; the landlord reminds once, then the button greys. */
    @Test
    public void landlordRemindsOfOverdueRent() throws Exception {
        MainActivity main = leased(true);
        signed();
        // The bills are moved back 6 days, which is past the 5-day limit, so the contract is
        // overdue when the list loads.
        server.ageBills(contractNo, 6);
        ActivityMySign sign = mySign(main, 1);
        TextView remind = (TextView) row(sign, 1).findViewById(R.id.tex_overdue);
        assertEquals("逾期催租", remind.getText().toString());
        remind.performClick();
        waitToast("操作成功");
        // The row is rebuilt on each check, so the disabled state comes from the reloaded adapter
        // data and not from the view that was clicked.
        waitFor(() -> !row(sign, 1).findViewById(R.id.tex_overdue).isEnabled());
    }

    /** The tenant opens the bills from a smart lock's key screen and pays one (the pay stand-in refuses). */
    @Test
    public void tenantPaysARentBillFromTheKeyScreen() throws Exception {
        MainActivity main = leased(false);
        signed();
        // A smart lock is added for the tenant's house, which gives access to the key screen and
        // its bill list.
        Activity key = com.dalmenix.ihomebank.key.SmartLockTest.addSmartLock(main);
        click(key, R.id.key_tv_zhangdan);
        RentingOrderListActivity bills = next(key, RentingOrderListActivity.class);
        RecyclerView rv = bills.findViewById(R.id.orderRv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The first bill's view is created and bound by hand from the adapter, so its texts and
        // pay button can be used without relying on the RecyclerView's layout.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        // The bill is the first rent instalment of this contract, at 2000.0.
        assertTrue(texts(h.itemView).toString(), texts(h.itemView).containsAll(List.of("房租(第1期)", "2000.0", "合同号:" + contractNo)));
        tap(h.itemView, R.id.payBtn);
        PayActivity pay = next(bills, PayActivity.class);
        assertEquals("house_bill", pay.getIntent().getStringExtra("pay_code_type"));
        click(pay, R.id.btn_pay);
        waitFor(() -> ((TextView) pay.findViewById(R.id.txt_result)).getText().length() > 0);
        // bill_count is 1 after the pay attempt, the same as in the detail-screen payment test.
        assertEquals(1, api("BY_App_point", "uid", tenant).getAsJsonObject().get("bill_count").getAsInt());
    }

    /** Once the home is let on a running contract, its admin can no longer open the smart lock. */
    @Test
    public void adminCannotOpenTheLetHome() throws Exception {
        com.dalmenix.ihomebank.key.SmartLockTest.addSmartLock(leased(true));
        signed();
        // The lock is tied to the landlord's phone and this house. The landlord then logs in again
        // through the key entry point and opens the first key in the list.
        server.lockAt(landlordPhone, houseNo);
        MainActivity main = com.dalmenix.ihomebank.key.SmartLockTest.logInToTheKey(landlordPhone);
        ListView keys = main.findViewById(R.id.xlistview_kejixia);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        idle();
        click(next(main, ActivityGuanLiKey.class), R.id.icon);
        // The admin is refused because the home is let on a running contract.
        assertEquals("该锁已有合法租户，管理员不能发送钥匙", toast());
    }

    /** The contract row as the server lists it to this user. */
    protected JsonObject contract(String uid) throws Exception {
        // Searches the signing list and then the signed list, since a contract moves between them
        // as it progresses. If neither lists it, the test fails with an AssertionError instead of
        // returning null.
        for (String sort : new String[]{"0", "1"}) {
            for (JsonElement e : api("BY_Contract_contractManage", "uid", uid, "sort", sort).getAsJsonArray()) {
                if (contractNo.equals(e.getAsJsonObject().get("contract_no").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no contract " + contractNo);
    }

    /** Calls a type key on the local server as the app would; returns the reply's data (fails on an error code). */
    protected JsonElement api(String type, String... kv) throws Exception {
        JsonObject p = new JsonObject();
        // Arguments alternate key, value. An odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            p.addProperty(kv[i], kv[i + 1]);
        }
        Base64.Encoder b = Base64.getEncoder();
        // The JSON parameters are Base64-encoded twice, then URL-encoded as the data form field,
        // next to the type key and ver=100.
        String data = b.encodeToString(b.encode(p.toString().getBytes(UTF_8)));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("type=" + type + "&ver=100&data=" + URLEncoder.encode(data, "UTF-8")).getBytes(UTF_8));
        JsonParser j = new JsonParser();
        // The reply wraps its payload in a data string that is Base64-decoded twice, mirroring the
        // request. Inside it, code "0" means success.
        String outer = j.parse(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject().get("data").getAsString();
        Base64.Decoder d = Base64.getDecoder();
        JsonObject inner = j.parse(new String(d.decode(d.decode(outer)), UTF_8)).getAsJsonObject();
        // Any other code fails the test, and the server's data is shown in the message.
        assertEquals(type + ": " + inner.get("data"), "0", inner.get("code").getAsString());
        return inner.get("data");
    }

    /** A lease of whole months has no leftover days, also from a 29 February start. */
    @Test
    public void aTermEndingOnTheStartDayHasNoLeftoverDays() {
        // The result is read as years-months-days. 31 January to 31 March gives 0-2-0, with no day
        // left over, even though February is shorter.
        assertEquals("0-2-0", DayCountTwo.remainDateToString("2019-01-31", "2019-03-31"));
        // From 29 February 2020 to the next 29 February, in 2024, gives exactly 4 years.
        assertEquals("4-0-0", DayCountTwo.remainDateToString("2020-02-29", "2024-02-29"));
    }

    /** An ended contract offers the tenant no 终止合同. */
    @Test
    public void endedContractOffersNoTermination() throws Exception {
        MainActivity main = leased(false);
        signed();
        // The contract is ended only through the server: the tenant applies and the landlord
        // passes the request. The UI is then checked on the tenant's signed tab.
        api("BY_Contract_terminateApply", "uid", tenant, "contract_no", contractNo, "apply_reason", "搬家");
        api("BY_Contract_passTerminate", "uid", landlord, "contract_no", contractNo, "pass", "1");
        View row = row(mySign(main, 1), 1);
        // The 终止合同 button is GONE, not just disabled, once the contract has ended.
        assertEquals(View.GONE, row.findViewById(R.id.txt_zhiyue).getVisibility());
    }
}
