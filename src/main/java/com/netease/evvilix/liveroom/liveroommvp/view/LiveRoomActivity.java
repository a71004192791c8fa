/*
 * Runs the live-room screen: a pull-to-refresh feed, an embedded video player that opens and
 * closes above it, popups for strategy, Q&A, web detail and product panels, and a floating
 * small-window player. The presenter drives the screen through the LiveRoomContract callbacks, and
 * the video, top and ware views report user actions back through their callback interfaces. Video
 * behaviour rests on shared fields: expandState (player area open or closed), videoState,
 * isPlayRequested, videoStopped and the process-wide NetworkConnectionManager.onMobileNetwork
 * consent flag. Network broadcasts go to the presenter, which can call removeTab; lifecycle
 * methods pause, resume or hand playback to the floating window.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.liveroom.liveroommvp.contract.LiveRoomContract;
import com.netease.evvilix.liveroom.liveroommvp.presenter.LiveRoomPresenter;
import com.netease.evvilix.liveroom.liveroommvp.view.adapter.LiveRoomInfoAdapter;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.model.StrategyLive;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.util.StrategyItemBinder;
import com.netease.evvilix.liveroom.video.FloatingVideoWindow;
import com.netease.evvilix.liveroom.video.LittleVideoController;
import com.netease.evvilix.liveroom.video.LittleVideoService;
import com.netease.evvilix.liveroom.video.NetworkConnectionManager;
import com.netease.evvilix.liveroom.video.VideoOverlay;
import com.netease.evvilix.liveroom.view.BasePopWindow;
import com.netease.evvilix.liveroom.view.CustomTopNoticeView;
import com.netease.evvilix.liveroom.view.pulltorefresh.RefreshableView;
import com.netease.evvilix.liveroom.view.pulltorefresh.XListView;
import com.netease.evvilix.liveroom.view.strategy.StrategyInfoView;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.PartnerGood;
import com.netease.evvilix.model.RoomInfo;
import com.netease.evvilix.publicservice.IProductDetail;
import com.netease.evvilix.publicservice.ProductDetailService;
import com.netease.evvilix.util.PluginUtils;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.plugin.trade.service.IQuickTrade;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.trade.service.QuickTradeService;
import com.netease.silver.R;

import java.util.List;

/**
 * Acts as the view for LiveRoomPresenter and as the listener for its own child views, so most
 * public methods here are callbacks whose names come from those interfaces rather than from what
 * their bodies do.
 */
