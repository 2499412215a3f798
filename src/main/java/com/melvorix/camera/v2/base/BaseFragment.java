/*
 * Base class for the app's QMUI fragments. It sets a 100dp initial offset for the back view and
 * offers a helper that titles a page's top bar and adds a back button.
 */
package com.melvorix.camera.v2.base;

import android.view.View;

import com.melvorix.camera.R;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public abstract class BaseFragment extends QMUIFragment {
    @Override
    protected int backViewInitOffset() {
        // The offset is given in dp and converted to pixels, so 100dp becomes 300px on a
        // 3x-density screen.
        return QMUIDisplayHelper.dp2px(getContext(), 100);
    }

    /**
     * Titles the page's top_bar and gives it a back button.
     */
    protected void initTopBar(View root, String title) {
        QMUITopBarLayout topBar = root.findViewById(R.id.top_bar);
        topBar.setTitle(title);
        // The back button calls the host activity's onBackPressed, so it acts like the system back
        // key.
        topBar.addLeftBackImageButton().setOnClickListener(v -> requireActivity().onBackPressed());
    }
}
