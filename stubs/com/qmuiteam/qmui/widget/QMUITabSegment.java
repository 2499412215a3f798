package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;

/**
 * Stand-in for the older QMUI tab API the app calls (Tab objects, default colours, an indicator
 * switch), laid over QMUI 2.0.1's widget.tab.QMUITabSegment.
 */
public class QMUITabSegment extends com.qmuiteam.qmui.widget.tab.QMUITabSegment {

    public QMUITabSegment(Context context) {
        super(context);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasIndicator(boolean hasIndicator) {
        setIndicator(hasIndicator ? new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 2), false, true) : null);
    }

    public void setDefaultNormalColor(int color) {
        mTabBuilder.setNormalColor(color);
    }

    public void setDefaultSelectedColor(int color) {
        mTabBuilder.setSelectColor(color);
    }

    public QMUITabSegment addTab(Tab tab) {
        QMUITabBuilder builder = tabBuilder().setText(tab.text);
        if (tab.normalIcon != null) {
            builder.setNormalDrawable(tab.normalIcon)
                    .setSelectedDrawable(tab.selectedIcon)
                    .setDynamicChangeIconColor(tab.dynamicChangeIconColor);
            if (!tab.setIntrinsicSize) {
                builder.setNormalIconSizeInfo(tab.normalIcon.getBounds().width(), tab.normalIcon.getBounds().height());
            }
        }
        addTab(builder.build(getContext()));
        // Each tab refreshes the segment at once, whereas the older QMUI addTab only queued the
        // tab until notifyDataChanged was called.
        notifyDataChanged();
        return this;
    }

    /**
     * Holds only text, icons and two flags, where the older QMUI Tab also took per-tab colours.
     */
    public static class Tab {
        final Drawable normalIcon;
        final Drawable selectedIcon;
        final String text;
        final boolean dynamicChangeIconColor;
        final boolean setIntrinsicSize;

        public Tab(String text) {
            this(null, null, text, false, true);
        }

        public Tab(Drawable normalIcon, Drawable selectedIcon, String text, boolean dynamicChangeIconColor, boolean setIntrinsicSize) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
            this.setIntrinsicSize = setIntrinsicSize;
        }
    }
}
