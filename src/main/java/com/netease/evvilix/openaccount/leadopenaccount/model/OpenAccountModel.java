/*
 * Runs the two network requests of the account-opening flow and passes each outcome to every
 * callback on the inherited callback list. fetchAccountInfo asks the account service for the
 * user's accounts, stores them on success and reports one boolean through onAccountChecked.
 * queryPartnerMaintenance sends a partner id and status code and reports either onSuccess or
 * onFailure. Results reach callbacks only through the private notify methods, which loop over
 * getCallBacks in the order it returns them. The model keeps no request state of its own, so
 * overlapping requests each produce their own notifications.
 */
package com.netease.evvilix.openaccount.leadopenaccount.model;

import com.sydator.common.LedeIncementalChange;
import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.openaccount.leadopenaccount.contract.OpenAccountContract;
import com.netease.evvilix.service.NPMAccountService;
import com.netease.evvilix.service.NPMOpenAccountService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.QueryPartnerMaintainceResponse;
import com.netease.ntespmmvp.model.BaseModel;

public class OpenAccountModel extends BaseModel<OpenAccountContract.ModelContract.ModelCallback> implements OpenAccountContract.ModelContract {
    // Hot-patch hook: when a patch is loaded, calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Each completion notifies exactly once. A transport error, a null response or an unsuccessful
     * response leaves checkResult false, and callers still move on to their next step instead of
     * waiting.
     */
    public void fetchAccountInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 494282060, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 494282060);
            return;
        }
        NPMAccountService.getInstance().fetchAccountInfoWithPartnerId(new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object ret, LDHttpError error) {
                handleAccountResponse((AccountResponse) ret, error);
            }

            public void handleAccountResponse(AccountResponse ret, LDHttpError error) {
                // Starts false, so every failure path reports the same value as a payment flag
                // that is not 1.
                boolean checkResult = false;
                if (error == null && ret != null && ret.isSuccess()) {
                    // The accounts are saved before listeners run, so anything a listener reads
                    // from the saved accounts is already current.
                    AppPreference.getInstance().saveExchangeAccounts(ret.getRet());
                    // True only when the flag equals 1; for example, 0 or 2 both give false.
                    checkResult = ret.getRet().getSgePaymentOn() == 1;
                }
                notifyAccountStatus(checkResult);
            }

        }, null);
    }

    /**
     * statusCode goes to the service unchanged; the presenter derives it from the partner record's
     * status.
     */
    public void queryPartnerMaintenance(String partnerId, int statusCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -850986585, new Object[]{partnerId, statusCode})) {
            $ledeIncementalChange.accessDispatch(this, -850986585, partnerId, statusCode);
            return;
        }
        NPMOpenAccountService.getInstance().queryPartnerMaintaince(partnerId, statusCode, new NPMService.NPMHttpServiceListener() {

            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse ret) {
                handleMaintenanceResponse((QueryPartnerMaintainceResponse) ret);
            }

            public void handleMaintenanceResponse(QueryPartnerMaintainceResponse ret) {
                // Both conditions must hold, so a successful response whose ret value is not 0
                // still goes to onFailure with that response's own code and description.
                if (ret.isSuccess() && ret.getRet() == 0) {
                    notifySuccess();
                } else {
                    notifyError(ret.getRetCode(), ret.getRetDesc());
                }
            }

        });
    }

    /**
     * Callbacks are invoked one after another, in the order getCallBacks returns them.
     */
    private void notifyAccountStatus(boolean result) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 491409256, new Object[]{result})) {
            $ledeIncementalChange.accessDispatch(this, 491409256, result);
            return;
        }
        for (OpenAccountContract.ModelContract.ModelCallback item : getCallBacks()) {
            item.onAccountChecked(result);
        }
    }

    private void notifySuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 801683167, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 801683167);
            return;
        }
        for (OpenAccountContract.ModelContract.ModelCallback item : getCallBacks()) {
            item.onSuccess();
        }
    }

    private void notifyError(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 462109136, new Object[]{errorCode, errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, 462109136, errorCode, errorMsg);
            return;
        }
        for (OpenAccountContract.ModelContract.ModelCallback item : getCallBacks()) {
            item.onFailure(errorCode, errorMsg);
        }
    }
}
