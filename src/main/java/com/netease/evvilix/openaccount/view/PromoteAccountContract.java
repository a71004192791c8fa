/*
 * Declares the screen interface and the model callback for account promotion.
 * PromoteAccountModelImpl reports the image upload and the promotion request to
 * PromoteAccountCallback, each with its own success and error method.
 */
package com.netease.evvilix.openaccount.view;

public interface PromoteAccountContract {

    public interface PromoteAccountView {
        void showHhtLayout();

        void showPmecLayout();

        void showLoading(String message);

        void hideLoading();

        void onUploadFail(String message);

        void onHhtPromoteSuccess();

        void onHhtPromoteFail(int retCode, String desc);

        void refreshPmecView();

        void refreshHhtView();
    }

    public interface PromoteAccountModel {
        /**
         * Upload and promote results arrive on separate methods, so one callback can follow both
         * requests.
         */
        public interface PromoteAccountCallback {
            void onUploadSuccess();
            /**
             * A failed upload with no response arrives as code 0 and a null desc, while a promote
             * request with no result or a network failure arrives as code 0 and a fixed message.
             */
            void onUploadError(int retCode, String desc);
            void onPromoteError(int retCode, String desc);
            void onPromoteSuccess();
        }
    }
}
