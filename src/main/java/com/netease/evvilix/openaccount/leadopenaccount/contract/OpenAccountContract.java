/*
 * Declares the callback set a model uses to report an account check, success or failure to its
 * listeners, and the screen operations a presenter drives while leading a user through opening a
 * partner account.
 */
package com.netease.evvilix.openaccount.leadopenaccount.contract;

public interface OpenAccountContract {
    interface ModelContract {
        interface ModelCallback {
            void onAccountChecked(boolean open);

            void onSuccess();

            void onFailure(int errorCode, String message);
        }
    }

    interface OpenAccountView {
        void showOpenAccountPage(String partnerId);

        void showError(String message);

        void showSuccess();

        void openUrl(String url);

        void openPartnerPage(String partnerId, boolean needTransfer);

        void showMessage(String message);

        void showLoading();

        void hideLoading();

        void showPartnerShut();
    }
}
