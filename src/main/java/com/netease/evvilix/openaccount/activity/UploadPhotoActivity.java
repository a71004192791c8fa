/*
 * Collects front and back photos and hands them to a PartnerUploadPresenter for upload, showing
 * one of two header layouts depending on the partner. startUploadPhoto and
 * startUploadPhotoWithFlag put the partner id and a flag in the extras. onCreate binds the
 * annotated views, then init reads the extras and gives the partner id to the presenter. Photo
 * paths arrive in onActivityResult and are kept in mUploadFiles, while the ready state of each
 * side in UploadPhotoView decides, through updateNextButton, whether the next button is enabled.
 * The public view methods such as showHhtLayout, onUploadFail and onHhtPromoteSuccess are not
 * called in this file.
 */
package com.netease.evvilix.openaccount.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.openaccount.helper.OpenAccountState;
import com.netease.evvilix.openaccount.presenter.PartnerUploadPresenter;
import com.netease.evvilix.openaccount.view.PromoteAccountContract;
import com.netease.evvilix.view.UploadPhotoView;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The annotation and the base class type argument both name PartnerUploadPresenter, which is the
 * type getPresenter() returns here.
 */
@RequiresPresenter(PartnerUploadPresenter.class)
public class UploadPhotoActivity extends EVVILIXBaseActivity<PartnerUploadPresenter> implements View.OnClickListener, PromoteAccountContract.PromoteAccountView, UploadPhotoView.ClearListener {
    static transient LedeIncementalChange $ledeIncementalChange;
    @BindView(R.id.layout_active_pmec_header)
    LinearLayout mActivePmecHeader;
    @BindView(R.id.btn_next)
    Button mButtonNext;
    /**
     * Read from the fromUnapproved extra, and false when the extras are absent. Only showHhtLayout
     * reads it, to choose between recomputing the button directly and checking OpenAccountState.
     */
    private boolean mFromUnapproved;
    /**
     * Null when there are no extras or no target_partner_id. Comparisons use "hht".equals, so a
     * null id simply takes the non-hht path.
     */
    private String mPartnerId;
    @BindView(R.id.tv_step3_upgrade_hht_account)
    TextView mTvUpgradeHhtAccountDesc3;
    @BindView(R.id.layout_upgrade_hht_account_header)
    View mUpgradeHhtAccountHeader;
    @BindView(R.id.icon2_upgrade_hht_account)
    ImageView mUpgradeHhtAccountIcon2;
    /**
     * Holds the paths of the chosen photos, with key file for the front side and file2 for the
     * back. The whole map is passed to the presenter on upload, and an empty map makes the next
     * button refresh instead of upload.
     */
    private final Map<String, Object> mUploadFiles = new HashMap<>();
    @BindView(R.id.upload_photo)
    UploadPhotoView mUploadPhotoView;

