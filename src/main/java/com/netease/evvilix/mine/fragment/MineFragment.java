/*
 * Builds the account ("mine") tab: a header showing login state, nickname and avatar, one card per
 * supported partner, and setting items that open screens, web pages or app URIs. Each time the tab
 * resumes visible or is unhidden, refreshLoginState redraws from the cached user, starts a server
 * query for fresh profile data, updates the partner cards and account-open state, and recomputes
 * red badges from stored notify lists. Actions that need a login register a one-shot
 * BroadcastReceiver, launch LoginActivity, and finish the action when a login-status broadcast
 * arrives. The first visit shows an intro popup anchored under the first row of items while the
 * window is dimmed.
 */
package com.netease.evvilix.mine.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.app.EVVILIXBaseFragment;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.mine.activty.MineInformationActivity;
import com.netease.evvilix.mine.activty.MinePartnerInfoActivity;
import com.netease.evvilix.mine.activty.MineSettingsActivity;
import com.netease.evvilix.mine.activty.UserCenterActivity;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.RemoveRedNotify;
import com.netease.evvilix.model.SystemRedNotify;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.service.NPMUserCenterService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.QueryUserInfoParam;
import com.netease.evvilix.service.response.NPMQueryUserInfoResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.util.AccountStatusRouterUtil;
import com.netease.evvilix.util.DensityUtil;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PartnerFilterUtil;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.util.SystemBarHelper;
import com.netease.evvilix.view.CircleImageView;
import com.netease.evvilix.view.CustomSettingItemNew;
import com.netease.evvilix.view.MineFundCardView;
import com.netease.silver.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the mine tab; it is its own click listener for the fixed items and is told by
 * MainActivity through MineRefreshable when red notices change.
 */
public class MineFragment extends EVVILIXBaseFragment implements View.OnClickListener, MainActivity.MineRefreshable {

    private RelativeLayout myCountLayout;
    private TextView loginHintText;
    private TextView userNameText;
    private CircleImageView headImage;
    private CustomSettingItemNew myPartnerItem;
    private CustomSettingItemNew giftItem;
    private CustomSettingItemNew eventItem;
    private CustomSettingItemNew mineCircleItem;//我的圈子
    private CustomSettingItemNew greenHandsItem;//新手学堂
    private CustomSettingItemNew helpCenterItem;
    private CustomSettingItemNew notificationItem;
    private CustomSettingItemNew settingItem;
    private LinearLayout cardBoardLayout;
    /**
     * Filled by addPartnerItems in the order of the supported-partner list; each card's tag is its
     * partner id, which PartnerClickListener and refreshLoginState rely on.
     */
    private List<MineFundCardView> partnerViews = new ArrayList<>();
    /**
     * Created only on the first visit by showIntroPopup; showIntroWhenLaidOut and the dismiss
     * handler use it afterwards.
     */
    private PopupWindow introPopup;
    // Picasso keeps only a weak reference to its target, so the avatar target is held here.
    private Target avatarTarget;
    /**
     * Created without a Looper, so messages run on the thread that constructed the fragment;
     * fetchUserInfo posts message 1 here so the name and avatar are redrawn there.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The server reply can arrive after the fragment is detached; in that case the views
            // are not touched.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    refreshUserInfo();
                    break;
            }
        }
    };
    /**
     * Anchor for the intro popup, which is shown just below this row once it has been laid out.
     */
    private LinearLayout firstThreeItems;
    // 0: no partner account opened yet, 1: at least one partner account opened
    private int openAccountState = 0;

    /**
     * The order matters: initViews must create the partner cards before initData can attach their
     * click listeners, and the badge items must exist before initListeners reads the notify lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Pads the root layout through SystemBarHelper.setPadding so the content sits clear of the
        // system bar.
        SystemBarHelper.setPadding(getActivity(), view.findViewById(R.id.layout_root));
        initViews(view);
        initData();
        initListeners();
        showIntroOnce();
        return view;
    }

    /**
     * A hidden or invisible fragment skips the refresh; onHiddenChanged does it when the tab is
     * shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHidden() || !isVisible()) {
            return;
        }
        refreshLoginState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        refreshLoginState();
    }


    /**
     * Redraws everything that depends on the session. When logged in, it shows the cached profile
     * at once and then queries the server; a successful reply redraws through the handler. When
     * logged out, it shows the login hint and the default avatar. Partner cards, the account-open
     * state and the badges are refreshed in both cases.
     */
    private void refreshLoginState() {
        boolean isLogin = NPMUserService.instance().hasLogin();
        if (isLogin) {
            loginHintText.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            refreshUserInfo();
            fetchUserInfo();
        } else {
            loginHintText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            headImage.setImageResource(R.drawable.pic_userhead);
        }
        for (MineFundCardView v : partnerViews) {
            v.refreshStatus(isLogin);
        }
        refreshAccountStatus();
        updateRedNotices();
    }

