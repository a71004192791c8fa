package plugin.feedback;

/**
 * 反馈模块运行时配置
 */
public class RuntimeConfig {

    /**
     * 日志级别（同 android.util.Log 的级别）：0 关闭日志，其余时只输出不低于此级别的日志
     */
    public static int logLevel = 0;
}
