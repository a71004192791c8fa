/*
 * Uploads an identity-card image and tells each registered callback whether it worked.
 * uploadIdCardImage hands the picture URL, an empty RequestParams and the caller's map to
 * UploadImageService. The anonymous listener casts the reply and routes it to notifySuccess or
 * notifyError, which loop over getCallBacks from BaseModel. The result arrives only through those
 * callbacks, so listeners must be registered before the reply comes back.
 */
package com.netease.evvilix.openaccount.model;

import com.sydator.common.LedeIncementalChange;
import com.loopj.android.http.RequestParams;
import com.netease.evvilix.openaccount.view.IdCardUploadContract;
import com.netease.evvilix.service.UploadImageService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMAccountUploadImageResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.Map;

public class IdCardUploadModel extends BaseModel<IdCardUploadContract.UploadPresenter.UploadCallback> implements IdCardUploadContract.UploadPresenter {
    static LedeIncementalChange $ledeIncementalChange;

    public void uploadIdCardImage(String picUrl, Map<String, Object> params) {
        // If $ledeIncementalChange is set and isNeedPatch accepts the call with these arguments,
        // accessDispatch runs in place of the upload.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 95422778, new Object[]{picUrl, params})) {
            $ledeIncementalChange.accessDispatch(this, 95422778, picUrl, params);
            return;
        }
        RequestParams idUploadParams = new RequestParams();
        UploadImageService uploadImageService = new UploadImageService();
        uploadImageService.uploadIdentityCardImage(picUrl, new NPMService.NPMHttpServiceListener() {

            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The cast assumes the service replies with an NPMAccountUploadImageResponse, and
                // any other subtype would throw ClassCastException here.
                handleUploadResponse((NPMAccountUploadImageResponse) response);
            }

            public void handleUploadResponse(NPMAccountUploadImageResponse response) {
                // A null response is reported as code 0 with a null description. Only SUCCESS counts
                // as success.
                if (response == null) {
                    IdCardUploadModel.this.notifyError(0, null);
                } else if (response.getRetCode() == NPMServiceResponse.SUCCESS) {
                    IdCardUploadModel.this.notifySuccess();
                } else {
                    IdCardUploadModel.this.notifyError(response.getRetCode(), response.getRetDesc());
                }
            }
        }, idUploadParams, params);
    }

    private void notifySuccess() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -489623784, new Object[0])) {
            // Callbacks get onSuccess in the order getCallBacks yields them, and with none
            // registered nothing happens.
            for (IdCardUploadContract.UploadPresenter.UploadCallback callback : getCallBacks()) {
                callback.onSuccess();
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -489623784);
    }

    private void notifyError(int code, String desc) {
        // The code is boxed so it can travel in the argument array given to both the patch check
        // and accessDispatch.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1106581846, new Object[]{new Integer(code), desc})) {
            for (IdCardUploadContract.UploadPresenter.UploadCallback callback : getCallBacks()) {
                callback.onError(code, desc);
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1106581846, new Integer(code), desc);
    }
}
