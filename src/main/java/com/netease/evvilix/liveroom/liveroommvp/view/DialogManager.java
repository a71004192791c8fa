/*
 * Tracks at most one instance of each of two dialog kinds for one Context: an image-headed warning
 * dialog and a custom alert dialog. Each show method first dismisses the dialog of the same kind
 * it built before, if that one is still showing. It then builds a fresh dialog with that kind's
 * Builder, passes it to Monitor.showDialog, stores it in its field and returns it.
 * isCustomDialogShowing and dismissCustomDialog act only on the last custom dialog; the image
 * dialog has no such helpers here.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.liveroom.view.WithImageWarnDialog;
import com.netease.silver.R;

public class DialogManager {
    Context context;
    /**
     * Holds the last image warning dialog built; it is null until the first showImageWarnDialog
     * call and replaced on every call after that.
     */
    private WithImageWarnDialog imageWarnDialog;
    private Dialog customDialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    public WithImageWarnDialog showImageWarnDialog(CharSequence title, CharSequence content, CharSequence confirmBtn,
            DialogInterface.OnClickListener clickConfirm, CharSequence cancelBtn,
            DialogInterface.OnClickListener clickCancel, boolean needRemind) {
        // Dismissing the old dialog before building the new one keeps two warnings of this kind
        // from stacking on screen.
        if (imageWarnDialog != null) {
            if (imageWarnDialog.isShowing()) {
                Monitor.dismissDialog(imageWarnDialog);
            }
        }
        WithImageWarnDialog.Builder builder = new WithImageWarnDialog.Builder(context);
        builder.setIconResource(R.drawable.dialog_with_image_head_img);
        builder.setTitle(title);
        builder.setMessage(content);
        // needRemind goes straight to setKeepOpen; the six-argument overload passes false.
        builder.setKeepOpen(needRemind);
        // A button is set only when LiveRoomUtils.isEmpty reports its label as non-empty, so an
        // empty label leaves that button unset.
        if (!LiveRoomUtils.isEmpty(confirmBtn)) builder.setPositiveButton(confirmBtn, clickConfirm);
        if (!LiveRoomUtils.isEmpty(cancelBtn)) builder.setNegativeButton(cancelBtn, clickCancel);
        imageWarnDialog = builder.create();
        Monitor.showDialog(imageWarnDialog);
        return imageWarnDialog;
    }

    public WithImageWarnDialog showImageWarnDialog(CharSequence title, CharSequence content, CharSequence confirmBtn,
            DialogInterface.OnClickListener clickConfirm, CharSequence cancelBtn,
            DialogInterface.OnClickListener clickCancel) {
        return showImageWarnDialog(title, content, confirmBtn, clickConfirm, cancelBtn, clickCancel, false);
    }

    public Dialog showCustomDialog(CharSequence title, CharSequence content, CharSequence btnTextLeft,
            DialogInterface.OnClickListener clickLeft, CharSequence btnTextright,
            DialogInterface.OnClickListener clickRight, boolean contentCenter) {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                Monitor.dismissDialog(customDialog);
            }
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);

        if (!LiveRoomUtils.isEmpty(title)) builder.setTitle3(title);
        builder.setMessage(content);
        // The left label becomes the negative button and the right label the positive one; each is
        // skipped when its label is empty, as is the title on the line above.
        if (!LiveRoomUtils.isEmpty(btnTextLeft)) builder.setNegativeButton(btnTextLeft, clickLeft);
        if (!LiveRoomUtils.isEmpty(btnTextright)) builder.setPositiveButton(btnTextright, clickRight);
        builder.setCenterMessage(contentCenter);
        builder.setCancelable(true);
        customDialog = builder.create();
        Monitor.showDialog(customDialog);
        return customDialog;
    }

    public boolean isCustomDialogShowing() {
        return customDialog != null && customDialog.isShowing();
    }

    public void dismissCustomDialog() {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                Monitor.dismissDialog(customDialog);
            }
        }
    }
}
