/*
 * Leads the user through opening an account with one of four supported partners in three steps,
 * telling the view what to show at each. start saves the partner id and options and runs step one,
 * which shows loading and asks the model for account info. The model's onAccountChecked answer
 * runs step two: report an already-open account, jump to the partner page, or request a
 * maintenance check. onSuccess then runs step three, which opens a web link or the in-app opening
 * page, while onFailure ends the flow with an error. Fields written by start and onAccountChecked
 * carry state between the steps.
 */
package com.netease.evvilix.openaccount.leadopenaccount.presenter;

import android.support.annotation.StringRes;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.openaccount.helper.OpenAccountState;
import com.netease.evvilix.openaccount.leadopenaccount.contract.OpenAccountContract;
import com.netease.evvilix.openaccount.leadopenaccount.model.OpenAccountModel;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.publicservice.NPMIniPartnerShutInfoService;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PluginUtils;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.silver.R;

public class OpenAccountPresenter extends Presenter implements OpenAccountContract.ModelContract.ModelCallback {
    // Hot-patch hook: when a patch is loaded, calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Set by start and read by every later step and callback to pick the partner branch. Unknown
     * ids fall to the default branches, which do nothing once start has shown its error.
     */
    private String partnerId;
    /**
     * Read only by shouldShowSgeLink, where true always suppresses the web link.
     */
    private boolean redirectOnly;
    /**
     * Read only by shouldShowPmecLink, where true always suppresses the web link.
     */
    private boolean skipPlanCheck;
    /**
     * Last value the model reported; it is false after any failed account fetch.
     */
    private boolean accountChecked;
    /**
     * Starts at -2 and is overwritten from the partner record only in canSkipSgeAccount, and only
     * when accountChecked is true. It keeps -2 until a check succeeds.
     */
    private int paymentStatus = -2;
    /**
     * Set only by markPendingPayment and passed as the transfer flag when the sge branch jumps to
     * the partner page; the other partners always pass false.
     */
    private boolean pendingPayment = false;
    private OpenAccountModel model;
    /**
     * Refreshed in onAccountChecked before step two runs. Null means there is no record for the
     * partner, and every status check treats that as not open.
     */
    private NPMExchangeAccount partnerAccount;


