package com.bumptech.glide;

import com.bumptech.glide.load.b.a.f;
import com.bumptech.glide.load.b.b.g;

/**
 * Stand-in for Glide's builder under its obfuscated name (d_2): a(g) sets the memory cache, a(f)
 * the bitmap pool.
 */
public class d_2 {

    private g memoryCache;
    private f bitmapPool;

    public d_2 a(g memoryCache) {
        this.memoryCache = memoryCache;
        return this;
    }

    public d_2 a(f bitmapPool) {
        this.bitmapPool = bitmapPool;
        return this;
    }
}