    /**
     * A null stored value means the intro has never been shown. The marker is saved right after
     * the popup is scheduled, so it is not offered again on later visits, even if the user never
     * sees it.
     */
    private void showIntroOnce() {
        String firstShow = AppPreference.getInstance().getFirstEnterMineIntroduce();
        if (firstShow == null) {
            // The popup must be built before the layout listener is added, because that listener
            // reads introPopup.
            showIntroPopup();
            showIntroWhenLaidOut();
            AppPreference.getInstance().saveFirstEnterMineIntroduce("finished_show_introduce");
        }
    }

    /**
     * Chooses the displayed name. A nickname with no asterisk is shown as is. A nickname
     * containing an asterisk is replaced by the user name up to its first "@", for example
     * name@domain shows as name, or by the whole user name if it has no "@". With no nickname, the
     * name text is cleared.
     */
    private void refreshUserInfo() {
        NPMUser user = NPMUserService.instance().getUser();
        if (!Tools.isEmpty(user.getNickName())) {
            if (user.getNickName().contains("*")) {
                if (!Tools.isEmpty(user.getUserName())) {
                    String nickName = user.getUserName().split("@")[0];
                    userNameText.setText(nickName);
                } else {
                    userNameText.setText("");
                }
            } else {
                userNameText.setText(user.getNickName());
            }
        } else {
            userNameText.setText("");
        }
        if (!Tools.isEmpty(user.getAvatarUrl())) {
            // Loads into the field-held target with no placeholder. A failed load falls back to
            // the default head picture, and so does an empty URL.
            PicassoTools.getPicasso().load(user.getAvatarUrl()).noPlaceholder().into(avatarTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    headImage.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    headImage.setImageResource(R.drawable.pic_userhead);
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                }
            });
        } else {
            headImage.setImageResource(R.drawable.pic_userhead);
        }
    }

    /**
     * Looks up the views from the inflated layout, then adds the partner cards to the card board.
     */
    @Override
    protected void initViews(View view) {
        myCountLayout = (RelativeLayout) view.findViewById(R.id.layout_my_count);
        loginHintText = (TextView) view.findViewById(R.id.click_login);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        headImage = (CircleImageView) view.findViewById(R.id.img_head);
        cardBoardLayout = (LinearLayout) view.findViewById(R.id.layout_card_board);
        myPartnerItem = (CustomSettingItemNew) view.findViewById(R.id.item_my_partner);
        giftItem = (CustomSettingItemNew) view.findViewById(R.id.item_gift);
        eventItem = (CustomSettingItemNew) view.findViewById(R.id.item_event);
        firstThreeItems = (LinearLayout) view.findViewById(R.id.first_three_item);
        mineCircleItem = (CustomSettingItemNew) view.findViewById(R.id.item_mine_circle);
        greenHandsItem = (CustomSettingItemNew) view.findViewById(R.id.item_mine_green_hands);
        helpCenterItem = (CustomSettingItemNew) view.findViewById(R.id.item_help_center);
        notificationItem = (CustomSettingItemNew) view.findViewById(R.id.item_notification);
        settingItem = (CustomSettingItemNew) view.findViewById(R.id.item_setting);
        addPartnerItems();
    }

    /**
     * Sizes each card for three per row. For example, at 7dp = 14px and a screen 1080px wide, the
     * width is (1080 - 8*14)/3 = 322px with 14px margins on each side. With exactly two partners
     * the width stays the same but each margin doubles to 28px, which spreads the two cards out.
     * An empty or null partner list adds no cards.
     */
    private void addPartnerItems() {
        int padding = DensityUtil.dip2px(getContext(), 7.0F);
        int cardWidth = (DensityUtil.getScreenWidth(getContext()) - 8 * padding) / 3;
        List<String> partners = PartnerFilterUtil.getSupportPartners();
        if (partners != null && !partners.isEmpty()) {
            // Only the list is cleared here; the views are added to cardBoardLayout.
            partnerViews.clear();
            if (partners.size() == 2) {
                padding = 2 * padding;
            }
            for (String partner : PartnerFilterUtil.getSupportPartners()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                MineFundCardView fundView = new MineFundCardView(getContext());
                fundView.setParnerId(partner);
                params.leftMargin = padding;
                params.rightMargin = padding;
                fundView.setTag(partner);
                fundView.setLayoutParams(params);
                cardBoardLayout.addView(fundView);
                partnerViews.add(fundView);
            }
        }
    }

    /**
     * Attaches this fragment as the click listener for the header and fixed items, and gives each
     * partner card a listener bound to the partner id in its tag.
     */
    @Override
    protected void initData() {
        myCountLayout.setOnClickListener(this);
        myPartnerItem.setOnClickListener(this);
        giftItem.setOnClickListener(this);
        eventItem.setOnClickListener(this);
        mineCircleItem.setOnClickListener(this);
        greenHandsItem.setOnClickListener(this);
        helpCenterItem.setOnClickListener(this);
        notificationItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        for (MineFundCardView child : partnerViews) {
            child.setOnClickListener(new PartnerClickListener((String) child.getTag()));
        }
    }

    /**
     * Logged in: records an event labelled with the partner's name and routes by that partner's
     * account status. Logged out: opens the login screen only, and the card action is not resumed
     * after login.
     */
    class PartnerClickListener implements View.OnClickListener {
        private String partnerId;

        public PartnerClickListener(String partnerId) {
            this.partnerId = partnerId;
        }

        @Override
        public void onClick(View view) {
            boolean isLogin = NPMUserService.instance().hasLogin();
            if (isLogin) {
                Galaxy.doEvent("MINE", NPMPartnerService.instance().getPartnerNameByID(partnerId) + "资产");
                routeByPartnerStatus(partnerId);
            } else {
                openActivity(LoginActivity.class);
                Galaxy.doEvent("MINE", "登录");
            }
        }
    }

    /**
     * Only seeds the badges; the other listeners are attached in initData.
     */
    @Override
    protected void initListeners() {
        updateRedNotices();
    }

    /**
     * Recomputes the badges from the stored lists. Types 2 and 3 control the gift and event items,
     * and those show a notice only when their count is positive and the user is logged in. Types 1
     * and 4 add to the count on the notification item. System type 10 adds to a separate total.
     * The notification item gets the summed count if it is positive, otherwise 0 if any system
     * notices are pending, otherwise -1. For example, counts 2 and 3 of types 1 and 4 give 5. A
     * null list contributes nothing.
     */
    private void updateRedNotices() {
        List<RedNotify> redNotifies = AppPreference.getInstance().getRedNotifies();
        int unreadInfoCount = 0;
        if (redNotifies != null) {
            for (RedNotify redNotify : redNotifies) {
                switch (redNotify.getType()) {
                    case 2:
                        if (giftItem != null) {
                            if (redNotify.getCount() > 0 && NPMUserService.instance().hasLogin()) {
                                giftItem.setNotice(0);
                            } else {
                                giftItem.setNotice(-1);
                            }
                        }
                        break;
                    case 1:
                        unreadInfoCount += redNotify.getCount();
                        break;
                    case 3:
                        if (eventItem != null) {
                            if (redNotify.getCount() > 0 && NPMUserService.instance().hasLogin()) {
                                eventItem.setNotice(0);
                            } else {
                                eventItem.setNotice(-1);
                            }
                        }
                        break;
                    case 4:
                        unreadInfoCount += redNotify.getCount();
                        break;
                    default:
                        break;
                }
            }
        }
        int unreadNoticeCount = 0;
        List<SystemRedNotify> systemRedNotifies = AppPreference.getInstance().getSystemRedNotifies();
        if (systemRedNotifies != null) {
            for (SystemRedNotify systemRedNotify : systemRedNotifies) {
                switch (systemRedNotify.getType()) {
                    case 10:
                        unreadNoticeCount += systemRedNotify.getCount();
                        break;
                    default:
                        break;
                }
            }
        }
        if (notificationItem != null) {
            if (unreadInfoCount > 0) {
                notificationItem.setNotice(unreadInfoCount);
            } else if (unreadNoticeCount > 0) {
                notificationItem.setNotice(0);
            } else {
                notificationItem.setNotice(-1);
            }
        }
    }

    /**
     * Logged out, it returns early and leaves openAccountState at its last value, so callers after
     * a fresh login must call it again before reading the state.
     */
    private void refreshAccountStatus() {
        boolean hasLogin = NPMUserService.instance().hasLogin();
        if (!hasLogin) {
            return;
        }
        if (NPMAccountStatusUtil.getInstance().hasOpenAccountPartner()) {
            openAccountState = 1;
        } else {
            openAccountState = 0;
        }
    }

    /**
     * Dispatches the fixed items by view id. Items that need a login either open the login screen
     * directly or, for gifts, events and partners, register a one-shot receiver that completes the
     * action after login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_my_count://个人设置
                boolean isLogin = NPMUserService.instance().hasLogin();
                if (isLogin) {
                    openActivity(UserCenterActivity.class);
                    Galaxy.doEvent("MINE", "账户设置");
                } else {
                    openActivity(LoginActivity.class);
                    Galaxy.doEvent("MINE", "登录");
                }
                break;
            case R.id.item_my_partner://我的交易所
                onMyPartnerClick();
                break;
            case R.id.item_gift://优惠券
                isLogin = NPMUserService.instance().hasLogin();
                if (isLogin) {
                    openRedPacket();
                    Galaxy.doEvent("MINE", "红包/免佣券");
                } else {
                    // Both the login-change and the login-cancel actions are listened for, so the
                    // receiver unregisters itself on whichever comes first. The red packets open
                    // only when the change leaves the user logged in.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.netease.evvilix.action.login_status_change");
                    intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
                    getActivity().registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction())) {
                                boolean isLogin = NPMUserService.instance().hasLogin();
                                if (isLogin) {
                                    openRedPacket();
                                }
                            }
                            context.unregisterReceiver(this);
                        }
                    }, intentFilter);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The login screen is started with FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Galaxy.doEvent("MINE", "登录");
                }
                break;
            case R.id.item_event://我的活动
                isLogin = NPMUserService.instance().hasLogin();
                if (isLogin) {
                    // Clears the event badge locally and on the server before opening the
                    // activities page.
                    clearRedNotice(3);
                    LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/account/myActivity/index.do", null);
                    Galaxy.doEvent("MINE", "我的活动");
                } else {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.netease.evvilix.action.login_status_change");
                    intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
                    getActivity().registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction())) {
                                boolean isLogin = NPMUserService.instance().hasLogin();
                                if (isLogin) {
                                    clearRedNotice(3);
                                    LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/account/myActivity/index.do", null);
                                }
                            }
                            context.unregisterReceiver(this);
                        }
                    }, intentFilter);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Galaxy.doEvent("MINE", "登录");
                }
                break;
            case R.id.item_mine_circle://我的圈子
                Galaxy.doEvent("MINE", "圈子");
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://circleBoard", null);
                break;
            case R.id.item_mine_green_hands://新手学堂
                Galaxy.doEvent("MINE", "新手学堂");
                // The bundle carries the page URL, the title from resources, and share turned off
                // for the web page that openUri opens.
                Bundle bundle = new Bundle();
                bundle.putString("WebViewLoadUrl", "http://app.example/help/silver/school");  //url
                bundle.putString("news_title", getString(R.string.help_school));
                bundle.putString("news_contents", "");
                bundle.putBoolean("news_share", false);
                bundle.putString("news_share_title", "");
                LDAppContext.getInstance().getUIBusService().openUri("http://app.example/help/silver/school", bundle);
                break;
            case R.id.item_help_center://帮助中心
                LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/help/centerviewforh5", null);
                Galaxy.doEvent("MINE", "帮助");
                break;
            case R.id.item_notification://系统通知
                openActivity(MineInformationActivity.class);
                break;
            case R.id.item_setting://设置
                openActivity(MineSettingsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Logged in users with no opened partner account go to the recommended partner's flow; the
     * others go to the partner info screen.
     */
    private void onMyPartnerClick() {
        boolean isLogin = NPMUserService.instance().hasLogin();
        if (isLogin) {
            if (openAccountState == 0) {
                openRecommendPartner();
            } else {
                openActivity(MinePartnerInfoActivity.class);
            }
            Galaxy.doEvent("MINE", "交易所信息与密码管理");
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.evvilix.action.login_status_change");
            intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
            getActivity().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction())) {
                        boolean isLogin = NPMUserService.instance().hasLogin();
                        if (isLogin) {
                            // openAccountState was not updated while logged out, so it is
                            // refreshed here before it is read.
                            refreshAccountStatus();
                            if (openAccountState == 0) {
                                openRecommendPartner();
                            } else {
                                openActivity(MinePartnerInfoActivity.class);
                            }
                        }
                    }
                    context.unregisterReceiver(this);
                }
            }, intentFilter);
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Galaxy.doEvent("MINE", "登录");
        }
    }

    /**
     * Maps the partner's account status. The values -999, -2, -1, 0 and 1 go to the
     * account-opening flow. Status 2 opens the trade tab on its transfer page for that partner.
     * Statuses 3 and 4 go to trading. Any other value does nothing.
     */
    private void routeByPartnerStatus(final String partnerId) {
        int state = NPMAccountStatusUtil.getInstance().getPartnerAccountStatusByPartnerId(partnerId);
        switch (state) {
            case -999:
            case -2:
            case -1:
            case 0:
            case 1:
                openPartnerAccount(partnerId);
                break;
            case 2:
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=" + partnerId, null);
                break;
            case 3:
            case 4:
                openPartnerTrade(partnerId);
                break;
        }
    }

    private void openPartnerTrade(final String partnerId) {
        // hht goes straight to its trade position tab
        if ("hht".equals(partnerId)) {
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tab?tab=trade&partnerId=hht&tradeTab=POSITION", null);
        } else {
            // A per-partner trade login flag decides whether the fund screen opens at once or only
            // after a trade login.
            boolean hasLogin = AppPreference.getInstance().hasTradeLogin(partnerId);
            if (hasLogin) {
                openPartnerFund(partnerId);
            } else {
                // One-shot receiver: it opens the fund screen only when the broadcast names this
                // same partner id, and it unregisters on the first success, cancel, or other
                // partner's broadcast.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.netease.evvilix.action.trade_login_status_change");
                intentFilter.addAction("com.netease.evvilix.action.trade_login_cancel");
                getActivity().registerReceiver(new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())) {
                            String returnPartnerId = intent.getStringExtra("com.netease.evvilix.action.trade_login_status_change_partnerid");
                            if (partnerId.equals(returnPartnerId)) {
                                openPartnerFund(partnerId);
                            }
                        }
                        context.unregisterReceiver(this);
                    }
                }, intentFilter);
                // The current partner id is set before the trade login screen opens, and the id
                // also goes into the bundle that openUri receives.
                NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);
                Bundle bundle = new Bundle();
                bundle.putString("partnerId", partnerId);
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
            }
        }
    }

    /**
     * Starts the fund screen for one partner with FLAG_ACTIVITY_NEW_TASK. It may run from a
     * broadcast after the fragment is gone, so it starts only while isActive() is true.
     */
    private void openPartnerFund(String partnerId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("partner_id", partnerId);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(LDAppContext.getInstance().getContext(), PartnerFundActivity.class);
        if (isActive()) {
            startActivity(intent);
        }
    }

    /**
     * Clears a badge in three steps: it hides the item's notice at once (types 2 and 3 only),
     * zeroes the count of every stored notify of that type, and, only if at least one matched,
     * saves the list and sends one removal entry for the type to the server. The server response
     * is ignored. With no match, nothing is saved or sent.
     */
    private void clearRedNotice(int type) {
        switch (type) {
            case 2:
                giftItem.setNotice(-1);
                break;
            case 3:
                eventItem.setNotice(-1);
                break;
            default:
                break;
        }
        List<RedNotify> redNotifies = AppPreference.getInstance().getRedNotifies();
        boolean needReq = false;
        if (redNotifies != null) {
            for (RedNotify redNotify : redNotifies) {
                if (redNotify.getType() == type) {
                    redNotify.setCount(0);
                    needReq = true;
                }
            }
        }
        if (needReq) {
            AppPreference.getInstance().saveRedNotifies(redNotifies);
            List<RemoveRedNotify> removeRedNotifies = new ArrayList<>();
            RemoveRedNotify removeRedNotify = new RemoveRedNotify();
            removeRedNotify.setType(type);
            removeRedNotifies.add(removeRedNotify);

            // The body is a JSON array with a single entry that holds only the type.
            String jsonBody = JsonSerializer.getInstance().serialize(removeRedNotifies);

            NPMUserCenterService.getInstance().removeRedNotice(jsonBody,
                    new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {

                        @Override
                        public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                        }
                    });
        }
    }

    /**
     * Clears the gift badge first, then opens the red-packet web page with an empty title and
     * sharing turned off.
     */
    private void openRedPacket() {
        clearRedNotice(2);
        Bundle bundle = new Bundle();
        bundle.putString("WebViewLoadUrl", "http://app.example/t/account/mypackets.do");
        bundle.putString("news_contents", "");
        bundle.putString("news_title", "");
        bundle.putBoolean("news_share", false);
        bundle.putString("news_share_title", "");
        LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/account/mypackets.do", bundle);
    }

    /**
     * Queries the profile with the cached id and token. The cached user is updated and saved only
     * when the result parses to 100. An unparsable circle id becomes 0, image max size 1024 and
     * zip rate 100. The redraw goes through the handler as message 1.
     */
    private void fetchUserInfo() {
        NPMUserCenterService service = NPMUserCenterService.getInstance();
        QueryUserInfoParam param = new QueryUserInfoParam();
        param.userId = NPMUserService.instance().getCachedID();
        param.userToken = NPMUserService.instance().getToken();
        service.queryUserInfo(param, new NPMService.NPMHttpServiceListener<NPMQueryUserInfoResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMQueryUserInfoResponse response) {
                if (response != null && Tools.parseInt(response.getResult(), 0) == 100) {
                    NPMUser user = NPMUserService.instance().getUser();
                    user.setAvatarUrl(response.getAvatarUrl());
                    user.setNickName(response.getNickName());
                    user.setCircleUserId(Tools.parseInt(response.getUserId(), 0));
                    user.setImageMaxSize(Tools.parseInt(response.getImageMaxSize(), 1024));
                    user.setImageZipRate(Tools.parseInt(response.getImageZipRate(), 100));
                    AppPreference.getInstance().saveUser(user);
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });
    }

    /**
     * Uses the configured recommended partner id, or "njs" when that id is null or empty.
     */
    private void openRecommendPartner() {
        String id = ExtendIniUtil.getInstance().getRecommendPartnerId();
        if (!TextUtils.isEmpty(id)) {
            AccountStatusRouterUtil.handleClickOperate(getActivity(), id);
        } else {
            AccountStatusRouterUtil.handleClickOperate(getActivity(), "njs");
        }
    }

    private void openPartnerAccount(final String paramId) {
        AccountStatusRouterUtil.handleClickOperate(getActivity(), paramId);
    }

    /**
     * MainActivity calls this through MineRefreshable; it only recomputes the badges from the
     * stored lists.
     */
    @Override
    public void onRedNoticeUpdated() {
        updateRedNotices();
    }

    /**
     * Reads only the intro image's bounds (inJustDecodeBounds) and scales it to screen width,
     * keeping the aspect ratio. For example, a 750x600 image on a 1080px screen gives 1080*600/750
     * = 864px; the multiplication comes first so integer division keeps precision. The popup is
     * focusable and closes on an outside touch or a tap on the image, and dismissing it restores
     * full window opacity.
     */
    private void showIntroPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_move_view_nofify, null);
        ImageView introImage = (ImageView) contentView.findViewById(R.id.img_intro_mine);
        BitmapFactory.Options options = new BitmapFactory.Options();  //先获取图片的尺寸
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.pic_intro_my, options);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int imgHeight = screenWidth * options.outHeight / options.outWidth;
        ViewGroup.LayoutParams params = introImage.getLayoutParams();
        params.width = screenWidth;
        params.height = imgHeight;
        introImage.setLayoutParams(params);
        introPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        introPopup.setOutsideTouchable(true);
        // PopupWindow needs a background drawable, even an empty one, for outside touches to
        // dismiss it.
        introPopup.setBackgroundDrawable(new BitmapDrawable());
        introPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        introImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Monitor.dismissPopupWindow(introPopup);
            }
        });
    }

    /**
     * The anchor has no position until layout, so the popup is shown on the first global layout
     * 10dp below the first row. The listener then removes itself so a relayout does not show the
     * popup again.
     */
    private void showIntroWhenLaidOut() {
        firstThreeItems.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setWindowAlpha(0.7f);
                Monitor.showAsDropDown(introPopup, firstThreeItems, 0, Tools.getPixelByDip(getActivity(), 10));
                introPopup.update();
                firstThreeItems.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Dims the activity window to the given alpha while the popup is up. At exactly 1 it clears
     * FLAG_DIM_BEHIND; otherwise it sets that flag. It does nothing when the fragment is not
     * active.
     */
    private void setWindowAlpha(float alpha) {
        if (isActive()) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            if (alpha == 1f) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            getActivity().getWindow().setAttributes(lp);
        }
    }
}
