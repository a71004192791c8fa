package com.netease.neliveplayer.proxy;

/**
 * 播放器代理的日志输出，由使用方设置到 GslbRequester / TacticsRequester 的 logger。
 */
public interface Logger {

    /**
     * @param level     日志级别（3 debug，6 error）
     * @param msg       日志内容
     * @param levelName 级别名称，如 "debug"、"error"
     */
    void log(int level, String msg, String levelName);
}
