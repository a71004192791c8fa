package com.common.ntesfeedback.requests;

import android.content.Context;

import com.common.ntesfeedback.activities.AppConfig2;
import com.common.ntesfeedback.document.AppConfig;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import plugin.feedback.BaseResponse;
import plugin.feedback.DeviceInfo;

/**
 * 上传网络诊断日志
 */
public class NetworkDiagnosisRequest extends BaseFeedbackRequest {

    private Context context;
    private String log;

    public NetworkDiagnosisRequest(Context context, String log) {
        this.context = context;
        this.log = log;
    }

    @Override
    protected String getPath() {
        return "/feedback/netDiagnosis";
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
        params.put("log", log);
        return params;
    }

    @Override
    protected BaseResponse parse(String json) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return mapper.readValue(json, BaseResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
