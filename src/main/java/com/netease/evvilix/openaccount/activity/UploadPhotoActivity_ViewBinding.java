/*
 * Binds six views from a source view hierarchy into fields of an UploadPhotoActivity and later
 * clears them. The constructor looks up each view by resource id and assigns it to a field of the
 * target, and unbind nulls those same fields and drops the target, so a binding can be cleared
 * only once.
 */
package com.netease.evvilix.openaccount.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.view.UploadPhotoView;
import com.netease.silver.R;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
    static LedeIncementalChange $ledeIncementalChange;
    private UploadPhotoActivity target;

    @UiThread
    public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target, View source) {
        this.target = target;
        target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mButtonNext'", Button.class);
        target.mUploadPhotoView = Utils.findRequiredViewAsType(source, R.id.upload_photo, "field 'mUploadPhotoView'", UploadPhotoView.class);
        target.mActivePmecHeader = Utils.findRequiredViewAsType(source, R.id.layout_active_pmec_header, "field 'mActivePmecHeader'", LinearLayout.class);
        target.mUpgradeHhtAccountHeader = Utils.findRequiredView(source, R.id.layout_upgrade_hht_account_header, "field 'mUpgradeHhtAccountHeader'");
        target.mUpgradeHhtAccountIcon2 = Utils.findRequiredViewAsType(source, R.id.icon2_upgrade_hht_account, "field 'mUpgradeHhtAccountIcon2'", ImageView.class);
        target.mTvUpgradeHhtAccountDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_step3_upgrade_hht_account, "field 'mTvUpgradeHhtAccountDesc3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When $ledeIncementalChange is set and isNeedPatch accepts this call, the whole body is
        // skipped and accessDispatch runs instead.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            UploadPhotoActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing the target first means a second unbind hits the exception above instead of
            // nulling the fields again.
            this.target = null;
            target.mButtonNext = null;
            target.mUploadPhotoView = null;
            target.mActivePmecHeader = null;
            target.mUpgradeHhtAccountHeader = null;
            target.mUpgradeHhtAccountIcon2 = null;
            target.mTvUpgradeHhtAccountDesc3 = null;
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1830443043);
    }
}
