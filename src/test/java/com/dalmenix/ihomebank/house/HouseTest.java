/*
 * Robolectric tests that drive the app's house screens against the test `server` inherited from
 * AppTest. Each test seeds houses with server.house, launches MainActivity and moves from screen
 * to screen by clicking views, using next() to pick up the activity the click started. List rows
 * and page texts can appear after the click returns, so the helpers waitText, waitRow and pick
 * poll through waitFor until the expected text or row count shows up. The static stubs
 * Tencent.answer and PoiSearch.places are set inside single tests, and RentTest reuses house,
 * openNewest, waitRow, waitText and rows.
 */
package com.dalmenix.ihomebank.house;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.home.ActivityHomeSouSuo;
import com.dalmenix.ihomebank.activity.home.ActivityHotSouSuo;
import com.dalmenix.ihomebank.activity.home.ActivityJinJiRenFangYuan;
import com.dalmenix.ihomebank.activity.homefragment.ActivityNear;
import com.dalmenix.ihomebank.activity.homefragment.ActivityZouShi;
import com.dalmenix.ihomebank.activity.homefragment.HouseDetailActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityMycollection;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse, search and filter houses, the detail, favourites, share, surroundings, contact. */
public class HouseTest extends AppTest {

    /** Some landlord has published a house in 星耀城 (community 10003). */
    static String house(String title, long rent) {
        // Each call uses a fresh phone from newPhone(), so every seeded house has a different
        // landlord. The rent is passed in a unit where 250000 is shown as 2500元/月, as
        // homeTabListsHousesAndOpensTheDetail asserts.
        return server.house(newPhone(), "10003", title, rent, "2,1,1");
    }

