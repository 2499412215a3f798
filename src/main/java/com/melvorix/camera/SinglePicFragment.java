/*
 * Builds a save-screen page from three arguments: a layout type, a photo path and a PicSize. The
 * photo is decoded and cut to the size's proportions around its centre, and that one cut bitmap is
 * shown in a single ImageView or in a 2×4 grid of them.
 */
package com.melvorix.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melvorix.camera.model.PicSize;

/**
 * A page of the save screen: type 1 shows the photo once, type 2 as the sheet of eight (two rows
 * of four).
 */
public class SinglePicFragment extends Fragment {

    /**
     * Arguments go in the Bundle so they survive the fragment being recreated; any type but 2
     * gives the single view.
     */
    public static SinglePicFragment newInstance(int type, String filePath, PicSize size) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("filePath", filePath);
        args.putSerializable("SIZE", size);
        SinglePicFragment fragment = new SinglePicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean sheet = requireArguments().getInt("type") == 2;
        PicSize size = (PicSize) requireArguments().getSerializable("SIZE");
        Bitmap photo = BitmapFactory.decodeFile(requireArguments().getString("filePath"));
        // the centre part in the size's proportions, as the save crops it
        float scale = Math.min(photo.getWidth() / (float) size.width, photo.getHeight() / (float) size.height);
        int width = Math.round(size.width * scale);
        int height = Math.round(size.height * scale);
        Bitmap bitmap = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2, width, height);
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xffffffff);
        for (int row = 0; row < (sheet ? 2 : 1); row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < (sheet ? 4 : 1); column++) {
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(bitmap);
                image.setAdjustViewBounds(true);
                image.setPadding(8, 8, 8, 8);
                // Width 0 with weight 1 splits the row evenly, and adjustViewBounds then sets each
                // height from the bitmap's aspect ratio.
                line.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            page.addView(line);
        }
        return page;
    }
}
