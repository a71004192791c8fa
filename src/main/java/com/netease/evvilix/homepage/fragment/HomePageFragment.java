/*
 * Drives an Android home screen: a pull-to-refresh scroll area with a banner gallery on top, a
 * pager of watch-list quotes, a column of server-configured topic cards, and popup dialogs for
 * one-off activities. Every network callback that reports back posts a numbered Message to
 * messageHandler. That handler stops the refresh spinner and dispatches to a handle method. Live
 * quotes and price broadcasts arrive through socket subscriptions kept in topicSubscribers; these
 * are paused in onPause or on hide and replayed in onResume or on show. pollingTask refetches
 * quotes over HTTP only while the push socket is disconnected, and the hidden flag keeps
 * handleMarketInfo from rebuilding the pager while the page is not on screen.
 */
package com.netease.evvilix.homepage.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseFragment;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.status.HomepageStatus;
import com.netease.evvilix.homepage.view.BeginnersDoingsView;
import com.netease.evvilix.homepage.view.HomePageTipsBar;
import com.netease.evvilix.homepage.view.ImportantMsgView;
import com.netease.evvilix.homepage.view.PictureGalleryView;
import com.netease.evvilix.homepage.view.PriceInfoView;
import com.netease.evvilix.homepage.view.TopicAttentionRankView;
import com.netease.evvilix.homepage.view.TopicCommonView;
import com.netease.evvilix.homepage.view.TopicEmphasisPriceView;
import com.netease.evvilix.homepage.view.TopicLatestProfitView;
import com.netease.evvilix.homepage.view.TopicNavigationView;
import com.netease.evvilix.homepage.view.TopicSchoolView;
import com.netease.evvilix.homepage.view.TopicUGCView;
import com.netease.evvilix.homepage.view.TopicView;
import com.netease.evvilix.homepage.view.TopicViewFactory;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.model.AdBanner;
import com.netease.evvilix.model.AdBannerBit;
import com.netease.evvilix.model.HomePageActivity;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.NPMProduct;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicImportantMsg;
import com.netease.evvilix.model.TopicPriceInfo;
import com.netease.evvilix.service.NPMHomePageInfoService;
import com.netease.evvilix.service.NPMMarketInfoService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.evvilix.service.response.NPMAdBannersResponse;
import com.netease.evvilix.service.response.NPMGetCommonActivityResponse;
import com.netease.evvilix.service.response.NPMGetNewUserActivityResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.NewerActivityResponse;
import com.netease.evvilix.service.response.TopicInfoResponse;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.util.DataCollectionHelper;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.PicassoCirclTransform;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.util.PollingDevice;
import com.netease.evvilix.util.SystemBarHelper;
import com.netease.evvilix.view.ItemHotProduct;
import com.netease.evvilix.view.NestedRefreshLayout;
import com.netease.evvilix.view.NestedScrollViewFixed;
import com.netease.evvilix.watchlist.view.activity.WatchListActivity;
import com.netease.silver.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * As a RefreshListener it reloads banners, quotes and topics in onRefresh. The spinner is then
 * stopped by whichever response message reaches messageHandler first.
 */
public class HomePageFragment extends EVVILIXBaseFragment implements View.OnClickListener, NestedRefreshLayout.RefreshListener {

    /**
     * Static, so the last selected quote page carries over to a new fragment instance.
     * handleMarketInfo resets it to 0 when it is not below the new page count, e.g. index 1 with a
     * single page becomes 0.
     */
    private static int hotProductPageIndex = 0;
    private LinearLayout contentLayout;
    private HomePageTipsBar tipsBar;
    private PictureGalleryView pictureGalleryView;
    private PagerAdapter hotProductAdapter;
    private ImageView pageIndicator1;
    private ImageView pageIndicator2;
    private ViewPager hotProductPager;
    private View hotProductTips;
    private PollingDevice pollingDevice;
    private NestedRefreshLayout refreshLayout;
    private ImageView logoImage;
    private Handler refreshHandler;

    /**
     * Runs on each polling tick. Quotes are refetched over HTTP only while the push socket is
     * disconnected; while it is connected, cards are updated by the subscribers created in
     * bindHotProduct.
     */
    private final Runnable pollingTask = new Runnable() {
        @Override
        public void run() {
            if (!SocketPushManager.getInstance().isConnected()) {
                loadHotProducts();
            }
        }
    };

    /**
     * Set by onHiddenChanged and onPause, cleared in onResume. While true, handleMarketInfo drops
     * quote responses, so the pager is not rebuilt for a page that is not visible.
     */
    private boolean hidden;
    /**
     * Holds one subscriber per socket topic: an HQ_ entry for each bound quote card plus at most
     * one FP_market entry. The map survives pause and hide, so subscribeTopics can register the
     * same pairs again.
     */
    private Map<com.netease.evvilix.socket.Topic, Subscriber> topicSubscribers = new HashMap<com.netease.evvilix.socket.Topic, Subscriber>();
    /**
     * Topic cards currently added to contentLayout. showTopicViews removes exactly these before
     * adding the new set, which leaves the layout's static children in place.
     */
    private List<View> contentViews = new ArrayList<View>();
    private View contentView;

    /**
     * Last topic list that was rendered. Each new response is compared with it element by element,
     * so an unchanged list does not rebuild the cards.
     */
    private List<Topic> topics;
    /**
     * Keyed by absolute slot index, page times 3 plus slot. bindHotProduct passes the previous
     * entry for a slot to updateData before storing the new quote.
     */
    private Map<Integer, NPMFullMarketInfo> marketInfoCache = new HashMap<Integer, NPMFullMarketInfo>();
    /**
     * Holds popup Picasso targets until their load succeeds or fails. Picasso keeps only a weak
     * reference to a Target, so without this list the callback could be collected and the popup
     * never shown.
     */
    private List<Target> pendingTargets = new ArrayList<Target>();
    private List<ImageView> pageIndicators = new ArrayList<ImageView>();

    /**
     * Scroll state of the outer refresh layout; scrolledPastHeader below tracks the inner
     * NestedScrollView. The logo is shown again only when both are back at zero and the banner
     * gallery is visible.
     */
    private boolean scrolled = false;
    private boolean scrolledPastHeader = false;

