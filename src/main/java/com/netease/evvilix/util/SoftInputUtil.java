/*
 * Hides or shows the soft keyboard for the view given at construction, using the
 * InputMethodManager from the stored context. With the context-only constructor, both calls do
 * nothing.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软件盘工具类
 */
public class SoftInputUtil {

	private Context mContext;
	private View mView;

	public SoftInputUtil(Context context) {
		this.mContext = context;
	}

	public SoftInputUtil(Context context, View view) {
		this.mContext = context;
		this.mView = view;
	}

	/**
	 * 收缩键盘
	 */
	public void collapseSoftInputMethod() {
		if (mView != null && mContext != null) {
			InputMethodManager m = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(mView.getWindowToken(), 0);
		}
	}

	public void showSoftInputMethod() {
		if (mView != null) {
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);  
			// SHOW_IMPLICIT marks the request as not made explicitly by the user.
			imm.showSoftInput(mView, InputMethodManager.SHOW_IMPLICIT);  
		}
	}
}
