package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Stand-in for the network diagnosis SDK. execute() writes, on a background thread, a diagnosis
 * log of what can be learned on this device: the app and device facts it was given, the network
 * type and state, and the local addresses. Probes of outside hosts (ping, trace route, TCP
 * connect) are not made; the log says so.
 */
public class LDNetDiagnoService {

    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String uid;
    private final String deviceId;
    private final String domain;
    private final String carrierName;
    private final String isoCountryCode;
    private final String mobileCountryCode;
    private final String mobileNetCode;
    private final LDNetDiagnoListener listener;
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, String uid,
                              String deviceId, String domain, String carrierName, String isoCountryCode,
                              String mobileCountryCode, String mobileNetCode, LDNetDiagnoListener listener) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        this.uid = uid;
        this.deviceId = deviceId;
        this.domain = domain;
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetCode = mobileNetCode;
        this.listener = listener;
    }

    /**
     * In this stub the flag only adds "(native)" to the one log line about skipped probes, because
     * no trace route runs either way; the SDK's service uses it to choose a native trace route.
     */
    public void setIfUseJNICTrace(boolean use) {
        this.useJniTrace = use;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                diagnose();
            }
        }, "LDNetDiagnoService").start();
    }

    private void diagnose() {
        line("Start diagnosis");
        line("App code: " + appCode);
        line("App name: " + appName);
        line("App version: " + appVersion);
        line("User id: " + uid);
        line("Device id: " + deviceId);
        line("Domain: " + domain);
        line("Carrier: " + carrierName);
        line("ISO country code: " + isoCountryCode);
        line("Mobile country code: " + mobileCountryCode);
        line("Mobile network code: " + mobileNetCode);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            line("Network: none");
        } else {
            line("Network: " + info.getTypeName() + (info.getSubtypeName() == null || info.getSubtypeName().length() == 0 ? "" : " " + info.getSubtypeName())
                    + ", connected: " + info.isConnected());
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        line("Local address: " + networkInterface.getName() + " " + address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            line("Local address: unknown (" + e.getMessage() + ")");
        }
        line("Ping, trace route" + (useJniTrace ? " (native)" : "") + " and TCP connect: not run");
        line("Diagnosis finished");
        if (listener != null) {
            listener.OnNetDiagnoFinished(log.toString());
        }
    }

    private void line(String text) {
        log.append(text).append('\n');
        if (listener != null) {
            listener.OnNetDiagnoUpdated(text + "\n");
        }
    }
}
