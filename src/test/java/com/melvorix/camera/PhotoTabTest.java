/*
 * Exercises the photo tab end to end under Robolectric. Helpers draw a test image file, tap a size
 * row and a dialog button, hand a picked image back as the picker's result and check the preview
 * intent. The tests cover the album path with and without the storage grant, a picked file that is
 * not an image, a camera photo, the all-sizes list and the banner's guide screen.
 */
package com.melvorix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvorix.camera.model.PicSize;
import com.melvorix.camera.v2.GuideActivity;
import com.melvorix.camera.v2.MainActivity;
import com.melvorix.camera.v2.SpecListActivity;
import com.melvorix.camera.v2.fragment.fav.TakePhotoSkillsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The photo tab: size rows, album, camera, all sizes and the guide. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTabTest {

    /** A photo as a person would take it: a plain light background, a dark figure in the middle. */
    static File drawPhoto(String name) throws Exception {
        return drawPhoto(name, 300, 400);
    }

    static File drawPhoto(String name, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(235, 235, 230));
        Paint dark = new Paint();
        dark.setColor(Color.rgb(40, 30, 30));
        // For 300×400 the figure runs from x 100 to 200, and from y 100 to the bottom edge.
        new Canvas(photo).drawRect(width / 3f, height / 4f, width * 2 / 3f, height, dark);
        // Written as a PNG to the app's cache dir; the returned file is what the picker hands
        // back.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a size row, then the dialog's album (positive) or camera (negative) button. */
    static void choose(View row, int button) {
        // The click opens HomeItemView's dialog, which the next line reads as the latest one.
        row.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LinearLayout photoRows(MainActivity activity) {
        // The size rows are the last children of this container, so the tests count back from its
        // end.
        return activity.findViewById(R.id.content);
    }

    static void grantStorage() {
        // Without this grant the album button asks for permission instead of opening the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Hands the picker's answer back and returns what the app opened then. */
    static Intent pick(Activity activity, Uri picked) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The picked URI goes in the result's data, as a picker returns it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the app opened nothing, as after a rejected file.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpensPreview(Intent opened, PicSize size) {
        assertEquals(PicturePreviewActivity.class.getName(), opened.getComponent().getClassName());
        // Reads the path by the literal key, so this passes only while
        // PicturePreviewActivity.PICK_IMG holds that text; a decodable file shows the photo was
        // saved.
        assertTrue(BitmapFactory.decodeFile(opened.getStringExtra("PICK_IMG")).getWidth() > 0);
        assertEquals(size.name, ((PicSize) opened.getSerializableExtra("SIZE")).name);
    }

    @Test
    public void photoTabHasARowPerSizeAndTheAlbumGoesToThePreview() throws Exception {
        grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = photoRows(activity);
        // With 4 photo-tab sizes, first is the child count minus 4, which skips any views above
        // the rows.
        int first = rows.getChildCount() - Const.picSizeList.size();
        for (int i = 0; i < Const.picSizeList.size(); i++) {
            assertEquals(Const.picSizeList.get(i).name, ((TextView) rows.getChildAt(first + i).findViewById(R.id.tv_name)).getText());
        }
        // Row first + 1 is the second size, so the preview must carry picSizeList.get(1).
        choose(rows.getChildAt(first + 1), DialogInterface.BUTTON_POSITIVE);
        assertOpensPreview(pick(activity, Uri.fromFile(drawPhoto("album.png"))), Const.picSizeList.get(1));
    }

    @Test
    public void albumWithoutPermissionAsksAndOpensNoPicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = photoRows(activity);
        // The last row; grantStorage is not called here, so the permission is still missing.
        choose(rows.getChildAt(rows.getChildCount() - 1), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPickedFileThatIsNoImageShowsWhyAndOpensNothing() throws Exception {
        grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = photoRows(activity);
        choose(rows.getChildAt(rows.getChildCount() - 1), DialogInterface.BUTTON_POSITIVE);
        File text = new File(activity.getCacheDir(), "notes.jpg");
        // Text bytes under an image name: DetectTask's header check finds no size, and the flow
        // stops with its message.
        java.nio.file.Files.write(text.toPath(), "not a photo".getBytes());
        assertNull(pick(activity, Uri.fromFile(text)));
        // The same literal as DetectTask's message; changing either one breaks this.
        assertEquals("无法识别该图片，请换一张照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoGoesToThePreview() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = photoRows(activity);
        // No storage grant is needed, because the camera flow saves into the app's own files dir.
        choose(rows.getChildAt(rows.getChildCount() - 1), DialogInterface.BUTTON_NEGATIVE);
        Intent openCamera = shadowOf(activity).getNextStartedActivity();
        // Built from MainActivity's intent, so the SIZE extra passed on to the preview is the last
        // row's size.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, openCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        // Put under "data", where CameraActivity reads the camera's answer; the preview intent is
        // already started once this returns.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertOpensPreview(shadowOf(camera).getNextStartedActivity(), Const.picSizeList.get(Const.picSizeList.size() - 1));
        // CameraActivity finishes after starting the preview.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void allSizesListsEverySizeAndARowWorksAsOnThePhotoTab() throws Exception {
        grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.section_view).performClick();
        SpecListActivity specs = Robolectric.buildActivity(SpecListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = specs.findViewById(R.id.rv_list);
        // 13 rows: the 4 photo-tab sizes, SMALL_TWO_INCH, 4 visa sizes and 4 ID sizes.
        assertEquals(Const.allPicList.size(), list.getAdapter().getItemCount());
        // Child 4 is adapter position 4 only while the list shows its top, as on a fresh screen;
        // that entry is SMALL_TWO_INCH.
        choose(list.getChildAt(4), DialogInterface.BUTTON_POSITIVE);
        assertOpensPreview(pick(specs, Uri.fromFile(drawPhoto("spec.png"))), Const.allPicList.get(4));
    }

    @Test
    public void bannerOpensTheGuideAndBackLeavesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.banner).performClick();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Set by the DefaultFirstFragment annotation on GuideActivity.
        assertTrue(guide.getCurrentFragment() instanceof TakePhotoSkillsFragment);
        assertEquals(guide.getString(R.string.take_photo_skills_text), ((TextView) guide.findViewById(R.id.text)).getText().toString());
        guide.onBackPressed();
        // With one page on its stack, back finishes the activity.
        assertTrue(guide.isFinishing());
    }
}
