/*
 * Acts as a short-lived routing screen for opening an account with a partner. start() packs a
 * partner id and two assessment flags into the intent, and onCreate() runs init(), which reads
 * them back, fills in a partner id if none came, and hands all three to the presenter. The
 * presenter then calls one of the view methods, which shows a toast or dialog or starts another
 * screen before the activity finishes. Every method first checks the static hot-patch hook and, if
 * a patch claims it, delegates and skips its own body. partnerId is the state that init() and
 * showPartnerShut() share.
 */
package com.netease.evvilix.openaccount.leadopenaccount.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.openaccount.activity.CheckIdentityActivity;
import com.netease.evvilix.openaccount.activity.OpenAccountWaitingActivity;
import com.netease.evvilix.openaccount.helper.OpenAccountState;
import com.netease.evvilix.openaccount.leadopenaccount.contract.OpenAccountContract;
import com.netease.evvilix.openaccount.leadopenaccount.presenter.OpenAccountPresenter;
import com.netease.evvilix.publicservice.NPMIniPartnerShutInfoService;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.PluginUtils;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

@RequiresPresenter(OpenAccountPresenter.class)
public class LeadOpenAccountActivity extends EVVILIXBaseActivity<OpenAccountPresenter> implements OpenAccountContract.OpenAccountView {
    // Hot-patch hook: when set, patched methods are dispatched to it instead of running the code below.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Resolved by init(); after the unpatched init() runs it is never empty, and showPartnerShut()
     * looks up its text and link by this id.
     */
    private String partnerId;
    /**
     * Partner-shut dialog last shown, kept so a repeat call to showPartnerShut() can dismiss it
     * first; onDestroy() drops the reference.
     */
    private Dialog alertDialog;
    /**
     * Builds an explicit intent to this activity; the two flags are stored under the keys
     * hasSgeAssess and hasPmecAssess, and init() must read them back under the same names.
     */
    public static void start(Context context, String partnerId, boolean isNeedCheckSELimit, boolean isNeedCheckPMEC) {
        // The primitive flags are boxed because the patch dispatch takes an Object array.
        if (null != $ledeIncementalChange &&
                $ledeIncementalChange.isNeedPatch(null, -253348321,
                        new Object[]{context, partnerId, new Boolean(isNeedCheckSELimit), new Boolean(isNeedCheckPMEC)})) {
            $ledeIncementalChange.accessDispatch(null, -253348321,
                    new Object[]{context, partnerId, new Boolean(isNeedCheckSELimit), new Boolean(isNeedCheckPMEC)});
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("partnerId", partnerId);
            bundle.putBoolean("hasSgeAssess", isNeedCheckSELimit);
            bundle.putBoolean("hasPmecAssess", isNeedCheckPMEC);

            intent.setClass(context, LeadOpenAccountActivity.class);
            // NEW_TASK lets callers pass a context that is not an Activity, such as the
            // application context, which Android requires for starting an activity from outside
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);

            // init() needs the intent extras and the presenter, so it runs only after
            // super.onCreate() has completed.
            init();
        }
    }

    /**
     * Does nothing; this screen has no views of its own to bind and reacts only through the
     * presenter callbacks below.
     */
    @Override
    protected void bindViews() {

    }

    /**
     * No listeners to register, for the same reason.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
        } else {
            // Extras can be null if the activity is launched without start(); both flags then stay
            // false and partnerId falls through to the fallback below.
            Bundle bundle = getIntent().getExtras();
            boolean isNeedCheckSELimit = false;
            boolean isNeedCheckPMEC = false;
            if (null != bundle) {
                partnerId = bundle.getString("partnerId");
                // A missing key reads as false, so the presenter is told to skip that check.
                isNeedCheckSELimit = bundle.getBoolean("hasSgeAssess", false);
                isNeedCheckPMEC = bundle.getBoolean("hasPmecAssess", false);
            }
            // Fall back to the recommended partner, then to the default one
            if (TextUtils.isEmpty(partnerId)) {
                // Example: start(ctx, null, true, false) with no recommended id set ends with
                // partnerId "njs", and the presenter gets "njs", true, false.
                String recommendPartnerId = ExtendIniUtil.getInstance().getRecommendPartnerId();
                if (!TextUtils.isEmpty(recommendPartnerId))
                    partnerId = recommendPartnerId;
                else
                    partnerId = "njs";
            }
            // Control now passes to the presenter, which answers through the view methods below.
            getPresenter().start(partnerId, isNeedCheckSELimit, isNeedCheckPMEC);
        }
    }

    @Override
    public void showLoading() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1939039366, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1939039366, new Object[0]);
        } else {
            showLoadingDialog(this, getString(R.string.commen_loading), false);
        }
    }

    @Override
    public void hideLoading() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1360743135, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1360743135, new Object[0]);
        } else {
            // Dismisses the dialog opened by showLoading().
            dismissLoadingDialog();
        }
    }

    @Override
    public void showMessage(String msg) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 650004799, new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(this, 650004799, new Object[]{msg});
        } else {
            // A message ends the flow: the toast goes through Monitor and the activity closes at
            // once, so the toast is the only feedback.
            Monitor.showToast(Toast.makeText(this, msg, Toast.LENGTH_SHORT));
            finish();
        }
    }

    @Override
    public void showError(String msg) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 305877878, new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(this, 305877878, new Object[]{msg});
        } else {
            // Unlike showMessage(), an error waits for the user: the activity finishes only when
            // OK is clicked, and Monitor calls bracket the click.
            showAlertDialog(null, msg, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            Monitor.onDialogClick(dialog, which);
                            finish();
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    }, null, null, false, false);
        }
    }

    @Override
    public void openUrl(String url) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1146359739, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, 1146359739, new Object[]{url});
        } else {
            // The URL goes to OpenAccountState with empty extra fields, then this routing screen
            // closes.
            OpenAccountState.getInstance(). openNewsPage(url, "", "", "", false, true);
            finish();
        }
    }

    @Override
    public void showOpenAccountPage(String partnerId) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1112725905, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 1112725905, new Object[]{partnerId});
        } else {
            // The parameter shadows the partnerId field, so the id the presenter passes, not the
            // one from init(), goes to the identity check.
            CheckIdentityActivity.start(this, partnerId, 0, false);
            finish();
        }
    }

    @Override
    public void openPartnerPage(String partnerId, boolean needTip) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1294311990, new Object[]{partnerId, new Boolean(needTip)})) {
            $ledeIncementalChange.accessDispatch(this, -1294311990, new Object[]{partnerId, new Boolean(needTip)});
        } else {
            // needTip is forwarded to the waiting screen; this screen closes either way.
            OpenAccountWaitingActivity.start(this, partnerId, false, needTip);
            finish();
        }
    }

    @Override
    public void showSuccess() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -165481399, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -165481399, new Object[0]);
        } else {
            // There is nothing to show on success; the activity just closes.
            finish();
        }
    }

    @Override
    public void showPartnerShut() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1510790843, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1510790843, new Object[0]);
        } else {
            // A dialog left from an earlier call is dismissed so that only one shut notice is on
            // screen.
            if (alertDialog != null && alertDialog.isShowing()) {
                Monitor.dismissDialog(alertDialog);
            }
            // The shut-info service is looked up by class name through PluginUtils, and both the
            // text and the link come from it for the field partnerId.
            NPMIniPartnerShutInfoService shutInfoService = (NPMIniPartnerShutInfoService) PluginUtils.getService(NPMIniPartnerShutInfoService.class.
                    getName());

            alertDialog = showAlertDialog(null, shutInfoService.getPartnerShutOpenAccountDesc(partnerId), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            Monitor.onDialogClick(dialog, which);
                            // OK opens the partner's shut link through the UI bus service.
                            LDAppContext.getInstance().getUIBusService().openUri(shutInfoService.getPartnerShutOpenAccountUrl(partnerId), null);
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    });

            // The listener is set on the new dialog, so whatever dismisses it closes the activity.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726, new Object[0]);
        } else {
            // The loading dialog is dismissed here in case hideLoading() was never called before
            // the activity closed.
            dismissLoadingDialog();
            alertDialog = null;
            super.onDestroy();
        }
    }

    // Lets a hot patch call the superclass implementations of patched methods.
    @Override
    public Object _access$super(Object obj, int n, Object[] objParams) {
        // The cases use the same ids that onCreate() and onDestroy() pass to the hook; any other
        // id does nothing, and every path returns null.
        switch (n) {
            case -641568046: {
                super.onCreate((Bundle) objParams[0]);
                return null;
            }
            case -1504501726: {
                super.onDestroy();
                return null;
            }
        }
        return null;
    }
}