    /**
     * Polls until the string form of texts() for the activity's whole decor view contains the
     * text, so a match can span any view in the window.
     */
    static void waitText(final Activity a, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a.getWindow().getDecorView()).toString().contains(text);
            }
        });
    }

    /** Waits until a row of the list shows the text; returns that row's position. */
    static int waitRow(final ListView list, final String text) {
        // A one-element array lets the anonymous Callable hand the matching position back to this
        // method; -1 is only its starting value.
        final int[] at = {-1};
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is checked for null on every pass because the list may not have one
                // yet. getView(i, null, list) builds a fresh row for each position, so rows that
                // are not on screen are searched too. Positions count the header rows of a
                // HeaderViewListAdapter.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (texts(list.getAdapter().getView(i, null, list)).toString().contains(text)) {
                        at[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return at[0];
    }

    /** Home tab → the detail of the newest house in 星耀城. */
    static HouseDetailActivity openNewest(MainActivity main) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.home_list);
        int row = waitRow(list, "星耀城");
        // Performs an item click with the freshly built row view, its position and id 0, which
        // fires the list's item click listener the way a tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        return next(main, HouseDetailActivity.class);
    }

    @Test
    public void homeTabListsHousesAndOpensTheDetail() throws Exception {
        // Ten older houses plus the newest one make eleven, one more than the first page holds, so
        // the footer has a further page to load.
        for (int i = 0; i < 10; i++) {
            house("更早的房源", 100000);
        }
        house("首页房源", 250000);
        MainActivity main = launch();
        final ListView list = (ListView) main.findViewById(R.id.home_list);
        // Position 1 rather than 0 because the pull tip header occupies position 0. The newest
        // house is listed first, and its rent of 250000 is shown as 2500元/月.
        assertEquals(1, waitRow(list, "2500元/月"));   // under the pull tip
        assertTrue(texts(list.getAdapter().getView(1, null, list)).toString().contains("整租·"));   // the rent type's name
        // The banner ViewPager is taken as the first child of R.id.lunbo, and the wait expects its
        // adapter to hold two pages.
        final ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.lunbo)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // the end of the list loads the next page
        assertEquals(10, rows(list));
        // The last adapter position is the "more" footer, and clicking it loads the next page.
        // With eleven houses seeded, the data row count grows past 10.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor(() -> rows(list) > 10);
        // openNewest opens the first row that mentions 星耀城, which is the house seeded last.
        HouseDetailActivity detail = openNewest(main);
        waitText(detail, "首页房源");
        // house() never certifies the house, so the detail shows 未认证.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("未认证"));
    }

    @Test
    public void searchByKeywordListsMatchingHouses() throws Exception {
        house("搜索房源", 180000);
        MainActivity main = launch();
        click(main, R.id.home_search);
        ActivityHotSouSuo hot = next(main, ActivityHotSouSuo.class);
        TextView box = (TextView) hot.findViewById(R.id.sousuo_txt);
        // Searching with an empty box shows a toast asking for a keyword and is checked before the
        // real search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        box.setText("星耀城");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ActivityHomeSouSuo result = next(hot, ActivityHomeSouSuo.class);
        ListView list = (ListView) result.findViewById(R.id.sousuo_listview);
        int row = waitRow(list, "星耀城");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        waitText(next(result, HouseDetailActivity.class), "星耀城");
    }

    /** The result list's data rows (without the header and the "more" footer). */
    static int rows(ListView list) {
        // Unwraps the HeaderViewListAdapter so headers and the footer are not counted. The cast
        // assumes the list has header or footer views attached.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Clicks the filter view, looked up from the list's root view so that it is found in the same
     * window. It then clicks an option in the most recently shown popup's list and waits until the
     * data row count equals rowsAfter.
     */
    static void pick(final ListView list, int filter, int position, final int rowsAfter) {
        list.getRootView().findViewById(filter).performClick();
        idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) pop.getContentView().findViewById(R.id.listView);
        // The view is passed as null, so the option's position is what selects the choice.
        options.performItemClick(null, position, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == rowsAfter;
            }
        });
    }

    @Test
    public void resultsPageAndFilterByRentAndSort() throws Exception {
        String landlord = newPhone();
        // Rents 50000 to 600000 are shown as 500 to 6000元/月. Under 1000元以下 the two rows left are
        // 500 and 1000, and sorting high to low puts 1000元/月 in position 1, the first data row.
        for (int i = 1; i <= 12; i++) {
            server.house(landlord, "10003", "分页房源", i * 50000, "1,1,1");
        }
        MainActivity main = launch();
        click(main, R.id.home_search);
        ActivityHotSouSuo hot = next(main, ActivityHotSouSuo.class);
        TextView box = (TextView) hot.findViewById(R.id.sousuo_txt);
        box.setText("分页房源");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        final ListView list = (ListView) next(hot, ActivityHomeSouSuo.class).findViewById(R.id.sousuo_listview);
        waitRow(list, "元/月");
        // The first page shows 10 of the 12 houses, and the footer click brings in the remaining
        // 2.
        assertEquals(10, rows(list));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 12;
            }
        });
        pick(list, R.id.sousuo_zujin, 1, 2);   // 1000元以下
        pick(list, R.id.sousuo_paixu, 2, 2);   // 租金从高到低
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list.getAdapter().getView(1, null, list)).contains("1000元/月");
            }
        });
    }

    @Test
    public void favouriteNeedsLoginThenTogglesAndIsListed() throws Exception {
        house("收藏房源", 210000);
        HouseDetailActivity detail = openNewest(launch());
        waitText(detail, "收藏房源");
        click(detail, R.id.collection);
        // Without a logged-in user, the favourite button opens LoginActivity instead of toggling.
        next(detail, LoginActivity.class);

        // A new user is registered and a fresh MainActivity is launched, so the second detail is
        // opened by a logged-in user.
        newUser(newPhone(), "abc123");
        house("收藏房源2", 220000);
        MainActivity main = launch();
        detail = openNewest(main);
        waitText(detail, "收藏房源2");
        click(detail, R.id.collection);
        waitText(detail, "取消收藏");
        // From 我的, the collection entry opens ActivityMycollection, which must list the house that
        // was just marked.
        click(main, R.id.setting_layout);
        click(main, R.id.lin_collection);
        ActivityMycollection mine = next(main, ActivityMycollection.class);
        waitText(mine, "收藏房源2");
        // Clicks the same detail screen again, which toggles the favourite off. The toast is
        // awaited because the reply arrives later.
        click(detail, R.id.collection);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已取消收藏".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(texts(detail.getWindow().getDecorView()).contains("收藏"));
    }

    @Test
    public void shareReportsEachOutcome() throws Exception {
        house("分享房源", 200000);
        HouseDetailActivity detail = openNewest(launch());
        waitText(detail, "分享房源");
        // The index into toasts matches the value given to Tencent.answer: 0 shows 分享完成, 1 the
        // failure text and 2 已取消.
        String[] toasts = {"分享完成", "分享失败，请重试", "已取消"};
        for (int i = 0; i < 3; i++) {
            Tencent.answer = i;
            click(detail, R.id.img_other);
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // In the share sheet, open_camera is the choice that triggers the stubbed share.
            sheet.getContentView().findViewById(R.id.open_camera).performClick();
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Tencent.answer is static and outlives this test, so it is left at 1 instead of the
        // loop's last value, 2.
        Tencent.answer = 1;
    }

    @Test
    public void surroundingsAndPriceTrendByMonthAndYear() throws Exception {
        house("走势房源", 300000);
        HouseDetailActivity detail = openNewest(launch());
        waitText(detail, "走势房源");
        click(detail, R.id.near);
        ActivityNear near = next(detail, ActivityNear.class);
        // PoiSearch.places is empty here, so the school search reports 未找到结果.
        click(near, R.id.school_btn);
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        PoiInfo shop = new PoiInfo();
        shop.name = "星耀城超市";
        // One PoiInfo in the static list gives 1 point on 1 page. The list is cleared right after
        // the click so that other tests do not see it.
        PoiSearch.places.add(shop);
        click(near, R.id.chaoshi_map_btn);
        PoiSearch.places.clear();
        assertEquals("总共查到1个兴趣点, 分为1页", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.tubiao);
        final ActivityZouShi trend = next(detail, ActivityZouShi.class);
        // Waiting for 套 confirms that the default month view has loaded before the year view is
        // switched to.
        waitText(trend, "套");
        final TextView avg = (TextView) trend.findViewById(R.id.pingjun);
        // Clearing the average first means the "￥" prefix can only come from the year view
        // rewriting it.
        avg.setText("");
        click(trend, R.id.year);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return avg.getText().toString().startsWith("￥");
            }
        });
    }

    @Test
    public void contactShowsTheOwnersHouses() throws Exception {
        String landlord = newPhone();
        // One landlord owns both houses. openNewest picks the 星耀城 one from community 10003, and
        // the owner's page then also lists the house from 10001, whose row shows 西溪花园 and whose
        // detail shows 另一套.
        server.house(landlord, "10001", "另一套", 190000, "1,1,1");
        server.house(landlord, "10003", "联系房源", 200000, "2,1,1");
        HouseDetailActivity detail = openNewest(launch());
        waitText(detail, "联系房源");
        click(detail, R.id.yuyue);
        // Contacting the owner needs a login, just as adding a favourite does.
        next(detail, LoginActivity.class);

        newUser(newPhone(), "abc123");
        detail = openNewest(launch());
        waitText(detail, "联系房源");
        click(detail, R.id.yuyue);
        ActivityJinJiRenFangYuan owner = next(detail, ActivityJinJiRenFangYuan.class);
        int row = waitRow((ListView) owner.findViewById(R.id.xlistView), "西溪花园");
        ((ListView) owner.findViewById(R.id.xlistView)).performItemClick(null, row, 0);
        waitText(next(owner, HouseDetailActivity.class), "另一套");
        click(owner, R.id.phone);
        // The owner page's phone button starts an ACTION_DIAL intent instead of placing a call.
        assertEquals(android.content.Intent.ACTION_DIAL, shadowOf(owner).getNextStartedActivity().getAction());
    }
}
