/*
 * Builds the "mine" page: a saved toggle followed by one grouped list of five rows. onCreateView
 * binds the list and label strings, looks up the switch by hand, then fills the list. Taps on the
 * rows are routed by comparing each row's text with the bound strings. About us, feedback and
 * private policy open sub-pages, while check update and clear cache only show a toast.
 */
package com.melvorix.camera.v2.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragment;
import com.melvorix.camera.v2.fragment.mine.AboutUsFragment;
import com.melvorix.camera.v2.fragment.mine.FeedbackFragment;
import com.melvorix.camera.v2.fragment.mine.PrivatePolicyFragment;
import com.melvorix.camera.v2.util.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.mine_group_list_view)
    QMUIGroupListView mGroupListView;
    @BindString(R.string.about_us)
    String aboutUsStr;
    @BindString(R.string.check_update)
    String checkUpdateStr;
    @BindString(R.string.feedback)
    String feedBackStr;
    @BindString(R.string.clear_cache)
    String clearCacheStr;
    @BindString(R.string.private_policy)
    String privatePolicyStr;

    /**
     * ButterKnife does not bind this switch; onCreateView assigns it with findViewById, and that
     * must happen before initGroupListView runs.
     */
    SwitchCompat rec_sw;

    @Override
    protected View onCreateView() {
        QMUIWindowInsetLayout root = (QMUIWindowInsetLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, root);
        rec_sw = root.findViewById(R.id.rec_sw);
        initGroupListView();
        return root;
    }

    /**
     * 初始化分组列表
     */
    private void initGroupListView() {
        // The switch is on by default when "rec_sw" has never been stored. The listener saves each
        // change under the same key, so the state carries over to later visits.
        rec_sw.setChecked(SPUtils.getInstance().getBoolean("rec_sw", true));
        rec_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("rec_sw", isChecked);
            }
        });

        // The null argument leaves the detail text empty, and HORIZONTAL with the chevron
        // accessory gives a single-line row with an arrow.
        QMUICommonListItemView aboutUsItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_about_us),
                aboutUsStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        );

        QMUICommonListItemView checkUpdateItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_check_update),
                checkUpdateStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        );

        QMUICommonListItemView feedBackItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_feedback),
                feedBackStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        );

        QMUICommonListItemView clearCacheItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_cache),
                clearCacheStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        );

        QMUICommonListItemView privatePolicyItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_private_policy),
                privatePolicyStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        );

        // The section has an empty title, and every row uses this fragment as its click listener,
        // so onClick has to tell them apart.
        QMUIGroupListView.newSection(getContext())
                .setTitle("")
                .addItemView(aboutUsItem, this)
                .addItemView(checkUpdateItem, this)
                .addItemView(feedBackItem, this)
                .addItemView(clearCacheItem, this)
                .addItemView(privatePolicyItem, this)
                .addTo(mGroupListView);
    }

    @Override
    public void onClick(View v) {
        // Only list rows are handled; any other view is ignored.
        if (v instanceof QMUICommonListItemView) {
            // A row is identified by its label, which comes from the same bound strings, so if two
            // rows shared a label both would go to the first matching branch.
            CharSequence text = ((QMUICommonListItemView) v).getText();
            if (text.equals(aboutUsStr)) {
                startFragment(new AboutUsFragment());
            } else if (text.equals(checkUpdateStr)) {
                // Shows a fixed string resource as a toast.
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.last_version));
            } else if (text.equals(feedBackStr)) {
                startFragment(new FeedbackFragment());
            } else if (text.equals(clearCacheStr)) {
                // Also only shows a toast from a string resource.
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.clear_history));
            } else if (text.equals(privatePolicyStr)) {
                startFragment(new PrivatePolicyFragment());
            }
        }
    }
}
