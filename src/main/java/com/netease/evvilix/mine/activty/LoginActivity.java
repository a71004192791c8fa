/*
 * Runs a login screen. It offers recently used account names as suggestions, checks the typed
 * account and password, and passes them to an external auth SDK. When the SDK reports success, the
 * user is stored with a timestamp and three background requests start: a session cookie fetch, a
 * push token bind and a user info query. Only a successful bind goes on to fetch account info, and
 * only that fetch's success marks the account active, broadcasts a status change and closes the
 * screen. A static callback set from outside receives 1 or 0 when the activity is destroyed, and a
 * finished registration rejoins the same save-and-fetch path.
 */
package com.netease.evvilix.mine.activty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.tracking.user.UserTracker;
import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.common.util.URSUtil;
import com.netease.evvilix.mine.adapter.EmailSuggestAdapter;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.publicservice.CallbackListener;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.service.NPMAccountService;
import com.netease.evvilix.service.NPMAppInfoService;
import com.netease.evvilix.service.NPMUserCenterService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.QueryUserInfoParam;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.evvilix.service.response.NPMQueryUserInfoResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.NPMStringResponse;
import com.netease.evvilix.service.response.UserLoginResponse;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.util.AlertMessage;
import com.netease.evvilix.util.DataCollectionHelper;
import com.netease.evvilix.util.KeyManager;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.util.SoftInputUtil;
import com.netease.evvilix.view.ClearEditText;
import com.netease.silver.R;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.urs.auth.URSAuth;
import com.netease.urs.event.OnURSLoginListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

/**
 * The activity handles clicks itself through onClick, keyed by view id, rather than through
 * separate listener objects.
 */
public class LoginActivity extends EVVILIXBaseActivity implements View.OnClickListener {

    private AutoCompleteTextView accountEdit;
    private ClearEditText passwordEdit;
    private TextView forgetPwdView;
    private Button loginButton;
    private TextView registerView;

    /**
     * Static, so the callback outlives any single activity instance; notifyLoginResult nulls it
     * after one report, so each setLoginCallback call gets at most one result.
     */
    private static CallbackListener loginCallback;

    /**
     * Most recent account first, because saveAccountHistory inserts at index 0; init reads index 0
     * to prefill the account field.
     */
    private ArrayList<String> historyAccounts;
    private EmailSuggestAdapter historyAdapter;
    private SharedPreferences preferences;

    /**
     * Set by openRegister and consumed once in onResume, so the account field is refreshed only
     * after returning from registration.
     */
    private boolean needRefreshUser = false;

    /**
     * 回调
     * 
     * @deprecated 建议各模块不要使用该方法
     * @param callback
     */
    @Deprecated
    public static void setLoginCallback(CallbackListener callback) {
        // Replaces any earlier callback without reporting to it.
        loginCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_login);

