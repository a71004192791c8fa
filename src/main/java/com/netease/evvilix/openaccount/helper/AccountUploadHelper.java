/*
 * Gates trading on identity-image upload and review, using cached account flags and the "sge"
 * partner status. checkUploadStatus consults isUploadComplete and the audit status, and when
 * blocked shows either an upload prompt leading to CheckIdentityActivity or a please-wait message.
 */
package com.netease.evvilix.openaccount.helper;

import android.content.Context;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.openaccount.activity.CheckIdentityActivity;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.util.CustomDialogUtils;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.silver.R;

public class AccountUploadHelper {

	public static boolean isPartnerAccountActive() {
		NPMExchangeAccount account = NPMAccountStatusUtil.getInstance().
				getPartnerAccountByPartnerId("sge");
		if (account == null) {
			return false;
		}

		// Status 2, 3 or 4 counts as active; any other value, like a missing account, returns
		// false.
		switch (account.getStatus()) {
			case 2:
			case 3:
			case 4:
				return true;
		}
		return false;
	}

	/**
	 * Returns true when a dialog was shown and the caller should stop; false for a null context or
	 * for an uploaded account whose audit status isn't 0.
	 */
	public static boolean checkUploadStatus(Context context) {
		if (context == null) {
			return false;
		}

		int auditStatus = AppPreference.getInstance().getExchangeAccounts().getAuditStatus();

		if (!isUploadComplete()) {
			showUploadRequiredDialog(context);
		} else if (auditStatus == 0) {	// 已上传、等待审核
			CustomDialogUtils dialogUtils = new CustomDialogUtils(context);
			dialogUtils.showErrorDialog(R.string.image_upload_success_please_wait);
		} else {
			return false;
		}
		return true;
	}

	public static boolean isUploadComplete() {
		NPMAccounts accounts = AppPreference.getInstance().getExchangeAccounts();
		int uploadStatus = accounts.getUploadStatus();
		int uploadStatus2 = accounts.getUploadStatus2();
		// Both flags at 1 sum to 2 and pass; a single flag at 1 sums to 1 and fails.
		return (uploadStatus + uploadStatus2 > 1);
	}

	public static void showUploadRequiredDialog(final Context context) {
		if (context != null) {
			CustomDialogUtils dialogUtils = new CustomDialogUtils(context);
			String message = context.getString(R.string.image_upload_please_upload_for_trade_time);
			dialogUtils.showAlertDialog("", message,
					context.getString(R.string.app_cancel),
					(dialog, which) -> {},
					context.getString(R.string.image_upload_dialog_upload),
					(dialog, which) -> CheckIdentityActivity.start(context, "sge", 1, false));
		}
	}

}