@RequiresPresenter(LiveRoomPresenter.class)
public class LiveRoomActivity extends EVVILIXBaseActivity<LiveRoomPresenter> implements View.OnClickListener,
        StrategyItemBinder.OnStrategyItemClickListener, LiveRoomContract.LiveRoomView, LiveRoomTopView.LiveRoomCallback,
        LiveRoomVideoView.VideoControlCallback, LiveRoomWareInfoView.ProductDetailCallback,
        RefreshableView.RefreshListener,XListView.RefreshListener {
    /**
     * expandState values; SHRINKED means the video area has zero height and the toolbar is shown,
     * EXPANDED means the video area has 16:9 height and the toolbar is pushed up off screen.
     */
    private static final int EXPAND_STATE_SHRINKED = 0;
    private static final int EXPAND_STATE_EXPANDED = 1;
    /**
     * videoState values compared in showMessageDialog; READ leads to opening and possibly playing
     * the video, IDLE leads to closing it.
     */
    private static final int VIDEO_STATE_IDLE = 0;
    private static final int VIDEO_STATE_READ = 1;

    private String roomName;
    private List<PartnerGood> goodsList;
    private RelativeLayout liveRoomLayout;
    private View statusStaff;
    private View toolBarGroup;
    private ImageView videoIcon;
    private View topNetworkErrorView;
    private View networkErrorStaff;
    private View exceptionGroup;
    private RefreshableView refreshView;
    private XListView listView;
    private View loadingLayout;
    private Button refreshButton;
    private View commonNetworkErrorLayout;
    private LiveRoomVideoView videoView;
    private CustomTopNoticeView topNoticeView;

    private BasePopWindow popupView;
    private QuestionAndAnswerView questionView;
    private StrategyListLayout strategyView;
    private WebViewLayout detailView;

    private LiveRoomWareInfoView wareInfoView;
    private LiveRoomTopView topView;
    private LiveRoomInfoAdapter adapter;

    private ImageView strategyButton;
    private ImageView questionButton;
    private View questionDot;
    private ImageView aboutButton;
    private View optPanel;
    private View productDetailView;

    /**
     * Status bar height captured in onAttachedToWindow on KitKat and later; stays 0 otherwise, so
     * the status spacer animations and collapseVideo then animate or restore to 0.
     */
    int statusBarHeight;
    /**
     * Last state passed to showMessageDialog; that method only reacts when a new state differs, so
     * callers set it to IDLE first to force a READ transition.
     */
    private int videoState;
    /**
     * Cached result of LiveRoomUtils.getNetworkType, refreshed before each play decision; 0 leads
     * to a network error toast, 1 to direct playback, 2 to the mobile-data prompt unless consent
     * was already given.
     */
    private int networkType;
    /**
     * Set by playVideo and cleared only when the user pauses; network changes and onResume use it
     * to decide whether playback should come back.
     */
    private boolean isPlayRequested;
    /**
     * Changed at once by expandVideo and collapseVideo, but by toggleVideoLayout only when its
     * animation ends, so during an animation it still holds the old state.
     */
    private int expandState;
    /**
     * Guards toggleVideoLayout; a second call while the 500 ms animation runs is dropped,
     * including its end Runnable.
     */
    private boolean isAnimating;

    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver closeVideoReceiver;

    private DialogManager dialogHelper;
    /**
     * Whether the floating window should start playing after a shrink; fixed in onShrinkClick
     * before the collapse animation that later reads it.
     */
    private boolean shouldResumePlay = false;
    private int screenWidth;

    /**
     * These three flags carry the shrink request across a trip to the overlay permission settings:
     * openOverlaySettings records whether video was playing, onActivityResult marks the return,
     * and onShrinkClick uses the recorded value instead of the current, paused state.
     */
    private boolean returnedFromSettings = false;
    /**
     * True only while a portrait shrink animation is running; its end handler then opens the
     * floating window. onCloseClick clears it so a plain close does not.
     */
    private boolean pendingExpand = false;
    private boolean wasPlayingBeforeSettings = false;
    private IQuickTrade quickTrade;

    /**
     * Checks the overlay permission through AppOpsManager for the given op code, using the
     * caller's uid from Binder.getCallingUid and this package name.
     */
    public static boolean canDrawOverlay(Context context,int mode) {
        AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOp(int, int, String) is looked up by reflection and its Integer result unboxed;
            // any lookup, access or invocation failure lands in the catch block and counts as not
            // allowed.
            int mode1 = (Integer) appOpsMgr.getClass()
                    .getDeclaredMethod("checkOp", int.class, int.class, String.class)
                    .invoke(appOpsMgr, mode, Binder.getCallingUid(), context.getPackageName());
            if (mode1 == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
            // When the app-op is not MODE_ALLOWED, Marshmallow and later get a second check
            // through Settings.canDrawOverlays; older versions return false here.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: bindViews must create the views that init and setListener use, and
        // init needs the adapter list view before setting its keyword.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        bindViews();
        init();
        setListener();
    }

    @Override
    public void updateRoomInfo(boolean init, RoomInfo info) {
        // roomName and goodsList are read only by init and bindViews during onCreate, so values
        // stored here after onCreate do not reach the toolbar title, adapter keyword or ware list.
        // A non-init update closes the screen.
        if (init) {
            roomName = info.getRoomName();
            goodsList = info.getShowGoodsList();
        } else {
            finish();
        }
    }

    @Override
    protected void init() {
        // An empty or null room name gives an empty toolbar title and adapter keyword.
        initToolbar(TextUtils.isEmpty(roomName) ? "" : roomName);
        getToolbar().setFitsSystemWindows(false);
        setupListAdapter();
        registerConnectivityReceiver();
        dialogHelper = new DialogManager(this);
        adapter.setKeyword(TextUtils.isEmpty(roomName) ? "" : roomName);
        listView.setAutoLoadEnable(true);
        VideoOverlay.setPlayerVisible(true);

        // videoStopped blocks playVideo and tryPlayVideo until the user presses play in
        // onStartPauseClick; a missing extra resets it to false.
        if (getIntent() != null) {
            videoStopped = getIntent().getBooleanExtra("videoStopStatus", false);
        }
    }

    @Override
    protected void onNewIntent(Intent data) {
        // The activity can be brought back with a new intent, for example from the floating
        // window; the overlay is told the player is visible and videoStopped is read again from
        // the new extras.
        super.onNewIntent(data);
        VideoOverlay.setPlayerVisible(true);
        if (data != null) {
            videoStopped = data.getBooleanExtra("videoStopStatus", false);
        }
        // Reopening only acts when the video area is closed; resetting videoState to IDLE makes
        // the READ call below a real state change, and noAsk true expands without animation.
        if (data != null && data.getBooleanExtra("reOpenLiveRoom", false) && expandState == EXPAND_STATE_SHRINKED) {
            videoState = VIDEO_STATE_IDLE;
            String infoStr = data.getStringExtra("init_room_info_key");
            RoomInfo info = JsonSerializer.getInstance().deserialize(infoStr, RoomInfo.class);
            showMessageDialog(VIDEO_STATE_READ, info.getVideoUrl(), true);
        }
    }

    @Override
    protected void bindViews() {
        liveRoomLayout = (RelativeLayout) findViewById(R.id.live_room_layout);
        statusStaff = findViewById(R.id.live_room_status_staff);
        toolBarGroup = findViewById(R.id.live_room_tool_bar_group);
        videoIcon = (ImageView) findViewById(R.id.live_room_video_icon);
        topNetworkErrorView = findViewById(R.id.tv_top_network_error);
        networkErrorStaff = findViewById(R.id.live_room_network_error_staff);
        exceptionGroup = findViewById(R.id.layout_exception_group);
        refreshView = (RefreshableView) findViewById(R.id.refresh_view);
        listView = (XListView) findViewById(R.id.list_view);
        loadingLayout = findViewById(R.id.layout_common_loading);
        commonNetworkErrorLayout = findViewById(R.id.layout_common_network_error);
        refreshButton = (Button) findViewById(R.id.click_to_refresh);
        topNoticeView = (CustomTopNoticeView) findViewById(R.id.tv_live_top_notice);

        // screenWidth is the shorter screen side (see getScreenSize) and must be set before the
        // top view, measureHeight, getVideoHeight and enterFullScreen use it.
        screenWidth = getScreenWidth();
        wareInfoView = (LiveRoomWareInfoView) findViewById(R.id.ware_info_view);
        if (wareInfoView != null) {
            // Receives goodsList as it is at this point, which is null unless updateRoomInfo ran
            // before onCreate.
            wareInfoView.loadPartnerGoods(goodsList);
            wareInfoView.setProductDetailCallback(this);
        }

        // The top view is built in code and added as a list header, which is what isEnabled later
        // looks for among the visible list children.
        topView = new LiveRoomTopView(this);
        topView.init(this, screenWidth);
        listView.addHeaderView(topView);

        videoView = (LiveRoomVideoView) findViewById(R.id.live_room_video_view);
        // The player starts without a URL; showMessageDialog later sets one through setUrl when a
        // non-empty video URL arrives.
        videoView.load(null, getScreenSize(), this);

        strategyButton = (ImageView) findViewById(R.id.btn_to_strategy);
        questionButton = (ImageView) findViewById(R.id.btn_to_question);
        questionDot = findViewById(R.id.btn_to_question_dot);
        aboutButton = (ImageView) findViewById(R.id.btn_to_about);
        optPanel = findViewById(R.id.live_room_opt_panel);

        NPMTradePublicService tradeService = LDAppContext.getInstance().getNPMTradePublicService();
        // quickTrade stays null when no trade service is available, and onLiveItemClick then does
        // nothing.
        if (tradeService != null) {
            quickTrade = tradeService.getQuickTrade(this);
        }
    }

    @Override
    protected void setListener() {
        refreshView.setRefreshListener(this);
        listView.setXListViewListener(this);
        refreshButton.setOnClickListener(this);
        strategyButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        topNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View view) {
                if (Monitor.onViewClick(view)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // isEnabled is false when the top header is scrolled out of view; the list is
                // first jumped to the top, and resetNotice is posted again so it runs after that
                // scroll has been applied.
                if (!isEnabled())
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(0);
                            topNoticeView.post(new Runnable() {
                                @Override
                                public void run() {
                                    topNoticeView.resetNotice();
                                }
                            });
                        }
                    });
                else {
                    topNoticeView.resetNotice();
                }
                Monitor.onViewClickEnd(null);
            }
        });
        setKeyboardListener(new EVVILIXBaseActivity.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(final boolean keyboardVisible, final int keyboardNowHeight) {
                // Hiding the keyboard also dismisses the question dialog when it is showing, so
                // the dialog never stays open without the keyboard.
                if (!keyboardVisible && questionView != null && questionView.getAskQuestionDialog() != null && questionView.getAskQuestionDialog().isShowing()) {
                    Monitor.dismissDialog(questionView.getAskQuestionDialog());
                }
            }
        });
        videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // Tapping the video icon while the video area is closed forces an IDLE to READ
                // transition with noAsk false, which animates the area open; the icon is then
                // hidden.
                if (expandState == EXPAND_STATE_SHRINKED) {
                    videoState = VIDEO_STATE_IDLE;
                    String infoStr = getPresenter().getRoomInfoJson();
                    RoomInfo info = JsonSerializer.getInstance().deserialize(infoStr, RoomInfo.class);
                    showMessageDialog(VIDEO_STATE_READ, info.getVideoUrl(), false);
                    videoIcon.setVisibility(View.INVISIBLE);
                }
                Monitor.onViewClickEnd(null);
            }
        });
    }

    /**
     * Both receivers are registered together from init and released in onDestroy.
     */
    private void registerConnectivityReceiver() {
        connectivityReceiver = new NetworkChangeReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, networkFilter);
        registerCloseVideoReceiver();
    }

    private void registerCloseVideoReceiver() {
        // The receiver object is created once and reused; each call registers it again for the
        // close-little-video action.
        if (closeVideoReceiver == null) {
            closeVideoReceiver = new CloseVideoReceiver();

        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.evvilix.liveroom.closelittlevideo");
        registerReceiver(closeVideoReceiver, filter);
    }

    private void unregisterCloseVideoReceiver() {
        // Only the null check guards this call; the receiver is expected to have been registered
        // by registerCloseVideoReceiver.
        if (closeVideoReceiver != null) {
            unregisterReceiver(closeVideoReceiver);
        }
    }

    private void setupListAdapter() {
        // The video icon starts hidden and is shown only by showMessageDialog, CloseVideoReceiver
        // or onCloseClick.
        videoIcon.setVisibility(View.INVISIBLE);

        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshTime(AppPreference.getInstance().getLiveRoomLastRefreshTime());
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is handled by the outer RefreshableView, so the list's own refresh
        // header is turned off while load-more at the bottom stays on.
        listView.setPullRefreshEnable(false);

        adapter = new LiveRoomInfoAdapter(this, getScreenWidth(), this);
        // The adapter is given the presenter's holder list, so presenter updates followed by
        // notifyDataSetChanged show up here.
        adapter.setHolders(getPresenter().getHolders());

        listView.setAdapter(adapter);
    }

    /**
     * Returns the screen size with x as the shorter side, whatever the current orientation, using
     * getSize on newer platforms and the deprecated getters otherwise.
     */
    private Point getScreenSize() {
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            this.getWindowManager().getDefaultDisplay().getSize(screenSize);
        } else {
            //noinspection deprecation
            screenSize.set(this.getWindowManager().getDefaultDisplay().getWidth(), this.getWindowManager().getDefaultDisplay().getHeight());
        }
        // Example: a 1920x1080 landscape display is stored as (1080, 1920), so width-based layout
        // stays the same in both orientations.
        if (screenSize.x > screenSize.y) {
            screenSize.set(screenSize.y, screenSize.x);
        }
        return screenSize;
    }

    private int getScreenWidth() {
        return getScreenSize().x;
    }

    /**
     * Only redraws the list; the adapter draws any error state from the presenter's holders.
     */
    @Override
    public void showNetworkError() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        getPresenter().startRefresh();
    }

    @Override
    public void setRefreshTime(long systemCurrentTimeMillis) {
        refreshView.setRefreshTime(systemCurrentTimeMillis);
    }

    /**
     * Ends the pull-to-refresh animation of the outer refresh view.
     */
    @Override
    public void dismissDialog() {
        refreshView.finishRefresh();
    }

    public void onIdle() {

    }

    /**
     * Stops the list's load-more footer.
     */
    @Override
    public void showEmpty() {
        listView.stopLoadMore();
    }

    /**
     * Turns load-more on or off; pull-to-refresh is controlled separately through refreshView.
     */
    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        listView.setPullLoadEnable(refreshEnabled);
    }

    @Override
    public void refreshLayout() {
        // Shows the list's end-of-data footer.
        listView.showLoadEnd();
    }


    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onProductClicked(NPMFullMarketInfo marketInfo) {
        // A tap on a product reports the bottom trade click to the presenter, then shows the
        // product detail from the product detail plugin service in a popup above the operation
        // panel.
        if (marketInfo == null) return;

        getPresenter().onBottomTradeClick();
        // The wrapper keeps this activity as base context but returns the application's layout
        // inflater service and Resources, so the plugin's detail view is inflated against
        // application-level resources.
        ContextWrapper contextWrapper = new ContextWrapper(this) {
            @Override
            public Object getSystemService(String name) {
                if (Context.LAYOUT_INFLATER_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }

            @Override
            public Resources getResources() {
                return getApplicationContext().getResources();
            }
        };
        // The popup is created before the service lookup; when the service is missing or returns
        // no view the method returns without showing it.
        BasePopWindow popupWindow = new BasePopWindow(this);
        ProductDetailService productDetailService = (ProductDetailService) PluginUtils.getService(ProductDetailService.class.getName());

        if (productDetailService != null) {
            productDetailView = productDetailService.getLiveProductDetailView(contextWrapper, marketInfo.getPartnerId(), marketInfo.getGoodsId(), marketInfo.getWareName());
        }
        // The view is kept in a field so onResume and onPause can start and stop its refresh while
        // the popup is open.
        if (productDetailView == null) return;
        ((IProductDetail) productDetailView).setAnchorView(optPanel);
        popupWindow.setContent(productDetailView);
        popupWindow.showAtAnchor(optPanel);
        // Dismissing the popup stops the detail view's refresh and clears the field, so later
        // lifecycle calls skip it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (productDetailView != null) {
                    ((IProductDetail) productDetailView).stopRefresh();
                    productDetailView = null;
                }
            }
        });
    }

    @Override
    public void onItemClick2(LiveHolder holder, View view) {
        getPresenter().onHolderAction(holder, view);
    }

    /**
     * Forwards the current network type to the presenter; its onVideoStatus callback can lead back
     * into removeTab.
     */
    private void onNetworkChanged() {
        getPresenter().onVideoStatus(LiveRoomUtils.getNetworkType(this));
    }

    /**
     * Controls the network error banner rather than audio: true shows it in portrait, and also the
     * status-height spacer when the video is expanded on KitKat and later; in landscape or with
     * false both are hidden.
     */
    @Override
    public void setMuted(boolean isMuted) {
        if (isMuted) {
            if (!isLandscape()) {
                if (expandState == EXPAND_STATE_EXPANDED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    networkErrorStaff.setVisibility(View.VISIBLE);
                }
                topNetworkErrorView.setVisibility(View.VISIBLE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    networkErrorStaff.setVisibility(View.GONE);
                }
                topNetworkErrorView.setVisibility(View.GONE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                networkErrorStaff.setVisibility(View.GONE);
            }
            topNetworkErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a switch to mobile data. If consent was given, playback resumes with a warning
     * toast; otherwise the video is paused and a cost prompt is shown, unless a prompt is already
     * on screen. Nothing happens unless the user had requested playback.
     */
    private void checkMobileNetworkPlay() {
        if (NetworkConnectionManager.getInstance().onMobileNetwork) {
            if (isPlayRequested && playVideo())
                Monitor.showToast(Toast.makeText(LiveRoomActivity.this, "当前正在移动网络下播放视频!", Toast.LENGTH_SHORT));
        } else {
            if (isPlayRequested) {
                if (dialogHelper.isCustomDialogShowing()) return;
                stopVideo();
                dialogHelper.showCustomDialog("", "您当前网络环境下将产生流量费用， 是否继续观看？", "取消播放",
                        null, "确定播放", new DialogInterface.OnClickListener() {
                            @Override
                            @TransformedDCSDK
                            public void onClick(DialogInterface dialog, int which) {
                                Monitor.onDialogClick(dialog, which);
                                // Confirming only plays when some network is present; it stores
                                // consent in the shared onMobileNetwork flag so later mobile
                                // playback skips the prompt until onCloseClick clears it.
                                if (LiveRoomUtils.getNetworkType(LiveRoomActivity.this) != 0) {
                                    NetworkConnectionManager.getInstance().onMobileNetwork = true;
                                    dialogHelper.dismissCustomDialog();
                                    playVideo();
                                } else {
                                    setCurrentTab(R.string.toast_network_error);
                                }
                                Monitor.onDialogClickEnd(null, 0);
                            }
                        }, true);
            }
        }
    }


    /**
     * Reacts to a network type reported by the presenter, but only while the video area is open
     * and some network exists.
     */
    @Override
    public void removeTab(int networkType) {
        if (expandState != EXPAND_STATE_EXPANDED || networkType == 0) return;
        if (networkType == 2) {
            // Video states 0 and 4 go straight to the consent check; states 1 to 3 either keep
            // playing with a toast when consent exists, or are paused and then prompted.
            switch (videoView.getVideoCurrentStates()) {
                case 0:
                case 4:
                    checkMobileNetworkPlay();
                    break;
                case 1:
                case 2:
                case 3:
                    if (NetworkConnectionManager.getInstance().onMobileNetwork) {
                        Monitor.showToast(Toast.makeText(LiveRoomActivity.this, "当前正在移动网络下播放视频!", Toast.LENGTH_SHORT));
                    } else {
                        stopVideo();
                        checkMobileNetworkPlay();
                    }
                    break;
                default:
                    break;
            }
        } else if (networkType == 1) {
            // With network type 1, stopped states 0 and 4 resume playback when the user wanted it
            // and no prompt is open; other states are left as they are.
            switch (videoView.getVideoCurrentStates()) {
                case 0:
                case 4:
                    if (isPlayRequested && !dialogHelper.isCustomDialogShowing())
                        playVideo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Locks the requested orientation: true asks for portrait, false for landscape, and each call
     * only changes it when it differs.
     */
    @Override
    public void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Shows or hides the small dot on the question button.
     */
    @Override
    public void setTopBarVisible(boolean isVisible) {
        if (isVisible) {
            questionDot.setVisibility(View.VISIBLE);
        } else {
            questionDot.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading layout and hides the list and error layout; pull-to-refresh is disabled so
     * a refresh cannot start while loading.
     */
    @Override
    public void showProgress() {
        exceptionGroup.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        View loadingIcon = loadingLayout.findViewById(R.id.iv_loading);
        if (loadingIcon != null) {
            Animation loadingAnimation = loadingIcon.getAnimation();
            // An animation already attached to the icon is restarted; otherwise the loading
            // animation resource is loaded.
            if (loadingAnimation == null) {
                loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
            }
            loadingIcon.startAnimation(loadingAnimation);
        }
        commonNetworkErrorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        optPanel.setVisibility(View.VISIBLE);

        refreshView.setRefreshEnabled(false);
    }

    /**
     * Shows the string resource as a short toast, but only in portrait, so full-screen video is
     * not covered.
     */
    @Override
    public void setCurrentTab(int resId) {
        if (!isLandscape()) {
            showShortToast(resId);
        }
    }

    @Override
    public void showTitle(String title) {
        if (!isLandscape()) {
            showShortToast(title);
        }
    }

    /**
     * Shows the network error layout with its retry button and disables refresh and list
     * scrolling.
     */
    @Override
    public void setLoading(boolean showToast) {
        // When the error layout is already visible the call returns early, so repeated failures do
        // not show the toast again.
        if (commonNetworkErrorLayout.getVisibility() == View.VISIBLE && exceptionGroup.getVisibility() == View.VISIBLE) {
            return;
        }
        exceptionGroup.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        commonNetworkErrorLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        optPanel.setVisibility(View.VISIBLE);

        refreshView.setRefreshEnabled(false);
        listView.setEnabled(false);
        if (showToast) {
            setCurrentTab(R.string.toast_network_error);
        }
    }

    /**
     * Hides the loading and error group but leaves pull-to-refresh and the list disabled; only
     * hideEmpty turns them back on.
     */
    @Override
    public void hideProgress() {
        exceptionGroup.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The operation panel is hidden in landscape because full-screen video covers the screen
        // there.
        if (isLandscape()) {
            optPanel.setVisibility(View.GONE);
        } else {
            optPanel.setVisibility(View.VISIBLE);
        }
        topView.setEmptyVisible(true);

        refreshView.setRefreshEnabled(false);
        listView.setEnabled(false);
    }

    /**
     * Restores the normal list state: the exception group and its layouts hidden, the list shown,
     * and pull-to-refresh and list interaction re-enabled.
     */
    @Override
    public void hideEmpty() {
        exceptionGroup.setVisibility(View.GONE);
        commonNetworkErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (isLandscape()) {
            optPanel.setVisibility(View.GONE);
        } else {
            optPanel.setVisibility(View.VISIBLE);
        }
        topView.setEmptyVisible(false);
        refreshView.setRefreshEnabled(true);
        listView.setEnabled(true);
    }

    @Override
    public Intent createShareIntent() {
        return getIntent();
    }

    /**
     * Starts or stops polling in the ware info view.
     */
    @Override
    public void setCommentsEnabled(boolean enabled) {
        if (enabled) {
            wareInfoView.startPolling();
        } else {
            wareInfoView.stopPolling();
        }
    }

    /**
     * Restarts ware polling and any open product detail refresh on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wareInfoView.startPolling();

        if (productDetailView != null) {
            ((IProductDetail) productDetailView).startRefresh();
        }

        // Only after the presenter has pulled data at least once: the requested orientation is set
        // again, and an open video area resumes playback when the user wanted it, a network is
        // present and the player is in state 0.
        if (getPresenter().getPullCount() > 0) {
            if (isLandscape()) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            if (expandState == EXPAND_STATE_EXPANDED) {
                VideoOverlay.setPlayerVisible(true);
                if (isPlayRequested && LiveRoomUtils.getNetworkType(this) != 0 && videoView.getVideoCurrentStates() == 0) {
                    networkType = LiveRoomUtils.getNetworkType(this);
                    // Mobile data follows the same consent rules as tryPlayVideo, and no new
                    // prompt is shown while one is already open.
                    if (networkType == 2) {
                        if (NetworkConnectionManager.getInstance().onMobileNetwork) {
                            if (playVideo())
                                Monitor.showToast(Toast.makeText(LiveRoomActivity.this, "当前正在移动网络下播放视频!", Toast.LENGTH_SHORT));
                        } else {
                            if (!dialogHelper.isCustomDialogShowing()) {
                                tryPlayVideo();
                            }
                        }
                    } else if (networkType == 1) {
                        if (!dialogHelper.isCustomDialogShowing()) {
                            playVideo();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (productDetailView != null) {
            ((IProductDetail) productDetailView).stopRefresh();
        }
    }

    /**
     * Leaving the screen with the video area open pauses any non-zero player state and remembers
     * that it was playing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (expandState == EXPAND_STATE_EXPANDED) {
            boolean isPlaying = false;
            if (videoView.getVideoCurrentStates() != 0) {
                stopVideo();
                isPlaying = true;
            }
            // The floating window is started only when LittleVideoController.inForeground is set
            // and overlay permission is held; its playback follows whether video was running here.
            if (LittleVideoController.inForeground && hasOverlayPermission()) {
                startLittleVideo(isPlaying);
            }
        }
    }

    /**
     * Playback is paused and both receivers are unregistered; the web view in the detail popup is
     * destroyed when that popup was ever created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVideo();
        unregisterReceiver(connectivityReceiver);
        unregisterCloseVideoReceiver();

        if (detailView != null)
            detailView.destroyWebView();
    }

    /**
     * Back closes the screen in portrait and leaves full screen in landscape; either way the key
     * is consumed, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isLandscape()) finish();
            else exitFullScreen();
        } else
            return super.onKeyDown(keyCode, event);
        return true;
    }

    /**
     * Routes the bottom panel buttons and the retry button to the presenter; ids not listed fall
     * through with no action.
     */
    @TransformedDCSDK
    @Override
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.btn_to_strategy:
                getPresenter().onStrategyButtonClick();
                break;
            case R.id.btn_to_question:
                getPresenter().onQuestionClick();
                break;
            case R.id.btn_to_about:
                getPresenter().onAboutClick();
                break;
            case R.id.click_to_refresh:
                getPresenter().retryLoad();
                break;
        }
        Monitor.onViewClickEnd(null);

    }

    /**
     * Runs once the window exists, so the presenter's pending intent is handled and the status bar
     * height can be read.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getPresenter().handlePendingIntent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The spacer views take the status bar height because the layout draws under a
            // transparent or translucent status bar on KitKat and later.
            int statusBarHeight = getStatusBarHeight();
            this.statusBarHeight = statusBarHeight;
            statusStaff.getLayoutParams().height = statusBarHeight;
            statusStaff.requestLayout();
            networkErrorStaff.getLayoutParams().height = statusBarHeight;
            networkErrorStaff.requestLayout();
            // Exactly KitKat uses setStatusbarColor with transparent; later versions add the
            // translucent status flag.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                setStatusbarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


    /**
     * Shows the strategy list in a shared popup; the post delays it until the refresh view has run
     * its pending work.
     */
    @Override
    public void scrollToTab(final int position) {
        if (refreshView != null) {
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    if (popupView == null)
                        popupView = new BasePopWindow(LiveRoomActivity.this);
                    // The strategy layout is built once with the first position given; later calls
                    // reuse it and ignore their position.
                    if (strategyView == null) {
                        strategyView = new StrategyListLayout(LiveRoomActivity.this, position);
                        strategyView.setParentActivity(LiveRoomActivity.this);
                    }
                    popupView.setContent(strategyView);
                    popupView.showAtAnchor(liveRoomLayout);
                }
            });
        }
    }

    /**
     * Shows the Q&A view in the shared popup; like the strategy view, it is created once with the
     * first position.
     */
    @Override
    public void removeLiveItem(final int position) {
        if (refreshView != null) {
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    if (popupView == null)
                        popupView = new BasePopWindow(LiveRoomActivity.this);
                    if (questionView == null)
                        questionView = new QuestionAndAnswerView(LiveRoomActivity.this, position);
                    popupView.setContent(questionView);
                    popupView.showAtAnchor(liveRoomLayout);
                }
            });
        }
    }

    /**
     * Shows a web page in the shared popup; the WebViewLayout is created once with the first
     * planName, plotId is unused here, and the network state is refreshed on each show.
     */
    @Override
    public void showError(final int plotId, final String planName) {
        if (refreshView != null) {
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    if (popupView == null)
                        popupView = new BasePopWindow(LiveRoomActivity.this);
                    if (detailView == null)
                        detailView = new WebViewLayout(LiveRoomActivity.this, planName);
                    popupView.setContent(detailView);
                    detailView.updateNetworkState();
                    popupView.showAtAnchor(liveRoomLayout);
                }
            });
        }
    }

    /**
     * Returns true when the list has no children yet or when the LiveRoomTopView header is among
     * the visible children, meaning the header is on screen.
     */
    @Override
    public boolean isEnabled() {
        //校验TopView
        int count = listView.getChildCount();
        if (count == 0) {
            return true;
        }
        for (int i = 0; i < count; i++) {
            if (listView.getChildAt(i) instanceof LiveRoomTopView)
                return true;
        }
        return false;
    }

    /**
     * Shows notice text in the top notice bar.
     */
    @Override
    public void onNoticeText(String notice) {
        if (topNoticeView != null)
            topNoticeView.showNotice(notice);
    }

    @Override
    public void onNoticeClick() {
        // Forwards a click on the notice to the presenter.
        getPresenter().onSetTopClick();
    }

    @Override
    public void openLiveRoom(LiveHolder holder) {
        // Binds the holder into the top header view.
        topView.bind(holder);
    }

    @Override
    public void showTip(String msg) {
        if (topView != null) {
            topView.setNoticeText(msg);
        }
    }

    /**
     * Opens a quick buy or sell order for a strategy item; only op types 1 and 2 are handled and
     * anything else returns at once.
     */
    @Override
    public void onLiveItemClick(LiveHolder holder, View view) {
        if (holder == null || holder.getStrategyVo() == null || (holder.getStrategyVo().getOpType() != 1 && holder.getStrategyVo().getOpType() != 2))
            return;

        // targetY is the on-screen top of the item plus the top margin of its margin child; it
        // stays 0 when the view or FrameLayout margin cannot be found.
        int[] location = new int[2];
        int targetY = 0;
        // A null view means the request came from the header, so the header's normal group is
        // measured instead.
        if (view == null) {
            if (topView != null && topView.getNormalGroup() != null) {
                topView.getNormalGroup().getLocationOnScreen(location);
                View marginView = topView.findViewById(R.id.layout_strategy_normal_parent_get_margin);
                if (marginView != null && marginView.getLayoutParams() != null && marginView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams marginLp = (FrameLayout.LayoutParams) marginView.getLayoutParams();
                    targetY = location[1] + marginLp.topMargin;
                }
            }
        } else {
            view.getLocationOnScreen(location);
            View marginView = view.findViewById(R.id.layout_strategy_normal_parent_get_margin);
            if (marginView != null && marginView.getLayoutParams() != null && marginView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams marginLp = (FrameLayout.LayoutParams) marginView.getLayoutParams();
                targetY = location[1] + marginLp.topMargin;
            }
        }
        StrategyLive strategyLive = holder.getStrategyVo();
        // Without a quick trade service the computed position is dropped and nothing is shown.
        if (quickTrade == null) return;
        quickTrade.clearQuickOrderManager();
        quickTrade.initProduct(strategyLive.getPartnerId(), strategyLive.getWareId(), strategyLive.getWareDesc());
        StrategyInfoView strategyInfo = new StrategyInfoView(this);
        strategyInfo.setmTargetY(targetY);
        strategyInfo.setStrategyInfo(holder);
        quickTrade.setStrategyInfo(true, strategyInfo);
        quickTrade.setAnchorView(optPanel);
        // Op type 1 opens a quick buy and op type 2 a quick sell, both with the StrategyInfoView
        // placed at targetY above the operation panel.
        if (strategyLive.getOpType() == 1) {
            quickTrade.buy(QuickTradeService.TradeType.QUICK);
        } else if (strategyLive.getOpType() == 2) {
            quickTrade.sell(QuickTradeService.TradeType.QUICK);
        }
    }

    /**
     * Scrolls to an item and plays its hint animation; negative positions are ignored.
     */
    @Override
    public void updateLiveItem(final int position, final LiveHolder holder) {
        if (position > -1) {
            // The selection is offset by two rows from the adapter position, so position 0 selects
            // list row 2.
            listView.setSelection(position + 2);
            // Posted so the scan runs after the list has laid out rows for the new selection; rows
            // are matched by identity with the holder through their NormalItemHolder tag.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder != null) {
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View childView = listView.getChildAt(i);
                            if (childView != null && childView.getTag() != null && childView.getTag() instanceof StrategyItemBinder.NormalItemHolder) {
                                StrategyItemBinder.NormalItemHolder normalItemHolder = (StrategyItemBinder.NormalItemHolder) childView.getTag();
                                if (normalItemHolder.getHolder() == holder) {
                                    if (normalItemHolder.getNewHit() != null) {
                                        StrategyItemBinder.playHintAnimation(normalItemHolder.getNewHit());
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Measures a view's natural height with width capped at screenWidth and no height limit, so
     * the toolbar height is known before its margin is animated.
     */
    private int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Applies a video state from the presenter or from the video icon and reopen paths; the
     * expand, collapse and play logic runs only when the state changes, while the icon visibility
     * below is set on every call.
     */
    @Override
    public void showMessageDialog(int videoState, String videoUrl, boolean noAsk) {
        if (videoState != this.videoState) {
            this.videoState = videoState;
            // An empty URL keeps the URL already set on the player.
            if (!TextUtils.isEmpty(videoUrl)) {
                videoView.setUrl(videoUrl);
            }
            if (this.videoState == VIDEO_STATE_READ) {
                networkType = LiveRoomUtils.getNetworkType(this);
                // noAsk true expands at once without animation; on mobile data it plays only when
                // consent exists, otherwise the player is stopped.
                if (noAsk) {
                    if (networkType == 2) {
                        expandVideo();
                        if (NetworkConnectionManager.getInstance()
                                .onMobileNetwork) {
                            tryPlayVideo();
                        } else {
                            videoView.stop();
                        }
                    } else if (networkType == 1) {
                        expandVideo();
                        playVideo();
                    }
                } else {
                    // With animation, mobile data only stops the player once the area is open,
                    // leaving playback to the user, while network type 1 plays when the animation
                    // ends; with no network nothing opens.
                    if (networkType == 2) {
                        toggleVideoLayout(new Runnable() {
                            @Override
                            public void run() {
                                videoView.stop();
                            }
                        });
                    } else if (networkType == 1) {
                        toggleVideoLayout(new Runnable() {
                            @Override
                            public void run() {
                                playVideo();
                            }
                        });
                    }
                }
            } else if (this.videoState == VIDEO_STATE_IDLE) {
                // IDLE closes an open video area: at once in landscape, animated in portrait; the
                // finished toast is skipped when the floating window is showing.
                if (expandState == EXPAND_STATE_EXPANDED) {
                    if (isLandscape()) {
                        collapseVideo();
                    } else {
                        toggleVideoLayout(null);
                    }

                    if (!VideoOverlay.isShown()) {
                        showTitle("视频播放完毕");
                    }
                }
            }
        }

        // The icon is shown only for READ with a closed video area and no floating window; every
        // other state hides it.
        if (videoState == VIDEO_STATE_READ) {
            if (expandState == EXPAND_STATE_SHRINKED) {
                if(!VideoOverlay.isShown()) {
                    this.videoIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.videoIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set from the intent's videoStopStatus extra and cleared when the user presses play; while
     * true, play requests stop the player.
     */
    private boolean videoStopped = false;

    /**
     * Returns true only when playback was started, so callers show the mobile data toast only
     * then; the screen is kept on while playing.
     */
    private boolean playVideo() {
        if(videoStopped){
            videoView.stop();
            return false;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isPlayRequested = true;
        videoView.play();
        return true;
    }

    /**
     * Pauses the player and drops keep-screen-on but leaves isPlayRequested set, so network
     * changes and onResume can resume it.
     */
    private void stopVideo() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.pause();
    }

    /**
     * Plays on mobile data when consent exists, otherwise asks first; videoStopped blocks both
     * paths.
     */
    private void tryPlayVideo() {
        if(videoStopped){
            videoView.stop();
            return;
        }
        if (NetworkConnectionManager.getInstance().onMobileNetwork) {
            if (playVideo())
                Monitor.showToast(Toast.makeText(LiveRoomActivity.this, "当前正在移动网络下播放视频!", Toast.LENGTH_SHORT));
        } else {
            // Unlike checkMobileNetworkPlay, this prompt is shown without checking for one already
            // on screen and without pausing first; callers such as onResume check
            // isCustomDialogShowing themselves.
            dialogHelper.showCustomDialog("", "您当前网络环境下将产生流量费用， 是否继续观看？", "取消播放",
                    null, "确定播放", new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            Monitor.onDialogClick(dialog, which);
                            if (LiveRoomUtils.getNetworkType(LiveRoomActivity.this) != 0) {
                                NetworkConnectionManager.getInstance().onMobileNetwork = true;
                                dialogHelper.dismissCustomDialog();
                                playVideo();
                            } else {
                                setCurrentTab(R.string.toast_network_error);
                            }
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    }, true);
        }
    }

    /**
     * Opens the video area at once: the status spacer goes to 0, the toolbar group gets a negative
     * top margin equal to its height, and the player gets 16:9 height.
     */
    public void expandVideo() {
        if (expandState == EXPAND_STATE_EXPANDED) return;

        // Example: a measured toolbar height of 150 px gives a top margin of -150, moving the
        // toolbar fully above the screen.
        int toolbarGroupHeight = measureHeight(toolBarGroup);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusStaff.getLayoutParams().height = 0;
            statusStaff.requestLayout();
        }
        ((ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams()).setMargins(0, -toolbarGroupHeight, 0, 0);
        toolBarGroup.requestLayout();
        videoView.getLayoutParams().height = getVideoHeight();
        videoView.requestLayout();

        expandState = EXPAND_STATE_EXPANDED;
    }

    /**
     * Closes the video area at once, leaving full screen first when the requested orientation is
     * landscape, and resets the player.
     */
    public void collapseVideo() {
        if (expandState == EXPAND_STATE_SHRINKED) return;

        if (isLandscape()) {
            exitFullScreen();
        }
        // The player is reset before its height goes to 0, so nothing keeps playing in the hidden
        // area.
        videoView.reset();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusStaff.getLayoutParams().height = statusBarHeight;
            statusStaff.requestLayout();
            networkErrorStaff.setVisibility(View.GONE);
        }
        ((ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams()).setMargins(0, 0, 0, 0);
        toolBarGroup.requestLayout();
        videoView.getLayoutParams().height = 0;
        videoView.requestLayout();

        expandState = EXPAND_STATE_SHRINKED;
    }

    /**
     * Animates opening or closing over 500 ms based on expandState, moving the status spacer,
     * toolbar margin and player height together; endRunnable runs when the player animation ends.
     */
    public void toggleVideoLayout(final Runnable endRunnable) {
        // Calls made during an animation are dropped, so two fast taps cannot start opposite
        // animations.
        if (isAnimating) return;
        isAnimating = true;

        if (expandState == EXPAND_STATE_SHRINKED) {
            final int toolbarGroupHeight = measureHeight(toolBarGroup);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // When opening, the status spacer shrinks from statusBarHeight to 0 while the
                // toolbar margin goes from 0 to minus its height.
                ValueAnimator statusVa = ValueAnimator.ofInt(statusBarHeight, 0);
                statusVa.setDuration(500);
                statusVa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        statusStaff.getLayoutParams().height = value;
                        statusStaff.requestLayout();
                    }
                });
                statusVa.start();
            }

            ValueAnimator groupVa = ValueAnimator.ofInt(0, toolbarGroupHeight);
            groupVa.setDuration(500);
            groupVa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ((ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams()).setMargins(0, -value, 0, 0);
                    toolBarGroup.requestLayout();
                }
            });
            groupVa.start();

            // Only the player animation carries the end listener, which is safe because all three
            // animations share the same 500 ms duration.
            ValueAnimator videoVa = ValueAnimator.ofInt(0, getVideoHeight());
            videoVa.setDuration(500);
            videoVa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    videoView.getLayoutParams().height = value;
                    videoView.requestLayout();
                }
            });
            // expandState changes only here, so code running mid-animation still sees SHRINKED.
            videoVa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    expandState = EXPAND_STATE_EXPANDED;
                    if (endRunnable != null) {
                        endRunnable.run();
                    }
                }
            });
            videoVa.start();
        } else {
            // When closing, the player is reset first, then the three animations run in reverse.
            videoView.reset();
            final int toolbarGroupHeight = measureHeight(toolBarGroup);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                networkErrorStaff.setVisibility(View.GONE);
                ValueAnimator statusVa = ValueAnimator.ofInt(0, statusBarHeight);
                statusVa.setDuration(500);
                statusVa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        statusStaff.getLayoutParams().height = value;
                        statusStaff.requestLayout();
                    }
                });
                statusVa.start();
            }

            ValueAnimator groupVa = ValueAnimator.ofInt(toolbarGroupHeight, 0);
            groupVa.setDuration(500);
            groupVa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ((ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams()).setMargins(0, -value, 0, 0);
                    toolBarGroup.requestLayout();
                }
            });
            groupVa.start();

            ValueAnimator videoVa = ValueAnimator.ofInt(getVideoHeight(), 0);
            videoVa.setDuration(500);
            videoVa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    videoView.getLayoutParams().height = value;
                    videoView.requestLayout();
                }
            });
            videoVa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    expandState = EXPAND_STATE_SHRINKED;
                    if (endRunnable != null) {
                        endRunnable.run();
                    }
                    // A shrink request waits for this moment to open the floating window with the
                    // play state fixed in onShrinkClick; the flag is then cleared for the next
                    // close.
                    if (pendingExpand) {
                        startLittleVideo(shouldResumePlay);
                    }
                    pendingExpand = false;
                }
            });
            videoVa.start();
        }
    }

    /**
     * Does nothing unless the requested orientation is landscape; otherwise it returns to
     * portrait, restores 16:9 player height, shows the banner again when there is no network, and
     * brings back the operation panel.
     */
    private void exitFullScreen() {
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams vLp = videoView.getLayoutParams();
            vLp.height = getVideoHeight();
            vLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.requestLayout();
            videoView.exitFullScreen();
            if (LiveRoomUtils.getNetworkType(this) == 0) {
                setMuted(true);
            }
            optPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the network banner, asks for landscape and makes the player as tall as screenWidth,
     * which is the screen height once the device is in landscape.
     */
    private void enterFullScreen() {
        setMuted(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams vLp = videoView.getLayoutParams();
        vLp.height = screenWidth;
        vLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.requestLayout();
        videoView.enterFullScreen();
        optPanel.setVisibility(View.GONE);
    }

    /**
     * Checks the requested orientation, not the current configuration, so it follows the last
     * setRequestedOrientation call.
     */
    boolean isLandscape() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Uses integer division before multiplying: a screenWidth of 1080 gives 1080 / 16 = 67, then
     * 67 * 9 = 603 px rather than 607.
     */
    private int getVideoHeight() {
        return screenWidth / 16 * 9;
    }

    /**
     * Every connectivity broadcast is passed to onNetworkChanged.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    }

    /**
     * A close-little-video broadcast shows the video icon again so the user can reopen the player
     * here.
     */
    private class CloseVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            videoIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepares the floating player from the presenter's room info; when the JSON does not
     * deserialize, nothing is shown.
     */
    private void startLittleVideo(boolean isPlaying) {
        RoomInfo info = JsonSerializer.getInstance().deserialize(getPresenter().getRoomInfoJson(), RoomInfo.class);
        if (info == null) return;

        // VideoOverlay.enabled and the window's loading state both follow isPlaying, so a paused
        // video opens the window without loading.
        VideoOverlay.enabled = isPlaying;
        FloatingVideoWindow window = (FloatingVideoWindow) VideoOverlay.getInstance(getApplicationContext());
        window.setRoomInfo(info);
        window.setLoading(isPlaying);

        // Only a playing video starts LittleVideoService, with the room's video URL and action 1.
        if (isPlaying) {
            Intent intent = new Intent();
            intent.setClass(LDAppContext.getInstance().getContext(), LittleVideoService.class);
            intent.putExtra("url", info.getVideoUrl());
            intent.putExtra("action", 1);
            LDAppContext.getInstance().getContext().startService(intent);
        }
    }

    /**
     * Returns true when overlay permission is held; otherwise it shows a settings tip and returns
     * false, and the dialog's confirm button opens the settings screen.
     */
    private boolean checkOverlayPermission() {
        if (hasOverlayPermission()) {
            return true;
        } else {
            String manufacturer = android.os.Build.MANUFACTURER;
            String permissionTip;
            // The tip text depends on Build.MANUFACTURER, with two vendor-specific paths and a
            // generic one for all others.
            if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
                permissionTip = "小米手机或者MIUI系统若无法显示悬浮窗请到：\n更多应用-已下载-示例应用-权限管理-显示悬浮窗  设置允许使用悬浮窗即可";
            } else if ("Huawei".equalsIgnoreCase(manufacturer)) {
                permissionTip = "华为手机或者EMUI系统若无法显示悬浮窗请到：\n手机管家-悬浮窗管理-示例应用  设置允许使用悬浮窗即可";
            } else {
                permissionTip = "若无法显示悬浮窗请到：\n应用管理-示例应用-权限管理-悬浮窗  设置允许使用悬浮窗即可";
            }
            // The last argument differs from the play prompts (false here, true there); the
            // confirm button dismisses the dialog before leaving for settings.
            dialogHelper.showCustomDialog("", permissionTip, "取消", null, "去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            Monitor.onDialogClick(dialog, which);
                            dialog.dismiss();
                            openOverlaySettings();
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    }, false);
            return false;
        }
    }

    private boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before KitKat the permission is treated as granted.
            return canDrawOverlay(this, 24); // 24表示AppOpsManager.OP_SYSTEM_ALERT_WINDOW
        } else {
            return true;
        }
    }

    /**
     * Records whether the player was in a non-zero state before leaving, because onStop will pause
     * it and the later shrink needs the earlier state.
     */
    private void openOverlaySettings() {
        wasPlayingBeforeSettings = videoView.getVideoCurrentStates() != 0;
        // For one manufacturer its own overlay manager activity is opened by component name, and a
        // failure gives a toast instead; all others get the app's details settings screen. Both
        // use request code 1234.
        if ("Huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 1234);
            } catch (Exception e) {
                Monitor.showToast(Toast.makeText(this, "进入设置页面失败，请手动设置", Toast.LENGTH_SHORT));
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent, 1234);
        }
    }

    /**
     * Returning from the settings screen retries the shrink, whatever the result code;
     * onShrinkClick checks the permission again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            returnedFromSettings = true;
            onShrinkClick();
        }
    }

    /**
     * Exit leaves full screen in landscape and closes the screen in portrait.
     */
    @Override
    public void onExitClick() {
        if (isLandscape()) {
            exitFullScreen();
        } else {
            finish();
        }
    }

    /**
     * Moves playback into the floating window once overlay permission is held; without it the
     * settings tip is shown and the request ends.
     */
    @Override
    public void onShrinkClick() {
        if (!checkOverlayPermission()) return;

        // After a settings trip the current state is paused, so the state recorded before leaving
        // is used instead.
        if (returnedFromSettings) {
            shouldResumePlay = wasPlayingBeforeSettings;
            returnedFromSettings = false;
        } else {
            shouldResumePlay = videoView.getVideoCurrentStates() != 0;
        }

        // In landscape the area closes at once and the window opens directly; in portrait the
        // window opens when the close animation ends through pendingExpand.
        if (isLandscape()) {
            collapseVideo();
            startLittleVideo(shouldResumePlay);
        } else {
            pendingExpand = true;
            toggleVideoLayout(null);
        }
    }

    /**
     * Closes an open video area without opening the floating window, clears the shared mobile data
     * consent so the next mobile playback asks again, and shows the video icon for reopening.
     */
    @Override
    public void onCloseClick() {
        if (expandState == EXPAND_STATE_EXPANDED) {
            pendingExpand = false;
            toggleVideoLayout(null);
            NetworkConnectionManager.getInstance().onMobileNetwork = false;
            videoIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles full screen by the requested orientation.
     */
    @Override
    public void onExpandClick() {
        if (isLandscape()) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /**
     * isPlaying is the player's state before the tap: pausing clears isPlayRequested so network
     * changes will not resume it, and playing clears videoStopped and then follows the network
     * type rules.
     */
    @Override
    public void onStartPauseClick(boolean isPlaying) {
        if (isPlaying) {
            isPlayRequested = false;
            stopVideo();
        } else {
            videoStopped = false;
            networkType = LiveRoomUtils.getNetworkType(this);
            if (networkType == 2) {
                tryPlayVideo();
            } else if (networkType == 1) {
                playVideo();
            } else {
                setCurrentTab(R.string.toast_network_error);
            }
        }
    }

    /**
     * Reports whether the requested orientation is landscape.
     */
    @Override
    public boolean checkRunningTasks() {
        return isLandscape();
    }
}
