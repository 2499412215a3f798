/*
 * Drives MainActivity under Robolectric. tapTab sends a real touch through the window to a tab,
 * and shownPage finds which pager page is active. The tests check the four tabs and their pages,
 * the exit dialog on back, and that back from a pushed page returns home. The main looper is idled
 * after each action so posted work has run before the checks.
 */
package com.melvorix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvorix.camera.v2.MainActivity;
import com.melvorix.camera.v2.fragment.FavFragment;
import com.melvorix.camera.v2.fragment.HomeFragment;
import com.melvorix.camera.v2.fragment.MineFragment;
import com.melvorix.camera.v2.fragment.PhotoFragment;
import com.melvorix.camera.v2.fragment.ShopFragment;
import com.melvorix.camera.v2.fragment.mine.AboutUsFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Start, exit and back, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Taps the tab at position index the way a finger does. */
    static void tapTab(Activity activity, QMUITabSegment tabs, int index) {
        // Tab views are taken as the children of the tab segment's first child.
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        float x = at[0] + tab.getWidth() / 2f, y = at[1] + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the decor view runs the same hit-testing as a finger, so the tab
        // must be laid out and reachable. Down and up at one point, 50 ms apart, make a tap.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the home screen shows now. */
    static Fragment shownPage(MainActivity activity) {
        HomeFragment home = (HomeFragment) activity.getCurrentFragment();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // A page counts only when it is resumed and its view sits directly in the pager, which
            // skips fragments of the same manager shown elsewhere; with no match the result is
            // null.
            if (page.isResumed() && page.getView().getParent() == pager) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void startShowsFourTabsAndATapShowsItsPage() {
        TabsTest.noNetworkForShopIcons();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        int[] titles = {R.string.tab_home, R.string.tab_fav, R.string.tab_shop, R.string.tab_mine};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), tabs.getTab(i).getText().toString());
            assertNotNull(tabs.getTab(i).getTabIcon());
        }
        assertTrue(shownPage(activity) instanceof PhotoFragment);
        Class<?>[] pages = {PhotoFragment.class, FavFragment.class, ShopFragment.class, MineFragment.class};
        // Tapping from the last tab back to the first means every tap changes the page, and ending
        // on tab 0 checks the way back to the start page.
        for (int i = pages.length - 1; i >= 0; i--) {
            tapTab(activity, tabs, i);
            assertEquals(pages[i], shownPage(activity).getClass());
        }
        // ads are on by default and no limit is set: the red packet shows
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_packet).getVisibility());
    }

    @Test
    public void backOnHomeAsksBeforeExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Negative keeps the app open; the positive button below finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Back again shows a new dialog, so the latest one is read again.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromAPushedPageReturnsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomeFragment) activity.getCurrentFragment()).startFragment(new AboutUsFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof AboutUsFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        // No dialog was shown in this test, so back popped the page rather than asking to exit.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
