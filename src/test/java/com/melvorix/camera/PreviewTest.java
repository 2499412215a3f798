/*
 * These tests drive the background-colour step from start to end against a local SegApiServer. A
 * fresh server is started before each test and stopped after it. openPreview walks MainActivity's
 * photo tab: it grants storage, picks the first size and a drawn photo, then builds
 * PicturePreviewActivity from the intent the tab produced. await pumps the main looper until
 * background results land. next taps the next button and checks the SavePicActivity intent, and
 * SaveTest reuses all three helpers.
 */
package com.melvorix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvorix.camera.model.PicSize;
import com.melvorix.camera.net.Url;
import com.melvorix.camera.v2.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import segapi.SegApiServer;

/** The background screen against the segmentation API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private SegApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new SegApiServer();
        // Url.host is a static field shared by every test in the JVM, so each test sets it to its
        // own server's host before any activity is built; SaveTest and StartApp set it the same
        // way.
        Url.host = server.host();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until done holds, for at most ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the ten-second limit, and each round idles the main looper so
        // callbacks posted from background threads get delivered; without the idle they would stay
        // queued and the condition would never turn true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition still false after ten seconds fails the
        // test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** PicturePreviewActivity as the photo tab opens it, for the first size and a drawn photo. */
    static PicturePreviewActivity openPreview() throws Exception {
        PhotoTabTest.grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = PhotoTabTest.photoRows(activity);
        // The photo rows end with one row per entry of Const.picSizeList, so the child count minus
        // the list size is the first size's row; with 10 children and 6 sizes it is child 4.
        // BUTTON_POSITIVE confirms the choice, which next later checks by matching size 0's name.
        PhotoTabTest.choose(rows.getChildAt(rows.getChildCount() - Const.picSizeList.size()), DialogInterface.BUTTON_POSITIVE);
        // pick returns the intent the tab starts for the chosen image, and it is replayed into a
        // new PicturePreviewActivity because Robolectric records started activities without
        // launching them.
        Intent open = PhotoTabTest.pick(activity, Uri.fromFile(PhotoTabTest.drawPhoto("person.png")));
        return Robolectric.buildActivity(PicturePreviewActivity.class, open).setup().get();
    }

    static Intent next(PicturePreviewActivity preview) {
        preview.findViewById(R.id.btn_next).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // only activities started after this one.
        Intent save = shadowOf(preview).getNextStartedActivity();
        assertEquals(SavePicActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(Const.picSizeList.get(0).name, ((PicSize) save.getSerializableExtra("SIZE")).name);
        return save;
    }

    @Test
    public void cutOutGetsTheChosenBackground() throws Exception {
        PicturePreviewActivity preview = openPreview();
        // The progress dialog is already up when setup returns, before any looper idling, so the
        // cut-out result has not been delivered yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ImageView cutOut = preview.findViewById(R.id.cropImageView);
        // Waits for both the cut-out image and the closed dialog, not just one of them, so the
        // colour taps below act on a finished cut-out.
        await(() -> cutOut.getDrawable() != null && !ShadowDialog.getLatestDialog().isShowing());

        preview.findViewById(R.id.ll_blue).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_blue).getVisibility());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.iv_white).getVisibility());
        // Blue is this exact RGB, not Color.BLUE, and it lands as a ColorDrawable on the cut-out
        // view's background.
        assertEquals(Color.rgb(67, 142, 219), ((ColorDrawable) cutOut.getBackground()).getColor());
        preview.findViewById(R.id.ll_red).performClick();
        assertEquals(Color.RED, ((ColorDrawable) cutOut.getBackground()).getColor());

        // The saved file takes the last colour tapped: the corner at (5, 5) must be red, and (150,
        // 300) lies inside the figure, which must stay dark (red and green both below 90) and not
        // be painted over.
        Bitmap saved = BitmapFactory.decodeFile(next(preview).getStringExtra("PICK_IMG"));
        assertEquals(Color.RED, saved.getPixel(5, 5));
        int figure = saved.getPixel(150, 300);
        assertTrue(Color.red(figure) < 90 && Color.green(figure) < 90);
    }

    @Test
    public void withoutTheApiTheTipClosesAndColoursOnlyWarn() throws Exception {
        // Stopping the server before the preview opens makes the cut-out request fail, and the tip
        // dialog is still expected to close.
        server.stop();
        PicturePreviewActivity preview = openPreview();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        preview.findViewById(R.id.ll_blue).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("数据解析失败", toast.getText().toString());
        // With no cut-out a colour tap only toasts the error and leaves the background unset, so
        // it is not a ColorDrawable.
        assertFalse(((ImageView) preview.findViewById(R.id.cropImageView)).getBackground() instanceof ColorDrawable);

        Bitmap saved = BitmapFactory.decodeFile(next(preview).getStringExtra("PICK_IMG"));
        assertNotNull(saved);
        // The photo is saved without any chosen background, so the corner keeps the drawn photo's
        // own colour.
        assertEquals(Color.rgb(235, 235, 230), saved.getPixel(5, 5));
    }
}
