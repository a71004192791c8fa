package com.netease.evvilix.liveroom.util;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.util.PluginUtils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class PicassoHolder {
    private static Picasso picasso = null;
    private static LruCache picassoCache = null;

    /**
     * Lazily creates one shared instance and ignores the context on later calls. It prefers the
     * Picasso and cache from EVVILIXService, and builds its own with an LruCache and an OkHttp3
     * downloader only when those are unavailable.
     */
    public static Picasso getPicasso(Context context) {
        if (picasso == null) {
            EVVILIXService evviLixService = (EVVILIXService) PluginUtils.getService(EVVILIXService.class.getName());
            if (evviLixService != null) {
                picasso = evviLixService.getPicasso();
                picassoCache = evviLixService.getPicassoCache();
            }
            if (picasso == null) {
                picassoCache = new LruCache(context);
                picasso = new Picasso.Builder(context)
                        .downloader(new OkHttp3Downloader(context))
                        .memoryCache(picassoCache)
                        .build();
            }
        }
        return picasso;
    }
}
