package com.netease.evvilix.common.util;

/**
 * 通行证登录错误提示
 */
public class URSUtil {

    /**
     * The message for a sign-in failure: known codes have their own text, other server codes show
     * the server's description. Local failures (codes below 0: no network, unreadable answer) give
     * null, for the caller's network message.
     */
    public static String getURSDesc(int errorCode, String response) {
        if (errorCode < 0) {
            return null;
        }
        switch (errorCode) {
            case 401:
            case 427:
                return "登录已失效，请重新登录";
            case 420:
                return "帐号不存在";
            case 422:
                return "帐号已被锁定";
            case 423:
                return "帐号状态异常";
            default:
                return response;
        }
    }
}
