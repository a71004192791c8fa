/*
 * Computes the size and position of a small video window near the bottom right of the screen, plus
 * a thumbnail top offset, from screen width, display height and status bar height. Results go into
 * static fields and getters read by other code. calculateSizes must run first; until then
 * videoLeft is 200, thumbTop is 600 and the public fields are 0. A later call overwrites all
 * values, so it needs to be called again after the screen size changes.
 */
package com.netease.evvilix.liveroom.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.netease.evvilix.liveroom.util.LiveRoomUtils;

/**
 * 视频布局基本信息计算
 */
public class VideoLayout
{

    /** 视频宽度 */
    public static int videoWidth;

    /** 视频高度 */
    public static int videoHeight;

    /** 视频顶部位置（Y坐标） */
    public static int videoTop;

    /** 视频播放控件顶部位置（Y坐标） */
    public static int controlsTop;

    /** 视频左侧位置（X坐标） */
    private static int videoLeft = 200;

    /** 缩略图顶部位置（Y坐标） */
    private static int thumbTop = 600;

    /**
     * 计算视频布局信息
     * <p>
     * 视频显示在底部
     */
    public static void calculateSizes(WindowManager windowManager, Context context)
    {
        // A null window manager fails immediately; the context must also be non-null, since it is
        // used for resources and dp conversion.
        if (windowManager == null)
        {
            throw new NullPointerException();
        }
        // Example: width 1080, height 1920, status bar 72 gives videoWidth 432, videoHeight 243,
        // videoTop 1605, controlsTop 1605 minus 20dp, and thumbTop (1080/16=67)*9-243-72 = 288,
        // with the integer division rounding down.
        int statusBarHeight = getStatusBarHeight(context);
        int videoBottomMargin = 0 + statusBarHeight;
        // 获取屏幕宽度
        int screenWidth = getScreenWidth(windowManager);
        // 视频宽度
        videoWidth = screenWidth * 4 / 10;
        // 视频高度
        videoHeight = videoWidth * 9 / 16;
        // 视频顶部位置
        videoTop = windowManager.getDefaultDisplay().getHeight() - videoBottomMargin - videoHeight;
        // 视频播放控件顶部位置
        controlsTop = windowManager.getDefaultDisplay().getHeight() - videoBottomMargin - videoHeight
                - LiveRoomUtils.dpToPx(context, 20);
        // 视频左侧位置
        videoLeft = screenWidth - LiveRoomUtils.dpToPx(context, 12) - videoWidth;
        // [16:9]格式计算
        thumbTop = screenWidth / 16 * 9 - videoHeight - statusBarHeight;
    }

    public static int getVideoLeft()
    {
        return videoLeft;
    }

    public static int getThumbTop()
    {
        return thumbTop;
    }

    public static int getGravity()
    {
        // START|TOP makes the computed left and top values offsets from the top-left corner.
        return Gravity.START | Gravity.TOP;
    }

    /** 获取通知栏高度 */
    private static int getStatusBarHeight(Context context)
    {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no status_bar_height dimen, the height counts as 0.
        if (resourceId > 0)
        {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /** 获取当前屏幕的宽度 */
    @SuppressLint("NewApi")
	private static int getScreenWidth(WindowManager windowManager)
    {
        int screenWidth = 0;
        // API 13 and later read the size through getSize; older versions fall back to the
        // deprecated getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            screenWidth = point.x;
        }
        else
        {
            @SuppressWarnings("deprecation")
            int width = windowManager.getDefaultDisplay().getWidth();
            screenWidth = width;
        }
        return screenWidth;
    }
}
