/*
 * Lazily created singleton that, once setContext runs, holds the device identifier, network type,
 * APN proxy settings and screen size read from platform services. Most getters return these cached
 * values until resetNetworkState or a setter changes them. The identifier falls back from the
 * telephony device id to the Wi-Fi MAC, and then to a random id kept in a file. Static helpers
 * report API level support and external storage state and space, and getAppPath builds a storage
 * path. setContext should run first, because the identifiers, APN and context reference are filled
 * only there.
 */
package com.netease.urs.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.netease.urs.net.APN;
import com.netease.urs.net.Server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 保存和获取移动设备的基本信息（系统信息、设备信息）
 */
public class DeviceInfo {

	private String imei;
	private String macAddress;
	public static final int NETWORK_TYPE_WIFI = 0;
	public static final int NETWORK_TYPE_MOBILE = 1;
	private int networkState;
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DeviceInfo instance = null;
	/**
	 * Filled by setContext from the app's files directory; the persisted random id is stored
	 * relative to it.
	 */
	private String appDirPath = "";
	/**
	 * Set only when neither the device id nor the MAC passes isValidId; otherwise it stays empty.
	 */
	private String randomId = "";
	public final static String CMWAP = "cmwap";
	public final static String WAP_3G = "3gwap";
	public final static String UNIWAP = "uniwap";
	public final static String CTWAP = "ctwap";

	public int getScreenW() {
		return screenW;
	}

	public int getScreenH() {
		return screenH;
	}

	private int screenW;
	private int screenH;

	public void setScreenSize(int w, int h) {
		this.screenW = w;
		this.screenH = h;
	}

	public static DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	/**
	 * Returns the id stored in the file, or creates the file and writes a new getRandom value on
	 * first use. If createNewFile throws, the result is empty. If only the write fails, a fresh id
	 * is returned that will not be there next time.
	 */
	private String loadOrCreateImei() {
		String imei = "";
		File imeiFile = new File(appDirPath + "imei");
		if (!imeiFile.exists()) {
			try {
				imeiFile.createNewFile();
				imei = getRandom();
				FileOutputStream os = new FileOutputStream(imeiFile);
				os.write(imei.getBytes("utf-8"));
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				FileInputStream in = new FileInputStream(imeiFile);
				// Reads at most 33 bytes in one call and trims the text; a longer stored value is
				// cut off.
				byte[] data = new byte[33];
				int count = in.read(data);
				// an empty file yields -1
				if (count > 0) {
					imei = new String(data, 0, count, "utf-8");
					imei = imei.trim();
				}
				in.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
			}
		}
		return imei;
	}

	/**
	 * Picks the first non-empty value of device id, MAC address and random id. setContext has
	 * already cleared any value that failed isValidId.
	 */
	public String getDeviceId() {
		if (Tools.isEmpty(imei)) {
			if (!Tools.isEmpty(macAddress)) {
				return macAddress;
			} else {
				return randomId;
			}
		} else {
			return imei;
		}
	}

	/**
	 * Draws 32 characters from a 36-character alphabet, puts the current millis in front, hashes
	 * the result with Tools.getMD5, lowercases the hash and prefixes "r", so file-based ids start
	 * with r.
	 */
	public String getRandom() {
		StringBuffer code = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyz");
		StringBuffer randomCode = new StringBuffer();
		Random random = new Random();
		int codeLen = code.length();
		for (int i = 0; i < 32; i++) {
			int next = random.nextInt(codeLen);
			randomCode.append(code.charAt(next));
		}
		return "r" + Tools.getMD5(System.currentTimeMillis() + randomCode.toString()).toLowerCase();
	}

