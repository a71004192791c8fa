/*
 * Drives the partner account-opening screen for the "hht" and "pmec" partners: it uploads identity
 * images, promotes the account and picks which layout and refresh the view gets. setPartnerType
 * must run with a view attached first, since partnerType chooses what refreshPartnerView and the
 * promote callbacks call. Upload success saves both cached upload flags, then refreshes the
 * partner view; promote results reach the view only for "hht".
 */
package com.netease.evvilix.openaccount.presenter;

import android.text.TextUtils;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.openaccount.model.PromoteAccountModelImpl;
import com.netease.evvilix.openaccount.view.PromoteAccountContract;
import com.netease.evvilix.service.NPMUserService;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.silver.R;

import java.util.Map;

public class PartnerUploadPresenter extends Presenter<PromoteAccountContract.PromoteAccountView>
        implements PromoteAccountContract.PromoteAccountModel.PromoteAccountCallback {

    private PromoteAccountModelImpl uploader;

    private String partnerType;

    public PartnerUploadPresenter() {
        uploader = new PromoteAccountModelImpl();
        uploader.addCallBack(this);
    }

    public void setPartnerType(String partnerType) {
        // With no view attached the type is not stored, so a later refresh has nothing to pick
        // from; other type strings are stored but show no layout.
        if (getView() != null && partnerType != null) {
            this.partnerType = partnerType;

            switch (partnerType) {
                case "hht":
                    getView().showHhtLayout();

                    break;
                case "pmec":
                    getView().showPmecLayout();

                    break;
            }

        }
    }

    /**
     * Builds the same URL as ImageUploadPresenter.upload: a re-upload uses reUpload.do without
     * partnerId, otherwise upload.do gets &partnerId=<partner> after the login id and token.
     */
    public void upload(boolean isReUpload, String partner, Map<String, Object> params) {
        if (getView() != null) {
            getView().showLoading(LDAppContext.getInstance().getContext().
                    getString(R.string.trade_login_uploading));

            // the upload carries the login token and identity images, so it always goes over https
            String header = "https://api.example/interfaces/";

            StringBuilder funUrl;
            if (isReUpload) {
                funUrl = new StringBuilder(header + "mobapp/img/integration/reUpload.do");
            } else {
                funUrl = new StringBuilder(header + "mobapp/img/integration/upload.do");
            }
            funUrl.append("?login_id=").append(NPMUserService.instance().getCachedID()).
                    append("&login_token=").append(NPMUserService.instance().getToken());
            if (!isReUpload) {
                funUrl.append("&partnerId=").append(partner);
            }

            uploader.uploadIdCardImage(funUrl.toString(), params);

        }
    }

    @Override
    public void onUploadSuccess() {
        NPMAccounts accounts = AppPreference.getInstance().getExchangeAccounts();
        accounts.setUploadStatus(1);
        accounts.setUploadStatus2(1);
        // The flags are saved before the view check, so they persist even if the screen is gone;
        // with both at 1 AccountUploadHelper.isUploadComplete passes.
        AppPreference.getInstance().saveExchangeAccounts(accounts);
        if (getView() != null) {
            getView().hideLoading();
            refreshPartnerView();
        }
    }

    @Override
    public void onUploadError(int code, String errorMsg) {
        if (getView() != null) {
            String message;
            // Same rule as ImageUploadPresenter: only a 401 with non-empty text passes the server
            // message through; anything else shows the generic upload failure.
            if (code != 401 || TextUtils.isEmpty(errorMsg)) {
                message = LDAppContext.getInstance().getContext().
                        getString(R.string.open_account_upload_fail);
            } else {
                message = errorMsg;
            }
            getView().hideLoading();
            getView().onUploadFail(message);
        }
    }

    /**
     * Sends no images: it asks the model to promote the account for partnerId, answered by
     * onPromoteSuccess or onPromoteError.
     */
    public void uploadImage(String partnerId) {
        if (getView() != null) {
            getView().showLoading(LDAppContext.getInstance().getContext().
                    getString(R.string.trade_login_uploading));
            uploader.promoteAccount(partnerId);
        }
    }

    @Override
    public void onPromoteSuccess() {
        if (getView() != null) {
            getView().hideLoading();

            // Only "hht" reacts; a partnerType never set reacts to nothing, as in onPromoteError.
            switch (String.valueOf(partnerType)) {
                case "hht":
                    getView().onHhtPromoteSuccess();

                    break;
            }

        }
    }

    @Override
    public void onPromoteError(int code, String message) {
        if (getView() != null) {
            getView().hideLoading();

            // A switch on a null String would throw NullPointerException; String.valueOf turns
            // null into "null", which matches no case.
            switch (String.valueOf(partnerType)) {
                case "hht":
                    getView().onHhtPromoteFail(code, message);

                    break;
            }
        }
    }

    public void refreshPartnerView() {
        // An empty or unset partnerType returns here, before the switch, which would throw on
        // null.
        if (getView() == null || TextUtils.isEmpty(partnerType)) {
            return;
        }

        switch (partnerType) {
            case "pmec":
                getView().refreshPmecView();

                break;
            case "hht":
                getView().refreshHhtView();

                break;
        }
    }
}
