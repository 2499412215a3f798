/*
 * Builds the main screen: a four-tab bar over a pager that cannot be swiped, plus an optional
 * floating reward GIF. onCreateView binds the views, builds the tabs, then builds the pager and
 * links it to the tabs. The GIF shows only when the ad SDK reports ads open and AdNet.adLimit is
 * false, and tapping it asks the SDK to show a reward ad. Tab order and the adapter's position
 * mapping must match, because linking ties tab i to page i.
 */
package com.melvorix.camera.v2.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvorix.camera.R;
import com.melvorix.camera.ad.AdNet;
import com.melvorix.camera.ad.AdSdk;
import com.melvorix.camera.v2.base.BaseFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import pl.droidsonroids.gif.GifImageView;

/**
 * Home fragment with tabs
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.pager)
    QMUIViewPager mViewPager;

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    @BindView(R.id.red_packet)
    GifImageView redPacket;

    @Override
    protected View onCreateView() {
        FrameLayout root = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, root);
        initTabs();
        initPagers();
        if (AdSdk.getInstance().isAdOpen() && !AdNet.adLimit) {
            redPacket.setVisibility(View.VISIBLE);
            redPacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdSdk.getInstance().showReward(getActivity());
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the GIF's space in the layout while hiding it.
            redPacket.setVisibility(View.INVISIBLE);
        }
        return root;
    }

    @Override
    protected boolean canDragBack() {
        // Turns off drag-to-go-back, so the home screen cannot be swiped away.
        return false;
    }

    private void initTabs() {
        Context context = getContext();
        // Returns early when the fragment has no context, which leaves the tab segment empty; the
        // color and drawable lookups below need one.
        if (context == null) {
            return;
        }
        int normalColor = ContextCompat.getColor(context, R.color.home_tab_normal_color);
        int selectColor = ContextCompat.getColor(context, R.color.home_tab_selected_color);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);

        // 20dp in pixels, for example 60px at 3x density, used as both the width and the height of
        // every tab icon.
        int iconSize = QMUIDisplayHelper.dp2px(getContext(), 20);
        // Each tab pairs an unselected icon and a selected icon with its label string.
        QMUITabSegment.Tab tab1 = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_home, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_home_selected, iconSize),
                getResources().getString(R.string.tab_home),
                true,
                false
        );

        QMUITabSegment.Tab tab2 = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_fav, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_fav_selected, iconSize),
                getResources().getString(R.string.tab_fav),
                true,
                false
        );

        QMUITabSegment.Tab tab3 = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_mine, iconSize),
                getIconDrawable(context,R.drawable.ic_tabbar_mine_selected, iconSize),
                getResources().getString(R.string.tab_mine),
                true,
                false
        );

        QMUITabSegment.Tab tab4 = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_shop, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_shop_selected, iconSize),
                getResources().getString(R.string.tab_shop),
                true,
                false
        );

        // Adding tab1, tab2, tab4, tab3 in that order gives home, fav, shop and mine at positions
        // 0 to 3. This matches createFragment's cases 0 PhotoFragment, 1 FavFragment, 2
        // ShopFragment and 3 MineFragment, so reordering one side without the other puts the wrong
        // page under a tab.
        mTabSegment.addTab(tab1)
                .addTab(tab2)
                .addTab(tab4)
                .addTab(tab3);
    }

    private void initPagers() {
        QMUIFragmentPagerAdapter adapter = new QMUIFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public QMUIFragment createFragment(int position) {
                // Case 0 and default both return PhotoFragment, so any position outside 1 to 3
                // falls back to the first page.
                switch (position){
                    case 1:
                        return new FavFragment();
                    case 2:
                        return new ShopFragment();
                    case 3:
                        return new MineFragment();
                    case 0:
                    default:
                        return new PhotoFragment();
                }
            }

            @Override
            public int getCount() {
                // Must equal the four tabs added in initTabs.
                return 4;
            }

        };
        // With swiping off, pages change only through tab taps.
        mViewPager.setSwipeable(false);
        mViewPager.setAdapter(adapter);
        // Passing false keeps the tabs built in initTabs instead of taking titles from the
        // adapter, which is why initTabs runs first.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }

    /**
     * A null drawable from ContextCompat is returned as is; otherwise the drawable gets square
     * bounds of iconsize by iconsize.
     */
    private Drawable getIconDrawable(Context context, int id, int iconsize) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (null != drawable) {
            drawable.setBounds(0, 0, iconsize, iconsize);
        }
        return drawable;
    }
}
