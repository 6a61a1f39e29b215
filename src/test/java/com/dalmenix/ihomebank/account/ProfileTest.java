/*
 * Profile-area tests that reach the settings screen through AccountTest.settings. Results are
 * checked through toasts, polled text fields, SPUtils keys and started intents. The image selector
 * and the ID-card camera are answered with receiveResult and PNG files that photo writes into the
 * cache directory. The update test changes the release the server offers and restores it in a
 * finally block. The real-name test moves the server's identity state for the phone to "2" and
 * then "1".
 */
package com.dalmenix.ihomebank.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.home.ActivitySwitchRoles;
import com.dalmenix.ihomebank.activity.me.*;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.web.WebActivity;
import com.wildma.idcardcamera.camera.CameraActivity;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** App update, profile, real-name certification, role page, about and feedback. */
public class ProfileTest extends AppTest {

    /** A newer version is offered (optional, then forced below the minimum), downloaded and installed. */
    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Its length is what the downloaded file is compared against.
        byte[] apk = new byte[50000];
        try {
            // Version 9.9 with an empty minimum gives an optional offer; the later release sets
            // 9.0 as the minimum to force it.
            server.release("9.9", "", "修复了一些问题", apk);
            MainActivity main = launch();
            AlertDialog offer = waitForUpdateDialog();
            assertTrue(texts(offer.getWindow().getDecorView()).contains("修复了一些问题"));
            // After the offer is declined, the settings screen must still flag the new version
            // through seting_new.
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(offer.isShowing());

            ActivitySetting setting = AccountTest.settings(main);
            waitFor(() -> setting.findViewById(R.id.seting_new).isShown());
            click(setting, R.id.seting_banben);
            waitForUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            UpdateActivity update = next(setting, UpdateActivity.class);
            waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
            // After the download, an ACTION_VIEW intent must be started, the progress text must
            // read 100%, and the saved apk must be as long as the served bytes.
            assertEquals(Intent.ACTION_VIEW, shadowOf(update).getNextStartedActivity().getAction());
            assertEquals("100%", ((TextView) update.findViewById(R.id.jindu)).getText().toString());
            assertEquals(apk.length, new File(UpdateActivity.downLoadPath, "zhujia.apk").length());

            server.release("9.9", "9.0", "必须更新", apk);
            launch();
            AlertDialog forced = waitForUpdateDialog();
            // In the forced case no negative button is shown and the dialog cannot be cancelled.
            assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            assertFalse(shadowOf(forced).isCancelable());
        } finally {
            // The server offers 1.0 again whether the test passes or fails, so later launches see
            // no newer version.
            server.release("1.0", "", "当前已是最新版本", apk);
        }
    }

    /** Nickname (at most 16 characters), sex and avatar. */
    @Test
    public void profileShowsTheNewNicknameSexAndAvatar() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        ActivityMyData data = myData(main);
        click(data, R.id.user_name_layout);
        ActivityNiCheng nicheng = next(data, ActivityNiCheng.class);
        // Seventeen characters are typed and only the first sixteen are kept.
        type(nicheng, R.id.nicheng_et, "一二三四五六七八九十一二三四五六七");
        assertEquals("一二三四五六七八九十一二三四五六", ((TextView) nicheng.findViewById(R.id.nicheng_et)).getText().toString());
        type(nicheng, R.id.nicheng_et, "小明");
        click(nicheng, R.id.nicheng_ok);
        waitFor(nicheng::isFinishing);
        // The data screen is brought back to the front before its nickname text is polled.
        toFront(data);
        waitForText(data, R.id.usericon_nicheng, "小明");

        click(data, R.id.user_sex_layout);
        // The sex picker is found as the last view added to the window manager; tapping pick_image
        // must show 女 and remove that view.
        ShadowWindowManagerImpl windows = Shadow.extract(data.getSystemService(Context.WINDOW_SERVICE));
        View sheet = windows.getViews().get(windows.getViews().size() - 1);
        sheet.findViewById(R.id.pick_image).performClick();
        waitForText(data, R.id.usericon_sex, "女");
        assertFalse(windows.getViews().contains(sheet));

        click(data, R.id.user_image_layout);
        Intent pick = shadowOf(data).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The selector's result is answered with a select_result list that holds one PNG path.
        Intent picked = new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(photo(data, "head.png"))));
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, picked);
        waitForToast("上传成功");
        String avatar = SPUtils.get(data, null, "avatarurl", "") + "";
        assertFalse(avatar.isEmpty());
        // the profile read back from the server keeps the new picture
        SPUtils.put(data, null, "avatarurl", "");
        toFront(data);
        waitFor(() -> avatar.equals(SPUtils.get(data, null, "avatarurl", "")));
    }

    /** Role page refused while not certified or under review; certified users reach it. */
    @Test
    public void realNameOpensTheRolePage() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        // While the user is uncertified, person_qiehuan gives a toast instead of opening the role
        // page.
        click(main, R.id.person_qiehuan);
        waitForToast("还没有实名认证哦!");

        ActivityMyData data = myData(main);
        waitForText(data, R.id.usericon_identity, "未认证");
        click(data, R.id.user_identity_layout);
        ActivityRealName real = next(data, ActivityRealName.class);
        assertEquals(phone, ((TextView) real.findViewById(R.id.real_yuliuphone)).getText().toString());
        click(real, R.id.sendyzm);
        waitForToast("验证码已发送"); // not the code itself
        type(real, R.id.real_name, "张三");
        // Submitting without photos is refused, and the toast is asserted straight after the
        // click, without waiting.
        type(real, R.id.real_code, "330102199001011234");
        click(real, R.id.real_tijiao);
        assertEquals("请先选择有效图片", toast());
        idCard(real, R.id.real_img01);
        idCard(real, R.id.real_img02);
        click(real, R.id.real_tijiao);
        waitFor(real::isFinishing);
        assertEquals("申请已经提交,等待审核中...", toast());

        // Identity "2" must give the under-review toast and start nothing; "1" must open
        // ActivitySwitchRoles.
        server.identity(phone, "2");
        click(main, R.id.setting_layout);
        click(main, R.id.person_qiehuan);
        waitForToast("实名认证还在审核中哦!");
        assertNull(shadowOf(main).getNextStartedActivity());

        server.identity(phone, "1");
        click(main, R.id.person_qiehuan);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivitySwitchRoles roles = next(main, ActivitySwitchRoles.class);
        assertEquals("我是房东", ((TextView) roles.findViewById(R.id.add_shap_title_tv)).getText().toString());
        click(roles, R.id.renzheng);
        ActivityCardRenZheng card = next(roles, ActivityCardRenZheng.class);
        assertTrue(texts(card.getWindow().getDecorView()).contains("认证状态：未申请"));
    }

    /** About us page and feedback. */
    @Test
    public void aboutPageAndFeedback() throws Exception {
        MainActivity main = newUser(newPhone(), "abc123");
        ActivitySetting setting = AccountTest.settings(main);
        click(setting, R.id.seting_move);
        // peek leaves the intent in place for next to take; its url extra must end with
        // /web/about.
        Intent about = shadowOf(setting).peekNextStartedActivity();
        assertTrue(about.getStringExtra("url").endsWith("/web/about"));
        next(setting, WebActivity.class);

        click(setting, R.id.seting_feed);
        ActivityFanKui fankui = next(setting, ActivityFanKui.class);
        click(fankui, R.id.fankui_ok);
        assertEquals("请输入反馈内容", toast());
        type(fankui, R.id.fankui_content, "开门有点慢");
        click(fankui, R.id.fankui_ok);
        waitFor(fankui::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }

    // ---- helpers ----

    private static ActivityMyData myData(MainActivity main) throws Exception {
        ActivitySetting setting = AccountTest.settings(main);
        click(setting, R.id.seting_persondata);
        return next(setting, ActivityMyData.class);
    }

    /**
     * Polls until an AlertDialog is present and showing, then looks it up again to return it.
     */
    private static AlertDialog waitForUpdateDialog() {
        waitFor(() -> dialog(AlertDialog.class) != null && dialog(AlertDialog.class).isShowing());
        return dialog(AlertDialog.class);
    }

    /**
     * The view with this id must be a TextView; its whole text is compared on each poll.
     */
    private static void waitForText(Activity a, int id, String text) {
        waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    /** A photo on the phone. */
    private static String photo(Activity a, String name) throws Exception {
        // Writes a 40 by 30 ARGB_8888 bitmap as PNG into the activity's cache directory,
        // overwriting any file of the same name, and returns its path.
        File f = new File(a.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }

    /** Taps an ID-card slot and takes the photo with the ID-card camera. */
    private static void idCard(ActivityRealName real, int slot) throws Exception {
        click(real, slot);
        Intent camera = shadowOf(real).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The photo is named after the slot id, so the two slots write different files; result
        // code 18 with image_path is what ActivityRealName receives as the camera's answer.
        shadowOf(real).receiveResult(camera, 18, new Intent().putExtra("image_path", photo(real, slot + ".png")));
        idle();
    }
}
