/*
 * Shows the waiting and result screen of an account-opening flow for one partner, and polls the
 * account service until the payment or account status settles. onCreate binds views, reads
 * partnerId and two flags from the intent, and picks one of three layouts; onResume starts polling
 * and onPause stops it. Each poll runs queryAccountInfo, whose callback updates the flags and
 * posts numbered messages to WaitingHandler, which switches the layout to waiting, payment failure
 * or result. accountReady decides whether a response is read for payment status or for account
 * status, and pollingStopped keeps a finished poll from restarting on resume.
 */
package com.netease.evvilix.openaccount.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.openaccount.helper.AccountUploadHelper;
import com.netease.evvilix.openaccount.helper.OpenAccountState;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.NPMAccountService;
import com.netease.evvilix.service.NPMBasicTradeService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.util.CustomTopNoticeUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.util.PollingDevice;
import com.netease.evvilix.liveroom.view.CustomTopNoticeView;
import com.netease.evvilix.view.OpenAccountWaitingRefreshItem;
import com.netease.evvilix.view.OpenAccountWaitingResultItem;
import com.netease.evvilix.view.pulltorefresh.RefreshableView;
import com.netease.silver.R;

import java.lang.ref.WeakReference;

public class OpenAccountWaitingActivity extends EVVILIXBaseActivity implements View.OnClickListener, RefreshableView.RefreshListener {
    private CustomTopNoticeView noticeView;
    private CustomTopNoticeUtil noticeUtil;
    private RefreshableView refreshView;
    private OpenAccountWaitingRefreshItem refreshItem;
    private OpenAccountWaitingResultItem resultItem;
    private Button loginButton;
    private LinearLayout payFailLayout;
    private TextView payFailReason;
    private Button repayButton;
    private LinearLayout networkErrorLayout;
    private TextView accountTips;

    private String partnerId;
    private NPMAccountService accountService;
    private OpenAccountState openAccountHelper;
    private String feedbackSource;

    private PollingDevice pollingDevice;
    private PollingTask pollingTask;
    /**
     * Set once payment fails or the account reaches a final status; while it is true onResume does
     * not restart polling, and only startPolling clears it again (from pull-to-refresh, retry
     * payment or the sge auto-refresh hook).
     */
    private boolean pollingStopped = false;
    private Handler handler;
    /**
     * False while a payment result is still awaited, so responses go to handlePaymentStatus; it
     * becomes true when payment succeeds or when no pay check was requested, and responses then go
     * to handleAccountStatus.
     */
    private boolean accountReady;
    /**
     * Requests the waiting layout with its hint; dispatchInitialState clears it after first use,
     * so later dispatches fall through to the result view.
     */
    private boolean refreshItemVisible;
    /**
     * Guards the upload prompt so repeated showResult calls from polling show it at most once per
     * activity instance.
     */
    private boolean identityDialogShown;
    /**
     * While true, dispatchInitialState keeps the plain waiting layout; it is cleared when the
     * payment status comes back as failed or succeeded.
     */
    private boolean payStatusCheckPending;

    @Override
    protected void onCreate(Bundle savedInstanza) {
        super.onCreate(savedInstanza);
        setContentView(R.layout.activity_open_account_waiting);
        // bindViews must run before init, because the CustomTopNoticeUtil built there takes
        // noticeView; init must run before setListener, which reads the partnerId that init loads
        // from the extras.
        bindViews();
        init();
        setListener();
    }

