/*
 * Tests a file by reading only its image header, then reports through DetectBack, synchronously,
 * on the calling thread.
 */
package com.melvorix.camera.net;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Checks a picked file before it is sent on: it must decode as an image.
 */
public class DetectTask {
    private final Context context;
    private final String path;

    public DetectTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public void start(DetectBack back) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the header without allocating pixels. When the file is not an
        // image, outWidth and outHeight are set to -1, which the check below rejects.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            back.onSuccess(path);
        } else {
            back.onFail("无法识别该图片，请换一张照片");
        }
    }

    public interface DetectBack {
        void onSuccess(String picPath);

        void onFail(String errMsg);
    }
}
