package com.bumptech.glide.load.b.b;

/**
 * Stand-in for Glide's LRU memory cache under its obfuscated name (g), sized in bytes.
 */
public class g {

    private final int maxSize;

    public g(int maxSize) {
        this.maxSize = maxSize;
    }
}
