/*
 * Classifies the device's active connection into a numeric code and maps that code to a readable
 * label. getNetworkTypeCode returns -1 without a Context or ConnectivityManager, and 0 with no
 * active network or a type other than Wi-Fi or mobile. It returns 1 for Wi-Fi, 2 to 4 for
 * recognised mobile subtypes, and -2 for any other mobile subtype. getNetworkName turns these
 * codes into text.
 */
package com.netease.abtest.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static String getNetworkName(Context context) {
        String result = "unknow";
        int code = getNetworkTypeCode(context);
        // Code -1 has no case, so it keeps the initial "unknow", the same label as -2.
        switch (code) {
            case -2: result = "unknow"; break;
            case  4: result = "4G"; break;
            case  3: result = "3G"; break;
            case  2: result = "2G"; break;
            case  1: result = "Wifi"; break;
            case  0: result = "None"; break;
        }
        return result;
    }

    public static int getNetworkTypeCode(Context context) {
        int netType = 0;
        if (context == null) {
            netType = -1;
        } else {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectMgr == null) {
                netType = -1;
            } else {
                NetworkInfo connectInfo = null;
                try {
                    connectInfo = connectMgr.getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (connectInfo == null) {
                    netType = 0;
                } else {
                    int netTypeInfo = connectInfo.getType();
                    if (netTypeInfo == ConnectivityManager.TYPE_WIFI) {
                        netType = 1;
                    } else if (netTypeInfo == ConnectivityManager.TYPE_MOBILE) {
                        int subType = connectInfo.getSubtype();
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // Roaming keeps LTE from code 4, and LTE is not listed in the 3G or 2G
                        // tests either, so a roaming LTE connection ends as -2, "unknow".
                        if (subType == TelephonyManager.NETWORK_TYPE_LTE
                                && !telephonyManager.isNetworkRoaming()) {
                            netType = 4;
                        } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                                || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                                || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
                            netType = 3;
                        } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                                || subType == TelephonyManager.NETWORK_TYPE_EDGE
                                || (subType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming())) {
                            netType = 2;
                        } else {
                            netType = -2;
                        }
                    } else {
                        // Any active type other than Wi-Fi or mobile is reported the same as no
                        // connection.
                        netType = 0;
                    }
                }
            }
        }
        return netType;
    }
}
