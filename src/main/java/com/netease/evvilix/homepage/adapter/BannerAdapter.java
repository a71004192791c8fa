/*
 * Supplies ViewPager pages for a banner carousel. Each page is inflated from a layout and shows
 * the banner's bitmap or a default drawable, and its mask layout gets a click listener that routes
 * the banner's URI. setBanners must be called before the pager asks for a count, because getCount
 * reads the list directly. Positions are reduced modulo the list size, and click listeners are
 * cached per reduced index, so a re-created page reuses its listener. Listeners look the banner up
 * again when clicked, so they follow whatever list is current.
 */
package com.netease.evvilix.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.IntentUtils;
import com.netease.evvilix.model.AdBannerBit;
import com.netease.evvilix.util.DataCollectionHelper;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BannerAdapter extends PagerAdapter {
    private ArrayList<AdBannerBit> banners;
    private int defaultImage = R.drawable.banner_default_image;
    /**
     * Keyed by banner index (position modulo list size) and filled lazily in instantiateItem.
     */
    private Map<Integer, BannerClickListener> clickListeners = new HashMap<>();

    /**
     * The constructor's value replaces the field's default drawable; setDefaultImage can change it
     * later, but only pages inflated afterwards pick it up.
     */
    public BannerAdapter(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setBanners(ArrayList<AdBannerBit> banners) {
        this.banners = banners;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only RelativeLayout pages, as built by instantiateItem, have their image cleared; any
        // page object is still removed from the container.
        if (object instanceof RelativeLayout) {
            ImageView img = (ImageView) ((RelativeLayout) object).findViewById(R.id.iv_pic_gallery);
            if (img != null) {
                img.setImageBitmap(null);
                recycleBitmap(img);
            }
        }

        container.removeView((View) object);
    }

    /**
     * Recycles the bitmap behind the view's current drawable when it is a BitmapDrawable whose
     * bitmap exists and is not yet recycled; any other drawable is left alone.
     */
    private void recycleBitmap(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no banners, no page is built and null is returned as the page key.
        if (banners == null || banners.size() < 1)
            return null;

        RelativeLayout renderView = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_pic_gallery, null);
        ImageView itemIcon = (ImageView) renderView.findViewById(R.id.iv_pic_gallery);
        LinearLayout maskLayout = (LinearLayout) renderView.findViewById(R.id.layout_pic_mask);
        // The position is mapped to a list index modulo the size; with three banners, position 4
        // would map to index 1.
        if(banners.get(position % banners.size()).getBitmap() != null){
            itemIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            itemIcon.setImageBitmap(banners.get(position % banners.size()).getBitmap());
        }else {
            itemIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            itemIcon.setImageResource(defaultImage);
        }
        container.addView(renderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The banner object itself is kept as the image's tag.
        itemIcon.setTag(banners.get(position % banners.size()));
        // Clicks are taken on the mask layout rather than the image; an existing listener for this
        // index is reused, otherwise one is created and cached.
        if (clickListeners.get(position % banners.size()) != null) {
            maskLayout.setOnClickListener(clickListeners.get(position % banners.size()));
        } else {
            BannerClickListener clickListener = new BannerClickListener(position % banners.size());
            clickListeners.put(position % banners.size(), clickListener);
            maskLayout.setOnClickListener(clickListener);
        }

        return renderView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * Holds only an index; the banner and its URI are read from the current list at click time.
     */
    private class BannerClickListener implements View.OnClickListener {
        int position;

        public BannerClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String uri = banners.get(position % banners.size()).getAdBanner().getUri();
            // An empty or null URI skips all routing and the gallery event, but the Galaxy event
            // below still fires.
            if (!TextUtils.isEmpty(uri)) {
                Uri tempuri = Uri.parse(uri);
                // An app-scheme URI whose host is home is sent as a tab-change broadcast carrying
                // the full URI, through the application context.
                if (tempuri != null && IntentUtils.isMyScheme(tempuri.getScheme()) && "home".equals(tempuri.getHost())) {
                    Context context = LDAppContext.getInstance().getContext();
                    Intent jumpIntent = new Intent();
                    jumpIntent.setAction("com.netease.evvilix.action.change2Tab");
                    jumpIntent.putExtra("uri", uri);
                    context.sendBroadcast(jumpIntent);
                }else if(tempuri != null && uri.toLowerCase(Locale.US).startsWith("http")){
                    Bundle bundle = new Bundle();
                    bundle.putString("WebViewLoadUrl", uri);
                    bundle.putString("news_contents", "");
                    bundle.putString("news_title", "");
                    bundle.putString("news_share_title", "");
                    bundle.putBoolean("news_share", true);
                    LDAppContext.getInstance().getUIBusService().openUri(uri, bundle);
                }else{
                    // Every other URI goes to the UI bus with no extras.
                    LDAppContext.getInstance().getUIBusService().openUri(uri, null);
                }
                DataCollectionHelper.galleryEvent(uri);
            }
            Galaxy.doEvent("HOME_PAGE", "轮播图");
        }
    }
}
