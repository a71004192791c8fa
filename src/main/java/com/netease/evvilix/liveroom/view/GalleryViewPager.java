package com.netease.evvilix.liveroom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图浏览的翻页: 当前图片放大时手势留给图片拖动, 只有图片处于最小缩放时才翻页.
 */
public class GalleryViewPager extends ViewPager {
    /** The image of the page being shown, set by UrlPagerAdapter. */
    ZoomImageView currentImage;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (currentImage != null && !currentImage.isAtMinScale()) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // A second finger going down during a swipe can leave ViewPager with a stale pointer id.
            return false;
        }
    }
}
