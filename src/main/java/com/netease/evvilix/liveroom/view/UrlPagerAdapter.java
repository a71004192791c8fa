/*
 * Builds one image page per address for a ViewPager. instantiateItem creates a page view, gives it
 * its address, forwards taps on its inner image to the listener set through a(), and adds it to
 * the container at full size; destroyItem removes it again. The page view itself is the key
 * object, which isViewFromObject compares by identity. setPrimaryItem hands the current page's
 * image view to the container when that container is a GalleryViewPager.
 */
package com.netease.evvilix.liveroom.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 大图浏览的翻页适配器: 每页一个 ProgressImageView, 加载对应的图片地址; 点击图片交给 a() 设置的监听.
 * 当前页的图片视图交给 GalleryViewPager, 由它判断手势是缩放拖动图片还是翻页.
 */
public class UrlPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;
    /**
     * Read when a click happens rather than captured when a page is built, so a listener set after
     * pages exist still gets their taps.
     */
    private View.OnClickListener imageClickListener;

    public UrlPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    /** Sets the listener of a tap on an image. */
    public void a(View.OnClickListener listener) {
        imageClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProgressImageView page = new ProgressImageView(context);
        page.setUrl(urls.get(position));
        page.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onClick(v);
                }
            }
        });
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Other containers skip this step; the cast of object relies on instantiateItem having
        // returned a ProgressImageView.
        if (container instanceof GalleryViewPager) {
            ((GalleryViewPager) container).currentImage = ((ProgressImageView) object).getImageView();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view added in instantiateItem, so removing it from the container
        // undoes that step.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
