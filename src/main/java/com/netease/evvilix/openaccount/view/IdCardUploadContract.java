/*
 * Declares the interfaces that link the identity-card upload screen to its model: the view's
 * loading and result hooks, and the model's result callback.
 */
package com.netease.evvilix.openaccount.view;

public interface IdCardUploadContract {

    public interface UploadView {
        void showLoading(String message);

        void hideLoading();

        void onUploadSuccess();

        void onUploadFail(String message);
    }

    public interface UploadPresenter {

        public interface UploadCallback {
            void onSuccess();
            void onError(int retCode, String desc);
        }
    }
}
