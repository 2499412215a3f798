/*
 * Converts between bitmaps and base64: outgoing images become JPEG text, and incoming text is
 * decoded back to a bitmap.
 */
package com.melvorix.camera.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps to and from the base64 text the segmentation API takes and answers.
 */
public class Base64Utils {

    /** The bitmap as a JPEG, in base64. */
    public static String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 drops any alpha; NO_WRAP leaves no line breaks in the text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToImage(String base64) {
        // DEFAULT decoding accepts text with or without line breaks; bytes that are not an image
        // give a null bitmap.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
