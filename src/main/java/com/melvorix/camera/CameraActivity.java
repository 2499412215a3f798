/*
 * Gets one photo from the camera app, saves it to app storage, checks that the file decodes and
 * opens the preview with its path and the "SIZE" extra this screen was started with. Every result,
 * good or cancelled, ends in finish(), so this screen never stays behind.
 */
package com.melvorix.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.melvorix.camera.net.DetectTask;
import com.melvorix.camera.utils.FileUtils;
import com.melvorix.camera.v2.util.ToastUtil;

/**
 * Takes the photo with the system camera, then opens the preview with it and the "SIZE" it was
 * started with. A cancelled photo ends this screen.
 */
public class CameraActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_CAPTURE = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the earlier request still answers, and asking
        // again would open a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or a missing extra leaves photo null, which skips straight to finish().
        Bitmap photo = data == null ? null : data.getParcelableExtra("data");
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK && photo != null) {
            String path = FileUtils.saveBitmap(this, photo);
            // DetectTask answers before start() returns, so the preview or the toast comes before
            // the finish() below.
            new DetectTask(this, path).start(new DetectTask.DetectBack() {
                @Override
                public void onSuccess(String picPath) {
                    Intent intent = new Intent(CameraActivity.this, PicturePreviewActivity.class);
                    intent.putExtra(PicturePreviewActivity.PICK_IMG, picPath);
                    intent.putExtra("SIZE", getIntent().getSerializableExtra("SIZE"));
                    startActivity(intent);
                }

                @Override
                public void onFail(String errMsg) {
                    ToastUtil.showToast(CameraActivity.this, errMsg);
                }
            });
        }
        finish();
    }
}
