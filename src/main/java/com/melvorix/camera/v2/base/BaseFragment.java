package com.melvorix.camera.v2.base;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public abstract class BaseFragment extends QMUIFragment {
    @Override
    protected int backViewInitOffset() {
        // Every subclass gets the same back-view offset of 100 dp, converted for screen density;
        // at density 3.0 that is 300 px.
        return QMUIDisplayHelper.dp2px(getContext(), 100);
    }
}
