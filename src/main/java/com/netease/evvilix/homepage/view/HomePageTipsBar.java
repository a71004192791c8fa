/*
 * Shows a bottom guide bar that points the user to the next step: logging in, opening an account
 * or transferring money in. When a recommended partner id is set and the guide is switched on, it
 * offers opening an account at that partner instead. The stage is recomputed from NPMUserService,
 * NPMAccountStatusUtil and AppPreference whenever text, label, visibility or click target is
 * chosen, so refresh must run after those change. A receiver for the login-status broadcast
 * updates state and calls refresh, the close icon hides the bar and saves a closed flag, and the
 * overridden setVisibility forwards every change to an optional callback.
 */
package com.netease.evvilix.homepage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PartnerFilterUtil;
import com.netease.silver.R;

public class HomePageTipsBar extends LinearLayout implements View.OnClickListener {
    private LinearLayout tipsLayout;
    private TextView tipsTextView;
    private Button actionButton;
    private ImageView closeImageView;
    private LocalReceiver localReceiver;
    private NPMTradePartnerUtil tradePartnerUtil = NPMTradePartnerUtil.getInstance();
    /**
     * An empty or null id disables the partner guide; it is set by the owner or by the receiver
     * after login.
     */
    private String recommendPartnerId;
    private TipsBarVisibilityCallBack visibilityCallBack;
    /**
     * This in-memory close flag makes refresh leave the bar alone while true, unless the partner
     * guide applies, and the receiver clears it on logout. The persisted AppPreference flag is
     * separate and only blocks the partner guide.
     */
    private boolean dismissed;

    public HomePageTipsBar(Context context) {
        super(context);
        initView(context);
    }

    public HomePageTipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setRecommendPartnerId(String recommendPartnerId) {
        this.recommendPartnerId = recommendPartnerId;
    }

    public TipsBarVisibilityCallBack getTipsBarVisibilityCallBack() {
        return visibilityCallBack;
    }

