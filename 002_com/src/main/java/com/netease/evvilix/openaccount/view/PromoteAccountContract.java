package com.netease.evvilix.openaccount.view;

public interface PromoteAccountContract {

    public interface PromoteAccountView {
        void showLoading();

        void showMessage(String msg);

        void showError(int retCode, String desc);

        void hideLoading();

        void showToast(String msg);

        void onSuccess();

        void goBack();

        void showUploadDialog();

        void dismissDialog();
    }

    public interface PromoteAccountModel {
        /**
         * Upload and promote results arrive on separate methods, so one callback can follow both
         * requests.
         */
        public interface PromoteAccountCallback {
            void onUploadSuccess();
            void onUploadError(int retCode, String desc);
            void onPromoteError(int retCode, String desc);
            void onPromoteSuccess();
        }
    }
}