    protected void onCreate(Bundle savedInstanceState) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState}))) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo_from_try_trade);
        // ButterKnife.bind must run after setContentView, since it looks up the @BindView ids in
        // the inflated layout. It must also run before setListener, which uses mButtonNext.
        ButterKnife.bind(this);
        bindViews();
        setListener();
        init();
    }

    public static void startUploadPhoto(Context context, String partnerId) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -268421281, new Object[]{context, partnerId}))) {
            $ledeIncementalChange.accessDispatch(null, -268421281, new Object[]{context, partnerId});
        } else {
            // Same as startUploadPhotoWithFlag with the flag set to false.
            startUploadPhotoWithFlag(context, partnerId, false);
        }
    }

    public static void startUploadPhotoWithFlag(Context context, String partnerId, boolean isFromUnapproved) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 268920661, new Object[]{context, partnerId, new Boolean(isFromUnapproved)}))) {
            $ledeIncementalChange.accessDispatch(null, 268920661, new Object[]{context, partnerId, new Boolean(isFromUnapproved)});
            return;
        }
        Intent intent = new Intent(context, UploadPhotoActivity.class);
        Bundle bundle = new Bundle();
        // These extra keys must match the ones init reads back.
        bundle.putString("target_partner_id", partnerId);
        bundle.putBoolean("fromUnapproved", isFromUnapproved);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Empty because ButterKnife.bind in onCreate already fills the view fields.
     */
    protected void bindViews() {
    }

    protected void setListener() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
            return;
        }
        this.mButtonNext.setOnClickListener(this);
    }

    protected void onResume() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -1512649357, new Object[0]);
        } else {
            super.onResume();
        }
    }

    protected void onDestroy() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -1504501726, new Object[0]);
            return;
        }
        super.onDestroy();
        // This dismisses the loading dialog opened by showLoading so it does not outlive the
        // activity.
        hideLoading();
    }

    protected void init() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        // Without extras, both fields keep their defaults: mPartnerId stays null and
        // mFromUnapproved stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mPartnerId = bundle.getString("target_partner_id");
            this.mFromUnapproved = bundle.getBoolean("fromUnapproved", false);
        }
        // Runs only after the extras are read, since it passes mPartnerId to the presenter.
        initPresenterData();
    }

    private void initPresenterData() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 274431531, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 274431531, new Object[0]);
            return;
        }
        getPresenter().setPartnerType(this.mPartnerId);
        this.mUploadPhotoView.setClearListener(this);
        // The listener runs once, before mUploadPhotoView is first drawn, when its measured height
        // is known. It removes itself so later frames are not adjusted again, and returning false
        // cancels that drawing pass.
        this.mUploadPhotoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                UploadPhotoActivity.this.adjustPhotoLayout();
                UploadPhotoActivity.this.mUploadPhotoView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public void showPmecLayout() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -791665252, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -791665252, new Object[0]);
            return;
        }
        initToolbar(getString(R.string.verify_identity));
        // Exactly one of the two headers is shown.
        this.mActivePmecHeader.setVisibility(View.VISIBLE);
        this.mUpgradeHhtAccountHeader.setVisibility(View.GONE);
        // Unlike showHhtLayout, this path always checks OpenAccountState, whatever mFromUnapproved
        // holds.
        checkIdentityPassed();
    }

    public void onBackPressed() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 143326307, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 143326307, new Object[0]);
        } else if ("hht".equals(this.mPartnerId)) {
            showQuitDialog(getString(R.string.quit_hht_upgrade_msg));
        } else {
            super.onBackPressed();
        }
    }

    public void showHhtLayout() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1838812693, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 1838812693, new Object[0]);
            return;
        }
        initToolbar(getString(R.string.upgrade_premium_account));
        // The toolbar's navigation button gets the same quit dialog as the back key, so both exits
        // ask first. When Monitor.onViewClick returns true, the dialog is not shown.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @TransformedDCSDK
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                UploadPhotoActivity.this.showQuitDialog(UploadPhotoActivity.this.getString(R.string.quit_hht_upgrade_msg));
                Monitor.onViewClickEnd(null);
            }
        });
        this.mActivePmecHeader.setVisibility(View.GONE);
        this.mUpgradeHhtAccountHeader.setVisibility(View.VISIBLE);
        this.mUpgradeHhtAccountIcon2.setImageResource(R.drawable.icon_step2);
        this.mButtonNext.setText(getString(R.string.upload));
        this.mButtonNext.setBackgroundResource(R.drawable.bg_std_brown_btn_round);
        // A null or empty config value falls back to the default amount string resource.
        String maxAssetStr = Tools.getConfigParam("HhtPremierAccountLoss");
        if (TextUtils.isEmpty(maxAssetStr)) {
            this.mTvUpgradeHhtAccountDesc3.setText(getString(R.string.asset_amount_limit_desc, new Object[]{getString(R.string.default_asset_value_hht_upgrade_account)}));
        } else {
            this.mTvUpgradeHhtAccountDesc3.setText(getString(R.string.asset_amount_limit_desc, new Object[]{maxAssetStr}));
        }
        // With mFromUnapproved set, only the button is recomputed from the view's current state.
        // Otherwise both sides are marked ready only when OpenAccountState reports the upload
        // complete.
        if (this.mFromUnapproved) {
            updateNextButton();
        } else {
            checkIdentityPassed();
        }
    }

    private void checkIdentityPassed() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 595209255, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 595209255, new Object[0]);
        } else if (OpenAccountState.getInstance().isUploadComplete(this.mPartnerId)) {
            this.mUploadPhotoView.setFrontReady(true);
            this.mUploadPhotoView.setBackReady(true);
            updateNextButton();
        }
    }

    private void adjustPhotoLayout() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 786811329, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 786811329, new Object[0]);
            return;
        }
        // A height of 0 means the view has not been measured yet, so the layout is left as it is.
        int height = this.mUploadPhotoView.getMeasuredHeight();
        if (height > 0) {
            this.mUploadPhotoView.setPhotoLayout(height);
        }
    }

    @TransformedDCSDK
    public void onClick(View v) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v}))) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
        } else if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
        } else {
            // Only btn_next has an action. Any other id falls through to onViewClickEnd.
            switch (v.getId()) {
                case R.id.btn_next:
                    // An empty map means no photo was picked on this screen. For example,
                    // checkIdentityPassed can mark both sides ready from an earlier upload without
                    // adding paths, which enables the button with nothing stored. In that case the
                    // presenter is asked to refresh rather than upload.
                    if (this.mUploadFiles.isEmpty()) {
                        getPresenter().refreshPartnerView();
                        break;
                    } else {
                        submitPhotos();
                        break;
                    }
            }
            Monitor.onViewClickEnd(null);
        }
    }

    private void showQuitDialog(String message) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1943275803, new Object[]{message}))) {
            $ledeIncementalChange.accessDispatch(this, -1943275803, new Object[]{message});
            return;
        }
        // OK finishes the activity. Cancel has no listener, so it does not finish the screen.
        showAlertDialog(null, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @TransformedDCSDK
            public void onClick(DialogInterface dialog, int which) {
                Monitor.onDialogClick(dialog, which);
                UploadPhotoActivity.this.finish();
                Monitor.onDialogClickEnd(null, 0);
            }
        }, getString(R.string.cancel), null, true, false);
    }

    public void onClear(UploadPhotoView.PhotoSide side) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716418618, new Object[]{side}))) {
            $ledeIncementalChange.accessDispatch(this, -1716418618, new Object[]{side});
        } else {
            // Called by UploadPhotoView when a side is cleared. The button is recomputed from the
            // view's ready flags.
            updateNextButton();
        }
    }

    private void updateNextButton() {
        boolean z = false;
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1760041034, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -1760041034, new Object[0]);
            return;
        }
        // loadPhotos runs before the readiness check. The button is enabled only when both sides
        // are ready; for example, front ready and back not ready leaves z false and disables it.
        this.mUploadPhotoView.loadPhotos();
        Button button = this.mButtonNext;
        if (this.mUploadPhotoView.getFrontReady() && this.mUploadPhotoView.getBackReady()) {
            z = true;
        }
        button.setEnabled(z);
    }

    private void submitPhotos() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -235058335, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -235058335, new Object[0]);
        } else {
            // Sends the whole map together with the partner id. This is also the retry action of
            // the upload failure dialog, which resends the same map.
            getPresenter().upload(false, this.mPartnerId, this.mUploadFiles);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1257714799, new Object[]{new Integer(requestCode), new Integer(resultCode), data}))) {
            $ledeIncementalChange.accessDispatch(this, 1257714799, new Object[]{new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, as is a result with no extras or an empty path.
        if (requestCode == 288 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String path = bundle.getString("file_path_key");
                if (!TextUtils.isEmpty(path)) {
                    // Type 0 stores the path under file and marks the front ready, while type 1
                    // stores it under file2 and marks the back ready. A later result of the same
                    // type replaces the earlier path. Any other type stores nothing, yet the
                    // button is still recomputed.
                    switch (bundle.getInt("photo_request_type_key")) {
                        case 0:
                            this.mUploadFiles.put("file", path);
                            this.mUploadPhotoView.setFrontReady(true);
                            break;
                        case 1:
                            this.mUploadFiles.put("file2", path);
                            this.mUploadPhotoView.setBackReady(true);
                            break;
                    }
                    updateNextButton();
                }
            }
        }
    }

    public void showLoading(String desc) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1929987888, new Object[]{desc}))) {
            $ledeIncementalChange.accessDispatch(this, -1929987888, new Object[]{desc});
        } else {
            // Opens the loading dialog that onDestroy later dismisses through hideLoading.
            showLoadingDialog(this, desc, false);
        }
    }

    public void hideLoading() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 146883289, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 146883289, new Object[0]);
        } else {
            dismissLoadingDialog();
        }
    }

    public void onUploadFail(String desc) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1585366006, new Object[]{desc}))) {
            $ledeIncementalChange.accessDispatch(this, -1585366006, new Object[]{desc});
        } else {
            // OK has no listener. The reupload button calls submitPhotos again with the files
            // already stored.
            showAlertDialog("", desc, getString(R.string.ok), null, getString(R.string.open_account_dialog_reupload), new DialogInterface.OnClickListener() {
                @TransformedDCSDK
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    UploadPhotoActivity.this.submitPhotos();
                    Monitor.onDialogClickEnd(null, 0);
                }
            }, true, false);
        }
    }

    public void refreshPmecView() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 442975974, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 442975974, new Object[0]);
            return;
        }
        Monitor.showToast(Toast.makeText(this, R.string.upload_finished, Toast.LENGTH_SHORT));
        finish();
    }

    public void refreshHhtView() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1626868605, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 1626868605, new Object[0]);
        } else {
            // Passes only the partner id; mUploadFiles is not given to this call.
            getPresenter().uploadImage(this.mPartnerId);
        }
    }

    public void onHhtPromoteSuccess() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1535142758, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -1535142758, new Object[0]);
            return;
        }
        // AssetAmountHintActivity.start sets FLAG_ACTIVITY_NEW_TASK. This screen then finishes, so
        // pressing back does not return to it.
        AssetAmountHintActivity.start(this);
        finish();
    }

    public void onHhtPromoteFail(int errorCode, String msg) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1509718744, new Object[]{new Integer(errorCode), msg}))) {
            $ledeIncementalChange.accessDispatch(this, 1509718744, new Object[]{new Integer(errorCode), msg});
        } else {
            // Shows msg with a single OK button that has no listener. The screen stays open.
            showAlertDialog("", msg, getString(R.string.ok), null);
        }
    }

    // Forwards patched calls to the superclass implementation.
    @Override
    public Object _access$super(Object receiver, int methodHash, Object[] args) {
        // Each number maps to one overridden lifecycle method, and the boxed Integer arguments of
        // onActivityResult are unboxed through Number. Unknown numbers do nothing and return null.
        if (methodHash == -641568046) {
            super.onCreate((Bundle) args[0]);
        } else if (methodHash == -1512649357) {
            super.onResume();
        } else if (methodHash == -1504501726) {
            super.onDestroy();
        } else if (methodHash == 143326307) {
            super.onBackPressed();
        } else if (methodHash == 1257714799) {
            super.onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        }
        return null;
    }
}