    /**
     * Casts the attached object to the contract's view type, so attaching anything else throws
     * ClassCastException before the base class sees it.
     */
    @Override
    protected void attachView(Object o) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1997566254, new Object[]{o})) {
            $ledeIncementalChange.accessDispatch(this, 1997566254, o);
            return;
        }
        bindView((OpenAccountContract.OpenAccountView) o);
    }

    /**
     * Registers itself on its own model at construction so that every model answer comes back
     * here; onDestroy removes the registration.
     */
    public OpenAccountPresenter() {
        model = new OpenAccountModel();
        model.addCallBack(this);
    }

    protected void bindView(OpenAccountContract.OpenAccountView view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -983254368, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -983254368, view);
            return;
        }
        super.attachView(view);
    }

    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -648633286, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -648633286);
            return;
        }
        super.onDestroy();
        model.removeCallBack(this);
    }

    /**
     * partnerId must not be null, because a switch on a null String throws NullPointerException.
     */
    public void start(String partnerId, boolean redirectOnly, boolean skipPlanCheck) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1425444045, new Object[]{partnerId, redirectOnly, skipPlanCheck})) {
            $ledeIncementalChange.accessDispatch(this, -1425444045, partnerId, redirectOnly, skipPlanCheck);
            return;
        }
        this.partnerId = partnerId;
        this.redirectOnly = redirectOnly;
        this.skipPlanCheck = skipPlanCheck;
        switch (partnerId) {
            case "sge":
                processSge(OpenStep.PROCESS_ONE);
                break;
            case "njs":
                processNjs(OpenStep.PROCESS_ONE);
                break;
            case "pmec":
                // The shut check applies only to pmec. If the service is missing, the partner
                // counts as not shut and the flow continues.
                NPMIniPartnerShutInfoService shutInfoService = (NPMIniPartnerShutInfoService) PluginUtils.getService(NPMIniPartnerShutInfoService.class.getName());
                if (shutInfoService != null && shutInfoService.isPartnerOpenAccountShut(this.partnerId)) {
                    if (getView() != null) {
                        ((OpenAccountContract.OpenAccountView) getView()).showPartnerShut();
                    }
                } else {
                    processPmec(OpenStep.PROCESS_ONE);
                }
                break;
            case "hht":
                processHht(OpenStep.PROCESS_ONE);
                break;
            // Unknown partners end here with an error. Nothing is fetched, so no model callback
            // follows.
            default:
                if (getView() != null) {
                    ((OpenAccountContract.OpenAccountView) getView()).showError(getStringRes(R.string.not_support_partner_in_this_version));
                }
                break;
        }
    }

    private void processNjs(OpenStep step) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1941707012, new Object[]{step})) {
            $ledeIncementalChange.accessDispatch(this, -1941707012, step);
            return;
        }
        // PROCESS_ONE is reached from start, PROCESS_TWO from onAccountChecked and PROCESS_THREE
        // from onSuccess.
        switch (step) {
            case PROCESS_ONE:
                // Without an attached view nothing is fetched, so no later step runs and the flow
                // stops without any message.
                if (this.getView() != null) {
                    // Sets the shared current partner id before the fetch starts.
                    NPMTradePartnerUtil.getInstance().setCurrentPartnerId("njs");
                    ((OpenAccountContract.OpenAccountView) getView()).showLoading();
                    model.fetchAccountInfo();
                }
                break;
            case PROCESS_TWO:
                if (hasSucceeded()) {
                    showMessageRes(R.string.open_account_njs_has_succeed);
                } else if (this.canSkipNjsOpen()) {
                    // Skipping opens the partner page directly, with no maintenance query; njs
                    // never asks for a transfer.
                    navigateTo(partnerId, false);
                } else {
                    // Only this branch continues the flow: the model answers with onSuccess, which
                    // runs step three, or with onFailure, which shows an error.
                    model.queryPartnerMaintenance(this.partnerId, getStatusCode());
                }
                break;
            case PROCESS_THREE:
                showOpenPage(partnerId);
                break;
            default:
                showUnsupported();
        }
    }

    private void processSge(OpenStep step) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1712203422, new Object[]{step})) {
            $ledeIncementalChange.accessDispatch(this, -1712203422, step);
            return;
        }
        switch (step) {
            case PROCESS_ONE:
                if (this.getView() != null) {
                    NPMTradePartnerUtil.getInstance().setCurrentPartnerId("sge");
                    ((OpenAccountContract.OpenAccountView) getView()).showLoading();
                    model.fetchAccountInfo();
                }
                break;
            case PROCESS_TWO:
                if (hasSucceeded()) {
                    showMessageRes(R.string.open_account_sge_has_succeed);
                } else if (this.canSkipSgeAccount()) {
                    // Unlike the other partners, sge passes pendingPayment, which
                    // canSkipSgeAccount may have just set as a side effect of the check on the
                    // line above.
                    navigateTo(partnerId, pendingPayment);
                } else {
                    model.queryPartnerMaintenance(this.partnerId, getStatusCode());
                }
                break;
            case PROCESS_THREE:
                // Chooses between an external web page and the in-app opening page;
                // shouldShowSgeLink holds the conditions.
                boolean showLink = this.shouldShowSgeLink();
                if (showLink) {
                    openUrl("http://trade.example/t/account/ack/sge");
                } else {
                    showOpenPage(partnerId);
                }
                break;
            default:
                showUnsupported();
        }
    }

    private void processPmec(OpenStep step) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -30395456, new Object[]{step})) {
            $ledeIncementalChange.accessDispatch(this, -30395456, step);
            return;
        }
        switch (step) {
            case PROCESS_ONE:
                if (this.getView() != null) {
                    NPMTradePartnerUtil.getInstance().setCurrentPartnerId("pmec");
                    ((OpenAccountContract.OpenAccountView) getView()).showLoading();
                    model.fetchAccountInfo();
                }
                break;
            case PROCESS_TWO:
                if (hasSucceeded()) {
                    showMessageRes(R.string.open_account_pmec_has_succeed);
                } else if (this.canSkipPmecOpen()) {
                    navigateTo(partnerId, false);
                } else {
                    model.queryPartnerMaintenance(this.partnerId, getStatusCode());
                }
                break;
            case PROCESS_THREE:
                // The pmec link depends on skipPlanCheck and a configured plan value instead of on
                // redirectOnly.
                if (shouldShowPmecLink()) {
                    openUrl("http://trade.example/t/account/assessment/pmec?action=openAccount");
                } else {
                    showOpenPage(partnerId);
                }
                break;
            default:
                showUnsupported();
        }
    }

    private void processHht(OpenStep step) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1648066079, new Object[]{step})) {
            $ledeIncementalChange.accessDispatch(this, 1648066079, step);
            return;
        }
        // Follows the same flow as njs: start has no shut check, and step three always shows the
        // in-app page.
        switch (step) {
            case PROCESS_ONE:
                if (this.getView() != null) {
                    NPMTradePartnerUtil.getInstance().setCurrentPartnerId("hht");
                    ((OpenAccountContract.OpenAccountView) getView()).showLoading();
                    model.fetchAccountInfo();
                }
                break;
            case PROCESS_TWO:
                if (hasSucceeded()) {
                    showMessageRes(R.string.open_account_hht_has_succeed);
                } else if (this.canSkipHhtOpen()) {
                    navigateTo(partnerId, false);
                } else {
                    model.queryPartnerMaintenance(this.partnerId, getStatusCode());
                }
                break;
            case PROCESS_THREE:
                showOpenPage(partnerId);
                break;
            default:
                showUnsupported();
        }
    }

    @Override
    public void onAccountChecked(boolean open) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1106774442, new Object[]{open})) {
            $ledeIncementalChange.accessDispatch(this, -1106774442, open);
            return;
        }
        // Stored before the branch runs, because canSkipSgeAccount and markPendingPayment read it
        // during step two.
        this.accountChecked = open;
        OpenAccountState.getInstance().setEnabled(accountChecked);
        // Refreshed on every check, so step two always uses the record looked up for this answer.
        this.partnerAccount = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        switch (partnerId) {
            case "sge":
                processSge(OpenStep.PROCESS_TWO);
                break;
            case "njs":
                processNjs(OpenStep.PROCESS_TWO);
                break;
            case "pmec":
                processPmec(OpenStep.PROCESS_TWO);
                break;
            case "hht":
                processHht(OpenStep.PROCESS_TWO);
                break;
            // An unknown partner id does nothing here; start has already shown an error for it.
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1491111894, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1491111894);
            return;
        }
        // Loading shown in step one is cleared here and in onFailure.
        hideLoading();
        switch (partnerId) {
            case "sge":
                processSge(OpenStep.PROCESS_THREE);
                break;
            case "njs":
                processNjs(OpenStep.PROCESS_THREE);
                break;
            case "pmec":
                processPmec(OpenStep.PROCESS_THREE);
                break;
            case "hht":
                processHht(OpenStep.PROCESS_THREE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1026064876, new Object[]{errorCode, errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, -1026064876, errorCode, errorMsg);
            return;
        }
        hideLoading();
        if (getView() != null) {
            String finalMessage = errorMsg;
            // Code -100 has its message replaced by a local string resource; for every other code
            // the server text is shown as given.
            if (errorCode == -100) {
                finalMessage = getStringRes(R.string.retcode_0);
            }
            ((OpenAccountContract.OpenAccountView) getView()).showError(finalMessage);
        }
    }

    /**
     * True for any status of 2 or above; a null record is never treated as succeeded.
     */
    private boolean hasSucceeded() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -291603487, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -291603487);
        }
        return partnerAccount != null && partnerAccount.getStatus() >= 2;
    }

    /**
     * Status 0 always skips. Status 1 skips only when the epay flag is 1, and any other status or
     * a null record goes on to the maintenance query; for example, status 1 with flag 0 returns
     * false. Its only caller runs it after hasSucceeded is false, so statuses of 2 and above do
     * not reach it there.
     */
    private boolean canSkipNjsOpen() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1158956903, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -1158956903);
        }
        if (partnerAccount != null) {
            switch (partnerAccount.getStatus()) {
                case 0:
                    return true;
                case 1:
                    return partnerAccount.getEpayFlag() == 1;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Follows the same rules as canSkipNjsOpen, applied to pmec.
     */
    private boolean canSkipPmecOpen() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -132168187, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -132168187);
        }
        if (partnerAccount != null) {
            switch (partnerAccount.getStatus()) {
                case 0:
                    return true;
                case 1:
                    return partnerAccount.getEpayFlag() == 1;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Follows the same rules as canSkipNjsOpen, applied to hht.
     */
    private boolean canSkipHhtOpen() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1704683716, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -1704683716);
        }
        if (partnerAccount != null) {
            switch (partnerAccount.getStatus()) {
                case 0:
                    return true;
                case 1:
                    return partnerAccount.getEpayFlag() == 1;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Adds status -1 to the skip cases and may set pendingPayment along the way, so calling it
     * changes state.
     */
    private boolean canSkipSgeAccount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -318731777, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -318731777);
        }
        if (partnerAccount != null) {
            // paymentStatus is refreshed only after a successful check; otherwise it keeps its
            // previous value, which starts at -2.
            if (accountChecked) {
                paymentStatus = partnerAccount.getPaymentStatus();
            }
            switch (partnerAccount.getStatus()) {
                // Trace: with status -1, accountChecked true and payment status 0,
                // markPendingPayment sets pendingPayment and the method returns true, so the
                // partner page opens with a transfer. With payment status 1 it still returns true
                // but leaves pendingPayment unchanged. With accountChecked false it returns false.
                case -1:
                    if (!accountChecked || paymentStatus == -2) {
                        return false;
                    }
                    markPendingPayment();
                    return true;
                // Status 0 skips whatever accountChecked is, but pendingPayment is set only when
                // the check passed and the payment status is 0 or -1.
                case 0:
                    markPendingPayment();
                    return true;
                case 1:
                    return partnerAccount.getEpayFlag() == 1;
                default:
                    return false;
            }
        }
        return false;
    }

    private void markPendingPayment() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -219119077, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -219119077);
            return;
        }
        // A payment status of -2 never sets the flag, so the initial value cannot trigger a
        // transfer.
        if (accountChecked && (paymentStatus == 0 || paymentStatus == -1)) {
            pendingPayment = true;
        }
    }

    private int getStatusCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        // Maps a null record or status -999 to 0 and passes any other status through; for example,
        // status 1 sends 1 and status -999 sends 0.
        return partnerAccount == null || partnerAccount.getStatus() == -999 ? 0 : partnerAccount.getStatus();
    }

    private boolean shouldShowSgeLink() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1466696677, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -1466696677);
        }
        // By operator precedence this reads as: not redirectOnly, and the record is null or has
        // status -999 or -1. Trace: redirectOnly false with status -1 gives true, and with status
        // 0 gives false; redirectOnly true always gives false.
        return redirectOnly || partnerAccount != null && partnerAccount.getStatus() != -999 && partnerAccount.getStatus() != -1 ? false : true;
    }

    private boolean shouldShowPmecLink() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -485779273, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -485779273);
        }
        // True only when skipPlanCheck is false, the configured plan is not the string 2, and the
        // record is null or has status -999 or -1. equals is called on the literal, so a null plan
        // counts as not 2.
        return !skipPlanCheck && !"2".equals(ExtendIniUtil.getInstance().getPmecOpenAccountPlan()) && (partnerAccount == null || partnerAccount.getStatus() == -999 || partnerAccount.getStatus() == -1);
    }

    private String getStringRes(@StringRes int resId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 323816587, new Object[]{resId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 323816587, resId);
        }
        // Resolves through the application context, so strings can be read whether or not a view
        // is attached.
        return LDAppContext.getInstance().getContext().getString(resId);
    }

    private void showMessageRes(@StringRes int resId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1111722098, new Object[]{resId})) {
            $ledeIncementalChange.accessDispatch(this, 1111722098, resId);
            return;
        }
        // Every view call in this class is guarded like this, so a detached presenter drops the
        // update instead of failing.
        if (getView() != null) {
            ((OpenAccountContract.OpenAccountView) getView()).showMessage(getStringRes(resId));
        }
    }

    private void hideLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1360743135, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1360743135);
            return;
        }
        if (getView() != null) {
            ((OpenAccountContract.OpenAccountView) getView()).hideLoading();
        }
    }


    private void showOpenPage(String navigateToPartnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1803973940, new Object[]{navigateToPartnerId})) {
            $ledeIncementalChange.accessDispatch(this, -1803973940, navigateToPartnerId);
            return;
        }
        // fillAccountInfo receives the field rather than the argument; every caller passes the
        // field, so both hold the same id.
        if (getView() != null) {
            OpenAccountState.getInstance().fillAccountInfo(partnerId);
            ((OpenAccountContract.OpenAccountView) getView()).showOpenAccountPage(navigateToPartnerId);
        }
    }

    /**
     * needTransfer is passed to the view's partner page call unchanged.
     */
    private void navigateTo(String navigateToPartnerId, boolean needTransfer) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 921188719, new Object[]{navigateToPartnerId, needTransfer})) {
            $ledeIncementalChange.accessDispatch(this, 921188719, navigateToPartnerId, needTransfer);
            return;
        }
        if (getView() != null) {
            ((OpenAccountContract.OpenAccountView) getView()).openPartnerPage(navigateToPartnerId, needTransfer);
        }
    }

    private void openUrl(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1146359739, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, 1146359739, url);
            return;
        }
        if (getView() != null) {
            ((OpenAccountContract.OpenAccountView) getView()).openUrl(url);
        }
    }

    private void showUnsupported() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1981321823, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1981321823);
            return;
        }
        if (getView() != null) {
            ((OpenAccountContract.OpenAccountView) getView()).showSuccess();
        }
    }

    /**
     * Orders the flow; the three constants are run in turn by start, onAccountChecked and
     * onSuccess.
     */
    enum OpenStep {
        PROCESS_ONE,
        PROCESS_TWO,
        PROCESS_THREE
    }
}
