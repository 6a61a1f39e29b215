/*
 * Walks the wallet on the me tab against the test server: the real-name gate, setting and
 * resetting the pay password, the balance, card binding, top-up and withdrawal. The static helpers
 * build each other's preconditions: payUser makes a user, certify passes real-name, the server
 * credits cents, and the wallet gate sets pay password 123456. walletUser then opens 我的钱包, and
 * bindCard adds a card through its SMS check. FinanceTest reuses payUser and shows, so changes
 * here reach it as well. Balances go in as cents and read back in yuan, e.g. 12345 becomes
 * 123.45元.
 */
package com.dalmenix.ihomebank.money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.*;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityMyWallte;
import com.dalmenix.ihomebank.activity.myzhujia.qianbao.*;
import com.dalmenix.ihomebank.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet on the me tab. */
public class WalletTest extends AppTest {

    @Test
    public void walletShowsBalanceAfterPayPasswordIsSet() throws Exception {
        ActivityMyWallte wallet = walletUser(newPhone(), 12345);
        // The window text is checked once with no wait, since walletUser already waited for an
        // amount in 元.
        assertTrue(texts(wallet.getWindow().getDecorView()).contains("123.45元"));
    }

    @Test
    public void bindCardShowsItInTheList() throws Exception {
        ActivityZhangHu cards = bindCard(walletUser(newPhone(), 0), "6222021234567890");
        // shows is called directly because bindCard has already waited for the card's last four
        // digits.
        assertTrue(shows(cards, "工商银行").call());
    }

    @Test
    public void withdrawLowersTheBalance() throws Exception {
        ActivityMyWallte wallet = walletUser(newPhone(), 12345);
        // Finishing the returned card list brings the wallet back to the front.
        bindCard(wallet, "6222021234567890").finish();
        click(wallet, R.id.qianbao_tixian);
        ActivityTiXian tixian = next(wallet, ActivityTiXian.class);
        waitFor(shows(tixian, "工商银行"));
        // 123.45 − 23.45 leaves 100.00, which the wallet shows as 100.0元 once it is in front
        // again.
        type(tixian, R.id.tixian_money, "23.45");
        click(tixian, R.id.tixian_ok);
        waitFor(() -> tixian.isFinishing());
        assertEquals("提现申请已提交", toast());
        toFront(wallet);
        waitFor(shows(wallet, "100.0元"));
    }

    @Test
    public void topUpShowsThePaymentRefusal() throws Exception {
        ActivityMyWallte wallet = walletUser(newPhone(), 0);
        click(wallet, R.id.qianbao_chongzhi);
        ActivityChongZhi chongzhi = next(wallet, ActivityChongZhi.class);
        type(chongzhi, R.id.chongzhi_money, "100");
        click(chongzhi, R.id.chongzhi_ok);
        // Top-up never completes: the screen ends on the refusal text.
        waitFor(shows(chongzhi, "支付通道暂不可用，未完成支付"));
    }

