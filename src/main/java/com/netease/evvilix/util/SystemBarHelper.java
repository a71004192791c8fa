/*
 * Makes the window draw under the status bar and colours the bar. From API 21 the window's own bar
 * colour is used; on API 19 and 20 the bar turns translucent with a tint view behind it; below 19
 * nothing changes. setPadding keeps content clear of the bar.
 */
package com.netease.evvilix.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 状态栏: content drawn under a tinted status bar (API 19 and up), and room left for it.
 * alpha is how much black is laid over the colour (0 keeps the colour as it is).
 */
public class SystemBarHelper {

    /**
     * Content goes under the status bar, which shows only the given share of black.
     */
    public static void immersiveStatusBar(Window window, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutUnderStatusBar(window);
            // An alpha of 0.5 gives argb(127, 0, 0, 0), half-transparent black.
            window.setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager(window, Color.argb((int) (alpha * 255), 0, 0, 0));
        }
    }

    public static void tintStatusBar(Window window, int statusBarColor) {
        tintStatusBar(window, statusBarColor, 0f);
    }

    public static void tintStatusBar(Window window, int statusBarColor, float alpha) {
        // The colour is mixed once, so both API branches show the same result.
        int color = mixtureColor(statusBarColor, alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutUnderStatusBar(window);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager(window, color);
        }
    }

    /**
     * Adds the status bar's height to the view's top padding, where content goes under the bar.
     */
    public static void setPadding(Context context, View view) {
        // The height is added to the current top padding, so a second call adds it again.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the platform has no such dimension, and setPadding then adds nothing.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static void layoutUnderStatusBar(Window window) {
        // setStatusBarColor takes effect only with the translucent flag cleared and the bar
        // background flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The existing visibility bits are kept, and the layout flags let content extend under the
        // bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void tintManager(Window window, int color) {
        // The tint manager needs an Activity, so a window of another context gets the translucent
        // bar but no tint.
        if (window.getContext() instanceof Activity) {
            SystemBarTintManager manager = new SystemBarTintManager((Activity) window.getContext());
            manager.setStatusBarTintEnabled(true);
            manager.setStatusBarTintColor(color);
        }
    }

    private static int mixtureColor(int color, float alpha) {
        // Each channel is darkened by keep: 0xFF808080 with alpha 0.5 gives red, green and blue of
        // 64 at full opacity. A fully transparent colour takes alpha as its opacity instead, so 0
        // with 0.5 gives argb(127, 0, 0, 0).
        float keep = 1 - alpha;
        return Color.argb(Color.alpha(color) == 0 ? (int) (alpha * 255) : Color.alpha(color),
                (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
