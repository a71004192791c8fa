/*
 * Writes feedback-module messages to the Android log only when RuntimeConfig.logLevel lets that
 * level through.
 */
package plugin.feedback;

import android.util.Log;

/**
 * 反馈模块日志，受 RuntimeConfig.logLevel 控制
 */
public class FeedbackLog {

    /**
     * Zero turns logging off; logLevel Log.WARN lets warn through but drops d, since DEBUG is
     * lower.
     */
    private static boolean isLoggable(int level) {
        return RuntimeConfig.logLevel > 0 && level >= RuntimeConfig.logLevel;
    }

    public static void d(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, msg);
        }
    }
}
