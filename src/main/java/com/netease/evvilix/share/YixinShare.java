/*
 * Builds Yixin share requests for a web page or an image and hands them to the Yixin SDK api. Each
 * public share method obtains a d from i.a for NPMRepository.YX_APP_ID, passes it to registerApp,
 * then to a private overload that fills a YXMessage, wraps it in a g.a_2 request and sends it with
 * api.a. Image data and thumbnails are JPEG at quality 50, and thumbnails are shrunk until they
 * fit in 32 KB. Nothing is kept between calls.
 */
package com.netease.evvilix.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.util.ImageUtils;
import com.netease.silver.R;

import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.api.d;
import im.yixin.sdk.api.g;
import im.yixin.sdk.api.i;

import java.io.ByteArrayOutputStream;

public class YixinShare {
    public static boolean isYixinInstalled(Context context) {
        // Returns b() of an api obtained for YX_APP_ID; registerApp is not called here.
        return i.a(context, NPMRepository.YX_APP_ID).b();
    }

    public static void shareWebpage(
            Context context,
            String title,
            String description,
            Bitmap bitmap,
            String webpageUrl,
            boolean shareTimeline,
            String transaction
    ) {
        d api = i.a(context, NPMRepository.YX_APP_ID);
        registerApp(api);
        shareWebpage(api, title, description, bitmap, webpageUrl, shareTimeline, transaction);
    }

    /**
     * Takes no arguments; both public share methods run it on a fresh api before the request is
     * sent.
     */
    private static void registerApp(d api) {
        api.a();
    }

    public static void shareImage(Context context, Bitmap bitmap, boolean shareTimeline) {
        d api = i.a(context, NPMRepository.YX_APP_ID);
        registerApp(api);
        shareImage(api, bitmap, shareTimeline);
    }

    private static void shareImage(d api, Bitmap bitmap, boolean shareTimeline) {
        // 初始化YXImageMessageData和YXMessage对象
        YXImageMessageData imgObj = new YXImageMessageData();
        // A null bitmap yields null imageData and null thumbData; otherwise the image becomes
        // quality-50 JPEG bytes.
        imgObj.imageData = compressBitmap(bitmap);
        YXMessage msg = new YXMessage(imgObj);
        msg.title = "晒单到易信";
        msg.thumbData = createThumbData(bitmap);

        // 构造一个Req
        g.a_2 req = new g.a_2();
        req.b = msg;
        // 1 when sharing to the timeline, 0 otherwise.
        req.c = shareTimeline ? 1 : 0;

        // 调用api接口发送数据到易信
        api.a(req);
    }

    private static void shareWebpage(
            d api,
            String title,
            String description,
            Bitmap bitmap,
            String webpageUrl,
            boolean shareTimeline,
            String transaction
    ) {
        // 初始化一个YXWebPageMessageData对象
        YXWebPageMessageData data = new YXWebPageMessageData(webpageUrl);

        // 用YXWebPageMessageData对象初始化一个YXMessage对象
        YXMessage msg = new YXMessage(data);
        msg.title = title;
        msg.description = description;
        // Without a bitmap, the bundled share_default resource is decoded through NPMRepository's
        // context, not the caller's; if that decode gives null, thumbData stays null.
        msg.thumbData = createThumbData(bitmap != null ?
                bitmap :
                ImageUtils.decodeAndClose(
                        NPMRepository
                                .getContext()
                                .getResources()
                                .openRawResource(R.raw.share_default)
                )
        );

        // 构造一个Req
        g.a_2 req = new g.a_2();
        // Space-joined transaction, flag and URL, e.g. "tx1 false " followed by the URL; a null
        // transaction appears as "null".
        req.a = transaction + " " + shareTimeline + " " + webpageUrl;
        req.b = msg;
        req.c = shareTimeline ? 1 : 0;

        // 调用api接口发送数据到易信
        api.a(req);
    }

    private static byte[] compressBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;

        // 压缩图片

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        return baos.toByteArray();
    }

    private static byte[] createThumbData(Bitmap bitmap) {
        if (bitmap == null) return null;

        // 生成缩略图

        int THUMB_SIZE = 150;
        // Width follows the source aspect ratio against a height of 150: 1920x1080 gives 1.777 x
        // 150 = 266, so the first try is 133x75.
        int THUMB_SIZE_WIDTH = (int) (((float) bitmap.getWidth() / bitmap.getHeight()) * THUMB_SIZE);
        float rate = 0.5F;
        // Each pass lowers rate by 0.1 (0.5, 0.4, 0.3) until the JPEG is small enough.
        while (true) {
            /*让缩略图足够小，避免分享失败*/
            Bitmap thumbBmp = Bitmap.createScaledBitmap(
                    bitmap,
                    Math.max(1, (int) (THUMB_SIZE_WIDTH * rate)),
                    Math.max(1, (int) (THUMB_SIZE * rate)),
                    true
            );
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);

            byte[] bitmapData = baos.toByteArray();

            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a thumbnail of 32768 bytes or less is returned; larger ones are recycled before
            // the next, smaller try.
            if (bitmapData.length > 32 * 1024) {
                thumbBmp.recycle();
                rate -= 0.1f;
                BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            } else {
                return bitmapData;
            }
        }
    }
}
