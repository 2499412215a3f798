/*
 * Lists reference sizes as read-only rows. newInstance stores the type, and onCreateView picks the
 * visa or the ID list from Const, sets a matching title and adds a name-and-pixels row for each
 * size.
 */
package com.melvorix.camera.v2.fragment.fav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvorix.camera.Const;
import com.melvorix.camera.R;
import com.melvorix.camera.model.PicSize;
import com.melvorix.camera.v2.base.BaseFragment;

/**
 * Reference sizes: type 0 the visa sizes, 1 the ID document sizes.
 */
public class SizeListFragment extends BaseFragment {

    public static SizeListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SizeListFragment fragment = new SizeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        // Only 0 means visa, and a missing type also reads as 0; any other value shows the ID
        // sizes.
        boolean visa = requireArguments().getInt("type") == 0;
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_list, null);
        initTopBar(root, getString(visa ? R.string.visa_photos_reference : R.string.id_photos_reference));
        LinearLayout content = root.findViewById(R.id.content);
        for (PicSize size : visa ? Const.visaPicList : Const.idPicList) {
            // The same row layout as HomeItemView, but no click is set, so these rows only show
            // data.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_item, content, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(size.name);
            ((TextView) row.findViewById(R.id.tv_size)).setText(size.pxText());
            content.addView(row);
        }
        return root;
    }
}
