/*
 * Drives the life-tab service pages, the about web page and the payment page through Robolectric,
 * each test first registering a new user with the shared AppTest helpers. The first test walks
 * three parallel arrays (entry button, page class, title), so index i of each must line up. The
 * web tests read the links out of the HTML the web view last loaded, hand them to the page's
 * WebViewClient as a tap would, and check which PayActivity extras each link form produces and how
 * the web page closes.
 */
package com.dalmenix.ihomebank.life;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityExchangeIntgral;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityExchangeMall;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityIntgralInfo;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityMyIntgral;
import com.dalmenix.ihomebank.activity.integral_mall.ActivityPayIntgral;
import com.dalmenix.ihomebank.activity.me.ActivitySetting;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityCityLife;
import com.dalmenix.ihomebank.activity.myzhujia.ActivitySmartLock;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityTravel;
import com.dalmenix.ihomebank.activity.qianyue.PayActivity;
import com.dalmenix.ihomebank.web.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The life tab pages and paying a web-store order from a web page. */
public class LifeTest extends AppTest {

    /**
     * Clicks the entry view on the given screen, takes the page of the given class that it opened,
     * and checks the text of the shared title view; the page is returned so a caller can go one
     * level deeper.
     */
    private static Activity openAndCheckTitle(Activity from, int entry, Class<? extends Activity> page, String title) throws Exception {
        click(from, entry);
        Activity a = next(from, page);
        assertEquals(title, ((TextView) a.findViewById(R.id.add_shap_title_tv)).getText().toString());
        return a;
    }

    @Test
    public void eachLifePageOpensWithItsTitleAndCloses() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        click(main, R.id.news_layout);
        // The three arrays are read by the same index: entries[i] opens pages[i], whose title must
        // read titles[i], so a new page has to be added to all three at the same position.
        int[] entries = {R.id.service_mall, R.id.service_integral, R.id.service_exchange, R.id.service_pay_integral,
                R.id.service_city_life, R.id.service_smart_lock, R.id.service_travel};
        Class<?>[] pages = {ActivityExchangeMall.class, ActivityMyIntgral.class, ActivityExchangeIntgral.class,
                ActivityPayIntgral.class, ActivityCityLife.class, ActivitySmartLock.class, ActivityTravel.class};
        String[] titles = {"兑换商城", "我的卡券", "兑换", "购买", "城市生活", "智能门锁", "签约旅行"};
        for (int i = 0; i < entries.length; i++) {
            // pages is typed Class<?>, so the compiler cannot check this cast to an Activity
            // class.
            @SuppressWarnings("unchecked")
            Activity a = openAndCheckTitle(main, entries[i], (Class<? extends Activity>) pages[i], titles[i]);
            // Only the card page leads further, through its save button; that inner page is opened
            // and closed before the card page itself is closed.
            if (a instanceof ActivityMyIntgral) {
                Activity info = openAndCheckTitle(a, R.id.save, ActivityIntgralInfo.class, "积分明细");
                click(info, R.id.close_icon);
                assertTrue(info.isFinishing());
            }
            click(a, R.id.close_icon);
            // The title is the assertion message, so a failure names the page that did not close.
            assertTrue(titles[i], a.isFinishing());
        }
        // The card voucher entry on the me tab opens no page; it only shows a toast.
        click(main, R.id.setting_layout);
        click(main, R.id.card_voucher);
        assertEquals("待开发...", ShadowToast.getTextOfLatestToast());
    }

    /** The store links on the about page (设置 → 关于我们), as the page the web view shows holds them. */
    private static List<String> storeLinks(WebActivity web) throws Exception {
        // The HTML is fetched again from the URL the shadow web view last loaded, not read out of
        // the view.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        while (m.find()) {
            // Undoes the HTML escaping of ampersands so query strings come out as the page means
            // them.
            String link = m.group(1).replace("&amp;", "&");
            links.add(link.startsWith("/") ? new URL(new URL(url), link).toString() : link);
        }
        return links;
    }

    /**
     * Reaches the about page from the me tab: settings first, then its about entry, which starts a
     * WebActivity.
     */
    private static WebActivity aboutPage(MainActivity main) throws Exception {
        click(main, R.id.setting_layout);
        click(main, R.id.person_shezhi);
        ActivitySetting setting = next(main, ActivitySetting.class);
        click(setting, R.id.seting_move);
        return next(setting, WebActivity.class);
    }

    private static boolean tap(WebActivity web, String link) {
        WebView v = (WebView) web.findViewById(R.id.webview);
        // Calls the web view client's URL hook directly, as a tap on the link would reach it; the
        // tests ignore the returned flag.
        return shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, link);
    }

    @Test
    public void aStoreLinkOpensPaymentWhichEndsUnpaid() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        WebActivity web = aboutPage(main);
        // Relies on link order in the page: the first link is the payment-channel one, the second
        // the app-scheme form, the third the back link.
        String qianmi = storeLinks(web).get(0);
        assertTrue(qianmi, qianmi.contains("QIANMI_PAY"));
        tap(web, qianmi);
        // Tapping a payment link closes the web page as it opens the payment page.
        assertTrue(web.isFinishing());
        final PayActivity pay = next(web, PayActivity.class);
        assertEquals("qianmi", pay.getIntent().getStringExtra("pay_code_type"));
        assertEquals("2001", pay.getIntent().getStringExtra("itemid"));
        assertEquals("899.0元", ((TextView) pay.findViewById(R.id.txt_money)).getText().toString());
        click(pay, R.id.btn_pay);
        // The payment answer arrives asynchronously, so the test waits until the result text is
        // non-empty before reading it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.txt_result)).getText().length() > 0;
            }
        });
        assertEquals("支付通道暂不可用，未完成支付", ((TextView) pay.findViewById(R.id.txt_result)).getText().toString());
    }

    @Test
    public void theAppLinkFormAndTheBackLink() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        WebActivity web = aboutPage(main);
        List<String> links = storeLinks(web);
        // The app-scheme link carries its order fields in the query, which reach PayActivity as
        // the pay_code_type, itemid and money extras.
        assertTrue(links.get(1), links.get(1).startsWith("com.ihomebank://?"));
        tap(web, links.get(1));
        PayActivity pay = next(web, PayActivity.class);
        assertEquals("estore", pay.getIntent().getStringExtra("pay_code_type"));
        assertEquals("2002", pay.getIntent().getStringExtra("itemid"));
        assertEquals("120.5", pay.getIntent().getStringExtra("money"));
        assertEquals("com.ihomebank://back", links.get(2));
        tap(web, links.get(2));
        assertTrue(web.isFinishing());

        // A second about page checks the other way the web page closes: a broadcast with the
        // action finish, which idle lets it receive.
        WebActivity other = aboutPage(main);
        other.sendBroadcast(new android.content.Intent("finish"));
        idle();
        assertTrue(other.isFinishing());
    }

    /** A key other than back (volume) leaves the web page open. */
    @Test
    public void aKeyOtherThanBackLeavesTheWebPageOpen() throws Exception {
        WebActivity web = aboutPage(newUser(newPhone(), "abc123"));
        // Only a key-down is sent; the page stays open because the key is not back.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(web.isFinishing());
    }
}