    /**
     * Inflates the layout, then runs initViews, initData and initListeners in that order.
     * initListeners starts requests whose results update the views found in initViews, and it
     * creates refreshHandler and pollingDevice, which showTopicViews and the lifecycle methods use
     * later. On API 11 and newer the window is flagged hardware accelerated first. The method
     * returns whatever Monitor.onFragmentViewCreated gives back for contentView.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @TransformedDCSDK
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.fragment_home_page, container, false);
        initViews(contentView);
        initData();
        initListeners();

        blockTouch(contentView);
        return Monitor.onFragmentViewCreated(contentView, this, "com.netease.evvilix.homepage.fragment.HomePageFragment", null,
                null, null);
    }

    /**
     * When hidden, stops polling, gallery auto-scroll and socket pushes. When shown again, it
     * reloads banners, the new-user popup check, quotes and topics, and restarts polling and
     * subscriptions. Nothing happens unless isActive() reports true, and the hidden field is only
     * updated past that check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!isActive()) {
            return;
        }

        this.hidden = hidden;
        if (hidden) {
            pollingDevice.endPolling(pollingTask);
            pictureGalleryView.stopAutoScroll();
            unsubscribeTopics();
        } else {
            loadAdBanners();
            refreshNewUserActivity(false);
            pollingDevice.startPolling(pollingTask, 5000);
            pictureGalleryView.startAutoScroll();
            subscribeTopics();
            loadHotProducts();
            loadTopics();
            // The tips bar refreshes only while it is visible; a hidden bar keeps its last
            // content.
            if (tipsBar != null && tipsBar.getVisibility() == View.VISIBLE) {
                tipsBar.refresh();
            }
        }
    }

    /**
     * Overlay holding the logo above the banner gallery. It is hidden while either scroll
     * container is scrolled, and set INVISIBLE, keeping its space, when there are no banners.
     */
    private View logoView;
    /**
     * Created by handleTopicInfo only when the topic list contains a newerActivity entry;
     * handleNewerActivity does nothing while it is null.
     */
    private BeginnersDoingsView newerActivityView;
    /**
     * Kept in a field because Picasso holds targets weakly; onBitmapLoaded sets it back to null
     * once the image has arrived.
     */
    private Target newerActivityTarget;
    private Bitmap newerActivityBitmap;