    /**
     * Puts the three extras under the same keys that init reads back; passing needCheckPayStatus
     * as true makes the screen wait for a payment result before it treats the account as ready.
     */
    public static void start(Context context, String partnerId, boolean refreshItemVisible, boolean needCheckPayStatus) {
        Intent intent = new Intent(context, OpenAccountWaitingActivity.class);
        Bundle extras = new Bundle();
        extras.putString("partnerId", partnerId);
        extras.putBoolean("showRefreshItem", refreshItemVisible);
        extras.putBoolean("needCheckPayStatus", needCheckPayStatus);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Holds the activity weakly so that queued messages do not keep a destroyed activity alive;
     * messages that arrive after the activity is gone are dropped. Codes: 1 is a request error, 2
     * is an account-status refresh, 3 is a payment failure with the reason in obj, and 4 is a
     * payment success.
     */
    static class WaitingHandler extends Handler {
        private final WeakReference<OpenAccountWaitingActivity> activityRef;

        public WaitingHandler(OpenAccountWaitingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OpenAccountWaitingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    int errorCode = msg.arg1;
                    // -100 is the marker queryAccountInfo sets when no response arrived, so it
                    // gets a generic toast instead of ret-code handling.
                    if (errorCode != -100) {
                        activity.handleRetCodeError(msg.arg1, (String) msg.obj);
                    } else {
                        activity.showShortToast(R.string.retcode_0);
                    }
                    break;
                case 2:
                    // 已获取到账户信息，刷新页面状态
                    activity.dispatchInitialState();
                    break;
                case 3:
                    // 支付失败
                    activity.showPayFailure((String) msg.obj);
                    break;
                case 4:
                    // 支付成功 直接显示结果页面
                    activity.showResult();
                    break;
            }
        }
    }

    /**
     * Runnable handed to PollingDevice; each run issues one account query. One instance is reused,
     * so stopPolling can pass the same object to endPolling.
     */
    class PollingTask implements Runnable {

        @Override
        public void run() {
            queryAccountInfo();
        }
    }

    @Override
    protected void bindViews() {
        noticeView = (CustomTopNoticeView) findViewById(R.id.notice_view);
        refreshView = (RefreshableView) findViewById(R.id.refresh_view);
        refreshItem = (OpenAccountWaitingRefreshItem) findViewById(R.id.item_refresh);
        resultItem = (OpenAccountWaitingResultItem) findViewById(R.id.item_result);
        loginButton = (Button) findViewById(R.id.btn_login);
        payFailLayout = (LinearLayout) findViewById(R.id.pay_fail_layout);
        payFailReason = (TextView) findViewById(R.id.tv_pay_fail_reason);
        repayButton = (Button) findViewById(R.id.btn_repay);
        networkErrorLayout = (LinearLayout) findViewById(R.id.layout_common_network_error);
        accountTips = (TextView) findViewById(R.id.tv_account_tips);
    }

    @Override
    protected void setListener() {
        refreshView.setRefreshListener(this);
        refreshView.setRefreshEnabled(true);

        repayButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        networkErrorLayout.findViewById(R.id.click_to_refresh).setOnClickListener(this);
        accountTips.setOnClickListener(this);

        // Only the sge partner gets the auto-refresh hook, which clears pollingStopped and
        // restarts polling even after a final status stopped it.
        if ("sge".equals(partnerId)) {
            resultItem.setOnAutoRefreshListener(new OpenAccountWaitingResultItem.OnAutoRefreshListener() {
                @Override
                public void onAutoRefresh() {
                    pollingStopped = false;
                    startPolling();
                }
            });
        }
    }

