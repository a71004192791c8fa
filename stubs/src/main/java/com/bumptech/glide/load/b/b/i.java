package com.bumptech.glide.load.b.b;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for Glide's memory size calculator under its obfuscated name (i): a() is the memory
 * cache size, two screens of ARGB_8888 pixels, at most 40% of the app's memory class.
 */
public class i {

    private final int memoryCacheSize;

    public i(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager == null ? 16 : activityManager.getMemoryClass();
        int maxSize = Math.round(memoryClass * 1024 * 1024 * 0.4f);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenSize = metrics.widthPixels * metrics.heightPixels * 4;
        memoryCacheSize = Math.min(screenSize * 2, maxSize);
    }

    /** getMemoryCacheSize */
    public int a() {
        return memoryCacheSize;
    }
}