	/**
	 * Valid means at least 10 characters, with at least one character other than '0' or ':'.
	 * Example: "00:00:00:00:00:00" and "000000000000000" fail, and "123" fails on length.
	 */
	private boolean isValidId(String id) {
		boolean ret = false;
		if (id != null && id.length() >= 10) {
			for (int i = 0; i < id.length(); i++) {
				if (id.charAt(i) != '0' && id.charAt(i) != ':') {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Returns an empty string when there is no Wi-Fi service or no connection info. Any exception
	 * is printed and ignored, leaving the value read so far.
	 */
	private String readWifiMac(Context context) {
		String mac = "";
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		if (wifi != null) {
			try {
				info = wifi.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mac;
	}

	public String getMacAddress() {
		return macAddress;
	}

	private APN apn = new APN();
	/**
	 * Weak, so this singleton does not keep the context alive; later lookups do nothing once it is
	 * collected.
	 */
	WeakReference<Context> contextRef = null;

	/**
	 * Must run before getDeviceId, getApn, getOperatorName and resetNetworkState give useful
	 * results.
	 */
	public void setContext(Context context) {
		this.contextRef = new WeakReference<Context>(context);
		this.appDirPath = context.getFilesDir().getPath();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager != null) {
			imei = manager.getDeviceId();
		}
		macAddress = readWifiMac(context);
		// The MAC is checked only when the device id is invalid, and the random id is loaded only
		// when the MAC also fails. A valid device id leaves randomId empty.
		if (!isValidId(imei)) {
			imei = "";
			// Besides the generic check, a MAC equal to this fixed value is also treated as
			// unusable.
			if (!isValidId(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
				macAddress = "";
				randomId = loadOrCreateImei();
			}
		}

		// CONNECTING already counts as Wi-Fi; any other state, including no network at all, is
		// recorded as mobile.
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiinfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiinfo.getState() == NetworkInfo.State.CONNECTED || wifiinfo.getState() == NetworkInfo.State.CONNECTING) {
			networkState = NETWORK_TYPE_WIFI;
		} else {
			networkState = NETWORK_TYPE_MOBILE;
		}
		NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo != null) {
			String s = mobileInfo.getExtraInfo();
			s = s != null ? s.toLowerCase() : "";
			// Lowercased extra info is matched by substring. These names set a fixed proxy on port
			// 80 and modify the existing apn object in place.
			if (s.contains(CMWAP) || s.contains(WAP_3G) || s.contains(UNIWAP)) {
				apn.setName(s);
				apn.setApnType(s);
				apn.setProxyServer(new Server("10.0.0.172", 80));
			} else if (s.contains(CTWAP)) {
				apn.setName(s);
				apn.setApnType(s);
				apn.setProxyServer(new Server("10.0.0.200", 80));
			} else {
				// Any other name starts from a new APN and copies the preferred carrier row
				// (current=1) from the telephony provider. Server's string constructor handles the
				// port text, and any query failure leaves the new APN empty.
				apn = new APN();
				Cursor cur = null;
				try {
					cur = context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"), null,
							"current=1", null, null);
					if (cur != null && cur.moveToFirst()) {
						String name = cur.getString(cur.getColumnIndex("name"));
						apn.setName(name);
						int namei = cur.getColumnIndex("apn");
						String apnName = cur.getString(namei);
						apn.setApnType(apnName);
						int proxyInd = cur.getColumnIndex("proxy");
						int portInd = cur.getColumnIndex("port");
						String proxy = cur.getString(proxyInd);
						String port = cur.getString(portInd);
						Server proxyServer = new Server(proxy, port);
						apn.setProxyServer(proxyServer);
						cur.moveToNext();
					}
				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					if (cur != null) {
						try {
							cur.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Height takes the larger side and width the smaller, so orientation does not matter.
		// Example: 1920x1080 in landscape gives H 1920 and W 1080.
		screenH = Math.max(dm.widthPixels, dm.heightPixels);
		screenW = Math.min(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * Re-applies the Wi-Fi rule from setContext; does nothing if setContext never ran or the
	 * context has been collected.
	 */
	public void resetNetworkState() {
		if (contextRef != null && contextRef.get() != null) {
			ConnectivityManager conManager = (ConnectivityManager) contextRef.get().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiinfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiinfo.getState() == NetworkInfo.State.CONNECTED
					|| wifiinfo.getState() == NetworkInfo.State.CONNECTING) {
				networkState = NETWORK_TYPE_WIFI;
			} else {
				networkState = NETWORK_TYPE_MOBILE;
			}
		}
	}

	/**
	 * Maps SIM operator code prefixes to fixed labels. An empty code gives "unkown", and an
	 * unlisted code or a missing context gives an empty string.
	 */
	public String getOperatorName() {
		String opeName = "";
		if (contextRef != null && contextRef.get() != null) {
			TelephonyManager manager = (TelephonyManager) contextRef.get()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = manager.getSimOperator();
			manager.getSimOperatorName();
			if (Tools.isEmpty(operator)) {
				opeName = "unkown";
			} else if (operator.startsWith("46000")) {
				opeName = "移动";
			} else if (operator.startsWith("46002")) {
				opeName = "移动";
			} else if (operator.startsWith("46001")) {
				opeName = "联通";
			} else if (operator.startsWith("46003")) {
				opeName = "电信";
			}
		}
		return opeName;
	}

	public int getNetworkState() {
		return networkState;
	}

	public void setNetworkState(int networkState) {
		this.networkState = networkState;
	}

	public APN getApn() {
		return apn;
	}

	/**
	 * A null APN is ignored, so apn is never set to null here.
	 */
	public void setApn(APN apn) {
		if (apn != null) {
			this.apn = apn;
		}
	}

	public boolean isWifiConnected() {
		return networkState == NETWORK_TYPE_WIFI;
	}

	/**
	 * Always false on Wi-Fi. With an empty APN type it is WAP when a proxy address is set;
	 * otherwise the type must contain "wap". Example: type "cmnet" gives false, and an empty type
	 * with a proxy gives true.
	 */
	public boolean isWapApn() {
		boolean isWap = false;
		if (!isWifiConnected()) {
			if (Tools.isEmpty(apn.getApnType())) {
				Server proxyServer = apn.getProxyServer();
				if (proxyServer != null && !Tools.isEmpty(proxyServer.getAddress())) {
					isWap = true;
				} else {
					isWap = false;
				}
			} else {
				if (apn.getApnType().contains("wap")) {
					isWap = true;
				} else {
					isWap = false;
				}
			}
		} else {
			isWap = false;
		}
		return isWap;
	}

	public static boolean isPushSupported() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO;
	}

	public static boolean isC2DMSupported() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO;
	}

	/**
	 * Returns free bytes on external storage. The block count and block size are multiplied as
	 * doubles, so large cards do not overflow the int range; 2,000,000 blocks of 4096 bytes is
	 * about 8.2e9.
	 */
	public static long freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize());
		return (long) sdFreeMB;
	}

	public static boolean hasSdCard() {
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}

	public String getSDPath() {
		if (hasSdCard()) {
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			return null;
		}
	}

	/**
	 * Returns the external storage root when it is asked for and mounted. Otherwise it returns the
	 * internal files directory while the context is alive, or null.
	 */
	public String getAppPath(boolean onSdCard) {
		if (onSdCard) {
			String sdPath = getSDPath();
			if (!Tools.isEmpty(sdPath))
				return sdPath;
		}
		if (contextRef != null && contextRef.get() != null) {
			return contextRef.get().getFilesDir().getPath();
		}
		return null;
	}

	public String getSDKVersion() {
		return android.os.Build.VERSION.SDK;
	}

	public String getSysVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Returns the device model string.
	 */
	public String getIME() {
		return android.os.Build.MODEL;
	}
}
