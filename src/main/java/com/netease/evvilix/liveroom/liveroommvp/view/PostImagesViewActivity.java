/*
 * A full-screen activity that shows images from a post passed in the launching intent. onCreate
 * reads "pic_index" and the "post" JSON from the intent extras, turns the JSON into an ImageList,
 * and gives a list holding its original URL to a UrlPagerAdapter on the GalleryViewPager. When the
 * "post" extra is empty the activity finishes before the pager gets an adapter. A click listener
 * handed to the adapter finishes the activity unless the monitor takes the click; the base-class
 * hooks and the page listener do nothing here.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.liveroom.model.ImageList;
import com.netease.evvilix.liveroom.view.GalleryViewPager;
import com.netease.evvilix.liveroom.view.UrlPagerAdapter;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

public class PostImagesViewActivity extends EVVILIXBaseActivity implements View.OnClickListener {

    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Holds only the original URL of the deserialized ImageList, so the pager gets a single page.
     */
    List<String> imageUrls;
    private ImageList imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_image_view);

        GalleryViewPager galleryViewPager = (GalleryViewPager) findViewById(R.id.viewpager);
        // Defaults to 0; ViewPager limits a larger index to its last page, which with one URL is
        // page 0.
        int position = getIntent().getExtras().getInt("pic_index", 0);
        // TextUtils.isEmpty treats null and "" alike, so a missing "post" extra also ends the
        // activity.
        if (!TextUtils.isEmpty(getIntent().getExtras().getString("post"))) {
            imageList = JsonSerializer.getInstance().deserialize(getIntent().getExtras().getString("post"), ImageList.class);
        } else {
            finish();
            return;
        }
        imageUrls = new ArrayList<String>();
        imageUrls.add(imageList.getOriginalUrl());

        if (imageUrls.isEmpty()) {
            finish();
        }

        UrlPagerAdapter adapter = new UrlPagerAdapter(this, imageUrls);
        galleryViewPager.setAdapter(adapter);
        galleryViewPager.setCurrentItem(position);
        adapter.a(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View view) {
                // When the monitor reports true the click ends without closing; otherwise the
                // activity finishes. onViewClickEnd is called on both paths.
                if (com.netease.lede.bytecode.monitor.Monitor.onViewClick(view)) {
                    com.netease.lede.bytecode.monitor.Monitor.onViewClickEnd(null);
                    return;
                }

                finish();
                com.netease.lede.bytecode.monitor.Monitor.onViewClickEnd(null);
            }
        });
        galleryViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * bindViews, setListener and init are empty because all setup is done in onCreate.
     */
    @Override
    protected void bindViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
            return;
        }
        // Only the monitor calls run; a click here has no other effect.
        if (com.netease.lede.bytecode.monitor.Monitor.onViewClick(v)) {
            com.netease.lede.bytecode.monitor.Monitor.onViewClickEnd(null);
            return;
        }

        com.netease.lede.bytecode.monitor.Monitor.onViewClickEnd(null);
    }

    // Lets a hot patch call the superclass implementation of onCreate
    @Override
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // Only this one hash is handled; any other value does nothing, and null is returned in
        // every case.
        if (methodHash == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }

    /**
     * Every callback is empty, so page changes have no effect beyond the ViewPager's own.
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

}
