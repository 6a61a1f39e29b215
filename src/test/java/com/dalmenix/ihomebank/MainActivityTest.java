/*
 * Robolectric tests of MainActivity's first launch. The agreement dialog shown on start is checked
 * two ways: its positive button keeps the activity open and is not asked again on a second start,
 * and its negative button finishes the activity. A third test clicks each bottom layout and checks
 * which fragment the support fragment manager reports visible, then checks that the key image
 * starts LoginActivity instead. PhoneWalkTest also uses visibleFragment.
 */
package com.dalmenix.ihomebank;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.dalmenix.ihomebank.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy agreement on first launch and the five tabs of MainActivity. */
public class MainActivityTest extends AppTest {

    /**
     * Picks out the agreement among AlertDialogs by its button text, so any other AlertDialog
     * yields null rather than a false match; getWindow() is only reached once d is non-null.
     */
    private static AlertDialog agreement() {
        AlertDialog d = dialog(AlertDialog.class);
        return d != null && texts(d.getWindow().getDecorView()).contains("继续使用") ? d : null;
    }

    @Test
    public void agreeingKeepsTheMainScreenAndIsNotAskedAgain() {
        MainActivity main = start(MainActivity.class, null);
        AlertDialog dialog = agreement();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Clearing the shadow's record of shown dialogs means the lookup after the second start
        // cannot return the dialog dismissed in the first start.
        ShadowDialog.reset();
        start(MainActivity.class, null);
        // Null here means the second launch showed no agreement, because the accepted choice was
        // kept.
        assertEquals(null, agreement());
    }

    @Test
    public void quittingTheAgreementClosesTheApp() {
        MainActivity main = start(MainActivity.class, null);
        agreement().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachBottomButtonShowsItsTab() {
        MainActivity main = start(MainActivity.class, null);
        // The agreement is accepted first; the negative button would finish the activity, as the
        // next test shows.
        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // buttons[i] and tabs[i] are paired by index, so both arrays must keep the same length and
        // order; for example R.id.message_layout pairs with HomeFragment, not MessageFragment.
        int[] buttons = {R.id.message_layout, R.id.contacts_layout, R.id.news_layout, R.id.setting_layout};
        Class<?>[] tabs = {HomeFragment.class, MessageFragment.class, ServiceFragment.class, MeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(tabs[i], visibleFragment(main).getClass());
        }
        // 钥匙 tab needs a login
        click(main, R.id.key_image);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first fragment in the manager's list order whose isVisible() is true, or null if
     * none is; a caller that calls getClass() on null fails with NullPointerException rather than
     * an assertion message.
     */
    static Fragment visibleFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
