/*
 * Points an HttpClient at the system default proxy, but only while the active network is mobile.
 * It changes nothing when the context is null, there is no connectivity service or active network,
 * the network is not mobile, or no usable proxy is set.
 */
package com.netease.tech.analysis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * 上报用 HttpClient 的网络设置：走移动网络且系统设有代理（WAP 接入点）时经代理发送。
 */
class HttpHelper {

    static void configure(HttpClient client, Context context) {
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return;
        }
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // With no system proxy the host is null and the port is -1, so this check leaves the
        // client on a direct route.
        if (!TextUtils.isEmpty(host) && port > 0) {
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
        }
    }
}
