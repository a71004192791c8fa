/*
 * Applies typefaces to text views, but only when isCustomFont is on, which the static block sets
 * when the parsed SDK version exceeds 8. getFont loads only FONT_NUMBER from assets and returns
 * null otherwise. Every setter ignores a null typeface.
 */
package com.common.ntesfeedback.document;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import plugin.feedback.DeviceInfo;
import plugin.feedback.StringUtils;

/** 字体工具类 */
public class TypefaceUtils {

	public static final String FONT_NUMBER = "Book Antiqua.ttf";
	public static final String FONT_NORMAL = "font.ttf";
	public static final String FONT_DIGITAL = "digital-7.ttf";

	public static boolean isCustomFont = false;

	static {
		if (StringUtils.parseIntSafe(DeviceInfo.getInstance().getSdkVersion()) > 8) {
			isCustomFont = true;
		}
	}

	/**
	 * Walks the view tree depth-first, setting tf on each TextView and recursing into nested
	 * ViewGroups.
	 */
	public static void changeFont(ViewGroup root, Typeface tf) {
		if (isCustomFont) {
			for (int i = 0; i < root.getChildCount(); i++) {
				View v = root.getChildAt(i);
				if (v instanceof TextView && tf != null) {
					((TextView) v).setTypeface(tf);
				} else if (v instanceof ViewGroup) {
					changeFont((ViewGroup) v, tf);
				}
			}
		}
	}

	public static void setFont(TextView tv, Typeface tf) {
		if (isCustomFont) {
			if (tv != null && tf != null) {
				tv.setTypeface(tf);
			}
		}
	}

	public static void setFont(TextView tv, Typeface tf, int type) {
		if (isCustomFont) {
			if (tv != null && tf != null) {
				tv.setTypeface(tf, type);
			}
		}
	}

	public static Typeface getFont(Context context, String fontString) {
		Typeface tf = null;
		// Any other name, such as FONT_NORMAL or FONT_DIGITAL, returns null. A failed asset load
		// also leaves null.
		if (FONT_NUMBER.equals(fontString)) {
			AssetManager mgr = context.getAssets();
			try {
				tf = Typeface.createFromAsset(mgr, fontString);
			} catch (Exception e) {
			}
		}
		return tf;
	}
}
