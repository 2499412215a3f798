/*
 * These tests cover the save screen. save taps the save button and decodes the only file in the
 * gallery folder under external storage. The first test runs the whole path from preview through
 * next, saves one copy cut to the size's pixels, then expects a dialog, the shop list and a repeat
 * save. The second test starts SavePicActivity directly with a large drawn photo, switches the
 * segment tab to the sheet and checks the layout of the eight copies.
 */
package com.melvorix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.melvorix.camera.model.PicSize;
import com.melvorix.camera.net.Url;
import com.melvorix.camera.v2.ShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import segapi.SegApiServer;

/** Saving one copy or the sheet of eight. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /** Taps save and returns the one image written to the gallery folder. */
    static Bitmap save(SavePicActivity activity) {
        activity.findViewById(R.id.btn_save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "证件照").listFiles();
        // Exactly one file must exist, so this helper fits only the first save in a test; the
        // repeat save below counts the folder itself.
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    @Test
    public void singleCopyIsCroppedToTheSizeThenTheShopListOpens() throws Exception {
        // This test starts its own server rather than through a @Before, since the sheet test
        // needs none, and the finally stops it even when an assertion fails.
        SegApiServer server = new SegApiServer();
        Url.host = server.host();
        try {
            PicturePreviewActivity preview = PreviewTest.openPreview();
            // next is tapped only after the progress dialog closes, so the intent is built once
            // the preview has finished.
            PreviewTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            Intent open = PreviewTest.next(preview);
            SavePicActivity activity = Robolectric.buildActivity(SavePicActivity.class, open).setup().get();
            PicSize size = Const.picSizeList.get(0);
            Bitmap saved = save(activity);
            // A single copy is exactly the size's width by height in pixels, whatever the photo's
            // own size.
            assertEquals(size.width, saved.getWidth());
            assertEquals(size.height, saved.getHeight());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The dialog shows at once but the shop list starts only later, so the test polls
            // peekNextStartedActivity, which looks without removing, and then takes the intent
            // with getNextStartedActivity.
            PreviewTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(ShopListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // back from the shop list, a second tap saves the same crop again
            activity.findViewById(R.id.btn_save).performClick();
            File[] both = new File(Environment.getExternalStorageDirectory(), "证件照").listFiles();
            assertEquals(2, both.length);
            // listFiles gives no set order, but both files hold the same crop, so sameAs passes
            // whichever comes first.
            assertTrue(BitmapFactory.decodeFile(both[0].getPath()).sameAs(BitmapFactory.decodeFile(both[1].getPath())));
        } finally {
            server.stop();
        }
    }

    @Test
    public void sheetHoldsEightCopiesOnWhite() throws Exception {
        PicSize size = Const.picSizeList.get(0);
        // The intent is built by hand around a 1200 by 1500 photo, so this test needs neither the
        // server nor the preview screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SavePicActivity.class)
                .putExtra(PicturePreviewActivity.PICK_IMG, PhotoTabTest.drawPhoto("large.png", 1200, 1500).getPath())
                .putExtra("SIZE", size);
        SavePicActivity activity = Robolectric.buildActivity(SavePicActivity.class, open).setup().get();
        HomeTest.tapTab(activity, activity.findViewById(R.id.tab_segment), 1);
        Bitmap sheet = save(activity);
        // Four columns and two rows of copies with 20-pixel gaps: 4 copies and 5 gaps add 100 to
        // the width, and 2 copies and 3 gaps add 60 to the height.
        assertEquals(4 * size.width + 100, sheet.getWidth());
        assertEquals(2 * size.height + 60, sheet.getHeight());
        // (10, 10) lies in the outer 20-pixel margin, which must be white.
        assertEquals(Color.WHITE, sheet.getPixel(10, 10));
        // the figure's foot in the first and in the eighth copy
        int x = 20 + size.width / 2, y = 20 + size.height - 5;
        // The eighth copy is three columns right and one row down, each step being the size plus a
        // 20-pixel gap; with a width of 295 the x step would be 3 × 315 = 945.
        assertEquals(sheet.getPixel(x, y), sheet.getPixel(x + 3 * (size.width + 20), y + size.height + 20));
        assertTrue(Color.red(sheet.getPixel(x, y)) < 90);
    }
}
