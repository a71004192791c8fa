/*
 * Process-wide singleton, created lazily under a lock, that holds the host's Context and one
 * NetworkConfig. The Context stays null until setContext is called.
 */
package plugin.feedback;

import android.content.Context;

/**
 * 反馈模块的运行环境：宿主交给的 Context 与网络配置
 */
public class AppContext {

    private static AppContext instance;

    private Context context;
    private NetworkConfig networkConfig = new NetworkConfig();

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 由宿主在启动反馈模块时设置
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    /**
     * 反馈服务器的网络配置
     */
    public static class NetworkConfig {

        /**
         * 指定服务器的设置名，值为 host 或 host:port
         */
        public static final String HOST_SETTING = "feedback.host";

        /**
         * @return 设置中指定的服务器，未设置时为空串（此时使用 AppConfig 中的服务器）
         */
        public String getHost() {
            // The system property is read on every call, so a host set or cleared at runtime
            // applies to the next request. A value "h:8080" is returned unchanged.
            return System.getProperty(HOST_SETTING, "");
        }
    }
}
