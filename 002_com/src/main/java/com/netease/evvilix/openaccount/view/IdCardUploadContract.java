package com.netease.evvilix.openaccount.view;

public interface IdCardUploadContract {

    public interface UploadView {
        void showPhoto(String str);

        void showError(String str);

        void showLoading();

        void hideLoading();
    }

    public interface UploadPresenter {

        /**
         * Errors with no response arrive as retCode 0 with a null desc.
         */
        public interface UploadCallback {
            void onSuccess();
            void onError(int retCode, String desc);
        }
    }
}
