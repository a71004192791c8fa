/*
 * Level-filtered wrappers over the platform Log: each method writes only when the static log_level
 * is at or above that method's level, so a higher log_level shows more. With the default
 * LEVEL_ERROR only error messages appear. log_level is public and can be changed from anywhere.
 */
package com.netease.urs.util;

import android.util.Log;

/**
 * Configurable app-specific logger; log_level decides which messages are
 * written.
 */
public class AppLog {

	public static final int LEVEL_ERROR = 0;
	public static final int LEVEL_WARN = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_DEBUG = 3;
	public static final int LEVEL_VERBOSE = 4; // most verbose level

	/**
	 * Example: setting LEVEL_INFO (2) lets error, warn and info through, while debug (3) and
	 * verbose (4) stay silent.
	 */
	public static int log_level = LEVEL_ERROR;

	public static void error(String tag, String msg) {
		// LEVEL_ERROR is the lowest level, so errors print whenever log_level is zero or more; a
		// negative log_level silences them as well.
		if (log_level >= LEVEL_ERROR)
			Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable throwable) {
		if (log_level >= LEVEL_ERROR)
			Log.e(tag, msg, throwable);
	}

	public static void verbose(String tag, String msg) {
		if (log_level >= LEVEL_VERBOSE)
			Log.v(tag, msg);
	}

	public static void verbose(String tag, String msg, Throwable throwable) {
		if (log_level >= LEVEL_VERBOSE)
			Log.v(tag, msg, throwable);
	}

	public static void warn(String tag, String msg) {
		if (log_level >= LEVEL_WARN)
			Log.w(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable throwable) {
		if (log_level >= LEVEL_WARN)
			Log.w(tag, msg, throwable);
	}

	public static void info(String tag, String msg) {
		if (log_level >= LEVEL_INFO)
			Log.i(tag, msg);
	}

	public static void info(String tag, String msg, Throwable throwable) {
		if (log_level >= LEVEL_INFO)
			Log.i(tag, msg, throwable);
	}

	public static void debug(String tag, String msg) {
		if (log_level >= LEVEL_DEBUG)
			Log.d(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable throwable) {
		if (log_level >= LEVEL_DEBUG)
			Log.d(tag, msg, throwable);
	}
}
