/*
 * Sends one message to /feedback/sendMessage: the shared client parameters plus the message text
 * and referer, and for picture messages the bitmap as a JPEG at quality 90, Base64-encoded. The
 * answer is parsed into an AutoReplyResponse, which FeedbackActivity uses to mark the message sent
 * and to add the auto reply.
 */
package com.common.ntesfeedback.requests;

import android.content.Context;
import android.graphics.Bitmap;

import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.response.AutoReplyResponse;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import plugin.feedback.Base64;
import plugin.feedback.BaseResponse;

/**
 * 发送一条反馈消息（文字，或图片：JPEG 的 Base64），带上打开反馈的来源；返回服务器的自动回复
 */
public class FeedbackSendMessageRequest extends BaseFeedbackRequest {

    private Context context;
    private FeedbackMessage message;
    private String referer;

    public FeedbackSendMessageRequest(Context context, FeedbackMessage message, String referer) {
        this.context = context;
        this.message = message;
        this.referer = referer;
    }

    @Override
    protected String getPath() {
        return "/feedback/sendMessage";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = clientParams(context);
        params.put("message", message.getMessage());
        params.put("referer", referer);
        // The image is added only when the message is flagged as a picture and still holds a
        // bitmap, so text messages send no image parameter.
        if (message.isSendPic() && message.getImage() != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            message.getImage().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            params.put("image", Base64.encode(jpeg.toByteArray()));
        }
        return params;
    }

    @Override
    protected BaseResponse parse(String json) {
        return readJson(json, AutoReplyResponse.class);
    }
}
