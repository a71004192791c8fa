/*
 * Keeps the launch-screen advertisement cached on disk and refreshes it in the background.
 * getAndCheckNewAdvertisement returns the cached response at once, then asks the home-page service
 * for the current ad. A successful empty list clears the cache, while a new id or a newer update
 * time on the first item starts an image download through Picasso. The new response is written to
 * the JSON file only after its bitmap loads. Reads fall back to AppPreference and move that value
 * into the file.
 */
package com.netease.evvilix.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.model.QueryPopupImgForAppTgImgListItem;
import com.netease.evvilix.service.NPMHomePageInfoService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.QueryPopupImgForAppTgResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class StartAdvertisementUtil {
    /**
     * Picasso holds targets only weakly, so this static reference keeps the callback alive until
     * the image arrives; it is cleared after a successful load.
     */
    private static Target sTarget = null;

    /**
     * 获取并校验广告。返回本地缓存的广告，同时异步请求新广告并在有更新时下载图片后替换缓存。
     */
    @SuppressWarnings("ConstantConditions")
    public static QueryPopupImgForAppTgResponse getAndCheckNewAdvertisement() {
        final QueryPopupImgForAppTgResponse oldResponse = getStartAdvertisement();
        NPMHomePageInfoService.getInstance().getStartAdvertisement(new NPMService.NPMHttpServiceListener<QueryPopupImgForAppTgResponse>() {
            @Override
            public void onServiceHttpRequestComplete(QueryPopupImgForAppTgResponse newResponse) {
                // A non-null empty list means no ad is configured, so the cache is cleared; a null
                // list fails dataValidCheck below and leaves the cache untouched.
                if (newResponse.isSuccess() && newResponse.getImgList() != null && newResponse.getImgList().size() == 0) {
                    PartnerDataCache.getInstance().clearStartAdvertisement();
                } else if (newResponse.isSuccess() && dataValidCheck(newResponse)) {
                    QueryPopupImgForAppTgImgListItem newItem = newResponse.getImgList().get(0);
                    // With nothing valid cached the ad is always downloaded; otherwise, for
                    // example, the same id with cached updateTime 100 and new 200 triggers a
                    // refresh, while equal times do nothing.
                    if (dataValidCheck(oldResponse)) {
                        QueryPopupImgForAppTgImgListItem oldItem = oldResponse.getImgList().get(0);
                        if (!newItem.getId().equals(oldItem.getId())) {
                            updateAdvertisement(newResponse, newItem.getImageURI());
                        } else if (oldItem.getUpdateTime() <newItem.getUpdateTime()) {
                            updateAdvertisement(newResponse, newItem.getImageURI());
                        }
                    } else {
                        updateAdvertisement(newResponse, newItem.getImageURI());
                    }
                }
            }
        });
        // May be null, and is returned before the request completes, so a refreshed ad only shows
        // on a later call.
        return oldResponse;
    }

    /**
     * Only index 0 is ever read, so one item is enough.
     */
    private static boolean dataValidCheck(QueryPopupImgForAppTgResponse response) {
        if (response == null || response.getImgList() == null || response.getImgList().size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    private static void updateAdvertisement(final QueryPopupImgForAppTgResponse newResponse, final String url) {
        sTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                setStartAdvertisement(newResponse);
                PicassoTools.getPicassoCache().clearKeyUri(url);
                sTarget = null;
            }

            // On failure nothing is saved and the previously cached ad stays in use.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        PicassoTools.getPicasso().load(url).into(sTarget);
    }


    /**
     * 本地缓存首屏广告信息
     */
    @Nullable
    public static QueryPopupImgForAppTgResponse getStartAdvertisement() {

        QueryPopupImgForAppTgResponse response = null;
        // With no context the method returns null without touching either store.
        if (!PartnerDataCache.getInstance().isContextMissing()) {
            String contextStr = PartnerDataCache.getInstance().readFile("startAdvertisement.json");
            if (TextUtils.isEmpty(contextStr)) {
                // 文件中没有时从 AppPreference 读取，并转存到文件
                response = AppPreference.getInstance().getStartAdvertisement();
                // setStartAdvertisement ignores null, so a missing preference value writes
                // nothing.
                setStartAdvertisement(response);
            } else {
                try {
                    response = JsonSerializer.getInstance().deserialize(contextStr, QueryPopupImgForAppTgResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure returns null and does not fall back to AppPreference.
                    response = null;
                }
            }
        }

        return response;
    }

    /**
     * 存储广告信息
     */
    public static void setStartAdvertisement(QueryPopupImgForAppTgResponse response) {
        if (response != null) {
            String contextStr = JsonSerializer.getInstance().serialize(response);
            // The preference copy is erased only when the file write succeeds, so a failed write
            // keeps the old value readable.
            if (PartnerDataCache.getInstance().writeFile("startAdvertisement.json", contextStr)) {
                AppPreference.getInstance().saveStartAdvertisement(null);
            }
        }
    }
}
