/*
 * Static helpers that keep no state: a null-or-empty test, a stack trace as text, MD5 hex and
 * dip-to-pixel conversion.
 */
package com.netease.urs.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;

public class Tools {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static String getStackTrace(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Upper-case hex MD5 of the UTF-8 bytes; "" if the digest cannot be made.
	 */
	public static String getMD5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return AES.toHex(md.digest(s.getBytes("utf-8")));
		} catch (Exception e) {
			return "";
		}
	}

	public static int getPixelByDip(Context context, int dip) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
