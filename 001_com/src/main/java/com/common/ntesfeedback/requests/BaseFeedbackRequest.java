package com.common.ntesfeedback.requests;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import plugin.feedback.BaseRequest;
import plugin.feedback.BaseResponse;

/**
 * 反馈请求基类
 */
public abstract class BaseFeedbackRequest extends BaseRequest {

    private final static int BUF_SIZE = 2048;

    /**
     * 响应报文转换JavaBean对象
     */
    @Override
    public BaseResponse parse(BufferedInputStream inputStream) {
        // Reads the whole body, decodes it with the platform default charset and passes it to
        // parse(String). A read error, an exception from parsing or a null result all produce a
        // BaseResponse with retcode -3 and an empty retdesc, so this never returns null.
        BaseResponse feedbackResponse = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        String respString;
        try {
            byte[] bytes = new byte[BUF_SIZE];
            int byteCount;
            // The loop also ends on a zero-length read, not only at end of stream.
            while ((byteCount = inputStream.read(bytes)) > 0) {
                bos.write(bytes, 0, byteCount);
            }
            byte[] total = bos.toByteArray();
            respString = new String(total);
            try {
                feedbackResponse = parse(respString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (feedbackResponse != null) {
                return feedbackResponse;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        feedbackResponse = new BaseResponse();
        feedbackResponse.setRetcode(-3);
        feedbackResponse.setRetdesc("");

        return feedbackResponse;
    }

    @Override
    protected abstract BaseResponse parse(String json);
}