    @Override
    protected void init() {
        openAccountHelper = OpenAccountState.getInstance();
        accountService = NPMAccountService.getInstance();
        handler = new WaitingHandler(this);
        // The polling device and the result messages share this one handler, which onDestroy
        // clears.
        pollingDevice = new PollingDevice(handler);
        noticeUtil = new CustomTopNoticeUtil(this, noticeView);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            partnerId = extras.getString("partnerId");
            openAccountHelper.logOpenAccountEvent(partnerId, "开户结果页");
            refreshItemVisible = extras.getBoolean("showRefreshItem", false);
            payStatusCheckPending = extras.getBoolean("needCheckPayStatus", false);
            // Without a pay check the account counts as ready at once, so the first response is
            // read for account status.
            if (!payStatusCheckPending) {
                accountReady = true;
            }
        }
        setupToolbar();
        // Sets the first layout before any response arrives; the polling itself starts only in
        // onResume.
        dispatchInitialState();
    }

    private void setupToolbar() {
        initToolbar(openAccountHelper.getPartnerDisplayName(partnerId));
        getToolbar().inflateMenu(R.menu.menu_feed_back);
        getToolbar().findViewById(R.id.menu_feed_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts on every resume unless a final payment or account status has already
        // stopped it.
        if (!pollingStopped) {
            startPolling();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves pollingStopped untouched, so the next onResume resumes polling.
        stopPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and posted callbacks, so no layout change reaches a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click is closed without dispatching; the
        // normal path also ends with onViewClickEnd.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                Galaxy.doEvent("OPEN_ACCOUNT", "交易登录");
                NPMAccountStatusUtil statusUtil = NPMAccountStatusUtil.getInstance();
                // The same button opens the guide page when trading is not enabled for this
                // partner and the trade tab when it is; showResult sets its label to match.
                if (!statusUtil.isTradeEnable(partnerId)) {
                    // 打开新手指南
                    openStorePage();
                } else {
                    // 交易登录
                    handleLoginAction();
                }
                break;
            case R.id.btn_repay:
                // 重新支付
                retryPay2();
                break;
            case R.id.click_to_refresh:
                refreshView.startRefresh();
                break;
            case R.id.tv_kefu:
                // feedbackSource is read by openFeedback to build the event label.
                feedbackSource = "交易账号转移";
                openFeedback();
                break;
            case R.id.tv_account_tips:
                // 打开撤销后开户的帮助链接
                openCancelReopenHelp();
                break;
            case R.id.menu_feed_back:
                feedbackSource = "结果";
                openFeedback();
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Asks the trade service to retry payment for the sge partner. On success the waiting layout
     * returns and polling restarts, which clears the pollingStopped flag left by the earlier
     * failure. accountReady stays false, so the next responses are still read for payment status.
     */
    private void retryPay2() {
        // 重新支付
        NPMBasicTradeService.getInstance().retryPay("sge", new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                if (response.isSuccess()) {
                    showWaiting();
                    startPolling();
                } else {
                    handleRetCodeError(response.getRetCode(), response.getRetDesc());
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // handleAccountResponse calls finishRefresh on every outcome, so the pull indicator always
        // closes.
        startPolling();
    }


    /**
     * Example: started with needCheckPayStatus false and showRefreshItem true, the first call
     * shows the hint layout and clears the flag, so the later call from message 2 shows the
     * result.
     */
    private void dispatchInitialState() {
        if (payStatusCheckPending) {
            // 需要查询支付状态，显示支付中窗口
            showWaiting();
        } else if (refreshItemVisible) {
            // 展示带提示的刷新窗口
            showWaitingWithHint();
            refreshItemVisible = false;
        } else {
            // 直接显示结果
            showResult();
        }
    }

    private void startPolling() {
        pollingStopped = false;
        if (pollingTask == null) {
            pollingTask = new PollingTask();
        }
        // Repeated calls reuse the same task object; the 5000L and true arguments are passed
        // unchanged to PollingDevice.
        pollingDevice.startPolling(pollingTask, 5000L, true);
    }

    private void stopPolling() {
        if (pollingTask != null) {
            pollingDevice.endPolling(pollingTask);
        }
    }

    /**
     * Same as showWaitingWithHint except that the hint is INVISIBLE, which keeps its space in the
     * layout.
     */
    private void showWaiting() {
        refreshView.setVisibility(View.VISIBLE);
        refreshItem.setVisibility(View.VISIBLE);
        refreshItem.setRefreshMessage(getString(R.string.trade_open_account_wait));
        refreshItem.setRefreshHintVisibility(View.INVISIBLE);
        resultItem.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        payFailLayout.setVisibility(View.GONE);
    }

    private void showPayFailure(String msg) {
        refreshView.setVisibility(View.GONE);
        refreshItem.setVisibility(View.GONE);
        resultItem.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        payFailLayout.setVisibility(View.VISIBLE);
        // An empty or null reason falls back to the default reason string, so the alert format
        // always gets an argument.
        if (TextUtils.isEmpty(msg)) {
            payFailReason.setText(getString(R.string.open_account_waiting_fail_alert, getString(R.string.pay_fail_default_reason)));
        } else {
            payFailReason.setText(getString(R.string.open_account_waiting_fail_alert, msg));
        }
    }

    private void showWaitingWithHint() {
        refreshView.setVisibility(View.VISIBLE);
        refreshItem.setVisibility(View.VISIBLE);
        refreshItem.setRefreshMessage(getString(R.string.trade_open_account_wait));
        refreshItem.setRefreshHintVisibility(View.VISIBLE);
        resultItem.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        payFailLayout.setVisibility(View.GONE);
    }

    private void showResult() {
        refreshView.setVisibility(View.VISIBLE);
        resultItem.setVisibility(View.VISIBLE);
        refreshItem.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        payFailLayout.setVisibility(View.GONE);
        // 刷新结果页面
        resultItem.refreshStatus(this, partnerId);
        // 判断上金所账号是否需要弹出上传提示
        NPMExchangeAccount partnerAccount = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        // For sge, the upload prompt appears while the partner account is active and the upload is
        // not yet complete.
        if ("sge".equals(partnerId) && AccountUploadHelper.isPartnerAccountActive() && !AccountUploadHelper.isUploadComplete()) {
            showSgeUpload();
        }
        // Label choice: if trading is enabled, the partner-login label. Otherwise, an account
        // whose status is not -999 and whose error code is 479 or 487 gets the novice-guide label.
        // Every other case hides the button.
        if (NPMAccountStatusUtil.getInstance().isTradeEnable(partnerId)) {
            // 账号可正常交易
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText(R.string.open_account_waiting_login_partner);
            // Notice data is fetched only for njs, pmec and hht.
            if ("njs".equals(partnerId) || "pmec".equals(partnerId) || "hht".equals(partnerId)) {
                if (noticeUtil != null) {
                    // 拉取通知数据
                    noticeUtil.queryOpenAccountTabInfo(this, partnerId);
                }
            }
        } else if (partnerAccount != null && partnerAccount.getStatus() != -999 && (partnerAccount.getErrorCode() == 479 || partnerAccount.getErrorCode() == 487)) {
            // 账号不可正常交易
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText(R.string.open_account_waiting_novice_guide);
        } else {
            loginButton.setVisibility(View.GONE);
        }
    }

    private void showSgeUpload() {
        // Cancel only closes the dialog; upload opens CheckIdentityActivity for sge with arguments
        // 1 and false.
        if (!identityDialogShown) {
            showAlertDialog("", getString(R.string.image_upload_please_upload),
                    getString(R.string.app_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            Monitor.onDialogClick(dialog, which);
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    }, getString(R.string.image_upload_dialog_upload), new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            Monitor.onDialogClick(dialog, which);
                            CheckIdentityActivity.start(OpenAccountWaitingActivity.this, "sge", 1, false);
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    });
            identityDialogShown = true;
        }
    }

    // 拉取账户信息，根据支付状态或账号状态更新页面
    private void queryAccountInfo() {
        accountService.fetchAccountInfoWithPartnerId(new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
                handleAccountResponse((AccountResponse) response, error);
            }

            public void handleAccountResponse(final AccountResponse response, LDHttpError error) {
                // Called first, so the refresh indicator closes whatever the outcome.
                refreshView.finishRefresh();
                if (response != null && response.isSuccess()) {
                    // The accounts from the response are stored before the partner account is
                    // looked up.
                    AppPreference.getInstance().saveExchangeAccounts(response.getRet());
                    NPMExchangeAccount partnerAccount = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
                    // Before payment is confirmed, only the payment status is acted on. Afterwards
                    // the account status may stop polling, and message 2 reruns
                    // dispatchInitialState on the handler; with payStatusCheckPending false and
                    // refreshItemVisible already cleared, that normally redraws the result view.
                    if (!accountReady) {
                        // 支付状态处理
                        handlePaymentStatus(response, partnerAccount);
                    } else {
                        // 账号状态处理
                        handleAccountStatus(partnerAccount);
                        // 通知刷新页面状态
                        handler.obtainMessage(2, response.getRet()).sendToTarget();
                    }
                } else {
                    // The ret code goes in arg1 and the description in obj; a null response sets
                    // only arg1, to -100.
                    Message message = handler.obtainMessage(1);
                    if (response != null) {
                        message.arg1 = response.getRetCode();
                        message.obj = response.getRetDesc();
                    } else {
                        // 无响应
                        message.arg1 = -100;
                    }
                    message.sendToTarget();
                }
            }
        }, null);
    }

    /**
     * Only payment status -1 (failure) and 1 (success) act; any other value or a null account
     * changes nothing, so the next poll checks again.
     */
    private void handlePaymentStatus(AccountResponse response, NPMExchangeAccount partnerAccount) {
        if (partnerAccount != null) {
            switch (partnerAccount.getPaymentStatus()) {
                case -1:
                    // A failure stops polling for good, so the failure layout stays until the user
                    // retries payment.
                    pollingStopped = true;
                    stopPolling();
                    // 不再检查支付状态
                    payStatusCheckPending = false;
                    // 提示支付失败信息
                    handler.obtainMessage(3, partnerAccount.getPaymentMsg()).sendToTarget();
                    break;
                case 1:
                    // 支付完成，后续按账号状态处理
                    accountReady = true;
                    // 不再检查支付状态
                    payStatusCheckPending = false;
                    // 开始正常流程
                    handler.obtainMessage(4, response.getRet()).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Statuses -1, 2, 3 and 4 stop polling and set pollingStopped so resume won't restart it; any
     * other status or a null account keeps the polling running.
     */
    private void handleAccountStatus(NPMExchangeAccount partnerAccount) {
        if (partnerAccount != null) {
            switch (partnerAccount.getStatus()) {
                case -1:
                case 2:
                case 3:
                case 4:
                    pollingStopped = true;
                    stopPolling();
                    break;
                default:
                    // 继续轮询
                    break;
            }
        }

    }

    private void handleRetCodeError(int errorCode, String msg) {
        // The base class's handleErrorRetCode gets the code first; msg is shown in an error dialog
        // only when it returns false.
        if (!handleErrorRetCode(errorCode, msg)) {
            showErrorDialog(msg);
        }
    }

    /**
     * The event label joins a per-partner prefix with feedbackSource, so the toolbar path for njs
     * yields 南交所开户结果. Partners other than these four get neither an event nor a referer. A null
     * return from startPlugin shows a load-error toast.
     */
    private void openFeedback() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("data_show_faq", true);
        if ("njs".equals(partnerId)) {
            Galaxy.doEvent("FEEDBACK", "南交所开户" + feedbackSource);
            bundle.putString("data_referer", "南交所开户");
        } else if ("sge".equals(partnerId)) {
            Galaxy.doEvent("FEEDBACK", "上金所开户" + feedbackSource);
            bundle.putString("data_referer", "上金所开户");
        } else if ("pmec".equals(partnerId)) {
            Galaxy.doEvent("FEEDBACK", "广贵中心开户" + feedbackSource);
            bundle.putString("data_referer", "开户");
        } else if ("hht".equals(partnerId)) {
            Galaxy.doEvent("FEEDBACK", "龙商华泰开户" + feedbackSource);
            bundle.putString("data_referer", "龙商华泰开户");
        }

        if (PluginUtils.startPlugin("com.common.ntesfeedback", true, bundle) == null) {
            showShortToast(R.string.load_bundle_error);
        }
    }

    private void handleLoginAction() {
        // Opens the trade tab for this partnerId when the button is visible; otherwise it closes
        // the screen.
        if (loginButton.getVisibility() == View.VISIBLE) {
            // 交易登录
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&partnerId=" + partnerId, null);
        } else {
            // 返回
            finish();
        }
    }

    private void openStorePage() {
        // Opens the guide page in the web view with empty title, content and share fields and
        // sharing turned off; finishes the activity when the button is hidden.
        if (loginButton.getVisibility() == View.VISIBLE) {
            // 打开网页
            String url = "http://fa.example/nfop/0626baodian/index.htm?ff940";
            Bundle extras = new Bundle();
            extras.putString("WebViewLoadUrl", url);
            extras.putString("news_contents", "");
            extras.putString("news_title", "");
            extras.putBoolean("news_share", false);
            extras.putString("news_share_title", "");
            LDAppContext.getInstance().getUIBusService().openUri(url, extras);
        } else {
            // 返回
            finish();
        }
    }

    private void openCancelReopenHelp() {
        // Opens the cancel-and-reopen help page with the same web view extras as the guide page,
        // but with no button visibility check.
        String url = "http://fa.example/help/wapdetail/sgeopenacc?expandedItem=SGE_ACC_CANCEL_REOPEN";
        Bundle extras = new Bundle();
        extras.putString("WebViewLoadUrl", url);
        extras.putString("news_contents", "");
        extras.putString("news_title", "");
        extras.putBoolean("news_share", false);
        extras.putString("news_share_title", "");
        LDAppContext.getInstance().getUIBusService().openUri(url, extras);
    }
}
