/*
 * Loads pictures into ImageViews off the UI thread and keeps decoded bitmaps in a map of soft
 * references keyed by path, so the collector can reclaim them under memory pressure. loadBitmap
 * uses the thumbnail path as the key when there is one and serves a cached bitmap at once.
 * Otherwise it decodes on a new thread, stores the result with putCache and posts the callback
 * through handler. Access to the map is synchronized on the map itself, because worker threads
 * write it while the calling thread reads it.
 */
package com.common.ntesfeedback.sendpicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import plugin.feedback.FeedbackLog;

/**
 * 位图缓存类
 * 
 * 用于图片等位图的异步加载和缓存
 */
public class BitmapCache extends Activity {
	/**
	 * Bound to the looper of the thread that constructs this object, so posted callbacks run on
	 * that thread.
	 */
	public Handler handler = new Handler();
	public final String logTag = getClass().getSimpleName();

	/**
	 * 缓存
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Two passes over the file: the first reads only the dimensions, and the second decodes with a
	 * sample size chosen from them.
	 */
	public Bitmap decodeSampledFile(String filePath) throws IOException {
		// step 1, decode image bounds
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, opts);
		bis.close();

		// step 2, calc sample size
		int sizeMax = 256;
		int sampleSize = 0;
		// Finds the smallest shift that brings both sides to 256 or less. For example, 1000x600
		// gives 500x300 at shift 1 and 250x150 at shift 2, so inSampleSize becomes 4.
		while (opts.outWidth >> sampleSize > sizeMax || opts.outHeight >> sampleSize > sizeMax) {
			sampleSize++;
		}

		// step 3, decode bitmap
		bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		opts.inSampleSize = (int) Math.pow(2d, sampleSize);
		opts.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeStream(bis, null, opts);
		bis.close();
		return bmp;
	}

	/**
	 * 异步加载指定图片到一个ImageView，并缓存之
	 * 
	 * @param imgView
	 *            待载入图片的ImageView
	 * @param thumbnailPath
	 *            缩略图所在的本地路径，不为空时优先加载并作为缓存键
	 * @param filePath
	 *            图片所在的本地路径
	 * @param callback
	 *            加载完成的回调
	 */
	public void loadBitmap(final ImageView imgView, final String thumbnailPath, final String filePath,
			final LoadCallback callback) {
		if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(filePath)) {
			FeedbackLog.warn(logTag, "no paths pass in");
			return;
		}

		// filter for cache
		boolean tnL;
		final String cacheKey;
		// When both paths are given, the thumbnail path wins as the cache key.
		if (!TextUtils.isEmpty(thumbnailPath)) {
			tnL = true;
			cacheKey = thumbnailPath;
		} else if (!TextUtils.isEmpty(filePath)) {
			tnL = false;
			cacheKey = filePath;
		} else {
			return;
		}
		final boolean thumbnailLoading = tnL;

		final SoftReference<Bitmap> bmpRef;
		synchronized (bitmapCache) {
			bmpRef = bitmapCache.get(cacheKey);
		}
		// A soft reference can outlive its bitmap, so a hit needs both the reference and its
		// bitmap to be non-null.
		if (bmpRef != null) {
			Bitmap bmp = bmpRef.get();
			if (bmp != null) {
				if (callback != null) {
					callback.onLoaded(imgView, bmp, cacheKey);
				}
				imgView.setImageBitmap(bmp);
				return;
			}
		}
		// Clears the view so a recycled view doesn't keep showing its previous picture while the
		// new one loads.
		imgView.setImageBitmap(null);
		new Thread() {
			Bitmap bmp;

			@Override
			public void run() {
				try {
					// With a thumbnail key, the thumbnail file is decoded at full size; only if
					// that yields null is the original decoded with sampling.
					if (thumbnailLoading) {
						// step 1: try load from file first
						bmp = BitmapFactory.decodeFile(thumbnailPath);
						// step 2: if file not found, try original picture
						if (bmp == null) {
							bmp = decodeSampledFile(filePath);
						}
					} else {
						bmp = decodeSampledFile(filePath);
					}
				} catch (Exception ex) {
				}
				// A failed decode leaves bmp null; putCache skips null, so the next call for this
				// key tries again.
				putCache(cacheKey, bmp);

				// The callback is posted even when bmp is null, so callbacks must handle a null
				// bitmap.
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onLoaded(imgView, bmp, filePath);
						}
					});
				}
			};
		}.start();
	}

	/**
	 * 把指定的键位图值存入缓存，同一个键后存入的值会覆盖先存入的值
	 * 
	 * @param key
	 *            缓存的键
	 * @param bm
	 *            缓存的位图
	 */
	public void putCache(String key, Bitmap bm) {
		// Empty keys and null bitmaps are ignored, so failed loads never occupy the cache.
		if (!TextUtils.isEmpty(key) && bm != null) {
			synchronized (bitmapCache) {
				bitmapCache.put(key, new SoftReference<Bitmap>(bm));
			}
		}
	}

	public interface LoadCallback {
		/**
		 * 当图片加载工作完成时触发此回调
		 * 
		 * @param imgView
		 *            传入的ImageView
		 * @param bmp
		 *            加载好的位图
		 */
		public void onLoaded(ImageView imgView, Bitmap bmp, Object... objs);
	}
}
