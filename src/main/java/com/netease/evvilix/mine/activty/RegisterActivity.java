/*
 * Runs account registration in a WebView and turns the final page into a stored token. init loads
 * the registration page with the cached URSAuth ID appended. Each finished page load is passed to
 * handleResultUrl, which looks for the success address, decrypts its result parameter with a key
 * from the default SharedPreferences, stores the token found there and returns the username to the
 * caller with RESULT_OK. JavaScript alerts appear in the app's own dialog, and a certificate error
 * cancels the load. The resultSent flag lets the result be delivered, and the activity finished,
 * only once.
 */
package com.netease.evvilix.mine.activty;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.urs.util.AES;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.silver.R;
import com.netease.urs.auth.URSAuth;

import java.util.HashMap;

public class RegisterActivity extends EVVILIXBaseActivity {

    static LedeIncementalChange $ledeIncementalChange;

    protected WebViewClient webViewClient;
    protected WebChromeClient webChromeClient;
    FrameLayout webFrameView;
    protected WebView webView;
    /**
     * Toolbar title. onCreate fills it from a string resource, so the page's own title is used
     * only if that resource is empty.
     */
    public String title;
    /**
     * Set by saveUrsToken from the decrypted payload and returned in the result intent. It is null
     * until then.
     */
    private String username;

    /**
     * This address already ends in a query string, which is why init appends the ID with "&".
     */
    private String registerUrl = "https://register.example/reg/mobile/mobileRegister.do?product=fa";
    /**
     * Every finished page URL is compared against this prefix with startsWith to detect a
     * completed registration.
     */
    private String successUrlPrefix = "https://register.example/reg/mobile/success.do?";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        title = getResources().getString(R.string.register_urs);
        initToolbar(title);
        bindViews();
        // bindViews must come before init, because init loads into the webView that bindViews
        // looks up.
        init();
    }

    /**
     * Set on the first successful result, so a later page-finished event cannot call setResult and
     * finish a second time.
     */
    private boolean resultSent;

    private void handleResultUrl(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1937619467, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, 1937619467, url);
            return;
        }
        if (Tools.isEmpty(url)) {
            return;
        }
        // Pages outside the success prefix are ignored. So is a success page that has no result
        // parameter, or whose payload fails to decrypt; in those cases the user stays on the page.
        if (url.startsWith(successUrlPrefix)) {
            Uri uri = Uri.parse(url);
            String result = uri.getQueryParameter("result");
            if (!TextUtils.isEmpty(result)) {
                if (saveUrsToken(result, RegisterActivity.this)) {
                    if (!resultSent) {
                        resultSent = true;
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("username", username);
                        // 注册成功，返回个positive的result就行.
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Converts the stored key under "id2" and the result string to bytes with AES.toByte, decrypts
     * them with AES.decrypt, reads the plaintext as UTF-8 query text, and saves its token under
     * the URS token key. It returns true only when all of these steps complete.
     */
    private boolean saveUrsToken(String result, Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1909314923, new Object[]{result, context})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -1909314923, result, context);
        }
        // Any exception thrown by the conversion, the decryption or the decoding is caught and
        // turned into false, so handleResultUrl does not finish the screen.
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String key = prefs.getString("id2", null);
            byte[] skey = AES.toByte(key);
            byte[] input = AES.toByte(result);
            byte[] output = AES.decrypt(skey, input);
            String plaintext = new String(output, "utf-8");
            HashMap<String, String> output2 = parseQuery(plaintext);
            String token = output2.get("token");
            // username is set as a side effect, before the token is written. If the payload has no
            // "username" pair it is null.
            username = output2.get("username");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("com.netease.urs.urs_token", token);
            // apply writes in the background, but readers in this process see the new value at
            // once.
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private HashMap<String, String> parseQuery(String query) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1039042201, new Object[]{query})) {
            return (HashMap<String, String>) $ledeIncementalChange.accessDispatch(this, -1039042201, query);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        if (!Tools.isEmpty(query)) {
            // Splits on "&" and then on "=". For example, "token=ab&username=x" gives {token=ab,
            // username=x}. Pieces such as "flag", "k=" or "a=b=c" are skipped because they do not
            // split into exactly two parts, and a repeated key keeps its last value.
            String[] kvset = query.split("&");
            for (int i = 0; i < kvset.length; ++i) {
                String[] myset = kvset[i].split("=");
                if (myset == null || myset.length != 2) {
                    continue;
                }
                params.put(myset[0], myset[1]);
            }
        }
        return params;
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        webView = (WebView) findViewById(R.id.wv_base);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        //设置可DOM储存
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Passing false clears only the in-memory cache and leaves disk-cached files.
        webView.clearCache(false);
        modifyHardwareRenderInLayer(webView);
        webFrameView = (FrameLayout) findViewById(R.id.web_frameview);// web载体

        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This is the only place a finished registration is detected. Every page that
                // finishes loading is checked here.
                handleResultUrl(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error always cancels the load instead of proceeding.
                handler.cancel();
            }
        };
        Monitor.setWebViewClient(webView, webViewClient);

        webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Monitor.showDialog(new CustomAlertDialog.Builder(view.getContext())
                        .setTitle3(getString(R.string.webview_tip)).setMessage(message)
                        .setNegativeButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            @TransformedDCSDK
                            public void onClick(DialogInterface dialog, int which) {
                                Monitor.onDialogClick(dialog, which);
                                // confirm lets the page's script continue past the alert.
                                // Returning true below tells the WebView that this handler shows
                                // the alert, so it shows no dialog of its own.
                                result.confirm();
                                Monitor.onDialogClickEnd(null, 0);
                            }
                        }).create());
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                if (Tools.isEmpty(title)) {
                    initToolbar(s);
                }
            }
        };
        Monitor.setWebChromeClient(webView, webChromeClient);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // The cached URSAuth ID is sent as the id parameter of the first page load.
        String urlWithId = registerUrl + "&id=" + URSAuth.getInstance().getCachedID();
        webView.loadUrl(urlWithId);
    }

    // Lets a hot patch call the superclass onCreate
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only onCreate's id is forwarded to the superclass; any other id does nothing and returns
        // null.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }

}
