/*
 * Uploads identity-card images for the logged-in user and records success in the cached exchange
 * accounts. upload builds the endpoint URL with login credentials and hands it to
 * IdCardUploadModel; the model's callback then either marks both upload flags and tells the view,
 * or turns the error into a message for the view.
 */
package com.netease.evvilix.openaccount.presenter;

import android.text.TextUtils;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.openaccount.model.IdCardUploadModel;
import com.netease.evvilix.openaccount.view.IdCardUploadContract;
import com.netease.evvilix.service.NPMUserService;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.silver.R;

import java.util.Map;

public class ImageUploadPresenter extends Presenter<IdCardUploadContract.UploadView>
        implements IdCardUploadContract.UploadPresenter.UploadCallback {

	private IdCardUploadModel uploader;

	public ImageUploadPresenter() {
		uploader = new IdCardUploadModel();
		uploader.addCallBack(this);
	}

	/**
	 * Example: isReUpload false and partner "sge" give a URL ending
	 * upload.do?login_id=<id>&login_token=<token>&partnerId=sge; a re-upload uses reUpload.do and
	 * omits partnerId.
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
	public void onSuccess() {
		// The flags are saved even with no view attached; setting both to 1 makes
		// AccountUploadHelper.isUploadComplete pass.
		NPMAccounts accounts = AppPreference.getInstance().getExchangeAccounts();
		accounts.setUploadStatus(1);
		accounts.setUploadStatus2(1);
		AppPreference.getInstance().saveExchangeAccounts(accounts);
		if (getView() != null) {
			getView().hideLoading();
			getView().onUploadSuccess();
		}
	}

	@Override
	public void onError(int code, String errorMsg) {
		if (getView() != null) {
			String message;
			// Only a 401 with non-empty text shows the server's message; for example code 500, or
			// a 401 with empty text, shows the generic failure string.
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


}
