/*
 * Shows the splash layout as a full-screen window, sends a push-token binding request with OkHttp,
 * and then moves to the next screen chosen by the TYPE extra. A network error or a non-2xx reply
 * is treated as logged out: the trade key is cleared and the stored user is saved with login
 * status false. A successful reply starts an account-info fetch whose callback saves exchange
 * accounts and broadcasts a login-status change. In both cases navigateToNext is called at once on
 * OkHttp's background callback thread.
 */
package com.netease.evvilix.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.http.RequestBuilder;
import com.netease.evvilix.http.request.BindPushTokenOkRequest;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.service.NPMAccountService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.evvilix.util.KeyManager;
import com.netease.silver.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class LoadingDialogActivity extends EVVILIXBaseActivity {
    /**
     * Any other value, including the default 0 when the extra is missing, makes navigateToNext do
     * nothing, so this activity stays open.
     */
    private int type; // 1: splash screen, 2: main screen
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout extends behind a transparent status bar; older versions
        // just hide the status bar with the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Intent intent = getIntent();
        setContentView(R.layout.activity_splash);
        type = intent.getIntExtra("TYPE",0);
        // The request starts as soon as the screen is created, and the splash layout stays visible
        // until one of its callbacks navigates away.
        bindPushToken();
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

    /**
     * 保存PushToken
     */
    private void bindPushToken() {
        // A new client is built for each call, with a 10 second connect timeout; the other
        // timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build();

        client.newCall(RequestBuilder.build(new BindPushTokenOkRequest())).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure path, also reached from onResponse for non-success codes: clear the
                // trade key and save the user as logged out before leaving the screen.
                KeyManager.getInstance().setTradeKey(null);
                NPMUser user = NPMUserService.instance().getUser();
                user.setLoginStatus(false);
                AppPreference.getInstance().saveUser(user);
                navigateToNext();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status code is read, so the body is closed first; a 500 reply, for
                // example, is passed to onFailure as "HTTP 500".
                response.close();
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                //获取最新账户信息
                NPMAccountService.getInstance().fetchAccountInfoWithPartnerId(new AccountInfoCallback(), null);
                navigateToNext();
            }
        });
    }

    /**
     * Type 2 passes the original intent's data URI on to MainActivity along with the
     * isfromloadingdialog flag; both handled cases finish this activity so it leaves the back
     * stack.
     */
    public void navigateToNext(){
        Intent intent=null;
        switch (type){
            case 1:
                intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                finish();
                break;
            case 2:
                intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isfromloadingdialog", true);
                intent.putExtras(bundle);
                intent.setData(getIntent().getData());
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero animation resources suppress the transition when this screen is left.
        overridePendingTransition(0, 0);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Casts the service's response to AccountResponse; a null or unsuccessful response is ignored,
     * and the error argument is not inspected.
     */
    private class AccountInfoCallback implements LDHttpService.LDHttpServiceListener {
        @Override
        public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
            handleResponse((AccountResponse) response, error);
        }

        public void handleResponse(AccountResponse response, LDHttpError error) {
            if (response != null && response.isSuccess()) {
                AppPreference.getInstance().saveExchangeAccounts(response.getRet());
                // Accounts are saved before the broadcast, so receivers that read AppPreference
                // see the new values.
                Intent intent = new Intent("com.netease.evvilix.action.login_status_change");
                sendBroadcast(intent);
            }
        }
    }
}