    /**
     * Looks up every view and wires the scroll, refresh, tips bar and pager listeners. No network
     * request starts here.
     */
    @Override
    protected void initViews(View contentView) {
        logoView = contentView.findViewById(R.id.relHomepageLogo);
        logoImage = (ImageView) contentView.findViewById(R.id.homepage_logo_id);

        // API 19 及以上将 logo 下移状态栏高度
        if (Build.VERSION.SDK_INT >= 19) {
            logoImage.setPadding(logoImage.getPaddingLeft(), logoImage.getPaddingTop() + SystemBarHelper.getStatusBarHeight(getActivity()),
                    logoImage.getPaddingRight(), logoImage.getPaddingBottom());
        }

        refreshLayout = (NestedRefreshLayout) contentView.findViewById(R.id.nested_refresh_layout);
        // Interception is off and refreshing is on. The NestedScrollViewFixed fling listener below
        // feeds scroll deltas to the refresh layout explicitly.
        refreshLayout.setInterceptEnabled(false);
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setRefreshListener(this);

        NestedScrollViewFixed nestedScrollView = (NestedScrollViewFixed) contentView.findViewById(R.id.nested_scroll_view);
        nestedScrollView.setFlingListener(new NestedScrollViewFixed.FlingListener() {
            @Override
            public int onPreScroll(int dy) {
                int dimension = 0;
                if (dy > 0) {
                    int[] toConsume = new int[]{0, 0};
                    refreshLayout.dispatchScroll(0, dy, toConsume, false);
                    dimension = toConsume[1];
                }
                return dimension;
            }

            @Override
            public int onOverScroll(int dy) {
                // Only upward overscroll (negative dy) is passed on, first as a nested pre-scroll
                // and then as a scroll. Both calls write into the same toConsume array, and its
                // final y value is returned, e.g. 0 when the layout takes nothing.
                int dimension = 0;
                if (dy < 0) {
                    int[] toConsume = new int[]{0, 0};
                    refreshLayout.dispatchNestedPreScroll(0, dy, toConsume, null);
                    refreshLayout.dispatchScroll(0, dy, toConsume, false);
                    dimension = toConsume[1];
                }
                return dimension;
            }
        });
        refreshLayout.setmOnScrollChangeListener(new NestedRefreshLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // scrollY 0 means the refresh layout is back at rest. The logo is restored only if
                // the inner scroll view is also at its top (scrolledPastHeader false) and the
                // gallery is visible.
                if (scrollY == 0) {
                    scrolled = false;
                    if (!scrolledPastHeader && pictureGalleryView.getVisibility() == View.VISIBLE) {
                        logoView.setVisibility(View.VISIBLE);
                    }
                } else {
                    scrolled = true;
                    logoView.setVisibility(View.GONE);
                }
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    scrolledPastHeader = false;
                    if (!scrolled && pictureGalleryView.getVisibility() == View.VISIBLE) {
                        logoView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Past the gallery height the status bar gets the primary dark colour; above
                    // it the bar is transparent. E.g. with a 600 px gallery, scrollY 599 stays
                    // transparent and 600 is tinted.
                    if (scrollY >= pictureGalleryView.getHeight()) {
                        SystemBarHelper.tintStatusBar(getActivity().getWindow(), getActivity().getResources().getColor(R.color.colorPrimaryDarkColor));
                    } else {
                        SystemBarHelper.tintStatusBar(getActivity().getWindow(), getActivity().getResources().getColor(R.color.transparent));
                    }
                    scrolledPastHeader = true;
                    logoView.setVisibility(View.GONE);
                }
            }
        });

        contentLayout = (LinearLayout) contentView.findViewById(R.id.content_linearlayout);
        tipsBar = (HomePageTipsBar) contentView.findViewById(R.id.layout_tips);
        // Bottom padding of the topic column follows the tips bar: 28 dp when the bar is GONE, and
        // 50 dp when it is VISIBLE or INVISIBLE. Returns early once getContext() is null.
        tipsBar.setTipsBarVisibilityCallBack(new HomePageTipsBar.TipsBarVisibilityCallBack() {
            @Override
            public void onVisibilityChanged(int visibility) {
                Context mContext = getContext();
                if (mContext == null) {
                    return;
                }
                int paddingBottom;
                if(visibility == View.GONE){
                    paddingBottom = Tools.getPixelByDip(mContext, 28);
                } else {
                    paddingBottom = Tools.getPixelByDip(mContext, 50);
                }
                contentLayout.setPadding(0, 0, 0, paddingBottom);
            }
        });
        tipsBar.setRecommendPartnerId(ExtendIniUtil.getInstance().getRecommendPartnerId());
        tipsBar.refresh();

        pictureGalleryView = (PictureGalleryView) contentView.findViewById(R.id.gallery);
        pageIndicator1 = (ImageView) contentView.findViewById(R.id.iv_icon_hot_product_page1);
        pageIndicator2 = (ImageView) contentView.findViewById(R.id.iv_icon_hot_product_page2);
        // Entries 0 and 1 of pageIndicators stand for pager pages 0 and 1. The only adapter, built
        // in handleMarketInfo, reports one or two pages, so a page position always indexes this
        // list.
        pageIndicators.add(pageIndicator1);
        pageIndicators.add(pageIndicator2);
        hotProductPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        hotProductTips = contentView.findViewById(R.id.hot_product_tips);
        hotProductPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                hotProductPageIndex = position;
                for (ImageView indicator : pageIndicators) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setImageResource(R.drawable.icon_hot_product_page_normal);
                }
                if (hotProductAdapter.getCount() <= 1) {
                    pageIndicators.get(0).setVisibility(View.GONE);
                    pageIndicators.get(1).setVisibility(View.GONE);
                }

                pageIndicators.get(position).setImageResource(R.drawable.icon_hot_product_page_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        DataCollectionHelper.hotProductListEvent(AppPreference.getInstance().getWatchlistItems());

        refreshHandler = new Handler();
        pollingDevice = new PollingDevice(messageHandler);

        refreshNewUserActivity(false);

        // 已登录且已开户，或新用户活动已弹过窗时，拉取普通活动弹窗
        if ((NPMUserService.instance().hasLogin() && NPMAccountStatusUtil.getInstance().hasOpenAccountPartner()) || AppPreference.getInstance().isNewUserActivity()) {
            fetchCommonActivity();
        }

        setupAdBanners();
        loadAdBanners();
        loadHotProducts();
        loadTopics();
    }

    /**
     * The new-user activity is fetched only when the user is logged out or has no open-account
     * partner. Both calls in this file pass forceStatus false, so handleNewUserActivity also
     * respects the locally stored already-shown flag.
     */
    private void refreshNewUserActivity(boolean forceStatus) {
        if (!NPMUserService.instance().hasLogin() || !NPMAccountStatusUtil.getInstance().hasOpenAccountPartner()) {
            fetchNewUserActivity(forceStatus);
        }
    }

    /**
     * On success it handles the popup and refreshes the tips bar. On failure it posts message 10,
     * which has no case in messageHandler, so its only effect is stopping the refresh spinner.
     */
    private void fetchNewUserActivity(final boolean forceStatus) {
        new NPMHomePageInfoService().getNewUserActivity(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleResponse((NPMGetNewUserActivityResponse) response);
            }

            public void handleResponse(NPMGetNewUserActivityResponse response) {
                if (response.isSuccess()) {
                    handleNewUserActivity(response, forceStatus);
                    tipsBar.refresh();
                } else {
                    Message message = messageHandler.obtainMessage(10);
                    message.arg1 = response.getRetCode();
                    message.obj = response.getRetDesc();
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * Popup from the latest new-user response. It is overwritten on every handled response, even
     * when no dialog ends up being shown.
     */
    private HomePageActivity popupActivity;

    /**
     * Ignores a null response and a detached fragment. With a popup image it decides whether to
     * show it; without one it falls back to the common activity, e.g. a response with no popup
     * still triggers fetchCommonActivity.
     */
    private void handleNewUserActivity(NPMGetNewUserActivityResponse response, boolean forceStatus) {
        if (response != null && getActivity() != null) {
            popupActivity = response.getPopupImg();
            if (popupActivity != null) {
                // 已登录且已开户或已参与活动，或本地已弹过窗（非强制时），不再弹窗
                if ((response.isHasLogin() && (response.isHasOpenAccount() || response.isHasParticipatedActivity()))
                        || (!forceStatus &&AppPreference.getInstance().isNewUserActivity())) {
                    return;
                }
                showNewUserPopup(popupActivity);
            } else {
                //新用户活动如果不存在，则获取普通活动
                fetchCommonActivity();
            }
        }
    }

    /**
     * These two flags keep a popup from starting while another is in progress. Each is set when
     * its image load starts and cleared on dismiss, on a failed load, or when the page is inactive
     * at load time. A set new-user flag also blocks the common popup, but not the reverse.
     */
    private boolean newUserPopupShowing = false;
    private boolean activityPopupShowing = false;

    /**
     * Builds the dialog right away but shows it only from the Picasso callback, once the image has
     * arrived and been sized. A null popup, an already pending new-user popup or a missing
     * activity returns without doing anything.
     */
    private void showNewUserPopup(final HomePageActivity popupActivity) {
        if (popupActivity == null) {
            return;
        }

        if (newUserPopupShowing) {
            return;
        }

        final Activity activity = getActivity();
        if (activity != null) {
            // Set before the image loads and cleared when the dialog is dismissed or the image is
            // not shown. While it is set, both this popup and the common activity popup return early.
            newUserPopupShowing = true;
            //set the dialog style
            final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
            View dialogView = View.inflate(activity, R.layout.dialog_new_user_activity, null);
            final ImageView closeView = (ImageView) dialogView.findViewById(R.id.img_close);
            final ImageView contentImageView = (ImageView) dialogView.findViewById(R.id.img_content);
            // Screen metrics are read once, when the popup is built. The width then sizes the
            // image in onBitmapLoaded.
            final DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int width = metrics.widthPixels;
            final int height = metrics.heightPixels;
            closeView.setOnClickListener(new View.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(View v) {
                    // When Monitor.onViewClick reports true, the click is ended and ignored.
                    // Otherwise the dialog is dismissed and an event recorded; onViewClickEnd is
                    // called on both paths.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    Monitor.dismissDialog(dialog);
                    Galaxy.doEvent("NEWBIE", "关闭");
                    Monitor.onViewClickEnd(null);
                }
            });
            contentImageView.setOnClickListener(new View.OnClickListener() {

                @TransformedDCSDK
                @Override
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // Logged-out users are sent to LoginActivity, and a receiver registered on the
                    // activity waits for either a login-status change or a login cancel. After a
                    // successful login it dismisses the dialog and opens the popup's uri. On any
                    // received action it unregisters itself, and each tap registers its own
                    // receiver.
                    if (!NPMUserService.instance().hasLogin()) {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.netease.evvilix.action.login_status_change");
                        intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
                        activity.registerReceiver(new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction())) {
                                    if (NPMUserService.instance().hasLogin()) {
                                        // Dismissal is wrapped so that a failure there is only
                                        // printed and the uri is still opened.
                                        try {
                                            Monitor.dismissDialog(dialog);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LDAppContext.getInstance().getUIBusService().openUri(popupActivity.getUri(), null);
                                    }
                                }
                                context.unregisterReceiver(this);
                            }
                        }, intentFilter);
                        Intent loginIntent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(loginIntent);
                    } else {
                        Monitor.dismissDialog(dialog);
                        LDAppContext.getInstance().getUIBusService().openUri(popupActivity.getUri(), null);
                        Galaxy.doEvent("NEWBIE", "进入");
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
            // Tapping outside or pressing back also dismisses the dialog, which runs the dismiss
            // listener and clears newUserPopupShowing.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window wraps its content, whose image size is only set in onBitmapLoaded, and is
            // centered on screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    newUserPopupShowing = false;
                }
            });

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The target leaves pendingTargets first, whatever the outcome.
                    if (pendingTargets != null) {
                        pendingTargets.remove(this);
                    }

                    if (bitmap != null) {
                        // If the page stopped being active while the image loaded, the flag is
                        // released so a later call can try again, and nothing is shown.
                        if (!isActive()) {
                            newUserPopupShowing = false;
                            return;
                        }
                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentImageView.getLayoutParams();
                        //按照参考的宽高比例载入图片宽度
                        layoutParams.width = width * 849 / 1080;
                        //按照新的宽度和图片初始化载入的宽高比例撑开图片的高度
                        float scale = (float) layoutParams.width / bitmap.getWidth();
                        // Height keeps the bitmap's aspect ratio. On a 1080 px wide screen the
                        // image is 849 px wide, and a 600 x 800 bitmap gives a scale of 1.415 and
                        // a height of 1132.
                        layoutParams.height = (int) (scale * bitmap.getHeight());
                        contentImageView.setLayoutParams(layoutParams);
                        contentImageView.setImageBitmap(bitmap);
                        // The already-shown flag is stored only once the dialog is actually shown,
                        // so a failed or abandoned load does not count as seen.
                        if (isActive()) {
                            Monitor.showDialog(dialog);
                            AppPreference.getInstance().setNewUserActivity(true);
                        }
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    if (pendingTargets != null) {
                        pendingTargets.remove(this);
                    }
                    // A failed image never shows a dialog, so the guard is released here.
                    newUserPopupShowing = false;
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            if (pendingTargets != null) {
                pendingTargets.add(target);
            }
            // The image passes through PicassoCirclTransform with a 5 dp radius before reaching
            // the target.
            PicassoTools.getPicasso().load(popupActivity.getImageURI()).transform(new PicassoCirclTransform().setRadius(Tools.dip2px(getActivity(), 5))).into(target);
        }
    }

    /**
     * A failed response posts no message and shows nothing, so this request never stops the
     * refresh spinner.
     */
    private void fetchCommonActivity() {
        new NPMHomePageInfoService().getCommonActivity(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleResponse((NPMGetCommonActivityResponse) response);
            }

            public void handleResponse(NPMGetCommonActivityResponse response) {
                if (response.isSuccess()) {
                    showActivityPopup(response.getActivityEnName(), response.getPopupImg());
                }
            }
        });
    }

    /**
     * Follows the same dialog flow as the new-user popup, but is gated on activityName. A name
     * equal to the id stored by saveNormalActivityId returns early, so once an activity's name is
     * saved it is not shown again, and a different name replaces the stored one after it is shown.
     * Also returns while either popup flag is set.
     */
    private void showActivityPopup(final String activityName, final HomePageActivity popupActivity) {
        if (activityName == null || popupActivity == null) {
            return;
        }

        if (newUserPopupShowing) {
            return;
        }

        if (activityPopupShowing) {
            return;
        }

        final Activity activity = getActivity();
        if (activity != null) {
            String localActivityId = AppPreference.getInstance().getNormalActivityId();
            if (localActivityId != null && localActivityId.equals(activityName)) {
                return;
            }

            activityPopupShowing = true;
            //set the dialog style
            final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
            View dialogView = View.inflate(activity, R.layout.dialog_new_user_activity, null);
            final ImageView closeView = (ImageView) dialogView.findViewById(R.id.img_close);
            final ImageView contentImageView = (ImageView) dialogView.findViewById(R.id.img_content);
            final DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int width = metrics.widthPixels;
            final int height = metrics.heightPixels;
            closeView.setOnClickListener(new View.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    Monitor.dismissDialog(dialog);
                    Galaxy.doEvent("ACTIVITY", "关闭");
                    Monitor.onViewClickEnd(null);
                }
            });
            contentImageView.setOnClickListener(new View.OnClickListener() {

                @TransformedDCSDK
                @Override
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    Monitor.dismissDialog(dialog);
                    LDAppContext.getInstance().getUIBusService().openUri(popupActivity.getUri(), null);
                    Galaxy.doEvent("ACTIVITY", "进入");
                    Monitor.onViewClickEnd(null);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activityPopupShowing = false;
                }
            });

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (pendingTargets != null) {
                        pendingTargets.remove(this);
                    }

                    if (bitmap != null) {
                        if (!isActive()) {
                            activityPopupShowing = false;
                            return;
                        }
                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentImageView.getLayoutParams();
                        //按照参考的宽高比例载入图片宽度
                        layoutParams.width = width * 849 / 1080;
                        //按照新的宽度和图片初始化载入的宽高比例撑开图片的高度
                        float scale = (float) layoutParams.width / bitmap.getWidth();
                        layoutParams.height = (int) (scale * bitmap.getHeight());
                        contentImageView.setLayoutParams(layoutParams);
                        contentImageView.setImageBitmap(bitmap);
                        if (isActive()) {
                            Monitor.showDialog(dialog);
                            // The name is saved only after the dialog is shown, so a failed load
                            // lets the same activity try again later.
                            AppPreference.getInstance().saveNormalActivityId(activityName);
                        }
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    if (pendingTargets != null) {
                        pendingTargets.remove(this);
                    }
                    activityPopupShowing = false;
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            pendingTargets.add(target);
            PicassoTools.getPicasso().load(popupActivity.getImageURI()).transform(new PicassoCirclTransform().setRadius(Tools.dip2px(getActivity(), 5))).into(target);
        }
    }


    /**
     * The switch has no id cases, so a click that passes Monitor.onViewClick only reaches
     * onViewClickEnd.
     */
    @TransformedDCSDK
    @Override
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Stops the gallery's auto-scroll, then requests banners for NPMRepository.getChannel().
     * Success posts message 1 with the whole response. Failure posts 2, which hides the gallery
     * and makes the logo INVISIBLE. Auto-scroll is started again in onStart and in
     * onHiddenChanged.
     */
    private void loadAdBanners() {
        pictureGalleryView.stopAutoScroll();

        NPMHomePageInfoService homePageInfoService = new NPMHomePageInfoService();
        homePageInfoService.getHomePageAdBanners(NPMRepository.getChannel(), new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleResponse((NPMAdBannersResponse) response);
            }

            public void handleResponse(NPMAdBannersResponse response) {
                if (response.isSuccess()) {
                    Message message = messageHandler.obtainMessage(1);
                    message.arg1 = response.getRetCode();
                    message.obj = response;
                    message.sendToTarget();
                } else {
                    Message message = messageHandler.obtainMessage(2);
                    message.arg1 = response.getRetCode();
                    message.obj = response.getRetDesc();
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * Starts as one placeholder AdBanner from setupAdBanners and is replaced wholesale by
     * handleAdBanners.
     */
    List<AdBanner> adBanners;

    /**
     * Replaces the list with the response's items. If they are null or empty, updateAdBannerView
     * hides the gallery.
     */
    private void handleAdBanners(NPMAdBannersResponse response) {
        adBanners = response.getRet();
        updateAdBannerView(false);
    }

    /**
     * Shows a single blank AdBanner at start-up, so the gallery is visible before the first
     * response arrives; isInit is passed as true.
     */
    private void setupAdBanners() {
        addPlaceholderBanner();
        updateAdBannerView(true);
    }

    private void addPlaceholderBanner() {
        AdBanner banner = new AdBanner();
        if (adBanners == null) {
            adBanners = new ArrayList<>();
        }

        adBanners.add(banner);
    }


    /**
     * Wraps each AdBanner in an AdBannerBit in the same order, e.g. three banners give bits 0 to
     * 2, and passes isInit on to the gallery. A non-empty list shows the gallery and logo; a null
     * or empty one hides the gallery and makes the logo INVISIBLE.
     */
    private void updateAdBannerView(boolean isInit) {
        if (adBanners != null && adBanners.size() > 0) {
            AdBannerBit[] bannerBits = new AdBannerBit[adBanners.size()];
            if (adBanners != null) {
                for (int i = 0; i < adBanners.size(); i++) {
                    AdBannerBit bannerBit = new AdBannerBit();
                    bannerBit.setAdBanner(adBanners.get(i));
                    bannerBits[i] = bannerBit;
                }
            }

            pictureGalleryView.setBannerBits(bannerBits, isInit);
            pictureGalleryView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.VISIBLE);
        } else {
            pictureGalleryView.setVisibility(View.GONE);
            logoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests live quotes for at most the first five watch-list items, e.g. eight items send five
     * products and two items send two. The product count reaches handleMarketInfo in arg2 of
     * message 5. That message is posted even when the response is null, which still stops the
     * refresh spinner.
     */
    private void loadHotProducts() {
        final List<NPMProduct> products = new ArrayList<NPMProduct>();
        List<NPMWatchItem> watchItems = AppPreference.getInstance().getWatchlistItems();
        for (int watch = 0; watch < 5 && watch < watchItems.size(); watch++) {
            products.add(new NPMProduct(watchItems.get(watch)));
        }

        new NPMMarketInfoService().fetchRealTimeMarketInfoForProductList(products, new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
                handleResponse((MarketInfoListResponse) response, error);
            }

            public void handleResponse(final MarketInfoListResponse response, LDHttpError error) {
                Message message = messageHandler.obtainMessage(5);
                if (response != null) {
                    message.arg1 = response.getRetCode();
                }
                message.arg2 = products.size();
                message.obj = response;
                message.sendToTarget();
            }
        });
    }

    /**
     * Sends 1 when the user is logged in and either has a payment partner or has transferred,
     * otherwise 0; e.g. a logged-in user with neither sends 0. Success posts message 11, failure
     * posts 12, which has no case in messageHandler.
     */
    private void loadTopics() {
        boolean isHasLogin = NPMUserService.instance().hasLogin();
        isHasLogin = isHasLogin && (NPMAccountStatusUtil.getInstance().hasPaymentPartner() || AppPreference.getInstance().hasTransferred());
        new NPMHomePageInfoService().getTopicInfoNew(isHasLogin ? 1 : 0, "", new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleResponse((TopicInfoResponse) response);
            }

            public void handleResponse(TopicInfoResponse response) {
                if (response.isSuccess()) {
                    Message message = messageHandler.obtainMessage(11);
                    message.arg1 = response.getRetCode();
                    message.obj = response;
                    message.sendToTarget();
                } else {
                    Message message = messageHandler.obtainMessage(12);
                    message.arg1 = response.getRetCode();
                    message.obj = response.getRetDesc();
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * Only a successful response posts message 13; failures post nothing. It is called from the
     * comparison in handleTopicInfo or from showTopicViews while newerActivityPending is still
     * true.
     */
    private void loadNewerActivity() {
        new NPMHomePageInfoService().getNewerActivity(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleResponse((NewerActivityResponse) response);
            }

            public void handleResponse(NewerActivityResponse response) {
                if (response.isSuccess()) {
                    Message message = messageHandler.obtainMessage(13);
                    message.arg1 = response.getRetCode();
                    message.obj = response;
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * Rebuilds the quote pager from a fresh response. It indexes the quotes by partner id plus
     * goods id, drops every socket subscription, re-adds FP_market if it was there, and installs a
     * new adapter whose pages bind and subscribe each slot again. Returns with no change while
     * hidden or when the response or its list is null.
     */
    private void handleMarketInfo(MarketInfoListResponse response, int hotProductsCount) {
        if (hidden || response == null || response.getRet() == null) {
            return;
        }

        List<NPMFullMarketInfo> infos = response.getRet();
        final HashMap<String, NPMFullMarketInfo> infoCache = new HashMap<String, NPMFullMarketInfo>();
        for (NPMFullMarketInfo info : infos) {
            // The key is the plain string concatenation of partner id and goods id, and each watch
            // item is looked up the same way below.
            infoCache.put(info.getPartnerId() + info.getGoodsId(), info);
        }

        final List<NPMWatchItem> watchItems = AppPreference.getInstance().getWatchlistItems();
        final boolean watchListed = (watchItems == null || watchItems.isEmpty()) ? false : true;
        // Old quote subscriptions are dropped and the map is emptied before the pager is rebuilt.
        // bindHotProduct then adds one fresh subscriber per visible product. A price-info
        // subscriber that was present is added again right after the clear.
        boolean priceInfoSubscribed = isPriceInfoSubscribed();
        clearSubscriptions();
        if (priceInfoSubscribed) {
            subscribePriceInfo();
        }

        final int hotProductCount = hotProductsCount;
        hotProductAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Fewer than three products fit on one page; three or more use two pages of three
                // slots. E.g. 0 to 2 products give 1 page, and 3 to 5 give 2.
                return hotProductCount < 3 ? 1 : 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return o == view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view;
                if (hotProductCount > 0) {
                    view = View.inflate(getActivity(), R.layout.layout_homepage_hot_product, null);
                    ItemHotProduct[] itemHotProducts = {(ItemHotProduct) view.findViewById(R.id.ll_hot_product_1),
                            (ItemHotProduct) view.findViewById(R.id.ll_hot_product_2),
                            (ItemHotProduct) view.findViewById(R.id.ll_hot_product_3)};
                    int startIndex = position * 3;
                    for (int i = 0; i < 3; ++i) {
                        if (hotProductCount > startIndex + i) {
                            // hotProductCount comes from request time and watchItems from response
                            // time, so this check skips slots whose item is no longer in the list.
                            if (startIndex + i < watchItems.size()) {
                                NPMFullMarketInfo marketInfo = null;
                                if (watchListed) {
                                    marketInfo = infoCache.get(watchItems.get(startIndex + i).getPartnerId() + watchItems.get(startIndex + i).getGoodsId());
                                }
                                ItemHotProduct itemHotProduct = itemHotProducts[i];
                                // Only slots with a matching quote are bound and subscribed; the
                                // others show the watch item without market data.
                                if (watchListed && marketInfo != null) {
                                    bindHotProduct(itemHotProduct, marketInfo, watchItems.get(startIndex + i), startIndex + i);
                                } else {
                                    itemHotProduct.updateData(null, watchListed ? watchItems.get(startIndex + i) : null);
                                }
                                itemHotProducts[i].getAddNewView().setVisibility(View.GONE);
                                itemHotProducts[i].getContentView().setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (startIndex + i == hotProductCount) {
                                itemHotProducts[i].getContentView().setVisibility(View.GONE);
                                itemHotProducts[i].getAddNewView().setVisibility(View.VISIBLE);
                            } else {
                                itemHotProducts[i].getAddNewView().setVisibility(View.GONE);
                                itemHotProducts[i].getContentView().setVisibility(View.GONE);
                            }

                        }
                    }
                } else {
                    view = View.inflate(getActivity(), R.layout.layout_homepage_hot_product_empty, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @TransformedDCSDK
                        @Override
                        public void onClick(View v) {
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                                return;
                            }
                            Intent intent = new Intent(getContext(), WatchListActivity.class);
                            getContext().startActivity(intent);
                            Monitor.onViewClickEnd(null);
                        }
                    });
                }

                container.addView(view);
                return view;
            }
        };
        hotProductPageIndex = hotProductPageIndex < hotProductAdapter.getCount() ? hotProductPageIndex : 0;

        hotProductPager.setAdapter(hotProductAdapter);
        hotProductPager.setCurrentItem(hotProductPageIndex);
        for (ImageView indicator : pageIndicators) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setImageResource(R.drawable.icon_hot_product_page_normal);
        }
        // The tips line shows only when there is at least one product.
        if (hotProductCount > 0) {
            hotProductTips.setVisibility(View.VISIBLE);
        } else {
            hotProductTips.setVisibility(View.GONE);
        }
        if (hotProductAdapter.getCount() <= 1) {
            pageIndicators.get(0).setVisibility(View.GONE);
            pageIndicators.get(1).setVisibility(View.GONE);
        }
        pageIndicators.get(hotProductPageIndex).setImageResource(R.drawable.icon_hot_product_page_selected);
    }

    /**
     * Wires the click to open func_url when it is non-empty and to record an event for
     * activityType 0 or 1; other types record nothing. It then loads image_url into
     * newerActivityView. Returns early when the response or its payload is null or no
     * newerActivityView exists.
     */
    private void handleNewerActivity(NewerActivityResponse response) {
        if (response == null || response.getRet() == null || newerActivityView == null) {
            return;
        }
        final String imageUrl = response.getRet().getImage_url();
        final String funcUrl = response.getRet().getFunc_url();
        final String newerActivity = response.getRet().getNewerActivity();
        final int activityType = response.getRet().getActivityType();
        newerActivityView.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                if (!Tools.isEmpty(funcUrl)) {
                    LDAppContext.getInstance().getUIBusService().openUri(funcUrl, null);
                }
                if (activityType == 0) {
                    Galaxy.doEvent(HomepageStatus.getHomepageStatus(), newerActivity + "-宣传图点击");
                } else if (activityType == 1) {
                    Galaxy.doEvent(HomepageStatus.getHomepageStatus(), newerActivity + "-承接图点击");
                }
                Monitor.onViewClickEnd(null);
            }
        });
        if (!Tools.isEmpty(imageUrl)) {
            newerActivityTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Once the load is done, the bitmap is kept in a field, the URL's entry is
                    // cleared from the PicassoTools cache, and the target reference is dropped.
                    newerActivityBitmap = bitmap;
                    PicassoTools.getPicassoCache().clearKeyUri(imageUrl);
                    newerActivityTarget = null;

                    int screenWidth = getScreenWidth();
                    // With no attached activity the width is 0 and the image is not shown,
                    // although the bitmap is already stored.
                    if (screenWidth == 0) {
                        return;
                    }

                    // The image is scaled to the full screen width. The view's top margin is then
                    // reset to 0, replacing the -9 dp margin that showTopicViews gave it.
                    newerActivityView.getNewerActivityView().setImageBitmap(scaleBitmap(screenWidth, newerActivityBitmap));

                    newerActivityView.setNewerActivityVisible(View.VISIBLE);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) newerActivityView.getLayoutParams();
                    if (params != null) {
                        params.topMargin = 0;
                        newerActivityView.requestLayout();
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            PicassoTools.getPicasso().load(imageUrl).into(newerActivityTarget);
        }
    }

    /**
     * Turns the topic list into views, one per supported id with non-empty data, in response
     * order, and hands them to showTopicViews. If the list has the same size and every pair is
     * either both null or equal, nothing is rebuilt. Returns early on a null response, a null list
     * or a detached fragment.
     */
    private void handleTopicInfo(TopicInfoResponse response) {
        if (response == null || response.getRet() == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Reset on every response. The comparison loop clears it when it already triggers
        // loadNewerActivity, so showTopicViews does not request it a second time.
        newerActivityPending = true;

        // Walks both lists in step and stops at the first difference. A newerActivity entry
        // reached before that point reloads the newer activity for the existing view even if the
        // lists turn out equal; e.g. an unchanged [navigation, newerActivity] reloads it and then
        // returns.
        if (topics != null && topics.size() == response.getRet().size()) {
            boolean sameData = true;
            int count = 0;
            while (count < topics.size()) {
                if (topics.get(count) == null && response.getRet().get(count) == null) {
                    count++;
                    continue;
                } else if (topics.get(count) == null || response.getRet().get(count) == null) {
                    sameData = false;
                    break;
                } else {
                    if ("newerActivity".equals(response.getRet().get(count).getId()) && newerActivityView != null) {
                        loadNewerActivity();
                        newerActivityPending = false;
                    }
                    if (!topics.get(count).equals(response.getRet().get(count))) {
                        sameData = false;
                        break;
                    } else {
                        count++;
                    }
                }
            }

            if (sameData) {
                Log.d("homePage", "same data, do not reconstruct");
                return;
            }
            Log.d("homePage", "reconstruct");
        }

        final List<View> views = new ArrayList<View>();
        for (final Topic topic : response.getRet()) {

            // Null entries are skipped when building views but still count in the comparison
            // above.
            if (topic == null) {
                continue;
            }

            // Uses only the first data element, cast to TopicPriceInfo. The card is added and
            // FP_market subscribed only when that element exists.
            if ("priceInfo".equals(topic.getId())) {
                TopicPriceInfo priceInfoData = null;
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    priceInfoData = (TopicPriceInfo) topic.getData().get(0);
                }
                if (priceInfoData != null) {
                    PriceInfoView priceInfo = new PriceInfoView(context);
                    priceInfo.setData(priceInfoData);
                    views.add(priceInfo);

                    subscribePriceInfo();
                    Galaxy.doEvent("HOME_NEWPAGE", "显示行情播报");
                }
            } else if ("replay".equals(topic.getId())) {
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    TopicEmphasisPriceView emphasisPrice = new TopicEmphasisPriceView(context);
                    emphasisPrice.setData(topic);
                    views.add(emphasisPrice);
                }
            } else if ("importantMsg".equals(topic.getId())) {
                // 移除布局索引不在 0~6 之间的消息
                List importantMsgList = topic.getData();
                Iterator importantMsgIterator = null;
                if (importantMsgList != null) {
                    importantMsgIterator = importantMsgList.iterator();
                }

                while (importantMsgIterator != null && importantMsgIterator.hasNext()) {
                    TopicImportantMsg child = (TopicImportantMsg) importantMsgIterator.next();
                    // The list returned by getData() is filtered in place through its iterator,
                    // e.g. items whose layout index is 7 or -1 are removed. The card is then
                    // skipped if getData() is empty.
                    int index = ImportantMsgView.getLayoutIndex(child);
                    if (index < 0 || index > 6) {
                        importantMsgIterator.remove();
                    }
                }

                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    ImportantMsgView importantMsgView = new ImportantMsgView(context);
                    importantMsgView.setData(topic);
                    views.add(importantMsgView);
                }
            } else if ("attentionRank".equals(topic.getId())) {
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    TopicAttentionRankView attentionRank = new TopicAttentionRankView(context);
                    attentionRank.setData((List) topic.getData());
                    views.add(attentionRank);
                }
            } else if ("profitRank".equals(topic.getId())) {
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    TopicLatestProfitView attentionRank = new TopicLatestProfitView(context);
                    attentionRank.setData(topic);
                    views.add(attentionRank);
                }
            } else if ("school".equals(topic.getId())) {
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    TopicSchoolView schoolView = new TopicSchoolView(context);
                    schoolView.setData((List) topic.getData());
                    views.add(schoolView);
                }
            } else if ("navigation".equals(topic.getId())) {
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    TopicNavigationView navigationView = new TopicNavigationView(context);
                    navigationView.setData(topic);
                    views.add(navigationView);
                }
            } else if ("ugc".equals(topic.getId()) || "analyst_ugc".equals(topic.getId())) {
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    TopicUGCView ugcView = new TopicUGCView(context);
                    if ("analyst_ugc".equals(topic.getId())) {
                        ugcView.setAnalyst(true);
                    }
                    ugcView.setData(topic);
                    views.add(ugcView);
                }
            } else if ("commonModel".equals(topic.getId())) {
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    TopicCommonView commonView = new TopicCommonView(context);
                    commonView.setData(topic);
                    views.add(commonView);
                }
            } else if ("newerActivity".equals(topic.getId())) {
                // Added even without data. Its image arrives later through loadNewerActivity and
                // handleNewerActivity, and the field now points at this new instance.
                newerActivityView = new BeginnersDoingsView(context);
                views.add(newerActivityView);
            } else if ("directroom".equals(topic.getId())
                    || "placard".equals(topic.getId())
                    || "marketing".equals(topic.getId())) {
                if (topic.getData() != null && !topic.getData().isEmpty()) {
                    TopicView topicView = new TopicView(context);
                    topicView.setData(topic);
                    views.add(topicView);
                }
            } else {
                Log.e("HomePageFragment", "Not supported topic: " + topic.getId());
            }
        }

        // Stored after the views are built, so the next response is compared against this list.
        topics = response.getRet();

        showTopicViews(views);
    }

    /**
     * Posted to refreshHandler, so the swap runs after the current message finishes. Old cards are
     * removed even when the page is no longer active, but new ones are then not added and
     * contentViews keeps the old list.
     */
    private void showTopicViews(final List<View> views) {
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                for (View child : contentViews) {
                    contentLayout.removeView(child);
                }

                // 页面已不可用时不再添加
                if (!isActive()) {
                    return;
                }

                // Placard TopicViews and the newer-activity view get a -9 dp top margin, which
                // pulls them up into the card above. Every other view uses default params.
                for (int topicCounter = 0; topicCounter < views.size(); topicCounter++) {
                    View child = views.get(topicCounter);
                    if (child instanceof TopicView) {
                        if ("placard".equals(((TopicView) child).getmId())) {
                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.topMargin = -Tools.getPixelByDip(getActivity(), 9);
                            contentLayout.addView(child, new LinearLayout.LayoutParams(params));
                        } else {
                            contentLayout.addView(child);
                        }
                    } else if (child instanceof BeginnersDoingsView) {
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = -Tools.getPixelByDip(getActivity(), 9);
                        contentLayout.addView(child, new LinearLayout.LayoutParams(params));
                        // Loads the newer activity only if the comparison in handleTopicInfo has
                        // not already done so.
                        if (newerActivityPending) {
                            loadNewerActivity();
                        }
                    } else {
                        contentLayout.addView(child);
                    }
                }
                contentViews = views;
            }
        });
    }

    /**
     * Unregisters every stored pair from SocketPushManager and empties the map. After this,
     * subscribeTopics has nothing to replay until new subscriptions are added.
     */
    private void clearSubscriptions() {
        for (Map.Entry<com.netease.evvilix.socket.Topic, Subscriber> entry : topicSubscribers.entrySet()) {
            SocketPushManager.getInstance().unsubscribeTopic(entry.getKey(), entry.getValue());
        }
        topicSubscribers.clear();
    }

    /**
     * updateData receives the slot's previous quote, then the new quote is cached and bound. The
     * slot then subscribes to HQ_<partnerId>_<goodsId>_R_S, e.g. partner 2 and goods 7 give
     * HQ_2_7_R_S. Each push updates the same marketInfo object in place and rebinds the card.
     */
    private void bindHotProduct(final ItemHotProduct itemHotProduct, final NPMFullMarketInfo marketInfo, final NPMWatchItem watchItem, final int position) {
        itemHotProduct.updateData(marketInfoCache.get(position), watchItem);
        marketInfoCache.put(position, marketInfo);
        itemHotProduct.bindData(marketInfo, watchItem);

        final com.netease.evvilix.socket.Topic topic = new com.netease.evvilix.socket.Topic("HQ_" + marketInfo.getPartnerId() + "_" + marketInfo.getGoodsId() + "_R_S");
        final Subscriber subscriber = new Subscriber() {
            @Override
            public void onReceive(String data) {
                // The pushed data is a JSON array read by position. Index 3 is the new price,
                // formatted to two decimals with Locale.US (e.g. 3.14159 becomes 3.14); 4 to 9
                // fill raise-loss, up rate, last close, open, high and low; 10 is an Integer trade
                // flag. A shorter array or a non-numeric price throws.
                List dataList = (List) JsonSerializer.getInstance().deserialize(data, ArrayList.class, Object.class);
                marketInfo.setNewPrice(String.format(Locale.US, "%.2f", Double.parseDouble(dataList.get(3).toString())));
                marketInfo.setRaiseLoss(dataList.get(4).toString());
                marketInfo.setUpRate(dataList.get(5).toString());
                marketInfo.setLastClosePrice(dataList.get(6).toString());
                marketInfo.setOpenPrice(dataList.get(7).toString());
                marketInfo.setHighPrice(dataList.get(8).toString());
                marketInfo.setLowerPrice(dataList.get(9).toString());
                marketInfo.setTradeFlag((Integer) dataList.get(10));
                marketInfoCache.put(position, marketInfo);
                itemHotProduct.bindData(marketInfo, watchItem);
            }
        };
        SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
        topicSubscribers.put(topic, subscriber);
    }

    /**
     * Scans the map keys by name, so the cost grows with the number of subscriptions.
     */
    private boolean isPriceInfoSubscribed() {
        // Topic has no equals(), so the price-info entry is found by its name.
        for (com.netease.evvilix.socket.Topic subscribed : topicSubscribers.keySet()) {
            if ("FP_market".equals(subscribed.getName())) {
                return true;
            }
        }
        return false;
    }

    private void subscribePriceInfo() {
        com.netease.evvilix.socket.Topic topic = new com.netease.evvilix.socket.Topic("FP_market");
        // Only one price-info subscriber is kept, so topic rebuilds can call this repeatedly
        // without stacking handlers.
        if (!isPriceInfoSubscribed()) {
            final Subscriber subscriber = new Subscriber() {
                @Override
                public void onReceive(final String data) {
                    // Each push is deserialized into a TopicPriceInfo for every PriceInfoView
                    // currently among contentLayout's children. With no such view, the push has no
                    // effect.
                    for (int index = 0; index < contentLayout.getChildCount(); index++) {
                        View child = contentLayout.getChildAt(index);
                        if (child instanceof PriceInfoView) {
                            ((PriceInfoView) child).setPublishedData(JsonSerializer.getInstance().deserialize(data, TopicPriceInfo.class));
                        }
                    }
                }
            };
            SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
            topicSubscribers.put(topic, subscriber);
        }
    }

    /**
     * Marks the page hidden and stops polling and socket pushes. topicSubscribers is kept, so
     * onResume can register the same subscribers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        hidden = true;
        pollingDevice.endPolling(pollingTask);
        unsubscribeTopics();
    }

    /**
     * Quotes and topics reload only when hidden is set, as after onPause. The first resume after
     * creation skips them because initListeners already requested them. Polling and subscriptions
     * restart on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hidden) {
            hidden = false;
            loadHotProducts();
            loadTopics();
        }
        pollingDevice.startPolling(pollingTask, 5000);
        subscribeTopics();
        if (tipsBar != null && tipsBar.getVisibility() == View.VISIBLE) {
            tipsBar.refresh();
        }
    }

    /**
     * Gallery auto-scroll follows the started state; the call is skipped while pictureGalleryView
     * is not set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (pictureGalleryView != null) {
            pictureGalleryView.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pictureGalleryView != null) {
            pictureGalleryView.stopAutoScroll();
        }
    }

    /**
     * Registers again every pair kept in topicSubscribers without changing the map.
     * unsubscribeTopics is its mirror and also leaves the map intact.
     */
    public void subscribeTopics() {
        for (Map.Entry<com.netease.evvilix.socket.Topic, Subscriber> entry : topicSubscribers.entrySet()) {
            SocketPushManager.getInstance().subscribeTopic(entry.getKey(), entry.getValue());
        }
    }

    public void unsubscribeTopics() {
        for (Map.Entry<com.netease.evvilix.socket.Topic, Subscriber> entry : topicSubscribers.entrySet()) {
            SocketPushManager.getInstance().unsubscribeTopic(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Calls releaseContext on the TopicViewFactory instance for this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TopicViewFactory.getInstance(getActivity()).releaseContext();
    }

    /**
     * Pull-to-refresh reloads banners, quotes and topics but not the popups. The spinner stops on
     * whichever response message reaches messageHandler first.
     */
    @Override
    public void onRefresh(NestedRefreshLayout nestedRefreshLayout) {
        loadAdBanners();
        loadHotProducts();
        loadTopics();
    }

    /**
     * True means the newer-activity image still has to be requested when its view is added;
     * handleTopicInfo and showTopicViews read and clear it.
     */
    private boolean newerActivityPending = true;

    /**
     * Receives every posted result. Code 1 is banners, 2 a banner failure, 5 quotes with the
     * product count in arg2, 11 topics and 13 the newer activity; 10 and 12 fall to default. The
     * no-argument Handler constructor binds it to the looper of the thread that constructs the
     * fragment.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the fragment is detached are ignored entirely, including
            // the spinner stop.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            // Every message that gets past the check stops the pull-to-refresh spinner, even a
            // failure code with no case below.
            refreshLayout.stopRefresh();
            switch (msg.what) {
                case 1:
                    NPMAdBannersResponse adBannersResponse = (NPMAdBannersResponse) msg.obj;
                    handleAdBanners(adBannersResponse);
                    break;
                case 2:
                    pictureGalleryView.setVisibility(View.GONE);
                    logoView.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    MarketInfoListResponse response = (MarketInfoListResponse) msg.obj;
                    handleMarketInfo(response, msg.arg2);
                    break;
                case 11:
                    TopicInfoResponse topicInfoResponse = (TopicInfoResponse) msg.obj;
                    handleTopicInfo(topicInfoResponse);
                    break;
                case 13:
                    NewerActivityResponse newerActivityResponse = (NewerActivityResponse) msg.obj;
                    handleNewerActivity(newerActivityResponse);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * get screen width
     */
    private int getScreenWidth() {
        // Returns 0 when the fragment has no activity, and handleNewerActivity then skips showing
        // the image.
        Point screenSize = getScreenSize();
        return screenSize != null ? screenSize.x : 0;
    }

    /**
     * get screen size
     */
    private Point getScreenSize() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Point screenSize = new Point();
        // API 13 and newer use Display.getSize; older versions fall back to getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        } else {
            screenSize.set(activity.getWindowManager().getDefaultDisplay().getWidth(),
                    activity.getWindowManager().getDefaultDisplay().getHeight());
        }
        return screenSize;
    }

    /**
     * Fills screenWidth and keeps the aspect ratio, truncating the height. E.g. a 750 x 300 bitmap
     * on a 1080 px screen gives ratio 0.4 and a 1080 x 432 result. Filtering is off, as the last
     * argument is false.
     */
    private Bitmap scaleBitmap(int screenWidth, Bitmap origin) {
        double ratio = ((double) origin.getHeight()) / origin.getWidth();
        return Bitmap.createScaledBitmap(origin, screenWidth, (int) (screenWidth * ratio), false);
    }
}
