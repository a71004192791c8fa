/*
 * Opens an account through NPMOpenAccountService and reports the outcome to registered callbacks.
 * On a successful reply, each PartnerAccount in the result list is converted to an
 * NPMExchangeAccount and saved in AppPreference before onSuccess goes out, so callbacks can read
 * the stored accounts at that point. Otherwise the reply's code and description go to onError.
 * notifySuccess and notifyError both loop over getCallBacks from BaseModel.
 */
package com.netease.evvilix.openaccount.model;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.model.PartnerAccount;
import com.netease.evvilix.openaccount.view.OpenAccountContract;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.NPMOpenAccountService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.OpenAccountParam;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.OpenAccountResponse;
import com.netease.ntespmmvp.model.BaseModel;

public class OpenAccountModelImpl extends BaseModel<OpenAccountContract.OpenAccountModel.OpenAccountCallback> implements OpenAccountContract.OpenAccountModel {
    static LedeIncementalChange $ledeIncementalChange;

    public void openAccount2(OpenAccountParam param) {
        // Unless $ledeIncementalChange is set and isNeedPatch accepts the call, the request is
        // sent here; if it is accepted, accessDispatch handles it instead.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -963516891, new Object[]{param})) {
            NPMOpenAccountService.getInstance().openAccount(param, new NPMService.NPMHttpServiceListener() {

                @Override
                public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                    handleOpenAccountResponse((OpenAccountResponse) response);
                }

                public void handleOpenAccountResponse(OpenAccountResponse response) {
                    if (response.isSuccess()) {
                        // A null result list skips saving but still counts as success.
                        if (response.getRet() != null) {
                            // Store each returned partner account as an exchange account
                            for (PartnerAccount account : response.getRet()) {
                                // The account is written to JSON and read back as
                                // NPMExchangeAccount, so fields carry over only where the JSON
                                // names match; saves happen one at a time in list order.
                                AppPreference.getInstance().saveExchangeAccount(JsonSerializer.getInstance().deserialize(JsonSerializer.getInstance().serialize(account), NPMExchangeAccount.class));
                            }
                        }
                        OpenAccountModelImpl.this.notifySuccess();
                        return;
                    }
                    // Failure passes the server's retCode and retDesc to the callbacks unchanged.
                    OpenAccountModelImpl.this.notifyError(response.getRetCode(), response.getRetDesc());
                }
            });
        } else {
            $ledeIncementalChange.accessDispatch(this, -963516891, param);
        }
    }

    private void notifySuccess() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1957111158, new Object[0])) {
            for (OpenAccountContract.OpenAccountModel.OpenAccountCallback callback : getCallBacks()) {
                callback.onSuccess();
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1957111158);
    }

    private void notifyError(int code, String desc) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -689184568, new Object[]{new Integer(code), desc})) {
            for (OpenAccountContract.OpenAccountModel.OpenAccountCallback callback : getCallBacks()) {
                callback.onError(code, desc);
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -689184568, new Integer(code), desc);
    }
}
