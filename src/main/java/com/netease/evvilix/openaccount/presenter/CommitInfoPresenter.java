/*
 * Sends the collected account-opening information through OpenAccountModelImpl and reports the
 * outcome to the attached view. commitInfo shows a loading message and starts the request; the
 * model then calls back onSuccess or onError, each of which hides the loading and forwards the
 * result.
 */
package com.netease.evvilix.openaccount.presenter;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.openaccount.model.OpenAccountModelImpl;
import com.netease.evvilix.openaccount.view.OpenAccountContract;
import com.netease.evvilix.service.param.OpenAccountParam;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.silver.R;

public class CommitInfoPresenter extends Presenter<OpenAccountContract.OpenAccountView>
		implements OpenAccountContract.OpenAccountModel.OpenAccountCallback {

	private OpenAccountModelImpl committer;

	public CommitInfoPresenter() {
		committer = new OpenAccountModelImpl();
		committer.addCallBack(this);
	}

	/**
	 * With no view attached nothing is sent, so the view must be attached before calling this.
	 */
	public void commitInfo(OpenAccountParam param) {
		if (getView() != null) {
			getView().showLoading(LDAppContext.getInstance().getContext().
					getString(R.string.commit_info_loading));
			committer.openAccount2(param);
		}
	}

	@Override
	public void onSuccess() {
		if (getView() != null) {
			getView().hideLoading();
			getView().onCommitSuccess();
		}
	}

	@Override
	public void onError(int code, String message) {
		if (getView() != null) {
			getView().hideLoading();
			getView().onCommitFail(code, message);
		}
	}
}
