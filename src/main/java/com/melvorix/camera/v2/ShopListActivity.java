/*
 * Hosts ShopFragment as its first page, in the container that getContextViewId names.
 */
package com.melvorix.camera.v2;

import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragmentActivity;
import com.melvorix.camera.v2.fragment.ShopFragment;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

/**
 * The shop list, opened after a photo is saved.
 */
@DefaultFirstFragment(ShopFragment.class)
public class ShopListActivity extends BaseFragmentActivity {

    @Override
    protected int getContextViewId() {
        // Same container id as GuideActivity.
        return R.id.zjz;
    }
}
