/*
 * Lets the user edit a Weibo status and post it, with or without an image. init reads the intent
 * extras (prefilled text, image URL and two flags), loads the stored token, pre-fills the editor
 * behind a live 130-character counter and shows a preview image. The preview is either the trade
 * service's order bitmap or a picture Picasso loads from the URL, shrunk to fit a quarter of the
 * screen. The share menu item checks the length, then opens a login dialog or picks one of three
 * posting methods by the flags. Each posting method shows a loading dialog; both of its callbacks
 * dismiss it, toast and finish the activity.
 */
package com.netease.evvilix.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.util.AlertMessage;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.utils.WeiboTokenStore;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.silver.R;
import com.sina.weibo.sdk.auth.b_2;
import com.sina.weibo.sdk.net.c;
import com.sina.weibo.sdk.net.d;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WeiboContentEditActivity extends EVVILIXBaseActivity {

    /**
     * Loaded from WeiboTokenStore in init and replaced by WeiboLoginListener; submitContent posts
     * only when it is non-null and its a() returns true.
     */
    private com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken;
    private b_2 weiboAuth;
    private String shareContent;
    private EditText contentEdit;
    /**
     * Recomputed by the text watcher as 130 minus the text length, so it goes negative once the
     * text is too long.
     */
    private int remainingCount = 130;
    private TextView remainCountView;
    private ImageView shareImageView;
    private String imageUrl;
    /**
     * When true, the preview and upload use the order bitmap held by the trade service instead of
     * imageUrl.
     */
    private boolean hasShareBitmap;
    /**
     * Checked first in sendWeibo, so it forces a text-only post even when hasShareBitmap is also
     * set.
     */
    private boolean notSendPicWeiboPic = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_share);
        // bindViews must run before init, because init uses contentEdit and shareImageView.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        createToolbar();
        contentEdit = (EditText) findViewById(R.id.weibo_content);
        remainCountView = (TextView) findViewById(R.id.tx_reamin);
        shareImageView = (ImageView) findViewById(R.id.icon);
    }

    @Override
    protected void createToolbar() {
        super.createToolbar();
        getToolbar().setTitle(R.string.activity_weibo_share_title);
        getToolbar().inflateMenu(R.menu.menu_weibo_share);
        // Only the share item has an action, but the listener returns true for every item.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_share:
                        submitContent();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void setListener() {

    }

    private void submitContent() {
        if (checkContentValid()) {
            // After a login, the post is not sent automatically; the listener only stores the
            // token, so the user must tap share again.
            if (accessToken == null || !accessToken.a()) {
                showLoginDialog();
            } else {
                sendWeibo();
            }
        }
    }

    private void onShareSuccess() {
        Monitor.showToast(Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT));
        finish();
    }

    private void onShareFailure() {
        Monitor.showToast(Toast.makeText(this, "发送失败 ", Toast.LENGTH_SHORT));
        finish();
    }

    @Override
    protected void init() {
        // The flag is read under the key that ShareBaseActivity supplies, and it defaults to false
        // when the extra is absent.
        hasShareBitmap = getIntent().getBooleanExtra(ShareBaseActivity.getOrderShareKey(), false);
        notSendPicWeiboPic = getIntent().getBooleanExtra("notSendPicWeiboPic", false);
        imageUrl = getIntent().getStringExtra("weiboImageUrl");
        weiboAuth = new b_2(this, NPMRepository.WB_APP_ID, NPMRepository.WB_REDIRECT_URL, NPMRepository.WB_SCOPE);
        accessToken = WeiboTokenStore.loadToken(this);
        shareContent = getIntent().getExtras().getString(NPMRepository.WB_CONTENT_KEY);
        contentEdit.setEnabled(true);
        // The watcher is attached before setText(shareContent) so that the prefilled text already
        // updates the counter.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() >= 0) {
                    remainingCount = 130 - s.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String remainHtml;
                // A negative count shows the overflow in red, for example 135 characters gives
                // remainingCount -5 and shows 5; otherwise the remaining count shows in green.
                if (remainingCount < 0) {
                    remainHtml = "已超出<font color=\"#FF0000\">" + Math.abs(remainingCount) + "</font>个字";
                } else {
                    remainHtml = "还可以输入<font color=\"#5fc13d\">" + remainingCount + "</font>个字";
                }
                remainCountView.setText(Html.fromHtml(remainHtml));
            }
        });
        if (!TextUtils.isEmpty(shareContent)) {
            contentEdit.setText(shareContent);
        }

        // A missing trade service or a null bitmap leaves the image view empty, and the upload
        // path then falls back to text only.
        if (hasShareBitmap) {//分享的是截图
            Bitmap buitmap = null;
            NPMTradePublicService tradeService = LDAppContext.getInstance().getNPMTradePublicService();
            if(tradeService != null) {
                buitmap = tradeService.getmShareOrderBitmap();
            }
            if (buitmap != null) {
                fitImageToScreen(buitmap);
                shareImageView.setImageBitmap(buitmap);
            }
        } else {
            // picassoTarget is a field initializer, so it is already set before onCreate calls
            // init.
            if (!Tools.isEmpty(imageUrl) && picassoTarget != null) {
                PicassoTools.getPicasso().load(imageUrl).into(picassoTarget);
            }
        }
    }

    /**
     * Halves both sides until each fits within a quarter of the screen, which roughly keeps the
     * aspect ratio. For a 1080x1920 screen the limits are 270x480, and a 1200x1600 bitmap goes to
     * 600x800, then 300x400, then 150x200.
     */
    private void fitImageToScreen(Bitmap buitmap) {
        // halve the size until it fits within a quarter of the screen
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        int currentWidth = buitmap.getWidth();
        int currentHeight = buitmap.getHeight();

        // The loop always ends, because repeated integer halving reaches 0, which satisfies any
        // non-negative limit.
        while (currentHeight > screenHeight / 4 || currentWidth > screenWidth / 4) {
            currentHeight = currentHeight / 2;
            currentWidth = currentWidth / 2;

        }
        // The cast assumes the image view sits in a RelativeLayout, and the new size is written
        // straight into its existing params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareImageView.getLayoutParams();
        layoutParams.width = currentWidth;
        layoutParams.height = currentHeight;
    }

    /**
     * Kept in a field so Picasso, which holds Targets weakly, does not lose it before the load
     * finishes; a failed load leaves the preview empty.
     */
    private Target picassoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            fitImageToScreen(bitmap);
            shareImageView.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    private void showLoginDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(this)
                .setMessage("您还没有登录")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        Monitor.onDialogClickEnd(null, 0);
                    }
                })
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        // Starts the Weibo authorization with a listener that saves the token it
                        // gets back.
                        weiboAuth.a(new WeiboLoginListener());
                        Monitor.onDialogClickEnd(null, 0);
                    }
                }).create();
        Monitor.showDialog(dialog);
    }

    private boolean checkContentValid() {
        // The 130 limit matches the counter, and text with 0 characters is rejected as well.
        if (contentEdit != null && contentEdit.length() > 130) {
            AlertMessage.show(this, "字数超过130字了啦~");
            return false;
        } else if (contentEdit != null && contentEdit.length() < 1) {
            AlertMessage.show(this, "至少要写点什么哦~");
            return false;
        } else {
            return true;
        }
    }

    private class WeiboLoginListener implements com.sina.weibo.sdk.auth.c {
        @Override
        public void a(Bundle values) {
            // The token built from the returned bundle replaces the field even when its a() is
            // false, so a failed login drops any earlier token.
            accessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.a(values);
            if (accessToken.a()) {
                WeiboTokenStore.saveToken(WeiboContentEditActivity.this, accessToken);
                Monitor.showToast(Toast.makeText(WeiboContentEditActivity.this, "登录成功", Toast.LENGTH_SHORT));
            } else {
                String code = values.getString("code");
                Monitor.showToast(Toast.makeText(WeiboContentEditActivity.this, "登录失败", Toast.LENGTH_LONG));
            }
        }

        @Override
        public void a() {
            Monitor.showToast(Toast.makeText(WeiboContentEditActivity.this, "您已取消分享", Toast.LENGTH_LONG));
        }

        @Override
        public void a(com.sina.weibo.sdk.a.c e) {
            AlertMessage.show(WeiboContentEditActivity.this, "应用签名认证失败 ");
        }
    }

    /**
     * Uploads the status together with the shared order bitmap from the trade service.
     */
    private void postStatusWithShareBitmap(String text) {
        d params = new d();
        params.a("access_token", accessToken.c());

        String content = text;
        params.a("status", content);

        Bitmap bitmap = null;

        NPMTradePublicService tradeService = LDAppContext.getInstance().getNPMTradePublicService();
        // The request is built and sent only when the trade service exists, and the bitmap it
        // returns goes to the upload unchecked.
        if(tradeService != null) {
            bitmap = tradeService.getmShareOrderBitmap();
            params.a("pic", bitmap);

            showLoadingDialog(this, R.string.commit_info_loading);
            // Both callbacks dismiss the loading dialog before they toast and finish, so the
            // activity closes on failure as well as on success.
            com.sina.weibo.sdk.net.a_2.a("https://api.weibo.com/2/statuses/upload.json", params, "POST", new c() {
                @Override
                public void a(com.sina.weibo.sdk.a.c e) {
                    dismissLoadingDialog();
                    onShareFailure();

                }

                @Override
                public void a(String response) {
                    dismissLoadingDialog();
                    onShareSuccess();

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The order bitmap is owned by the trade service and recycled here, so it may be used only
        // while this activity is alive.
        super.onDestroy();
        NPMTradePublicService tradeService = LDAppContext.getInstance().getNPMTradePublicService();
        if(tradeService != null) {
            tradeService.recycleShareOrderBitmap();
        }
    }

    private void uploadStatusWithImage(String text) {
        d params = new d();
        params.a("access_token", accessToken.c());

        String content = text;
        params.a("status", content);
        Drawable drawable = shareImageView.getDrawable();
        // The preview is used as the upload picture; if it holds no bitmap (the URL failed or has
        // not loaded yet), a text-only update is sent instead.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            updateStatusText(text);
            return;
        }
        params.a("pic", ((BitmapDrawable) drawable).getBitmap());
        // The image URL is sent with the picture as an extra "url" parameter when one was passed
        // in.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.a("url", imageUrl);
        }

        showLoadingDialog(this, R.string.commit_info_loading);
        com.sina.weibo.sdk.net.a_2.a("https://api.weibo.com/2/statuses/upload.json", params, "POST", new c() {
            @Override
            public void a(com.sina.weibo.sdk.a.c e) {
                dismissLoadingDialog();
                onShareFailure();
            }

            @Override
            public void a(String response) {
                dismissLoadingDialog();
                onShareSuccess();
            }
        });
    }

    private void updateStatusText(String text) {
        d params = new d();
        params.a("access_token", accessToken.c());

        String content = text;
        params.a("status", content);
        // With no picture, the image URL is still sent as the "url" parameter when present.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.a("url", imageUrl);
        }

        showLoadingDialog(this, R.string.commit_info_loading);
        // Text-only posts go to update.json, while both picture paths use upload.json.
        com.sina.weibo.sdk.net.a_2.a("https://api.weibo.com/2/statuses/update.json", params, "POST", new c() {
            @Override
            public void a(com.sina.weibo.sdk.a.c e) {
                dismissLoadingDialog();
                onShareFailure();
            }

            @Override
            public void a(String response) {
                dismissLoadingDialog();
                onShareSuccess();
            }
        });
    }

    private void sendWeibo() {

        // Priority order: the text-only flag, then the order bitmap, then the preview image loaded
        // from the URL.
        if (notSendPicWeiboPic) {
            updateStatusText(contentEdit.getText().toString());
        } else if (hasShareBitmap) {
            postStatusWithShareBitmap(contentEdit.getText().toString());

        } else {
            uploadStatusWithImage(contentEdit.getText().toString());
        }

    }
}
