/*
 * Lazily builds one shared Picasso instance that downloads through OkHttp3 and keeps images in an
 * LruCache sized from the app context, and exposes that cache for lookup and full eviction.
 */
package com.netease.evvilix.util;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.netease.evvilix.common.context.NPMRepository;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class PicassoTools {

	private static Picasso picasso = null;
	private static com.squareup.picasso.LruCache lruCache = null;

	public static Picasso getPicasso() {
		if (picasso == null) {
			lruCache = new com.squareup.picasso.LruCache(NPMRepository.getContext());
			picasso = new Picasso.Builder(NPMRepository.getContext()).downloader(new OkHttp3Downloader(NPMRepository.getContext())).memoryCache(lruCache).build();
		}
		return picasso;
	}

	/**
	 * Returns null until getPicasso has run once, and clearPicassoCache does nothing in that case.
	 */
	public static com.squareup.picasso.LruCache getPicassoCache() {
		return lruCache;
	}

	public static void clearPicassoCache() {
		if (lruCache != null) {
			lruCache.evictAll();
		}
	}
}
