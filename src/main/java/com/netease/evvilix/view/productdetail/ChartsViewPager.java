/*
 * Both touch hooks return false, so the pager never intercepts or consumes a gesture. Every touch
 * reaches the chart page underneath, and pages change only through setCurrentItem calls.
 */
package com.netease.evvilix.view.productdetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 产品详情的图表翻页: 各图表自己处理拖动、缩放和十字线, 所以翻页只由标签切换(setCurrentItem)完成,
 * 手势不翻页.
 */
public class ChartsViewPager extends ViewPager {

    public ChartsViewPager(Context context) {
        super(context);
    }

    public ChartsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
