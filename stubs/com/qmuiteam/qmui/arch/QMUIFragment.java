package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for QMUI arch's fragment (not served): builds its view from onCreateView() and pushes
 * other fragments onto its QMUIFragmentActivity's back stack.
 */
public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view bare, without QMUI's swipe-back wrapper, so canDragBack has no effect
        // here.
        return onCreateView();
    }

    public void startFragment(QMUIFragment fragment) {
        ((QMUIFragmentActivity) requireActivity()).startFragment(fragment);
    }

    protected int backViewInitOffset() {
        return 0;
    }

    protected boolean canDragBack() {
        return true;
    }
}
