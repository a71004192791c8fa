/*
 * Drives a two-step account promotion: uploading an identity-card image, then sending a promote
 * request with the image URL. Each step has its own success and error notifiers, and each notifier
 * loops over getCallBacks from BaseModel calling a different PromoteAccountCallback method, so
 * listeners can tell the steps apart. Nothing in this class chains the upload to promoteAccount,
 * so a caller that wants both must start promoteAccount itself. Every method first offers the call
 * to $ledeIncementalChange and runs its own body only when that field is null or isNeedPatch
 * declines.
 */
package com.netease.evvilix.openaccount.model;

import com.sydator.common.LedeIncementalChange;
import com.loopj.android.http.RequestParams;
import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.PromoteAccountRequest;
import com.netease.evvilix.http.response.PMBasicResponse;
import com.netease.evvilix.openaccount.view.PromoteAccountContract;
import com.netease.evvilix.service.UploadImageService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMAccountUploadImageResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PromoteAccountModelImpl extends BaseModel<PromoteAccountContract.PromoteAccountModel.PromoteAccountCallback> implements PromoteAccountContract.PromoteAccountModel {
    static LedeIncementalChange $ledeIncementalChange;

    public void uploadIdCardImage(String picUrl, Map<String, Object> params) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 95422778, new Object[]{picUrl, params})) {
            $ledeIncementalChange.accessDispatch(this, 95422778, picUrl, params);
            return;
        }
        // The extra RequestParams starts empty, and the caller's map is passed next to it to the
        // upload service.
        RequestParams idUploadParams = new RequestParams();
        UploadImageService uploadImageService = new UploadImageService();
        uploadImageService.uploadIdentityCardImage(picUrl, new NPMService.NPMHttpServiceListener() {

            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The cast requires the upload service to reply with an
                // NPMAccountUploadImageResponse.
                handleUploadResponse((NPMAccountUploadImageResponse) response);
            }

            public void handleUploadResponse(NPMAccountUploadImageResponse response) {
                // A null response gives code 0 and a null description, and only SUCCESS is
                // success. Upload failures go to onUploadError, never to onPromoteError.
                if (response == null) {
                    PromoteAccountModelImpl.this.notifyUploadError(0, null);
                } else if (response.getRetCode() == NPMServiceResponse.SUCCESS) {
                    PromoteAccountModelImpl.this.notifyUploadSuccess();
                } else {
                    PromoteAccountModelImpl.this.notifyUploadError(response.getRetCode(), response.getRetDesc());
                }
            }
        }, idUploadParams, params);
    }

    public void promoteAccount(String idCardImageUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2001792958, new Object[]{idCardImageUrl})) {
            // The request is queued asynchronously through HttpHelper, and JsonCallback is given
            // PMBasicResponse.class so onSuccess receives the parsed body; the handler below still
            // checks that body for null.
            HttpHelper.getInstatnce().newCall(new PromoteAccountRequest(idCardImageUrl)).enqueue(new JsonCallback(PMBasicResponse.class) {
                @Override
                public void onSuccess(Object result, Response response, Call call) {
                    handlePromoteResponse((PMBasicResponse) result, response, call);
                }

                public void handlePromoteResponse(PMBasicResponse result, Response response, Call call) {
                    // A null parse result and a transport failure both report code 0 with the same
                    // fixed message, so callbacks cannot tell them apart by code.
                    if (result == null) {
                        PromoteAccountModelImpl.this.notifyPromoteError(0, "网络请求失败");
                    } else if (result.isSuccess()) {
                        PromoteAccountModelImpl.this.notifyPromoteSuccess();
                    } else {
                        // A server-side rejection uses getErrorDesc, while the upload path uses
                        // getRetDesc.
                        PromoteAccountModelImpl.this.notifyPromoteError(result.getRetCode(), result.getErrorDesc());
                    }
                }

                @Override
                public void onFailure(Exception e, Call call) {
                    PromoteAccountModelImpl.this.notifyPromoteError(0, "网络请求失败");
                }
            });
        } else {
            $ledeIncementalChange.accessDispatch(this, -2001792958, idCardImageUrl);
        }
    }

    private void notifyUploadSuccess() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -489623784, new Object[0])) {
            for (PromoteAccountContract.PromoteAccountModel.PromoteAccountCallback callback : getCallBacks()) {
                callback.onUploadSuccess();
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -489623784);
    }

    private void notifyUploadError(int code, String desc) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1106581846, new Object[]{new Integer(code), desc})) {
            for (PromoteAccountContract.PromoteAccountModel.PromoteAccountCallback callback : getCallBacks()) {
                callback.onUploadError(code, desc);
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1106581846, new Integer(code), desc);
    }

    /**
     * The promote notifiers mirror the upload ones but call onPromoteSuccess and onPromoteError,
     * which keeps the two outcomes on separate callback methods.
     */
    private void notifyPromoteSuccess() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1572352145, new Object[0])) {
            for (PromoteAccountContract.PromoteAccountModel.PromoteAccountCallback callback : getCallBacks()) {
                callback.onPromoteSuccess();
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1572352145);
    }

    private void notifyPromoteError(int code, String desc) {
        // With no callbacks registered, the error is lost.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1350846671, new Object[]{new Integer(code), desc})) {
            for (PromoteAccountContract.PromoteAccountModel.PromoteAccountCallback callback : getCallBacks()) {
                callback.onPromoteError(code, desc);
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1350846671, new Integer(code), desc);
    }
}
