/*
 * Collects device facts for feedback: a lasting device id, the SDK level, the carrier name, the
 * Wi-Fi state and the current APN. getImei tries a static cache, then a system setting, the
 * telephony device id, the Wi-Fi MAC and finally a random id kept in a file, and stores the winner
 * back in the setting and the cache. isUsingWapProxy combines getWifiStatus and getCurrentApn.
 */
package plugin.feedback;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

public class DeviceInfo {
    private static DeviceInfo instance = null;
    /**
     * Empty means not yet resolved. getImei treats "" as a miss, so a run that ends with "" tries
     * again on the next call.
     */
    private static String cachedImei = "";

    /**
     * Last getWifiStatus result: 0 when Wi-Fi is connected or connecting, 1 otherwise. It starts
     * at 0.
     */
    private int networkState;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Valid means at least 10 characters, with at least one that is neither '0' nor ':'.
     * "00:00:00:00:00" fails, but "02:00:00:00:00:00" passes, which is why getImei tests that
     * string separately.
     */
    private boolean isValidImei(String s) {
        boolean vaild = false;
        if (s == null || s.length() < 10) {
            vaild = false;
        } else {
            int i = 0;
            while (i < s.length()) {
                if (s.charAt(i) != '0' && s.charAt(i) != ':') {
                    vaild = true;
                    break;
                }
                i++;
            }
        }
        return vaild;
    }

    private String generateRandomId() {
        int index = 0;
        StringBuffer charSet = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyz");
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        int size = charSet.length();
        // Draws 32 characters from the 36 in charSet and prefixes the current time in milliseconds
        // before hashing, so two calls are unlikely to match.
        while (index < 32) {
            buffer.append(charSet.charAt(random.nextInt(size)));
            ++index;
        }

        return "r" + StringUtils.md5String(System.currentTimeMillis() + buffer.toString()).toLowerCase(Locale.CHINA);
    }

    /**
     * Returns the id kept in the feedback_imei file, creating the file and a new id on first use.
     * IO failures are printed; the result is then "", or the new id if only the write failed.
     */
    private String loadOrCreateImei(Context context) {
        String imei;
        File file = new File(StorageUtils.getFeedbackDir(context) + "feedback_imei");
        if (!file.exists()) {
            imei = "";
            try {
                file.createNewFile();
                imei = generateRandomId();
                FileOutputStream fileOut = new FileOutputStream(file);
                fileOut.write(imei.getBytes("utf-8"));
                fileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imei = "";
            try {
                FileInputStream fileIn = new FileInputStream(file);
                // Reads at most 33 bytes in one call and trims whitespace. A longer stored id is
                // cut, and an empty file gives "".
                byte[] randomIdBuf = new byte[33];
                int count = fileIn.read(randomIdBuf, 0, randomIdBuf.length);
                if (count > 0) {
                    String id = new String(randomIdBuf, 0, count, "utf-8");
                    imei = id.trim();
                }
                fileIn.close();
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            } catch (IOException e) {
            }
        }
        return imei;
    }

    public String getImei(Context context) {
        // A non-empty static cache answers at once. Otherwise the saved system setting is used
        // only if it passes isValidImei, and in that case it is not rewritten.
        String imei = cachedImei;
        if (StringUtils.isNotEmpty(cachedImei)) {
            imei = cachedImei;
        } else {
            imei = StringUtils.getSystemSetting(context, "ntes_tech_imei", true);
            if (isValidImei(imei)) {
                cachedImei = imei;
            } else {
                //get imei from telephone
                TelephonyManager phoneinfo = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (phoneinfo != null) {
                    imei = phoneinfo.getDeviceId();
                }

                if (!isValidImei(imei)) {
                    //get mac address from wifi
                    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    String macAddress = "";
                    if (wifi != null) {
                        try {
                            WifiInfo info = wifi.getConnectionInfo();
                            if (info != null) {
                                macAddress = info.getMacAddress();
                                imei = macAddress;
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The test is on macAddress, not imei. When the MAC is valid and not the
                    // literal "02:00:00:00:00:00", imei stays the MAC. Otherwise the file id
                    // replaces it, including when the Wi-Fi lookup threw.
                    if (!isValidImei(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
                        imei = loadOrCreateImei(context);
                    }
                }

                // Whichever source won, even "", is saved to the setting and cached. A cached ""
                // still counts as a miss on the next call.
                StringUtils.putSystemSetting(context, "ntes_tech_imei", imei, true);
                cachedImei = imei;
            }
        }

        return imei;
    }

    public String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    /**
     * Matches the SIM operator code by prefix: "46000" and "46002" share one carrier name, and
     * "46001" and "46003" each get their own. An empty or any other code gives "unkown", and a
     * null context gives "".
     */
    public String getCarrierName(Context context) {
        String result = "";
        if (context != null) {
            String simOperator = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimOperator();

            if (StringUtils.isEmpty(simOperator)) {
                result = "unkown";
            } else {
                if (simOperator.startsWith("46000") || simOperator.startsWith("46002")) {
                    result = "移动";
                } else if (simOperator.startsWith("46001")) {
                    result = "联通";
                } else if (simOperator.startsWith("46003")) {
                    result = "电信";
                } else {
                    result = "unkown";
                }
            }
        }
        return result;
    }

    /**
     * With a null context nothing is queried and the last stored state is returned, which is 0
     * (Wi-Fi) if it was never set.
     */
    public int getWifiStatus(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info.getState() == NetworkInfo.State.CONNECTED
                    || info.getState() == NetworkInfo.State.CONNECTING) {
                networkState = 0;
            } else {
                networkState = 1;
            }
        }
        return networkState;
    }

    public boolean isWifiConnected(Context context) {
        boolean result = true;
        if (getWifiStatus(context) == 0) {
            // Wifi
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns a non-null ApnInfo whose fields stay null when the query fails or finds no row.
     * Exceptions are swallowed, and a non-null cursor is closed in every case.
     */
    public ApnInfo getCurrentApn(Context context) {
        ApnInfo apn = null;
        Cursor cursor = null;
        try {
            apn = new ApnInfo();
            cursor = context.getContentResolver().query(
                    Uri.parse("content://telephony/carriers/preferapn"),
                    new String[]{"name", "apn", "proxy ", "port"},
                    "current=1", null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.moveToFirst();

                // Each row overwrites the same ApnInfo, so when there are several rows the last
                // one wins.
                for (int i = 0; i < count; i++) {
                    apn.setName(cursor.getString(0));
                    apn.setApn(cursor.getString(1));

                    String proxy = cursor.getString(2);
                    String port = cursor.getString(3);
                    apn.setProxy(new ProxyAddress(proxy, port));

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return apn;
    }

    /**
     * False whenever Wi-Fi counts as connected. Otherwise an APN with an empty name counts only if
     * its proxy host is non-empty, and a named APN only if its name contains "wap": "xwap" is
     * true, and "xnet" is false even with a proxy set. Any exception gives false.
     */
    public boolean isUsingWapProxy(Context context) {
        boolean result = false;
        boolean isWifi = isWifiConnected(context);
        try {
            if (!isWifi) {
                ApnInfo info = getCurrentApn(context);
                if (StringUtils.isEmpty(info.getApn())) {
                    if (info.getProxy() != null) {
                        result = !StringUtils.isEmpty(info.getProxy().getHost());
                    }
                } else if (info.getApn().contains("wap")) {
                    result = true;
                }
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
        return result;
    }
}
