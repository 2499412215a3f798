/*
 * Shows the tips text under a titled top bar, built the same way as the about and privacy pages.
 */
package com.melvorix.camera.v2.fragment.fav;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragment;

/**
 * Tips for taking an ID photo.
 */
public class TakePhotoSkillsFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        // Inflated with no parent; the returned view is the page root.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_text, null);
        initTopBar(root, getString(R.string.take_photo_skills));
        ((TextView) root.findViewById(R.id.text)).setText(R.string.take_photo_skills_text);
        return root;
    }
}
