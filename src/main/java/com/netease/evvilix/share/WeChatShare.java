/*
 * Builds WeChat share requests for a web page or an image and hands them to the WeChat SDK api.
 * Each public share method creates a new api object for NPMRepository.WX_APP_ID, passes it to
 * registerApp, then to a private overload that fills a WXMediaMessage, wraps it in a request and
 * sends it. Image payloads and thumbnails are JPEG-encoded at quality 50, and thumbnails are
 * shrunk step by step until they fit in 32 KB. No state is kept between calls.
 */
package com.netease.evvilix.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.util.ImageUtils;
import com.netease.silver.R;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
    public static boolean isWeChatInstalled(Context context) {
        // Builds an api for WX_APP_ID without calling registerApp and returns what its a()
        // reports.
        com.tencent.mm.sdk.e.a_2 api = com.tencent.mm.sdk.e.b_2.a(context, NPMRepository.WX_APP_ID, false);
        return api.a();
    }

    public static boolean isWeChatApiSupported(Context context) {
        com.tencent.mm.sdk.e.a_2 api = com.tencent.mm.sdk.e.b_2.a(context, NPMRepository.WX_APP_ID, false);
        // 微信客户端支持的API版本需不低于 0x21020001
        return api.b() >= 553779201;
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
        com.tencent.mm.sdk.e.a_2 api = com.tencent.mm.sdk.e.b_2.a(context, NPMRepository.WX_APP_ID, false);
        registerApp(api);
        shareWebpage(api, title, description, bitmap, webpageUrl, shareTimeline, transaction);
    }

    /**
     * Passes the app id to the api; both public share methods call this on their fresh api before
     * anything is sent.
     */
    private static void registerApp(com.tencent.mm.sdk.e.a_2 api) {
        api.a(NPMRepository.WX_APP_ID);
    }

    public static void shareImage(Context context, Bitmap bitmap, boolean shareTimeline) {
        com.tencent.mm.sdk.e.a_2 api = com.tencent.mm.sdk.e.b_2.a(context, NPMRepository.WX_APP_ID, false);
        registerApp(api);
        shareImage(api, bitmap, shareTimeline);
    }

    private static void shareImage(com.tencent.mm.sdk.e.a_2 api, Bitmap bitmap, boolean shareTimeline) {
        // 初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject();
        // A null bitmap leaves imageData null, and createThumbData below then returns null as
        // well.
        imgObj.imageData = compressBitmap(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.title = "晒单到微信";
        // The thumbnail is made from the same full-size bitmap, independently of the compressed
        // image bytes above.
        msg.thumbData = createThumbData(bitmap);

        // 构造一个Req
        com.tencent.mm.sdk.modelmsg.a_2.a_3 req = new com.tencent.mm.sdk.modelmsg.a_2.a_3();
        req.c = msg;
        // The boolean is sent as 1 when sharing to the timeline and 0 otherwise.
        req.d = shareTimeline ? 1 : 0;

        // 调用api接口发送数据到微信
        api.a(req);
    }

    private static void shareWebpage(
            com.tencent.mm.sdk.e.a_2 api,
            String title,
            String description,
            Bitmap bitmap,
            String webpageUrl,
            boolean shareTimeline,
            String transaction
    ) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // With no bitmap, the bundled share_default raw resource is decoded through the app-wide
        // context rather than the caller's, so web-page shares still get a thumbnail; if that
        // decode gives null, thumbData stays null.
        msg.thumbData = createThumbData(bitmap != null ?
                bitmap :
                ImageUtils.decodeAndClose(
                        LDAppContext
                                .getInstance()
                                .getContext()
                                .getResources()
                                .openRawResource(R.raw.share_default)
                )
        );

        // 构造一个Req
        com.tencent.mm.sdk.modelmsg.a_2.a_3 req = new com.tencent.mm.sdk.modelmsg.a_2.a_3();
        // Joins transaction, the timeline flag and the URL with spaces, e.g. "tx1 true " followed
        // by the URL; a null transaction shows up as the text "null".
        req.a = transaction + " " + shareTimeline + " " + webpageUrl;
        req.c = msg;
        req.d = shareTimeline ? 1 : 0;

        // 调用api接口发送数据到微信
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
        // The float cast keeps the aspect ratio: a 1080x1920 bitmap gives 0.5625 x 150 = 84, where
        // integer division would give 0.
        int THUMB_SIZE_WIDTH = (int) (((float) bitmap.getWidth() / bitmap.getHeight()) * THUMB_SIZE);
        float rate = 0.5F;
        // Starts at half size (84x150 becomes 42x75) and retries 0.1 smaller whenever the JPEG is
        // too big, so the next try is 33x60.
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

            // Only a thumbnail of at most 32768 bytes leaves the loop.
            if (bitmapData.length > 32 * 1024) {
                // The oversized thumbnail is freed before the next, smaller attempt.
                thumbBmp.recycle();
                rate -= 0.1f;
                BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            } else {
                return bitmapData;
            }
        }
    }
}