        // bindViews has to run first, because setListener and init dereference the view fields it
        // assigns.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads the account history and the prefill when an existing instance receives a new
        // intent; the prefill applies only if the account field is empty.
        this.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so by this point a successful registration has
        // already written the user name this step reads back.
        if(needRefreshUser) {
            needRefreshUser = false;
            NPMUser user = NPMUserService.instance().getUser();
            // If the name is non-empty it is shown and focus moves to the password field.
            if(!Tools.isEmpty(user.getUserName())) {
                accountEdit.setText(user.getUserName());
                accountEdit.clearFocus();
                passwordEdit.requestFocus();
            }
        }
    }

    @Override
    protected void onBack() {
        // 发送“取消登陆”的广播
        this.sendBroadcast(new Intent("com.netease.evvilix.action.urs_login_cancel"));
    }

    @Override
    protected void bindViews() {
        this.initToolbar(R.string.login_title_str);
        accountEdit = (AutoCompleteTextView) this.findViewById(R.id.edt_user);
        passwordEdit = (ClearEditText) this.findViewById(R.id.edt_pwd);
        forgetPwdView = (TextView) this.findViewById(R.id.tv_forget_pwd);
        loginButton = (Button) this.findViewById(R.id.btn_login);
        registerView = (TextView) this.findViewById(R.id.btn_reg);
    }

    @Override
    protected void setListener() {
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);

        this.findViewById(R.id.img_close1).setOnClickListener(this);
        // The clear icon shows only while the account field has focus and holds non-blank text;
        // losing focus always hides it.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (arg0.hasFocus()) {
                    findViewById(R.id.img_close1).setVisibility(
                            Tools.isEmpty(accountEdit.getText().toString().trim()) ? View.GONE
                                    : View.VISIBLE);
                } else {
                    findViewById(R.id.img_close1).setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void init() {
        initInputViews();
        String lastAccount = null;
        // An empty history leaves lastAccount null, and the isEmpty check below then skips the
        // prefill.
        if (historyAccounts.size() > 0) {
            lastAccount = historyAccounts.get(0);
        }
        // Fills in only when the field is empty, so text the user already typed is kept across
        // onNewIntent.
        if (accountEdit != null && Tools.isEmpty(accountEdit.getText().toString())
                && !Tools.isEmpty(lastAccount)) {
            accountEdit.setText(lastAccount);
            accountEdit.clearFocus();
            passwordEdit.requestFocus();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.img_close1:
                // Emptying the field fires afterTextChanged, which also clears the password.
                accountEdit.setText("");
                break;
            case R.id.btn_login:
                // Logs an analytics event before each action, here and in the two cases below.
                Galaxy.doEvent("ACCOUNT", "登录");
                attemptLogin();
                break;
            case R.id.tv_forget_pwd:
                Galaxy.doEvent("ACCOUNT", "忘记密码");
                // Extras for the web page screen opened through the UI bus: page title from
                // resources, sharing off, blank content and share title.
                Bundle bundle = new Bundle();
                bundle.putString("WebViewLoadUrl", "https://reg.163.com/reg/reg_mob2_retake_pw.jsp");
                bundle.putString("news_contents", "");
                bundle.putString("news_title",
                        LoginActivity.this.getString(R.string.reget_pass));
                bundle.putBoolean("news_share", false);
                bundle.putString("news_share_title", "");
                LDAppContext.getInstance().getUIBusService()
                        .openUri("https://reg.163.com/reg/reg_mob2_retake_pw.jsp", bundle);

                break;
            case R.id.btn_reg:
                Galaxy.doEvent("ACCOUNT", "注册");
                openRegister();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Reports before super.onDestroy. This runs on every destruction path: back, cancel, and
        // the finish after a successful account fetch.
        notifyLoginResult();
        super.onDestroy();
    }
    
    private void notifyLoginResult(){
        if(loginCallback!=null){
            // Hides the keyboard attached to the login button's window before the caller gets
            // control.
            new SoftInputUtil(LoginActivity.this, loginButton).collapseSoftInputMethod();
            if(NPMUserService.instance().hasLogin()){
                // Sends 1 if the user service reports a login, otherwise 0.
                loginCallback.callback(1);
            } else {
                loginCallback.callback(0);
            }
            loginCallback = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initInputViews() {
        // A null result becomes an empty list, so the size checks here and in init never
        // dereference null.
        historyAccounts = AppPreference.getInstance().getPreciousMetalsAccounts();
        if (historyAccounts == null)
            historyAccounts = new ArrayList<String>();

        // 控制下拉框的个数
        if (historyAccounts.size() > 10)
            historyAccounts = new ArrayList<String>(historyAccounts.subList(0, 10));
        historyAdapter = new EmailSuggestAdapter(this, historyAccounts);
        // A threshold of 1000 keeps the dropdown hidden when the screen opens; afterTextChanged
        // lowers it to 1 once the text changes.
        accountEdit.setThreshold(1000); // 输入1000个字符后才提示，相当于不提示
        accountEdit.setDropDownBackgroundDrawable(ContextCompat.getDrawable(LoginActivity.this,
                R.drawable.login_edt_item_bg));

        accountEdit.setAdapter(historyAdapter);

        accountEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Copies the chosen suggestion into the field and moves focus to the password, the
                // same as the prefill in init.
                if (arg2 >= 0) {
                    String text = accountEdit.getAdapter().getItem(arg2).toString();
                    if (!Tools.isEmpty(text)) {
                        accountEdit.setText(text);
                        accountEdit.clearFocus();
                        passwordEdit.requestFocus();
                    }
                }
            }
        });
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After any edit, suggestions appear from the first typed character.
                accountEdit.setThreshold(1);
                if (accountEdit.hasFocus()) {
                    findViewById(R.id.img_close1).setVisibility(
                            Tools.isEmpty(accountEdit.getText().toString().trim()) ? View.GONE
                                    : View.VISIBLE);
                } else {
                    findViewById(R.id.img_close1).setVisibility(View.GONE);
                }
                // Clearing the account also wipes the password, so a password typed for one
                // account is not kept for another.
                if (accountEdit.getText().toString().trim().equals("")) {
                    clearPassword();
                }
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tells the ClearEditText whether it has focus by setting its field directly.
                passwordEdit.inputFocused = hasFocus;
                if (hasFocus) {
                    // Gaining focus always empties the password. When handleLoginError moves focus
                    // here, the field is therefore empty for a retry.
                    clearPassword();
                } else {
                    passwordEdit.setClearIconVisible(false);
                }
            }
        });
    }

    private void clearPassword() {
        if (passwordEdit != null) {
            passwordEdit.setText("");
        }
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // The account is trimmed but the password is not, so leading or trailing spaces count as
        // part of the password.
        String userName = accountEdit.getText().toString().trim();
        if (Tools.isEmpty(userName)) {
            AlertMessage.show(LoginActivity.this, getString(R.string.input_user));
            return;
        }
        String password = passwordEdit.getText().toString();
        if (Tools.isEmpty(password)) {
            AlertMessage.show(LoginActivity.this, getString(R.string.input_password));
            return;
        }

        // Hides the keyboard and shows the loading dialog before the asynchronous SDK call; every
        // result path later dismisses the dialog through hideLoading.
        new SoftInputUtil(LoginActivity.this, loginButton).collapseSoftInputMethod();
        showLoadingDialog(LoginActivity.this, R.string.login_logging_btn_text);

        // Saves history right after the request starts, before any result, so attempts that fail
        // are recorded too.
        resetLoginUi();
        loginWithUrs();

        // 存储用户登录记录
        saveAccountHistory(userName);
    }

    private void saveAccountHistory(String email) {
        if (historyAccounts == null) {
            historyAccounts = AppPreference.getInstance().getPreciousMetalsAccounts();
        }

        if (historyAccounts != null) {
            // Removing and then inserting at the front keeps entries unique and orders them by
            // most recent use. For example, [b, a, c] with a becomes [a, b, c].
            if (historyAccounts.contains(email)) {
                historyAccounts.remove(email);
            }
            historyAccounts.add(0, email);
            AppPreference.getInstance().savePreciousMetalsAccounts(historyAccounts);
        }
    }

    /**
     * 当前不做任何处理
     */
    private void resetLoginUi() {
    }

    /**
     * ursLogin，登录中会有用户名，所以完成后在后台更新用户名
     */
    private void loginWithUrs() {
        // Reads both fields again. attemptLogin has already rejected empty values, so the early
        // return here only matters for other callers.
        final String passwordString = passwordEdit.getText().toString();
        final String accountString = accountEdit.getText().toString().trim();

        if (Tools.isEmpty(accountString) || Tools.isEmpty(passwordString)) {
            return;
        }

        // The SDK receives the MD5 digest from Tools, not the raw password.
        final String encrypedString = Tools.getMD5(passwordString);
        // 用户名不含@时补全@163.com后缀
        String account = accountString;
        // Account names without an at sign get a fixed mail-domain suffix before they are sent;
        // names that already contain one are sent unchanged.
        if (!accountString.contains("@")) {
            account += "@163.com";
        }
        URSAuth.getInstance().safeLogin(account, encrypedString, new OnURSLoginListener() {

            @Override
            public void onLoginSuccess(String loginName, String username, String token) {
                // The SDK's username gets the same suffix rule. The trimmed name the user typed is
                // stored as userName and the suffixed one as the main user name.
                String userNameStr = username;
                if (!username.contains("@")) {
                    userNameStr += "@163.com";
                }
                saveLoginUser(accountString, userNameStr);
                SocketPushManager.getInstance().invalidateToken();
            }

            @Override
            public void onLoginFailed(int errorCode, String response) {
                handleLoginError(errorCode, response);
            }

        });
    }

    /**
     * 登录失败的处理
     * 
     * @param errorCode
     * @param response
     */
    private void handleLoginError(int errorCode, String response) {
        // Dismisses the loading dialog before the error is shown.
        hideLoading();
        // 焦点切换
        if (errorCode == 420 || errorCode == 422 || errorCode == 423) {
            accountEdit.requestFocus();
        } else {
            passwordEdit.requestFocus();
        }
        // 唤醒软键盘
        showSoftInput();
        // 显示错误信息
        String showStr = URSUtil.getURSDesc(errorCode, response);
        if (Tools.isNotEmpty(showStr)) {
            AlertMessage.show(LoginActivity.this, showStr);
        } else {
            AlertMessage.show(
                    LoginActivity.this,
                    getString(R.string.error_fail_to_login_urs) + ","
                            + getString(R.string.network_disable));
        }
        // For codes 401 and 427 only, the SDK's cached ID and token are deleted and the SDK is
        // initialised again with the product id and version before the push token is invalidated.
        if (errorCode == 401 || errorCode == 427) {
            URSAuth.getInstance().delCachedID();
            URSAuth.getInstance().delCachedToken();
            URSAuth.getInstance().initMobApp(LoginActivity.this.getApplicationContext(),
                    NPMRepository.getUrsProductId(), NPMRepository.getVersion());

            SocketPushManager.getInstance().invalidateToken();
        }
    }

    /**
     * 唤醒软键盘
     */
    private void showSoftInput() {
        // 唤醒键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard only when the input method manager reports it is not active.
        if (!inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 保存登录成功的用户信息
     * 
     * @param userName
     */
    private void saveLoginUser(String userName, String ursMainUserName) {
        // Changes the shared user object held by the user service and then persists it, so later
        // readers of the service see the new login.
        NPMUser user = NPMUserService.instance().getUser();
        user.setLoginStatus(true);
        user.setUserName(userName);
        user.setUrsMainUserName(ursMainUserName);
        AppPreference.getInstance().saveUser(user);

        // Stores the login time in milliseconds in the default shared preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Long now = System.currentTimeMillis();
        preferences.edit().putLong("last_login_time", now).apply();

        // The three requests start together without waiting for each other. Only bindPushToken2
        // leads to fetchAccountInfo and finish, so cookie and user info results may arrive after
        // the screen has closed.
        fetchSessionCookie();
        bindPushToken2();
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        QueryUserInfoParam param = new QueryUserInfoParam();
        param.userId = NPMUserService.instance().getCachedID();
        param.userToken = NPMUserService.instance().getToken();
        NPMUserCenterService.getInstance().queryUserInfo(
                param,
                new NPMService.NPMHttpServiceListener() {

                    @Override
                    public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                        handleUserInfo((NPMQueryUserInfoResponse) response);
                    }

                    public void handleUserInfo(NPMQueryUserInfoResponse response) {
                        if (response == null)
                            return;

                        // A missing or non-numeric result parses to 0 and is ignored; only 100
                        // updates the profile.
                        int result = Tools.parseInt(response.getResult(), 0);
                        if (result != 100) {
                            return;
                        }

                        NPMUser user = NPMUserService.instance().getUser();
                        user.setAvatarUrl(response.getAvatarUrl());
                        user.setNickName(response.getNickName());
                        // Defaults apply when a value is missing or non-numeric: circle id 0, max
                        // image size 1024, zip rate 100.
                        user.setCircleUserId(Tools.parseInt(response.getUserId(), 0));
                        user.setImageMaxSize(Tools.parseInt(response.getImageMaxSize(), 1024));
                        user.setImageZipRate(Tools.parseInt(response.getImageZipRate(), 100));
                        AppPreference.getInstance().saveUser(user);
                        // Broadcasts that user info was loaded, with isGetUserInfo set to true.
                        Intent intent = new Intent();
                        intent.setAction("com.netease.evvilix.intent.action.GET_USERINFO");
                        intent.putExtra("isGetUserInfo", true);
                        LoginActivity.this.sendBroadcast(intent);
                    }
                });
    }

    /**
     * 为推送绑定token
     */
    private void bindPushToken2() {
        NPMAppInfoService.getInstance().bindPushToken(new LDHttpService.LDHttpServiceListener() {

            @Override
            public void onServiceHttpRequestComplete(Object arg0, LDHttpError arg1) {
                handleBindPushResult((NPMStringResponse) arg0, arg1);
            }

            public void handleBindPushResult(NPMStringResponse response, LDHttpError error) {
                // On success it sets the trade key, starts the account info fetch and notifies the
                // socket manager; the loading dialog stays up until fetchAccountInfo finishes.
                if (response != null && response.isSuccess()) {
                    KeyManager.getInstance().setTradeKey();
                    fetchAccountInfo();
                    SocketPushManager.getInstance().afterBindSuccess();
                } else {
                    // 登录失败
                    hideLoading();
                    NPMUser user = NPMUserService.instance().getUser();
                    user.setLoginStatus(false);
                    AppPreference.getInstance().saveUser(user);
                    if (response == null) {
                        return;
                    }

                    LoginActivity.this.showErrorDialog(getString(R.string.login_fail));
                }
            }
        });
    }

    private void fetchSessionCookie() {
        NPMUserCenterService.getInstance().fetchCookie(new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object arg0, LDHttpError arg1) {
                handleCookieResult((UserLoginResponse) arg0, arg1);
            }

            public void handleCookieResult(UserLoginResponse response, LDHttpError error) {
                // The cookie is stored on the user and, if the plugin lookup returns a public
                // service, handed to that service as well.
                if (response != null && response.isSuccess()) {
                    NPMUser user = NPMUserService.instance().getUser();
                    user.setSession(response.getCookie());
                    AppPreference.getInstance().saveUser(user);

                    EVVILIXService publicService = (EVVILIXService) PluginUtils
                            .getService(EVVILIXService.class.getName());
                    if (publicService != null) {
                        publicService.setCookie(response.getCookie());
                    }
                }
            }
        });
    }

    private void fetchAccountInfo() {
        NPMAccountService.getInstance().fetchAccountInfoWithPartnerId(new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object arg0, LDHttpError arg1) {
                handleAccountResult((AccountResponse) arg0, arg1);
            }

            public void handleAccountResult(AccountResponse response, LDHttpError error) {
                // Dismisses the dialog first on both branches, since this is the last step of the
                // success chain.
                hideLoading();

                // On success it marks the account active, tags crash reports, tracking and
                // analytics with the user name, and logs a login event under the main user name.
                if (response != null && response.isSuccess()) {
                    NPMUser user = NPMUserService.instance().getUser();
                    user.setAccountStatus(true);
                    AppPreference.getInstance().saveUser(user);
                    UserTracker.setUserName(user.getUserName());
                    CrashReport.setUserId(user.getUserName());
                    MobileAnalysis.getInstance().init(LoginActivity.this,
                            LDAppContext.getInstance().getDeviceInfo().getDeviceId(),
                            user.getUserName(), "0", NPMRepository.getChannel());

                    DataCollectionHelper.loginEvent(user.getUrsMainUserName());

                    // 保存交易账户
                    AppPreference.getInstance().saveExchangeAccounts(response.getRet());

                    Intent intent = new Intent("com.netease.evvilix.action.login_status_change");
                    LoginActivity.this.sendBroadcast(intent);

                    PluginUtils.startFeedbackServcie(LoginActivity.this);

                    // finish leads to onDestroy, which reports the final login state to any
                    // waiting callback.
                    LoginActivity.this.finish();

                } else {

                    // On failure both the account and login flags are cleared, so a partly
                    // finished login is not left marked as logged in.
                    NPMUser user = NPMUserService.instance().getUser();
                    user.setAccountStatus(false);
                    user.setLoginStatus(false);
                    AppPreference.getInstance().saveUser(user);

                    if (response == null) {
                        return;
                    }

                    LoginActivity.this.showErrorDialog(getString(R.string.login_fail));

                }
            }
        }, null);
    }

    private void openRegister() {
        // Set before the registration screen starts, so the onResume that follows its return
        // refreshes the account field.
        needRefreshUser = true;
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        // Request code 1 is the one onActivityResult matches.
        LoginActivity.this.startActivityForResult(intent, 1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK continues; a cancelled registration leaves the login
        // screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showLoadingDialog(LoginActivity.this, R.string.login_logging_btn_text);
            resetLoginUi();
            // The registered name is used as both userName and main user name with no suffix
            // added, unlike the login path; it then follows the same saveLoginUser request chain.
            String userName = data.getStringExtra("username");
            // 存储用户登录记录
            saveAccountHistory(userName);
            saveLoginUser(userName, userName);
            SocketPushManager.getInstance().invalidateToken();
        }
    }

    /**
     * 隐藏Loading上的动作
     */
    private void hideLoading() {
        // Every result path uses this wrapper to close the loading dialog opened in attemptLogin
        // or onActivityResult.
        dismissLoadingDialog();
    }

}
