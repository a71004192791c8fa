/*
 * Lazily provides one Picasso instance, kept in a static field after the first call. It prefers
 * the instance and memory cache offered by the EVVILIXService from BundleContextFactory. When that
 * service is absent or offers no Picasso, it builds its own with an OkHttp3 downloader and a new
 * LruCache.
 */
package plugin.feedback;

import android.content.Context;

import com.common.ntesfeedback.publicserviceImpl.BundleContextFactory;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class PicassoHolder {
    private static Picasso picasso = null;
    private static LruCache picassoCache = null;

    public static Picasso getPicasso(Context context) {
        if (picasso == null) {
            EVVILIXService ntesService = BundleContextFactory.getInstance().getEVVILIXService();
            if (ntesService != null) {
                picasso = ntesService.getPicasso();
                picassoCache = ntesService.getPicassoCache();
            }
            // Create Picasso instance in feedback module
            if (picasso == null) {
                // picassoCache is overwritten here too, so a cache from a service that offered no
                // Picasso is not kept.
                picassoCache = new LruCache(context);
                picasso = new Picasso
                        .Builder(context)
                        .downloader(new OkHttp3Downloader(context))
                        .memoryCache(picassoCache)
                        .build();
            }
        }
        return picasso;
    }
}
