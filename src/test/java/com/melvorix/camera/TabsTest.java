/*
 * These tests cover the shop (tab 2), reference (tab 1) and mine (tab 3) pages of MainActivity.
 * openTab first makes Picasso unable to reach the network for shop icons, then builds the activity
 * and taps the tab through HomeTest.tapTab. click and back idle the main looper so fragment
 * transactions committed by a tap have run before getCurrentFragment is read. rowNames reads
 * tv_name from each row of a page's content list, while findItem searches a view tree for a QMUI
 * list item by its text.
 */
package com.melvorix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.melvorix.camera.model.ShopItem;
import com.melvorix.camera.v2.MainActivity;
import com.melvorix.camera.v2.ShopListActivity;
import com.melvorix.camera.v2.fragment.fav.SizeListFragment;
import com.melvorix.camera.v2.fragment.fav.TakePhotoSkillsFragment;
import com.melvorix.camera.v2.fragment.mine.AboutUsFragment;
import com.melvorix.camera.v2.fragment.mine.FeedbackFragment;
import com.melvorix.camera.v2.fragment.mine.PrivatePolicyFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The shop, reference and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** Shop icons are not fetched in tests: the host hands Picasso a downloader that has no network. */
    static void noNetworkForShopIcons() {
        try {
            // Picasso lets its singleton be set only once per process and throws
            // IllegalStateException after that, so the catch keeps later tests in the same JVM
            // from failing.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    // Every icon load fails at once with IOException, so no test waits on a real
                    // fetch.
                    throw new IOException("no network in tests");
                }

                @Override
                public void shutdown() {
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
    }

    static MainActivity openTab(int index) {
        // Must run before the activity is built, so that icon requests from the shop page meet the
        // offline downloader.
        noNetworkForShopIcons();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTest.tapTab(activity, (QMUITabSegment) activity.findViewById(R.id.tabs), index);
        return activity;
    }

    static void click(View view) {
        view.performClick();
        // Fragment transactions commit asynchronously on the main looper; without this idle,
        // getCurrentFragment would still return the previous page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the rows of the shown page's list. */
    static List<String> rowNames(View page) {
        List<String> names = new ArrayList<>();
        LinearLayout content = page.findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Every row must hold a TextView with id tv_name, and a row without one fails with a
            // NullPointerException.
            names.add(((TextView) content.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Searches depth first and returns the first match: a list item is checked on its own text
     * before its children, and null means no item with that text lies anywhere below view.
     */
    static View findItem(View view, String text) {
        if (view instanceof QMUICommonListItemView && text.equals(((QMUICommonListItemView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findItem(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shopListsEveryItemAndATapOpensItsLink() {
        MainActivity activity = openTab(2);
        View page = HomeTest.shownPage(activity).getView();
        List<String> names = new ArrayList<>();
        for (ShopItem item : ShopItem.getAllItem()) {
            names.add(item.name);
        }
        assertEquals(names, rowNames(page));
        // Row 3 must open ACTION_VIEW on the fourth item's path, so ShopItem.getAllItem() has to
        // give the same order on every call.
        click(((LinearLayout) page.findViewById(R.id.content)).getChildAt(3));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(ShopItem.getAllItem().get(3).path, opened.getDataString());

        ShopListActivity shopList = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        // The standalone shop list must show the same rows in the same order, read from its
        // current fragment.
        assertEquals(names, rowNames(shopList.getCurrentFragment().getView()));
    }

    @Test
    public void referenceCardsOpenTipsVisaSizesAndIdSizes() {
        MainActivity activity = openTab(1);
        click(activity.findViewById(R.id.fav_take_photo_skills));
        assertTrue(activity.getCurrentFragment() instanceof TakePhotoSkillsFragment);
        // Going back returns to the reference page, so the next card's id can be found again.
        back(activity);
        click(activity.findViewById(R.id.fav_visa_photos_reference));
        List<String> visa = rowNames(activity.getCurrentFragment().getView());
        back(activity);
        click(activity.findViewById(R.id.fav_id_photos_reference));
        assertTrue(activity.getCurrentFragment() instanceof SizeListFragment);
        List<String> id = rowNames(activity.getCurrentFragment().getView());
        // The visa list's first row must be visaPicList's first name, and the ID list must have
        // one row per idPicList entry; assertNotEquals makes sure the two cards do not show the
        // same list.
        assertEquals(Const.visaPicList.get(0).name, visa.get(0));
        assertEquals(Const.idPicList.size(), id.size());
        assertNotEquals(visa, id);
    }

    @Test
    public void mineItemsOpenTheirPagesAndTheSwitchIsStored() {
        MainActivity activity = openTab(3);
        View mine = HomeTest.shownPage(activity).getView();
        // Each entry pairs a string resource with the fragment class its item must open, and the
        // text is resolved at run time so it matches whatever findItem compares.
        Object[][] pages = {{R.string.about_us, AboutUsFragment.class}, {R.string.feedback, FeedbackFragment.class},
                {R.string.private_policy, PrivatePolicyFragment.class}};
        for (Object[] page : pages) {
            click(findItem(mine, activity.getString((Integer) page[0])));
            assertEquals(page[1], activity.getCurrentFragment().getClass());
            back(activity);
        }
        // Check-update and clear-cache only toast, so no fragment is pushed and no back is needed.
        click(findItem(mine, activity.getString(R.string.check_update)));
        assertEquals(activity.getString(R.string.last_version), ShadowToast.getTextOfLatestToast());
        click(findItem(mine, activity.getString(R.string.clear_cache)));
        assertEquals(activity.getString(R.string.clear_history), ShadowToast.getTextOfLatestToast());

        SwitchCompat recommend = mine.findViewById(R.id.rec_sw);
        assertTrue(recommend.isChecked());
        click(recommend);
        // The default passed here is true, so reading false proves the click wrote the key and did
        // not just leave it absent.
        assertFalse(SPUtils.getInstance().getBoolean("rec_sw", true));
        // with ads off the next home screen has no red packet
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.INVISIBLE, next.findViewById(R.id.red_packet).getVisibility());
        click(recommend);
        // The default is false now, so reading true proves the second click wrote the key back.
        assertTrue(SPUtils.getInstance().getBoolean("rec_sw", false));
    }

    @Test
    public void feedbackNeedsTextAndSendsItByMail() {
        MainActivity activity = openTab(3);
        click(findItem(HomeTest.shownPage(activity).getView(), activity.getString(R.string.feedback)));
        View page = activity.getCurrentFragment().getView();
        // With an empty field, send only toasts feedback_empty, and assertNull confirms nothing
        // was started.
        click(page.findViewById(R.id.btn_send));
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.et_feedback)).setText("照片背景不够白");
        click(page.findViewById(R.id.btn_send));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // Only the action and the typed text are checked; the recipient is not.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("照片背景不够白", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
