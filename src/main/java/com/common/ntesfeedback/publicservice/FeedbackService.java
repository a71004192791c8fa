package com.common.ntesfeedback.publicservice;

import android.content.Context;

/**
 * 反馈插件对宿主提供的服务（在插件的 BundleContext 中按类名注册）
 */
public interface FeedbackService {

    /**
     * 设置客服电话
     */
    void setServiceTel(String tel);

    /**
     * 启动反馈服务
     *
     * @param context   宿主的 application context
     * @param userId    用户 id，未登录时为 "u-" 加设备 id
     * @param userAgent 宿主的 UA
     * @param listener  新消息监听
     */
    void start(Context context, String userId, String userAgent, OnMessageListener listener);
}
