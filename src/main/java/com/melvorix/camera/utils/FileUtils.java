/*
 * Saves a bitmap as a lossless PNG under a fresh unique name and returns its path. It writes
 * either to app storage, where a failure becomes null, or to a given directory, where a failure is
 * thrown and the new file is passed to the media scanner.
 */
package com.melvorix.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps as new PNG files.
 */
public class FileUtils {

    /** Into the app's own storage; the new file's path, or null when it cannot be written. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        try {
            return write(bitmap, context.getFilesDir());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Into dir, which the caller has created, and handed to the media scanner so that the gallery shows it. */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) throws IOException {
        String path = write(bitmap, new File(dir));
        // The scan runs in the background, so the path is returned before the gallery knows about
        // the file.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        return path;
    }

    private static String write(Bitmap bitmap, File dir) throws IOException {
        // createTempFile picks a name of the form IMG_ + random + .png that does not exist yet, so
        // no earlier photo is overwritten; it throws when dir is missing.
        File file = File.createTempFile("IMG_", ".png", dir);
        try (OutputStream out = new FileOutputStream(file)) {
            // The stream closes even if compress fails; PNG ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
