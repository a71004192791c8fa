/*
 * Turns the picked picture into a round avatar, saves it as a PNG and uploads it, reporting
 * progress through broadcasts limited to this app's package. The base class calls crop when the
 * user confirms, then passes the result to onCropped. onCropped saves the file, broadcasts the
 * start and starts the upload with a callback. It then ends the screen straight away, so the
 * outcome broadcast arrives later from that callback.
 */
package com.netease.evvilix.util.picturecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.loopj.android.http.RequestParams;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.UploadImageService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.silver.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Cuts a round avatar from a picked picture (the largest centred circle), saves it and uploads it.
 * The user centre follows the upload through broadcasts: "change_avata_ing" when it starts,
 * "change_avatar" when the server took it, "change_avata_fail" with the message in "result".
 */
public class CircleImageCropActivity extends PictureCropActivity {

    /**
     * Base address of the upload; onCropped appends the cached login id and token as query
     * parameters.
     */
    static final String AVATAR_URL = "https://api.example/interfaces/user/modifyUserInfo.do";

    @Override
    Bitmap crop(Bitmap source) {
        // The square's side is the shorter edge. For example, a 1200x800 source gives side 800,
        // cut from x 200 and y 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // ARGB_8888 keeps an alpha channel, so pixels outside the drawn circle stay transparent,
        // and the PNG format used on save keeps that transparency.
        Bitmap circle = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never repeats the square, and the circle's radius is half the side, so the disc
        // never reaches past the square's edges.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        return circle;
    }

    @Override
    void onCropped(Bitmap cropped) {
        // A null path means the file could not be written; the generic failure message is
        // broadcast instead and no upload starts.
        String path = save(cropped, "avatar.png", Bitmap.CompressFormat.PNG);
        if (path == null) {
            sendAvatarBroadcast("com.netease.evvilix.action.change_avata_fail", getString(R.string.upload_avatar_failed));
            finish();
            return;
        }
        sendAvatarBroadcast("com.netease.evvilix.action.change_avata_ing", null);
        String url = AVATAR_URL + "?login_id=" + NPMUserService.instance().getCachedID()
                + "&login_token=" + NPMUserService.instance().getToken();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("avatar", path);
        final String failed = getString(R.string.upload_avatar_failed);
        new UploadImageService().uploadIdentityCardImage(url, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // A null response counts as failure, and a missing or empty description falls back
                // to the generic message.
                if (response != null && response.getRetCode() == NPMServiceResponse.SUCCESS) {
                    sendAvatarBroadcast("com.netease.evvilix.action.change_avatar", null);
                } else {
                    String desc = response == null ? null : response.getRetDesc();
                    sendAvatarBroadcast("com.netease.evvilix.action.change_avata_fail", desc == null || desc.length() == 0 ? failed : desc);
                }
            }
        }, new RequestParams(), params);
        // This runs right after the upload starts, not after it ends; listeners learn the outcome
        // only from the broadcasts.
        finish();
    }

    void sendAvatarBroadcast(String action, String result) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        if (result != null) {
            intent.putExtra("result", result);
        }
        getApplicationContext().sendBroadcast(intent);
    }
}