    public void setTipsBarVisibilityCallBack(TipsBarVisibilityCallBack tipsBarVisibilityCallBack) {
        this.visibilityCallBack = tipsBarVisibilityCallBack;
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_homepage_tips_bar, this);
        tipsLayout = (LinearLayout) findViewById(R.id.layout_tips_bar);
        tipsTextView = (TextView) findViewById(R.id.tv_tips);
        tipsTextView.setText(getTips());
        actionButton = (Button) findViewById(R.id.btn_operate);
        closeImageView = (ImageView) findViewById(R.id.iv_close);
        actionButton.setText(getBtnText());
        tipsLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        // visibilityCallBack is still null during construction, so this first visibility is not
        // reported; a callback set later hears only later changes.
        updateVisibilityByStatus();
        // Registered here and unregistered on detach. A later re-attach registers it again.
        registerLoginReceiver();
    }

    public void refresh() {
        // When this is true the user is logged in and has no account at the partner, so
        // getPartnerStatus returns 2 in the three calls below and the case-2 text and button are
        // used.
        if (shouldShowPartnerGuide(recommendPartnerId)) {
            Galaxy.doEvent("GUIDEBAR", "显示推荐交易所开户浮层");
            closeImageView.setVisibility(View.VISIBLE);
            updateForPartner(recommendPartnerId);
            tipsTextView.setText(getTipsForPartner(recommendPartnerId));
            actionButton.setText(getBtnTextForPartner(recommendPartnerId));
        } else {
            // After a close this branch changes nothing, so the bar stays hidden until a logout
            // clears dismissed.
            if (!dismissed) {
                closeImageView.setVisibility(View.GONE);
                updateVisibilityByStatus();
                tipsTextView.setText(getTips());
                actionButton.setText(getBtnText());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operate:
                handleOperate();
                break;
            case R.id.iv_close:
                Galaxy.doEvent("GUIDEBAR", "关闭推荐交易所开户浮层");
                // Both flags are set: dismissed stops status refreshes in this view, and the saved
                // preference makes shouldShowPartnerGuide false from now on.
                dismissed = true;
                setVisibility(View.GONE);
                AppPreference.getInstance().setTipsBarClosed(true);
                break;
            default:
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Overriding this makes every visibility change, including those from
        // updateVisibilityByStatus and the close button, reach the callback when one is set.
        super.setVisibility(visibility);
        if (visibilityCallBack != null) {
            visibilityCallBack.onVisibilityChanged(visibility);
        }
    }

    private String getTips() {
        String result;
        switch (getTipBarStatus()) {
            case 1:
                result = Tools.getConfigParam("GuideTextOfNotLogin");
                // The config value wins; the literal is only a fallback when Tools.isNotEmpty
                // rejects it.
                if (!Tools.isNotEmpty(result)) {
                    result = "千万示例用户有态度选择";
                }
                break;
            case 2:
                result = Tools.getConfigParam("GuideTextOfNotOpenAccount");
                if (!Tools.isNotEmpty(result)) {
                    result = "一分钟开户，开启财富之旅";
                }
                break;
            case 3:
                result = Tools.getConfigParam("GuideTextOfNotMoneyIn");
                if (!Tools.isNotEmpty(result)) {
                    result = "立即入金，捕捉重点行情机会";
                }
                break;
            // Status 0 reuses the not-logged-in text; updateVisibilityByStatus hides the bar in
            // that state anyway.
            default:
                result = Tools.getConfigParam("GuideTextOfNotLogin");
                if (!Tools.isNotEmpty(result)) {
                    result = "千万示例用户有态度选择";
                }
                break;
        }
        return result;
    }

    private String getBtnText() {
        String result;
        switch (getTipBarStatus()) {
            case 1:
                result = "立即登录";
                break;
            case 2:
                result = "快速开户";
                break;
            case 3:
                result = "立即入金";
                break;
            // The label is empty for status 0, when the bar is hidden.
            default:
                result = "";
        }
        return result;
    }

    private void handleOperate() {
        // The partner guide takes precedence over the stage-based action, as in refresh.
        if (shouldShowPartnerGuide(recommendPartnerId)) {
            openAccountForPartner(recommendPartnerId);
        } else {
            jumpByStatus();
        }
    }

    private void jumpByStatus() {
        // Status 0 matches no case, so the click does nothing.
        switch (getTipBarStatus()) {
            case 1:
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                Galaxy.doEvent("GUIDEBAR", "点击底部登录提示栏按钮");
                break;
            case 2:
                // Without a recommended partner, the open-account URI falls back to the fixed
                // partner id njs.
                if (!TextUtils.isEmpty(recommendPartnerId)) {
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + recommendPartnerId, null);
                } else {
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=njs", null);
                }
                Galaxy.doEvent("GUIDEBAR", "点击底部开户提示栏按钮");
                break;
            case 3:
                // The recommended partner is used only if trading is enabled there; otherwise the
                // first supported partner with trading enabled is chosen. If none qualifies,
                // nothing opens, yet the click event below is still reported.
                if (!TextUtils.isEmpty(recommendPartnerId) && NPMAccountStatusUtil.getInstance().isTradeEnable(recommendPartnerId)) {
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=" + recommendPartnerId, null);
                } else {
                    for (String partnerId : PartnerFilterUtil.getSupportPartners()) {
                        if (NPMAccountStatusUtil.getInstance().isTradeEnable(partnerId)) {
                            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=" + partnerId, null);
                            break;
                        }
                    }
                }
                Galaxy.doEvent("GUIDEBAR", "点击底部入金提示栏按钮");
                break;
        }
    }

    private void updateVisibilityByStatus() {
        switch (getTipBarStatus()) {
            case 1:
                setVisibility(View.VISIBLE);
                Galaxy.doEvent("GUIDEBAR", "显示底部登录提示栏");
                break;
            case 2:
                setVisibility(View.VISIBLE);
                Galaxy.doEvent("GUIDEBAR", "显示底部开户提示栏");
                break;
            case 3:
                setVisibility(View.VISIBLE);
                Galaxy.doEvent("GUIDEBAR", "显示底部入金提示栏");
                break;
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so the first attach skips this; only a re-attach
        // after a detach registers again.
        if (localReceiver == null) {
            registerLoginReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (localReceiver != null) {
            getContext().unregisterReceiver(localReceiver);
            // Clearing the field lets the next attach know it must register anew.
            localReceiver = null;
        }
    }

    /**
     * This registers on the context without removing any earlier receiver, so callers check
     * localReceiver first, as onAttachedToWindow does.
     */
    private void registerLoginReceiver() {
        localReceiver = new LocalReceiver();
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.netease.evvilix.action.login_status_change");
        getContext().registerReceiver(localReceiver, loginFilter);
    }

    // 0: nothing to show, 1: not logged in, 2: no opened account, 3: no money transferred in yet
    private int getTipBarStatus() {
        // The checks run in stage order and the first unmet one wins. Example: logged in, an
        // opened account, no payment partner, a trade-enabled partner and no recorded transfer
        // gives 3; the same user with a recorded transfer gives 0.
        int result = 0;
        if (!NPMUserService.instance().hasLogin()) {
            result = 1;
        } else if (!NPMAccountStatusUtil.getInstance().hasOpenAccountPartner())
            result = 2;
        else if (!NPMAccountStatusUtil.getInstance().hasPaymentPartner() && NPMAccountStatusUtil.getInstance().hasTradeEnablePartner() &&
                !AppPreference.getInstance().hasTransferred()) {
            result = 3;
        }
        return result;
    }

    private void updateForPartner(String recommendPartnerId) {
        // Only status 2 forces the bar visible; otherwise stage-based visibility applies.
        switch (getPartnerStatus(recommendPartnerId)) {
            case 2:
                setVisibility(View.VISIBLE);
                break;
            default:
                updateVisibilityByStatus();
        }
    }

    private String getTipsForPartner(String recommendPartnerId) {
        String result;
        switch (getPartnerStatus(recommendPartnerId)) {
            case 1:
                result = Tools.getConfigParam("GuideTextOfNotLogin");
                if (TextUtils.isEmpty(result)) {
                    result = "千万示例用户有态度选择";
                }
                break;
            case 2:
                // The partner description comes from ExtendIniUtil rather than from the config
                // params that getTips uses.
                result = ExtendIniUtil.getInstance().getRecommendPartnerDesc();
                if (TextUtils.isEmpty(result)) {
                    result = "一分钟开户，开启财富之旅";
                }
                break;
            default:
                result = Tools.getConfigParam("GuideTextOfNotLogin");
                if (TextUtils.isEmpty(result)) {
                    result = "千万示例用户有态度选择";
                }
                break;
        }
        return result;
    }

    private String getBtnTextForPartner(String recommendPartnerId) {
        String result;
        switch (getPartnerStatus(recommendPartnerId)) {
            case 2:
                result = "快速开户";
                break;
            default:
                result = "";
        }
        return result;
    }

    // 0: nothing to show, 1: not logged in, 2: no account opened at the given partner
    private int getPartnerStatus(String partnerId) {
        int result = 0;
        // An empty partner id always yields 0, whatever the login state.
        if (!TextUtils.isEmpty(partnerId)) {
            if (!NPMUserService.instance().hasLogin()) {
                result = 1;
            } else if (!NPMAccountStatusUtil.getInstance().hasOpenAccountPartnerInfo(partnerId)) {
                result = 2;
            }
        }
        return result;
    }

    private void openAccountForPartner(String partnerId) {
        // Only status 2 opens anything; other statuses leave the click without effect.
        switch (getPartnerStatus(partnerId)) {
            case 2:
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + partnerId, null);
                break;
        }
    }

    private boolean shouldShowPartnerGuide(String recommendPartnerId) {
        // All five conditions must hold: a partner id, a login, a non-empty guide-bar switch from
        // ExtendIniUtil, no saved close, and no account opened at that partner.
        return !TextUtils.isEmpty(recommendPartnerId)
                && NPMUserService.instance().hasLogin()
                && !TextUtils.isEmpty(ExtendIniUtil.getInstance().getShowRecommendPartnerGuideBar())
                && !AppPreference.getInstance().isTipsBarClosed()
                && !NPMAccountStatusUtil.getInstance().hasOpenAccountPartnerInfo(recommendPartnerId);
    }

    public interface TipsBarVisibilityCallBack {
        void onVisibilityChanged(int visibility);
    }

    /**
     * It is a non-static inner class so it can update dismissed and recommendPartnerId on this
     * view.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().toString().equals("com.netease.evvilix.action.login_status_change")) {
                // A logout re-enables the bar after a close; a login loads the recommended partner
                // id so refresh can offer the partner guide.
                if (!NPMUserService.instance().hasLogin()) {
                    dismissed = false;
                } else {
                    setRecommendPartnerId(ExtendIniUtil.getInstance().getRecommendPartnerId());
                }
                refresh();
            }
        }
    }
}
