/*
 * Feeds a ViewPager from a fixed list of ready-made page views. instantiateItem attaches the view
 * at a position to the container, and destroyItem detaches it again. Each page's key object is the
 * view itself, and isViewFromObject matches on that.
 */
package com.netease.evvilix.productdetail.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 产品详情图表翻页的适配器: 每页是一个已建好的图表页面视图.
 */
public class ChartViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public ChartViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager, so instantiateItem is never reached with a null list.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page is built once and reused, so it may still hang on the container.
        if (page.getParent() != container) {
            // Adding a view that already has this container as parent would throw, so the check
            // must stay.
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
