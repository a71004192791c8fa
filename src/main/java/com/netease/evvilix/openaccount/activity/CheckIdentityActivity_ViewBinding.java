/*
 * Connects the views of a CheckIdentityActivity to its fields and later releases them. The
 * constructor looks up nine views in source by id and assigns them straight to the target's
 * fields. unbind sets those same fields back to null and drops the reference to the target.
 */
package com.netease.evvilix.openaccount.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.view.MultiFunctionEditText;
import com.netease.evvilix.view.UploadPhotoView;
import com.netease.silver.R;

public class CheckIdentityActivity_ViewBinding implements Unbinder {
    static transient LedeIncementalChange $ledeIncementalChange;
    /**
     * Non-null from construction until unbind runs. unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    private CheckIdentityActivity mTarget;

    @UiThread
    public CheckIdentityActivity_ViewBinding(CheckIdentityActivity target, View source) {
        this.mTarget = target;
        // findRequiredView throws when the id is missing from source, and the message names the
        // field using the string given here. findRequiredViewAsType also casts to the class
        // passed, so a layout whose view has a different type fails here rather than at a later
        // use.
        target.mLayoutProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'mLayoutProgress'");
        target.mTvProgressOne = Utils.findRequiredViewAsType(source, R.id.open_account_process_one, "field 'mTvProgressOne'", TextView.class);
        target.mTvProgressOneDes = Utils.findRequiredViewAsType(source, R.id.open_account_process_one_des, "field 'mTvProgressOneDes'", TextView.class);
        target.mEditRealName = Utils.findRequiredViewAsType(source, R.id.edt_realname, "field 'mEditRealName'", EditText.class);
        target.mEditCertNo = Utils.findRequiredViewAsType(source, R.id.edt_certnum, "field 'mEditCertNo'", MultiFunctionEditText.class);
        target.mUploadPhotoView = Utils.findRequiredViewAsType(source, R.id.upload_photo, "field 'mUploadPhotoView'", UploadPhotoView.class);
        target.mIvTipsOne = Utils.findRequiredViewAsType(source, R.id.iv_tips_one, "field 'mIvTipsOne'", ImageView.class);
        target.mTvTipsOne = Utils.findRequiredViewAsType(source, R.id.tv_tips_one, "field 'mTvTipsOne'", TextView.class);
        target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mButtonNext'", Button.class);
    }

    @CallSuper
    public void unbind() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -1830443043, new Object[0]);
            return;
        }
        CheckIdentityActivity target = this.mTarget;
        // A second call to unbind throws, because the first call sets mTarget to null before
        // clearing the fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        target.mLayoutProgress = null;
        target.mTvProgressOne = null;
        target.mTvProgressOneDes = null;
        target.mEditRealName = null;
        target.mEditCertNo = null;
        target.mUploadPhotoView = null;
        target.mIvTipsOne = null;
        target.mTvTipsOne = null;
        target.mButtonNext = null;
    }
}
