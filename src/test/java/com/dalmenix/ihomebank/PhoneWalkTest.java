/*
 * Walks a new user through the app on a 360 by 740 dp screen using dispatched touch events instead
 * of performClick. A control that is hidden, off the screen, under the status bar in fullscreen
 * layouts, or covered by another clickable view therefore fails the test. The single test accepts
 * the agreement, visits each tab, and opens login, password reset and search. It then registers a
 * new number with the SMS code read from the test server and, once a user_ID is stored, checks the
 * key tab and the system-message and repair screens. The order matters: the logged-in checks only
 * pass after registration has stored user_ID.
 */
package com.dalmenix.ihomebank;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.ihomebank.activity.home.ActivityHotSouSuo;
import com.dalmenix.ihomebank.activity.login.ForgetPasswordActivity;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.login.RegisterActivityNew;
import com.dalmenix.ihomebank.activity.message.ActivitySystemMessage;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityRepair;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.web.WebActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A new user's way in from the first screen on a phone of 360 by 740 dp, by touch alone. */
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest extends AppTest {

    @Test
    public void newUserFindsEachWayInByTouch() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        AlertDialog agreement = dialog(AlertDialog.class);
        // The agreement is dismissed by a real touch, so its positive button must be the view a
        // touch at its middle reaches.
        touch(agreement.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(agreement.isShowing());

        int[] tabs = {R.id.message_layout, R.id.contacts_layout, R.id.news_layout, R.id.setting_layout};
        Class<?>[] shown = {HomeFragment.class, MessageFragment.class, ServiceFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            touch(main.findViewById(tabs[i]));
            // Uses MainActivityTest's helper, so both tests rely on the same pairing of layouts to
            // fragments.
            assertEquals(shown[i], MainActivityTest.visibleFragment(main).getClass());
        }
        // layout_unlogin is touched while the last tab, setting_layout, is showing.
        touch(main.findViewById(R.id.layout_unlogin));
        LoginActivity login = next(main, LoginActivity.class);
        touch(login.findViewById(R.id.login_forget));
        next(login, ForgetPasswordActivity.class);
        touch(login.findViewById(R.id.close_icon));
        assertTrue(login.isFinishing());
        // message_layout brings back HomeFragment, according to the pairing above, and that
        // fragment's home_search view is touched next.
        touch(main.findViewById(R.id.message_layout));
        touch(main.findViewById(R.id.home_search));
        next(main, ActivityHotSouSuo.class);

        // Before any login, key_image starts LoginActivity rather than switching fragments.
        touch(main.findViewById(R.id.key_image));
        login = next(main, LoginActivity.class);
        touch(login.findViewById(R.id.login_register));
        RegisterActivityNew register = next(login, RegisterActivityNew.class);
        touch(register.findViewById(R.id.agreementTv));
        next(register, WebActivity.class);
        // The same number is typed into the form and then used to look up the code with
        // server.smsCode.
        String phone = newPhone();
        write(register.findViewById(R.id.etPhone), phone);
        touch(register.findViewById(R.id.sendCode));
        // The code is only read once the server has recorded one for this number; waitFor polls
        // until smsCode is non-null.
        waitFor(() -> server.smsCode(phone) != null);
        write(register.findViewById(R.id.verifyCode), server.smsCode(phone));
        // Both password fields get the same value so that the confirmation matches.
        write(register.findViewById(R.id.loginPassword), "abc12345");
        write(register.findViewById(R.id.confirmPassword), "abc12345");
        touch(register.findViewById(R.id.registerOk));
        // Registration counts as done once SPUtils holds a non-empty user_ID; the "" default
        // covers the key being absent.
        waitFor(() -> !"".equals(SPUtils.get(main, null, "user_ID", "")));

        // Now that the user is logged in, key_image shows KeyFragment in main instead of starting
        // LoginActivity.
        touch(main.findViewById(R.id.key_image));
        assertEquals(KeyFragment.class, MainActivityTest.visibleFragment(main).getClass());
        touch(main.findViewById(R.id.contacts_layout));
        touch(main.findViewById(R.id.mess_system));
        next(main, ActivitySystemMessage.class);
        touch(main.findViewById(R.id.news_layout));
        touch(main.findViewById(R.id.service_repair));
        next(main, ActivityRepair.class);
    }

    /**
     * Touches the field first, so it must pass every check in touch, and then sets the text
     * directly instead of typing it; field must be a TextView or the cast throws
     * ClassCastException.
     */
    private static void write(View field, String text) {
        touch(field);
        ((TextView) field).setText(text);
    }

    /** A finger on the control's middle, once a scroller has brought it into view: it must be seen, lie wholly on the screen below the status bar and be the view that the touch reaches. */
    private static void touch(View v) {
        // Positions are read only after reach, so they reflect any scrolling it did.
        reach(v);
        String name = name(v);
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds are checked against the root view's size in window coordinates; for example, a
        // 100 px wide view at x 300 in a 360 px root ends at 400 and fails.
        if (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight()) {
            fail(name + " is off the screen");
        }
        // Looks up the platform's status_bar_height dimension; it only matters when the root is
        // laid out fullscreen, where content can lie beneath the bar.
        int bar = v.getResources().getDimensionPixelSize(v.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        if ((root.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0 && at[1] < bar) {
            fail(name + " is under the status bar");
        }
        // Takes the centre point; for example, a view at (20, 600) sized 100 by 40 is touched at
        // (70, 620).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View reached = reached(root, x, y);
        // Compared by identity: a clickable child or overlapping sibling at the centre is reached
        // instead of v, and if v is not clickable, a clickable ancestor or null is reached.
        if (reached != v) {
            fail(name + " is not reached by a touch: " + reached);
        }
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point form a tap; idle follows so the
        // tap's effects are processed before the next step.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The view that takes a touch at this point of the window: the topmost clickable one, as the view tree hands touches on. */
    private static View reached(View v, float x, float y) {
        // Recurses from the root, with every bounds test made in window coordinates like the touch
        // point.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Invisible views, and points outside the view's rectangle (the right and bottom edges
        // excluded), reach nothing; an invisible parent hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Children are tried from last to first because later children are drawn on top; the
            // first non-null hit wins.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View child = reached(((ViewGroup) v).getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        // With no clickable child under the point, the view itself counts only if it is clickable
        // or long-clickable; otherwise null goes up for the parent to consider.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }
}
