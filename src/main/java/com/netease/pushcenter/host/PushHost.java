package com.netease.pushcenter.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.push.util.DeviceInfo;
import com.common.push.util.StringUtils;
import com.netease.pushcenter.host.app.AppRegister;
import com.netease.pushcenter.host.service.PushService;
import com.netease.pushcenter.xiaomi.XiaomiPushHelper;

/**
 * 应用在推送宿主上的订阅
 */
public class PushHost {
    private static PushHost subscriber = new PushHost();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String deviceToken;

    public static PushHost quickSubscriber() {
        return subscriber;
    }

    /**
     * Registers the product for the package with the push service and starts fetching. The
     * package name is the broadcast category. The work runs on the main thread, so this may be
     * called from any thread.
     */
    public void subscribe(final Context context, final String packageName, final String productId,
                          String xiaomiAppId, String xiaomiAppKey) {
        deviceToken = DeviceInfo.getInstance().getDeviceId(context);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PushService service = HostManager.getInstance().init(context);
                service.addApp(new AppRegister(productId, packageName, packageName));
                service.start();
            }
        });
    }

    /**
     * The push id the push service last received, or "".
     */
    public String getPushId(Context context) {
        return StringUtils.readString(context, "ntes_tech_pushid", false);
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * True when messages come through the Xiaomi channel instead of the push centre's own.
     */
    public boolean isAlternatePush() {
        return XiaomiPushHelper.isSupported();
    }
}
