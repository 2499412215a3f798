/*
 * Supplies the two pages of the save screen's pager, each a SinglePicFragment built from the same
 * file path and PicSize and told apart only by its first argument, 1 for page 0 and 2 for page 1;
 * only the visible page is resumed.
 */
package com.melvorix.camera;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melvorix.camera.model.PicSize;

class PicPreviewFragmentAdapter extends FragmentPagerAdapter {

    private PicSize size;
    private String filePath;

    public PicPreviewFragmentAdapter(FragmentManager fm, PicSize size, String filePath) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.size = size;
        this.filePath = filePath;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SinglePicFragment.newInstance(1, filePath, size);
        }
        return SinglePicFragment.newInstance(2, filePath, size);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
