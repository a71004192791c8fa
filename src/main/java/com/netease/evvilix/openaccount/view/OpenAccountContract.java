/*
 * Groups the callback an account-opening model reports through, an error code and message or
 * success, and what its view shows while committing.
 */
package com.netease.evvilix.openaccount.view;

public interface OpenAccountContract {

    public interface OpenAccountModel {

        public interface OpenAccountCallback {
            void onError(int i, String str);

            void onSuccess();
        }
    }

    public interface OpenAccountView {
        void showLoading(String message);

        void hideLoading();

        void onCommitSuccess();

        void onCommitFail(int retCode, String message);
    }
}
