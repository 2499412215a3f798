/*
 * Fills HomeFragment's pager, tab segment and reward GIF fields from the inflated layout and sets
 * them back to null on unbind.
 */
package com.melvorix.camera.v2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvorix.camera.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a broken layout
        // fails at bind time and not later as a null.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", QMUIViewPager.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
        target.redPacket = Utils.findRequiredViewAsType(source, R.id.red_packet, "field 'redPacket'", GifImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabSegment = null;
        target.redPacket = null;
    }
}