    @Test
    public void walletGatesAndPayPasswordRules() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        click(main, R.id.lin_wallet);
        // Before real-name certification the wallet entry only toasts.
        assertEquals("还没有实名认证哦!", toast());
        certify(main);
        click(main, R.id.lin_wallet);
        // Once certified, with no pay password yet, the wallet entry leads to setting one in two
        // steps.
        ActivityZhiFuPassSheZhi one = next(main, ActivityZhiFuPassSheZhi.class);
        pin(one, "123456");
        ActivityZhiFuPassSheZhiTwo two = next(one, ActivityZhiFuPassSheZhiTwo.class);
        pin(two, "654321");
        assertEquals("两次密码输入不一致", toast());
        // A mismatched second entry toasts and leaves walletpass unset.
        assertEquals("", SPUtils.get(main, null, "walletpass", ""));
        pin(two, "123456");
        waitFor(() -> two.isFinishing());
        // A matching entry closes the screen and stores walletpass as "1", not the password
        // itself.
        assertEquals("1", SPUtils.get(main, null, "walletpass", ""));
        // With a password set, the same entry opens 我的钱包 directly.
        click(main, R.id.lin_wallet);
        ActivityMyWallte wallet = next(main, ActivityMyWallte.class);
        click(wallet, R.id.save);
        ActivityZhiFuPass pass = next(wallet, ActivityZhiFuPass.class);
        click(pass, R.id.zhifu_shezhi);
        // Setting the password a second time is refused with 支付密码已设置.
        assertEquals("支付密码已设置", toast());
    }

    @Test
    public void payPasswordIsResetBySmsOrOldPassword() throws Exception {
        String phone = newPhone();
        ActivityMyWallte wallet = walletUser(phone, 0);
        click(wallet, R.id.save);
        ActivityZhiFuPass pass = next(wallet, ActivityZhiFuPass.class);
        click(pass, R.id.zhifu_chongzhi);
        ActivityZhiFuPassChongZhi reset = next(pass, ActivityZhiFuPassChongZhi.class);
        // The forgotten path: phone, an SMS code, then a new password.
        click(reset, R.id.chongzhi_wangji);
        ActivityWangJiPass one = next(reset, ActivityWangJiPass.class);
        type(one, R.id.pass_one_tel, phone);
        String code = sms(one, R.id.pass_one_ok, phone);
        // The next screen starts only after the server answers, so the test waits for a pending
        // start before calling next.
        waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
        ActivityWangJiPassTwo two = next(one, ActivityWangJiPassTwo.class);
        type(two, R.id.pass_code, code);
        click(two, R.id.pass_two_ok);
        waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
        ActivityWangJiPassThree three = next(two, ActivityWangJiPassThree.class);
        // 246810 replaces 123456 as the pay password.
        pin(three, "246810");
        waitFor(() -> "支付密码设置成功".equals(toast()));
        // remembered: the old one checked, then the new one
        click(reset, R.id.chongzhi_jide);
        ActivityJiDePass jide = next(reset, ActivityJiDePass.class);
        // 123456 was replaced above, so the old-password check refuses it.
        pin(jide, R.id.pwd_old, "123456");
        waitFor(() -> "支付密码错误".equals(toast()));
        pin(jide, R.id.pwd_old, "246810");
        // The new-password field only shows after the old one passes.
        waitFor(() -> jide.findViewById(R.id.pwd_new).isShown());
        pin(jide, R.id.pwd_new, "135790");
        waitFor(() -> jide.isFinishing());
        // walletpass still reads "1" after the change.
        assertEquals("1", SPUtils.get(jide, null, "walletpass", ""));
    }

    @Test
    public void withdrawRules() throws Exception {
        // 1000 cents is a balance of 10.00 yuan.
        ActivityMyWallte wallet = walletUser(newPhone(), 1000);
        click(wallet, R.id.qianbao_tixian);
        ActivityTiXian tixian = next(wallet, ActivityTiXian.class);
        // With no card bound, the screen says so, and tapping the card row only toasts.
        waitFor(shows(tixian, "没有绑定银行卡"));
        click(tixian, R.id.tixian_rl);
        assertEquals("没有绑定银行卡,请先返回去绑定银行卡哦！", toast());
        tixian.finish();
        bindCard(wallet, "6259651234567890").finish(); // a credit card; its wrong SMS code first
        // a bound credit card can't be picked for withdrawal
        bindCard(wallet, "6222021234567890").finish();
        click(wallet, R.id.qianbao_tixian);
        tixian = next(wallet, ActivityTiXian.class);
        TextView bank = (TextView) tixian.findViewById(R.id.tixian_yinhang);
        // Waits for the default card's bank name to be filled in.
        waitFor(() -> bank.getText().toString().endsWith("银行"));
        click(tixian, R.id.tixian_rl);
        ActivityZhangHu pick = next(tixian, ActivityZhangHu.class);
        waitFor(shows(pick, "7890"));
        ListView list = (ListView) pick.findViewById(R.id.zhanghu_listView);
        // Row 0 holds the credit card bound first, so picking it is refused; row 1, the debit
        // card, is picked, and the test returns to the withdrawal screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("充值,提现不能使用信用卡", toast());
        list.performItemClick(list.getChildAt(1), 1, 1);
        back(tixian, pick);
        // more than the balance is refused by the server
        type(tixian, R.id.tixian_money, "10.01");
        // Clears older toasts so the wait ends on the server's answer.
        ShadowToast.reset();
        click(tixian, R.id.tixian_ok);
        waitFor(() -> toast() != null);
        assertEquals("余额不足", toast());
        toFront(wallet);
        // The refused withdrawal leaves the balance at 10.0元.
        waitFor(shows(wallet, "10.0元"));
    }

    /** Taps the send-code button and returns the new code the server made for this phone. */
    static String sms(Activity a, int button, String phone) {
        // Remembers the code present before the tap, which may be null, so an older code can't
        // count as new; the wait ends only on a different non-null code.
        String before = server.smsCode(phone);
        click(a, button);
        waitFor(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(before));
        return server.smsCode(phone);
    }

    /** A new user, certified, with cents credited and a pay password 123456 set through the wallet gate. */
    static MainActivity payUser(String phone, long cents) throws Exception {
        MainActivity main = newUser(phone, "abc123");
        // Certification comes before the wallet tap, since an uncertified user's wallet entry only
        // toasts.
        certify(main);
        // The credit goes straight to the server before any wallet screen reads a balance.
        server.credit(phone, cents);
        click(main, R.id.lin_wallet);
        ActivityZhiFuPassSheZhi one = next(main, ActivityZhiFuPassSheZhi.class);
        pin(one, "123456");
        ActivityZhiFuPassSheZhiTwo two = next(one, ActivityZhiFuPassSheZhiTwo.class);
        // The same digits twice, so the second step accepts and finishes.
        pin(two, "123456");
        waitFor(() -> two.isFinishing());
        return main;
    }

    /** payUser, then 我的钱包. */
    static ActivityMyWallte walletUser(String phone, long cents) throws Exception {
        MainActivity main = payUser(phone, cents);
        // With the password now set, this tap opens 我的钱包 directly.
        click(main, R.id.lin_wallet);
        ActivityMyWallte wallet = next(main, ActivityMyWallte.class);
        waitFor(shows(wallet, "元"));
        return wallet;
    }

    /** 我的钱包 → 绑定银行卡 → 添加: card number (and credit card fields), a wrong SMS code refused, the right one binds; the card list. */
    static ActivityZhangHu bindCard(ActivityMyWallte wallet, String number) throws Exception {
        click(wallet, R.id.qianbao_bangding);
        ActivityZhangHu cards = next(wallet, ActivityZhangHu.class);
        click(cards, R.id.zhanghu_add);
        ActivityAddBankCard add = next(cards, ActivityAddBankCard.class);
        type(add, R.id.add_bank_num, number);
        // The bank name field fills once the number has been looked up, and that lookup decides
        // whether the credit-card fields show.
        waitFor(() -> ((TextView) add.findViewById(R.id.add_bank_xuanze)).length() > 0);
        if (add.findViewById(R.id.xinyongka).isShown()) { // a credit card asks for these too
            type(add, R.id.add_bank_avv, "123");
            type(add, R.id.add_bank_yxq, "12/30");
        }
        click(add, R.id.add_bank_ok);
        ActivityAddBankCardTwo two = next(add, ActivityAddBankCardTwo.class);
        // The phone stored under "mobile" is used both on the form and by sms to find the code.
        String phone = (String) SPUtils.get(add, null, "mobile", "");
        type(two, R.id.add_bank_phone, phone);
        // A made-up code is tried first and must be refused.
        type(two, R.id.add_bank02_yzm, "000000");
        // Reset before the click so the wait sees the refusal toast and no older one.
        ShadowToast.reset();
        click(two, R.id.add_bank02_ok);
        waitFor(() -> toast() != null);
        assertEquals("验证码错误或已过期", toast());
        // sms taps send and returns the fresh code, which is typed into the field.
        type(two, R.id.add_bank02_yzm, sms(two, R.id.add_bank_send, phone));
        click(two, R.id.add_bank02_ok);
        waitFor(() -> two.isFinishing());
        // number.length() - 4 keeps the last four digits, so 16- and 19-digit numbers both work.
        waitFor(shows(cards, number.substring(number.length() - 4)));
        return cards;
    }

    static Callable<Boolean> shows(Activity a, String text) {
        // Returns a check, not a result, so waitFor can poll it; each call rereads the whole
        // window's text.
        return () -> texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /** Real-name: 我的 → 设置 → 个人资料 → 实名认证, two ID photos, name and ID number; the profile then reads status 1. */
    static void certify(MainActivity main) throws Exception {
        click(main, R.id.person_shezhi);
        ActivitySetting setting = next(main, ActivitySetting.class);
        click(setting, R.id.seting_persondata);
        ActivityMyData data = next(setting, ActivityMyData.class);
        // Waits for 未认证 so the profile has loaded the current status before the real-name form
        // opens.
        waitFor(() -> ((TextView) data.findViewById(R.id.usericon_identity)).getText().toString().equals("未认证"));
        click(data, R.id.user_identity_layout);
        ActivityRealName real = next(data, ActivityRealName.class);
        type(real, R.id.real_name, "张三");
        type(real, R.id.real_code, "330106199001011234");
        // Both ID photos use one 20×10 PNG written to a temp file.
        File photo = File.createTempFile("idcard", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int img : new int[]{R.id.real_img01, R.id.real_img02}) {
            click(real, img);
            // Each photo tap starts another activity, which the test answers at once with the file
            // path under image_path.
            shadowOf(real).receiveResult(shadowOf(real).getNextStartedActivity(), 18, new Intent().putExtra("image_path", photo.getPath()));
        }
        click(real, R.id.real_tijiao);
        waitFor(() -> real.isFinishing());
        // Reopens personal data so the status is read again; the wait ends when the
        // identityvalidate preference reads "1".
        click(setting, R.id.seting_persondata);
        next(setting, ActivityMyData.class);
        waitFor(() -> "1".equals(SPUtils.get(data, null, "identityvalidate", "")));
    }

    /** Types digits into a PasswordView. */
    static void pin(Activity a, String digits) {
        // pwd_view is the PasswordView id that most pay-password screens use.
        pin(a, R.id.pwd_view, digits);
    }

    static void pin(Activity a, int id, String digits) {
        // Sets the full digit string on every EditText inside the group, then idles so the screen
        // reacts before the caller goes on.
        ViewGroup box = (ViewGroup) a.findViewById(id);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                ((EditText) box.getChildAt(i)).setText(digits);
            }
        }
        idle();
    }

    /** A 19-digit debit card (pasted whole) gets its bank looked up and binds. */
    @Test
    public void nineteenDigitCardBinds() throws Exception {
        // A 19-digit number goes through the same bank lookup and SMS steps as a 16-digit one.
        ActivityZhangHu cards = bindCard(walletUser(newPhone(), 0), "6222021234567890123");
        assertTrue(shows(cards, "工商银行").call());
    }

    /** A withdrawal amount that is no number is refused with a hint instead of crashing the screen. */
    @Test
    public void withdrawRefusesAnAmountThatIsNoNumber() throws Exception {
        ActivityMyWallte wallet = walletUser(newPhone(), 1000);
        click(wallet, R.id.qianbao_tixian);
        ActivityTiXian tixian = next(wallet, ActivityTiXian.class);
        type(tixian, R.id.tixian_money, ".");
        click(tixian, R.id.tixian_ok);
        // The hint toasts at once, with no wait, and the screen stays open.
        assertEquals("请输入有效金额", toast());
        assertFalse(tixian.isFinishing());
    }
}
