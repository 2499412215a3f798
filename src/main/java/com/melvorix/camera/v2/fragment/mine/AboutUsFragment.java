/*
 * Shows the app name and, on a second line, "v" followed by the installed versionName from the
 * PackageManager.
 */
package com.melvorix.camera.v2.fragment.mine;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragment;

/**
 * The app's name and version.
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_text, null);
        initTopBar(root, getString(R.string.about_us));
        // Stays empty if the lookup fails, so the text then ends in a bare "v".
        String version = "";
        try {
            // Flag 0 asks for no extra package details; only versionName is used.
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) root.findViewById(R.id.text)).setText(getString(R.string.app_name) + "\nv" + version);
        return root;
    }
}
