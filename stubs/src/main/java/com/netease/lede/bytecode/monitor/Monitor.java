package com.netease.lede.bytecode.monitor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

/**
 * Stand-in for the outside instrumentation SDK's monitor. Its calls stand where the plain call
 * stood, so each one does the wrapped action itself; the event hooks consume nothing (they answer
 * false, so the click or touch goes on) and the fragment hook hands back the view it was given.
 */
public final class Monitor {

    private Monitor() {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public static void dismissPopupWindow(PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static View onFragmentViewCreated(View view, Object fragment, String fragmentName,
            Object arg1, Object arg2, Object arg3) {
        return view;
    }

    public static boolean onViewClick(View view) {
        return false;
    }

    public static void onViewClickEnd(View view) {
    }

    public static boolean onViewLongClick(View view) {
        return false;
    }

    public static boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public static void onItemClickEnd(AdapterView<?> parent, View view, int position, long id) {
    }

    public static boolean onCheckedChanged(RadioGroup group, int checkedId) {
        return false;
    }

    public static boolean onCheckedChanged(CompoundButton button, boolean isChecked) {
        return false;
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
    }

    public static void onDialogClickEnd(DialogInterface dialog, int which) {
    }

    public static boolean onTouchEvent(Object view, MotionEvent event) {
        return false;
    }
}
