/*
 * Shows the privacy text from resources under a titled top bar, built the same way as the tips and
 * about pages.
 */
package com.melvorix.camera.v2.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragment;

/**
 * The privacy policy.
 */
public class PrivatePolicyFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_text, null);
        initTopBar(root, getString(R.string.private_policy));
        ((TextView) root.findViewById(R.id.text)).setText(R.string.private_policy_text);
        return root;
    }
}
