package com.netease.evvilix.util;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d.a_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.b.a.f;
import com.bumptech.glide.load.b.b.g;
import com.bumptech.glide.load.b.b.i;

/**
 * 封装Glide缓存配置
 */

public class NetworkImgGlideModule implements a_2 {

    @Override
    public void applyOptions(Context context, d_2 builder) {
        int memoryCacheSize;

        //计算缓存大小
        i calculator = new i(context);

        // Memory cache size is taken from the calculator built on the context, not from a fixed
        // constant.
        memoryCacheSize = calculator.a();
        builder.a(new g(memoryCacheSize));

        // Receives 0 where the call above received the computed size.
        builder.a(new f(0));

    }

    @Override
    public void registerComponents(Context context, c_2 registry) {
        registry.a(e_2.LOW);
    }
}
