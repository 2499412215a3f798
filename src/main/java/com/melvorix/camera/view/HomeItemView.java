/*
 * A FrameLayout row for one PicSize. The constructor inflates the row layout into the view itself.
 * setItemData fills in the name and pixels and sets a tap that opens a dialog titled with the size
 * name.
 */
package com.melvorix.camera.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvorix.camera.R;
import com.melvorix.camera.model.PicSize;

/**
 * A size row: its name and pixels. A tap asks whether to take the photo from the album or the
 * camera.
 */
public class HomeItemView extends FrameLayout {

    public HomeItemView(Context context) {
        super(context);
        // Inflating with this view as root makes the layout's views its children, so the
        // findViewById calls in setItemData find them.
        LayoutInflater.from(context).inflate(R.layout.view_home_item, this);
    }

    public void setItemData(PicSize size, DialogInterface.OnClickListener albumListener,
                            DialogInterface.OnClickListener cameraListener) {
        ((TextView) findViewById(R.id.tv_name)).setText(size.name);
        ((TextView) findViewById(R.id.tv_size)).setText(size.pxText());
        // Each call replaces the previous listener; positive is album, negative is camera, and
        // either button also closes the dialog.
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setTitle(size.name)
                .setPositiveButton(R.string.from_album, albumListener)
                .setNegativeButton(R.string.from_camera, cameraListener)
                .show());
    }
}
