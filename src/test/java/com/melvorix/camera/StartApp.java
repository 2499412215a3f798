/*
 * Launches the app against a local SegApiServer and draws the decor view into a bitmap of its
 * laid-out size. try-with-resources closes the ActivityController, and the finally then stops the
 * server even when the launch or the file write fails.
 */
package com.melvorix.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melvorix.camera.net.Url;
import com.melvorix.camera.v2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import segapi.SegApiServer;

/**
 * The start command (README): starts the segmentation API stand-in on 127.0.0.1, points the app
 * at it, launches MainActivity under Robolectric and saves its screen as target/screenshot-home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SegApiServer server = new SegApiServer();
        Url.host = server.host();
        try (ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup()) {
            View screen = app.get().getWindow().getDecorView();
            // The decor view has a real width and height only because setup() has already made the
            // window visible.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // The path is relative to the working directory, so target must already exist there,
            // since FileOutputStream does not create folders.
            File file = new File("target/screenshot-home.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The quality of 100 has no effect for PNG, which is lossless.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("App started; its home screen: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
