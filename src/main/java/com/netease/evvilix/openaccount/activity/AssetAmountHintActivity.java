/*
 * Shows a hint screen for a premium account upgrade, filling two description texts with an asset
 * amount and offering two buttons. The static start method launches it. onCreate then sets the
 * layout and calls bindViews, setListener and init in that order, since each step uses the views
 * the step before it found. init takes the amount from the config parameter HhtPremierAccountLoss,
 * or from a string resource when that is empty. Every method except _access$super first offers its
 * call to $ledeIncementalChange and skips its own body when that call is taken.
 */
package com.netease.evvilix.openaccount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

public class AssetAmountHintActivity extends EVVILIXBaseActivity implements View.OnClickListener {
    /**
     * Static, so all instances share it, and while it is null every method runs its own body. When
     * it is set and isNeedPatch answers true for a method's number and arguments, accessDispatch
     * receives the call and the method returns without running the rest.
     */
    static transient LedeIncementalChange $ledeIncementalChange;

    private ImageView mIvIcon;
    private TextView mTvLimitDesc;
    private TextView mTvAssetDesc;
    private Button mBtnTransfer;
    private Button mBtnKnow;

    /**
     * Launches the screen with an empty extras bundle. FLAG_ACTIVITY_NEW_TASK lets a Context that
     * is not an Activity, such as an application context, start it without Android rejecting the
     * call.
     */
    public static void start(Context context) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -344606507, new Object[]{context}))) {
            $ledeIncementalChange.accessDispatch(null, -344606507, new Object[]{context});
            return;
        }
        Intent intent = new Intent(context, AssetAmountHintActivity.class);
        Bundle bundle = new Bundle();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState}))) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById returns null for ids that
        // are not yet inflated. setListener and init then rely on the fields that bindViews
        // filled.
        setContentView(R.layout.activity_asset_amount_hint);
        bindViews();
        setListener();
        init();
    }

    protected void bindViews() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
            return;
        }
        this.mIvIcon = (ImageView) findViewById(R.id.icon_step3_upgrade_hht_account);
        this.mTvLimitDesc = (TextView) findViewById(R.id.tv_step3_upgrade_hht_account);
        this.mTvAssetDesc = (TextView) findViewById(R.id.tv_asset_amount_desc);
        this.mBtnTransfer = (Button) findViewById(R.id.btn_transfer);
        this.mBtnKnow = (Button) findViewById(R.id.btn_i_know);
    }

    protected void setListener() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
            return;
        }
        this.mBtnTransfer.setOnClickListener(this);
        this.mBtnKnow.setOnClickListener(this);
    }

    protected void init() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        initToolbar(getString(R.string.upgrade_premium_account));
        this.mIvIcon.setImageResource(R.drawable.icon_step3);
        // The same amount string goes into both texts. A null or empty result falls through to the
        // default string resource below, so both texts get a value either way.
        String maxAssetStr = Tools.getConfigParam("HhtPremierAccountLoss");
        if (!TextUtils.isEmpty(maxAssetStr)) {
            this.mTvLimitDesc.setText(getString(R.string.asset_amount_limit_desc, new Object[]{maxAssetStr}));
            this.mTvAssetDesc.setText(getString(R.string.upgrade_account_asset_desc, new Object[]{maxAssetStr}));
            // Returning here skips the default branch, so the configured amount is not
            // overwritten.
            return;
        }
        this.mTvLimitDesc.setText(getString(R.string.asset_amount_limit_desc, new Object[]{getString(R.string.default_asset_value_hht_upgrade_account)}));
        this.mTvAssetDesc.setText(getString(R.string.upgrade_account_asset_desc, new Object[]{getString(R.string.default_asset_value_hht_upgrade_account)}));
    }

    @TransformedDCSDK
    public void onClick(View v) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v}))) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
        } else if (!Monitor.onViewClick(v)) {
            switch (v.getId()) {
                case R.id.btn_i_know:
                    finish();
                    break;
                case R.id.btn_transfer:
                    // Opens a fixed in-app URI through the UI bus service, then closes this screen
                    // just as the other button does.
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tab?tab=trade&partnerId=hht&tradeTab=TRANSFER", null);
                    finish();
                    break;
                // Any other view id does nothing.
                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        } else {
            Monitor.onViewClickEnd(null);
        }
    }

    // Forwards patched calls to the superclass implementation.
    @Override
    public Object _access$super(Object receiver, int methodHash, Object[] args) {
        // Only the onCreate number is handled. Any other number does nothing and null is returned.
        if (methodHash == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }
}
