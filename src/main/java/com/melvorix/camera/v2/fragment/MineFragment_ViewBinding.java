/*
 * Binds MineFragment's group list view and loads its five label strings from the resources of the
 * source view's context. unbind clears only the view field, so the strings keep their values
 * afterwards.
 */
package com.melvorix.camera.v2.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvorix.camera.R;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.mine_group_list_view, "field 'mGroupListView'", QMUIGroupListView.class);

        // The strings come from the source view's context, so they use that context's resource
        // configuration, such as its locale.
        Context          context   = source.getContext();
        Resources        resources = context.getResources();
        target.aboutUsStr = resources.getString(R.string.about_us);
        target.checkUpdateStr = resources.getString(R.string.check_update);
        target.feedBackStr = resources.getString(R.string.feedback);
        target.clearCacheStr = resources.getString(R.string.clear_cache);
        target.privatePolicyStr = resources.getString(R.string.private_policy);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupListView = null;
    }
}
