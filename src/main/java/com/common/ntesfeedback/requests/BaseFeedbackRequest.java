/*
 * Turns a feedback server's raw response stream into a response object and gives subclasses shared
 * helpers for requests and parsing. The stream overload reads every byte into memory, builds a
 * string and hands it to the subclass's string parse. Whatever fails along the way, the caller
 * still gets a response: a fallback with retcode -3 and an empty description. Subclasses build
 * their request parameters from clientParams and can implement the string parse with readJson.
 */
package com.common.ntesfeedback.requests;

import android.content.Context;

import com.common.ntesfeedback.activities.AppConfig2;
import com.common.ntesfeedback.document.AppConfig;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import plugin.feedback.BaseRequest;
import plugin.feedback.BaseResponse;
import plugin.feedback.DeviceInfo;

/**
 * 反馈请求基类
 */
public abstract class BaseFeedbackRequest extends BaseRequest {

    /**
     * Chunk size for each read from the response stream; the bytes collect in a
     * ByteArrayOutputStream, so the whole body ends up in memory.
     */
    private final static int BUF_SIZE = 2048;

    /**
     * 响应报文转换JavaBean对象
     */
    @Override
    public BaseResponse parse(BufferedInputStream inputStream) {
        BaseResponse feedbackResponse = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        String respString;
        try {
            byte[] bytes = new byte[BUF_SIZE];
            int byteCount;
            // read returns -1 at end of stream, and the loop also stops on a 0-byte read.
            while ((byteCount = inputStream.read(bytes)) > 0) {
                bos.write(bytes, 0, byteCount);
            }
            byte[] total = bos.toByteArray();
            // Decoded with the platform default charset, since no charset is passed.
            respString = new String(total);
            try {
                // An exception from the subclass is caught here, so a throwing parse and a null
                // result both fall through to the fallback response below.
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

        // Reached on a read failure, a parse failure or a null parse result, so this method never
        // returns null.
        feedbackResponse = new BaseResponse();
        feedbackResponse.setRetcode(-3);
        feedbackResponse.setRetdesc("");

        return feedbackResponse;
    }

    @Override
    protected abstract BaseResponse parse(String json);

    /** The product, version, device and user fields that every feedback request sends. */
    protected static Map<String, String> clientParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("product", AppConfig.API_PRODUCT);
        params.put("apiVer", AppConfig.API_VER_INT);
        params.put("deviceType", AppConfig.DEVICE_TYPE);
        params.put("appVersion", AppConfig.VERSION);
        params.put("channel", AppConfig.channel);
        params.put("deviceId", DeviceInfo.getInstance().getImei(context));
        params.put("userId", AppConfig2.getInstance().getUserId());
        return params;
    }

    /** The server's JSON as the given response type, unknown fields ignored; null when it can't be read. */
    protected static <T extends BaseResponse> T readJson(String json, Class<T> type) {
        // A fresh mapper is made on each call; turning off FAIL_ON_UNKNOWN_PROPERTIES lets the
        // server send fields the response class lacks without the whole read failing.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
