package com.common.ntesfeedback.requests;

import android.content.Context;

import com.common.ntesfeedback.activities.AppConfig2;
import com.common.ntesfeedback.document.AppConfig;
import com.common.ntesfeedback.response.FeedbackGetMessageResponse;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import plugin.feedback.BaseResponse;
import plugin.feedback.DeviceInfo;

/**
 * 获取用户反馈会话的所有反馈消息
 */
public class FeedbackGetMessageRequest extends BaseFeedbackRequest {

    private Context context;

    public FeedbackGetMessageRequest(Context context) {
        this.context = context;
    }

    @Override
    protected String getPath() {
        return "/feedback/getMessage";
    }

    @Override
    protected Map<String, String> getParams() {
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

    @Override
    protected BaseResponse parse(String json) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return mapper.readValue(json, FeedbackGetMessageResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
