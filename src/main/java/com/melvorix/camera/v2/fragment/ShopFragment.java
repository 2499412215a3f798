/*
 * Builds the shop tab by inflating a list layout, setting its top bar title and adding one row per
 * ShopItem.getAllItem() entry. Each row shows the item's name and an icon loaded by Picasso, and a
 * tap opens the item's path with ACTION_VIEW.
 */
package com.melvorix.camera.v2.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvorix.camera.R;
import com.melvorix.camera.model.ShopItem;
import com.melvorix.camera.v2.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.squareup.picasso.Picasso;

/**
 * Shops for printing ID photos; a tap opens the shop's link.
 */
public class ShopFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_list, null);
        ((QMUITopBarLayout) root.findViewById(R.id.top_bar)).setTitle(getString(R.string.tab_shop));
        LinearLayout content = root.findViewById(R.id.content);
        for (ShopItem item : ShopItem.getAllItem()) {
            // Inflating against content with attach set to false keeps the row's layout params;
            // addView below attaches it.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop, content, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.name);
            Picasso.with(getContext()).load(item.icon).into((ImageView) row.findViewById(R.id.iv_icon));
            // The loop variable is new on each pass, so each row opens its own item.
            row.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.path))));
            content.addView(row);
        }
        return root;
    }
}
