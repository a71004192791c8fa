/*
 * Configures Glide with a memory cache sized by MemorySizeCalculator for the device, a bitmap pool
 * of zero size, and the LOW memory category.
 */
package com.netease.evvilix.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

/**
 * 封装Glide缓存配置
 */

public class NetworkImgGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int memoryCacheSize;

        //计算缓存大小
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);

        memoryCacheSize = calculator.getMemoryCacheSize();
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // A zero-capacity pool keeps no bitmaps for reuse, so released bitmaps are not pooled.
        builder.setBitmapPool(new LruBitmapPool(0));

    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // LOW halves Glide's current memory-cache and bitmap-pool limits.
        registry.setMemoryCategory(MemoryCategory.LOW);
    }
}
