/*
 * Fills FavFragment's three row fields from the inflated layout and sets them back to null on
 * unbind.
 */
package com.melvorix.camera.v2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvorix.camera.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class FavFragment_ViewBinding implements Unbinder {
    private FavFragment target;

    public FavFragment_ViewBinding(FavFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time rather than later as a null field.
        target.takePhotoSkills = Utils.findRequiredViewAsType(source, R.id.fav_take_photo_skills, "field 'takePhotoSkills'", QMUIRoundLinearLayout.class);
        target.visaPhotoReference = Utils.findRequiredViewAsType(source, R.id.fav_visa_photos_reference, "field 'visaPhotoReference'", QMUIRoundLinearLayout.class);
        target.idPhotoReference = Utils.findRequiredViewAsType(source, R.id.fav_id_photos_reference, "field 'idPhotoReference'", QMUIRoundLinearLayout.class);
    }

    @Override
    public void unbind() {
        FavFragment target = this.target;
        // The first unbind sets target to null, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.takePhotoSkills = null;
        target.visaPhotoReference = null;
        target.idPhotoReference = null;
    }
}
