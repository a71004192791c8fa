/*
 * Shows a paged banner of ad images with a row of indicator dots. The banner loops endlessly and
 * moves to the next page every five seconds. Callers pass an AdBannerBit array through setGroup or
 * setBannerBits. Unless the images are flagged as already loaded, each one is first fetched with
 * Picasso, and setupBanner runs only after every fetch has either succeeded or failed. setupBanner
 * sizes the pager, puts a copy of the last item in front and a copy of the first item at the end,
 * and adds a listener that jumps from those copies back to the real pages. That listener and the
 * auto-scroll task share currentPosition and the scheduled flag.
 */
package com.netease.evvilix.homepage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.adapter.BannerAdapter;
import com.netease.evvilix.model.AdBannerBit;
import com.netease.evvilix.util.PicassoTools;
import com.netease.silver.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class PictureGalleryView extends FrameLayout {

    private ViewPager viewPager;

    private LinearLayout pointContainer;

    private BannerAdapter adapter;

    private AdBannerBit[] bits;

    /**
     * Pages handed to the adapter: every entry of bits, plus a wrapping copy at each end when
     * there are two or more.
     */
    private ArrayList<AdBannerBit> displayBits;

    /**
     * Keeps each pending Picasso Target strongly referenced until its callback runs, since Picasso
     * holds a Target only weakly and it could otherwise be collected before loading finishes.
     */
    private List<Target> targets = new ArrayList<Target>();

    /**
     * Count of success or failure callbacks received for the current generation; the banner is
     * built when it reaches bits.length.
     */
    private int loadedCount;

    /**
     * A callback whose captured generation no longer matches this value belongs to an older array
     * and is ignored.
     */
    private int loadGeneration;

    /**
     * Adapter index of the shown page, where 0 is the leading copy, so the first real item is at
     * 1.
     */
    private int currentPosition;

    /**
     * True while autoScrollTask is posted, so startAutoScroll does not queue it twice.
     */
    private boolean scheduled = false;

    public PictureGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        viewPager = new ViewPager(getContext());
        this.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pointContainer = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.setMargins(0, 0, 0, 15);
        this.addView(pointContainer, params);
        adapter = new BannerAdapter(R.drawable.banner_default_image);
    }

    public void setGroup(AdBannerBit[] bits) {
        setBannerBits(bits, false);
    }

    public void setBannerBits(AdBannerBit[] bits, boolean hasLoaded) {
        //hasLoaded为false时先加载所有图片，加载完成后再显示
        this.bits = bits;
        // Incrementing before either branch also invalidates callbacks still in flight from an
        // earlier call when the new array is shown directly.
        loadGeneration++;
        if (hasLoaded) {
            if (adapter != null) {
                adapter.setDefaultImage(R.drawable.banner_default_image);
            }
            setupBanner();
        } else {
            if (adapter != null) {
                // Reset so this generation's completions are counted from zero.
                loadedCount = 0;
                loadBitmaps();
            }
        }
    }

    private void loadBitmaps() {
        // Captured so each callback can tell whether a newer setBannerBits call has replaced bits
        // since this load began.
        final int generation = loadGeneration;
        for (final AdBannerBit bit : bits) {
            Target target = new Target() {
                @Override
                public void onPrepareLoad(Drawable drawable) {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (targets != null) {
                        targets.remove(this);
                    }
                    // The Target leaves the list before this check, so stale callbacks still
                    // release their reference.
                    if (generation != loadGeneration) {
                        return;
                    }
                    // Failures count as well, so with three bits of which one fails, the third
                    // callback of either kind brings loadedCount to 3 and calls setupBanner.
                    loadedCount++;
                    if (bitmap != null) {
                        bitmap.setDensity(320);
                        // Stored on the bit itself, where setupBanner reads it to size the pager.
                        bit.setBitmap(bitmap);
                    }
                    if (loadedCount == bits.length) {
                        setupBanner();
                    }
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    if (generation != loadGeneration) {
                        if (targets != null) {
                            targets.remove(this);
                        }
                        return;
                    }
                    loadedCount++;
                    if (loadedCount == bits.length) {
                        setupBanner();
                    }
                    if (targets != null) {
                        targets.remove(this);
                    }
                }
            };

            if (targets != null) {
                targets.add(target);
            }

            PicassoTools.getPicasso().load(bit.getAdBanner().getImageURI()).into(target);
        }
    }

    /**
     * Does nothing for a null or empty array, leaving visibility unchanged.
     */
    private void setupBanner() {
        if (bits == null || bits.length == 0) {
            return;
        }

        setVisibility(View.VISIBLE);

        //加载读点
        pointContainer.removeAllViews();
        // A single banner gets no dots; otherwise one 4 dp square per item with a 4 dp gap, the
        // first marked selected.
        if (bits.length > 1) {
            int size = Tools.getPixelByDip(getContext(), 4);
            for (int i = 0; i < bits.length; i++) {
                View view = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size;
                view.setBackgroundResource(i == 0 ? R.drawable.point_selected : R.drawable.point_normal);
                pointContainer.addView(view, params);
            }
        }

        //重置ViewPager的布局
        int screenWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();

        // Set at the first bit that has a bitmap, whose aspect ratio then fixes the pager height;
        // later bits are not looked at. Bits before it without a bitmap set a default height of
        // 250/720 of the width, e.g. 375 px on a 1080 px screen. A 720x360 bitmap on that screen
        // gives 360*1080/720 = 540 px.
        boolean setSize = false;

        for (int i = 0; i < bits.length; i++) {
            AdBannerBit bit = bits[i];
            // 1-based, matching the adapter index each item has once the leading copy is inserted.
            int realPosition = i + 1;
            bit.setPosition(realPosition);
            if (bit.getBitmap() != null && !setSize) {
                int h = bit.getBitmap().getHeight();
                int w = bit.getBitmap().getWidth();
                FrameLayout.LayoutParams lP = new FrameLayout.LayoutParams(
                        screenWidth, h * screenWidth / w);
                viewPager.setLayoutParams(lP);
                setSize = true;
            } else if (bit.getBitmap() == null && !setSize) {
                FrameLayout.LayoutParams lP = new FrameLayout.LayoutParams(
                        screenWidth, 250 * screenWidth / 720);
                viewPager.setLayoutParams(lP);
            }
        }

        currentPosition = 1;//从1开始（因为0是最后一张的备份）
        if (displayBits == null) {
            displayBits = new ArrayList<AdBannerBit>();
        }

        displayBits.clear();
        for (int i = 0; i < bits.length; i++) {
            displayBits.add(bits[i]);
        }
        // For [A, B, C] this yields [C, A, B, C, A], so swiping back from A lands on the C copy
        // and forward from the last C on the A copy.
        if (bits.length > 1) {
            displayBits.add(bits[0]);
            displayBits.add(0, bits[bits.length - 1]);
        }

        adapter.setBanners(displayBits);
        viewPager.setAdapter(adapter);
        //添加ViewPager的监听器
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps adapter index to dot index: with three items, index 1 gives dot 0, and the
                // trailing copy at index 4 gives (4-1)%3 = 0, the same dot as A.
                int current = (position - 1) % bits.length;
                for (int i = 0; i < pointContainer.getChildCount(); i++) {
                    if (i == current) {
                        pointContainer.getChildAt(i).setBackgroundResource(R.drawable.point_selected);
                    } else {
                        pointContainer.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // When a swipe settles on a copy, jump without animation to the real page
                        // it mirrors: index 0 to bits.length, bits.length+1 to 1. Syncing
                        // currentPosition afterwards keeps the auto-scroll task counting from the
                        // real page.
                        if (viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(bits.length, false);
                        } else if (viewPager.getCurrentItem() == bits.length + 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        currentPosition = viewPager.getCurrentItem();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        // Only banners with several items start at index 1 and auto-scroll; a single item has no
        // copies and sits at index 0.
        if (bits.length > 1) {
            viewPager.setCurrentItem(currentPosition);
            startAutoScroll();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    //////////////下面是无限轮播的实现/////////////////
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves one page with animation; on reaching the trailing copy, the idle-state
            // listener jumps back to index 1 and resets currentPosition.
            currentPosition += 1;
            viewPager.setCurrentItem(currentPosition);
            // Reposting itself keeps it running every five seconds until removed.
            postDelayed(this, 5 * 1000);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending task when the view leaves the window, and clears scheduled so a
        // later startAutoScroll posts it again.
        stopAutoScroll();
    }

    public void stopAutoScroll() {
        if (autoScrollTask != null) {
            removeCallbacks(autoScrollTask);
            scheduled = false;
        }
    }

    public void startAutoScroll() {
        if (!scheduled) {
            postDelayed(autoScrollTask, 5 * 1000);
            scheduled = true;
        }
    }
}
