package com.bumptech.glide.load.b.a;

/**
 * Stand-in for Glide's LRU bitmap pool under its obfuscated name (f), sized in bytes.
 */
public class f {

    private final int maxSize;

    public f(int maxSize) {
        this.maxSize = maxSize;
    }
}
