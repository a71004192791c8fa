package com.bumptech.glide.d;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

/**
 * Stand-in for Glide's module interface under its obfuscated name (com.bumptech.glide.d.a_2).
 */
public interface a_2 {

    void applyOptions(Context context, d_2 builder);

    void registerComponents(Context context, c_2 glide);
}
