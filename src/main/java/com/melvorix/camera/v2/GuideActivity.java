/*
 * Hosts the photo-taking tips, with TakePhotoSkillsFragment made the first page by the annotation.
 */
package com.melvorix.camera.v2;

import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragmentActivity;
import com.melvorix.camera.v2.fragment.fav.TakePhotoSkillsFragment;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

/**
 * How to take an ID photo.
 */
@DefaultFirstFragment(TakePhotoSkillsFragment.class)
public class GuideActivity extends BaseFragmentActivity {

    @Override
    protected int getContextViewId() {
        // The view that holds the fragments; ShopListActivity returns the same id.
        return R.id.zjz;
    }
}
