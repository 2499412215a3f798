/*
 * Shows the favorites page: it inflates fragment_fav, binds three rounded rows with ButterKnife,
 * and sends taps on them to sub-pages. The fragment is the single click listener for all three
 * rows and tells them apart by view id. One row opens the photo-tips page. The other two open the
 * same size-list page and differ only in the index they pass to newInstance.
 */
package com.melvorix.camera.v2.fragment;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvorix.camera.R;
import com.melvorix.camera.v2.base.BaseFragment;
import com.melvorix.camera.v2.fragment.fav.SizeListFragment;
import com.melvorix.camera.v2.fragment.fav.TakePhotoSkillsFragment;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class FavFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fav_take_photo_skills)
    QMUIRoundLinearLayout takePhotoSkills;
    @BindView(R.id.fav_visa_photos_reference)
    QMUIRoundLinearLayout visaPhotoReference;
    @BindView(R.id.fav_id_photos_reference)
    QMUIRoundLinearLayout idPhotoReference;

    @Override
    protected View onCreateView() {
        QMUIWindowInsetLayout root = (QMUIWindowInsetLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fav, null);
        // Binding must run before initContent, because the three row fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, root);
        initContent();
        return root;
    }

    private void initContent() {
        takePhotoSkills.setOnClickListener(this);
        visaPhotoReference.setOnClickListener(this);
        idPhotoReference.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id with no matching case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.fav_take_photo_skills:
                startFragment(new TakePhotoSkillsFragment());
                break;
            case R.id.fav_visa_photos_reference:
                // The visa row passes 0 and the ID-photo row passes 1 to the same SizeListFragment
                // factory.
                startFragment(SizeListFragment.newInstance(0));
                break;
            case R.id.fav_id_photos_reference:
                startFragment(SizeListFragment.newInstance(1));
                break;
        }
    }

}
