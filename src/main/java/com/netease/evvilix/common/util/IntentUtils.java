package com.netease.evvilix.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.homepage.news.view.NewsActivity;
import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.RoomListRequest;
import com.netease.evvilix.http.response.RoomListResponse;
import com.netease.evvilix.liveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.evvilix.liveroom.video.LittleVideoController;
import com.netease.evvilix.main.activity.DialogActivity;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.main.activity.ShareBaseActivity;
import com.netease.evvilix.mine.activty.ForgotPasswordActivity1;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.mine.activty.MineInformationActivity;
import com.netease.evvilix.mine.activty.MineInformationListActivity;
import com.netease.evvilix.mine.activty.MineSettingsActivity;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.RemoveRedNotify;
import com.netease.evvilix.model.RoomInfo;
import com.netease.evvilix.openaccount.activity.UploadPhotoActivity;
import com.netease.evvilix.openaccount.leadopenaccount.view.LeadOpenAccountActivity;
import com.netease.evvilix.productdetail.view.ProductDetailPortraitActivity;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.service.NPMUserCenterService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PartnerFilterUtil;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class IntentUtils {
    /**
     * Shared by every static method here. When it is non-null and isNeedPatch returns true for a
     * method's integer id and arguments, that method returns whatever accessDispatch gives back
     * and skips its own body. While it stays null, each method runs the code in its else branch.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Same text as the query key that the internal host reads to pick its sub-action, for example
     * action=upload_photo.
     */
    public static final String INTERNAL_ACTION = "action";
    /**
     * isMyScheme compares against this value exactly and with case sensitivity. URIs with any
     * other scheme are passed to the system as an implicit intent.
     */
    public static final String CUSTOM_SCHEME = "ntesfa";
    private static final String CHOOSE_URI_MAIN = CUSTOM_SCHEME + "://transfer?partnerId=";
    private static final String CHOOSE_NJS_URI = CHOOSE_URI_MAIN + "njs";
    private static final String CHOOSE_PMEC_URI = CHOOSE_URI_MAIN + "pmec";

    //登录
    public static final String START_BY_URI_LOGIN = "login";
    public static final String START_BY_URI_NEWS = "news";
    //自选
    public static final String START_BY_URI_HOME_WATCHLIST = "watchlist";
    //交易主页
    public static final String START_BY_URI_HOME_TRADE = "trade";
    /**
     * The tab host shares the home branch in enterMain, including its open-account detection.
     */
    public static final String START_BY_URI_HOME_TAB = "tab";
    public static final String START_BY_URI_HOME = "home";
    //直播间列表
    public static final String START_BY_URI_HOME_LIVE_ROOM = "liveRoomList";
    //我的tab
    public static final String START_BY_URI_HOME_USER = "user";
    public static final String START_BY_URI_MINE_SETTING = "mineSetting";
    public static final String START_BY_URI_HELP_CENTER = "helpCenter";
    //分享
    public static final String START_BY_URI_SHARE = "share";
    public static final String START_BY_URI_HOME_WATCHLIST_ALERT = "watchListAlert";
    public static final String START_BY_URI_NOTIFICATION = "message";
    public static final String START_BY_URI_NOTIFICATION_TRADE = "tradeMessage";
    public static final String START_BY_URI_NOTIFICATION_SYSTEM = "systemMessage";
    public static final String START_BY_URI_RED_PACKET = "redpacket";
    /**
     * open, partnersign and banksign also go to enterMain, but they skip the open-account check
     * and always start MainActivity with the URI as data.
     */
    public static final String START_BY_URI_OPEN = "open";
    public static final String START_BY_URI_CHART = "chartview";
    //打开 partnerID 对应的fund主页
    public static final String START_BY_URI_PARTENER_FUND = "partenerfund";
    //修改资金密码
    public static final String START_BY_URI_CHANGE_FUND_PASS = "changefundpass";
    /**
     * order and orders both go to gotoMyOrdersActivity with the same parameters.
     */
    public static final String START_BY_URI_ORDER = "order";
    public static final String START_BY_URI_ORDER_GUANGGUI = "orders";
    /**
     * account and openAccount share a single branch that decides between photo upload and the
     * account-opening screen.
     */
    public static final String START_BY_ACCOUNT = "account";
    public static final String START_BY_OPEN_ACCOUNT = "openAccount";
    public static final String START_BY_URI_FORGET_PWD = "forgetpwd";
    public static final String START_BY_MINE_FAST_SETTING = "fastTradeSetting";
    //转账
    public static final String START_BY_URI_TRANSFER = "transfer";
    public static final String START_BY_URI_BANKSIGN = "banksign";
    public static final String START_BY_URI_PARTNERSIGN = "partnersign";
    /**
     * liveRoom and liveRoomBridge both go to enterLiveRoom. liveBoard goes to enterBoard instead.
     */
    public static final String START_BY_URI_LIVE = "liveRoom";
    public static final String START_BY_URI_BOARD = "liveBoard";
    public static final String URI_LIVE_ROOM_BRIDGE = "liveRoomBridge";
    public static final String START_BY_URI_INTERNAL = "internal";
    public static final String START_BY_URI_LIVE_NEWS = "liveNews";

    /**
     * These three hosts open no screen. handleCustomUri passes the host string unchanged to
     * LittleVideoController.onLiveEvent.
     */
    public static final String URI_APPLICATION_START = "liveApplicationStart";
    public static final String URI_APPLICATION_STOP = "liveApplicationStop";
    public static final String URI_APPLICATION_DESTROY = "liveApplicationDestroy";

    /**
     * Array published through getHosts. It also lists watchlist, trade, liveRoomList, user and
     * watchListAlert, which have no branch of their own in handleCustomUri. On that path, those
     * hosts fall through to its final else, which shows the dialog.
     */
    protected static final String[] HOSTS = {START_BY_URI_LOGIN, START_BY_URI_NEWS, START_BY_URI_PARTNERSIGN, START_BY_URI_BANKSIGN, START_BY_URI_HOME, START_BY_URI_HOME_WATCHLIST,
            START_BY_URI_HOME_TRADE, START_BY_URI_HOME_LIVE_ROOM, START_BY_URI_HOME_USER, START_BY_URI_MINE_SETTING,
            START_BY_URI_HELP_CENTER, START_BY_URI_SHARE, START_BY_URI_HOME_WATCHLIST_ALERT, START_BY_URI_NOTIFICATION,
            START_BY_URI_NOTIFICATION_TRADE, START_BY_URI_NOTIFICATION_SYSTEM, START_BY_URI_RED_PACKET,
            START_BY_URI_OPEN, START_BY_URI_CHART, START_BY_OPEN_ACCOUNT, START_BY_ACCOUNT, START_BY_URI_ORDER,
            START_BY_URI_ORDER_GUANGGUI, START_BY_URI_HOME_TAB, START_BY_URI_TRANSFER, START_BY_URI_INTERNAL,
            START_BY_URI_LIVE_NEWS, START_BY_URI_LIVE, START_BY_URI_BOARD, URI_LIVE_ROOM_BRIDGE, URI_APPLICATION_START,
            URI_APPLICATION_STOP, URI_APPLICATION_DESTROY,START_BY_URI_FORGET_PWD,START_BY_URI_PARTENER_FUND,START_BY_URI_CHANGE_FUND_PASS
    };

    public static final int NOTIFICATION_ID_UPDATE = 10;

    /**
     * Returns the HOSTS array object itself, not a copy. Writing into the result therefore changes
     * what every later caller sees.
     */
    public static String[] getHosts() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 772955371, new Object[0])) {
            return (String[]) $ledeIncementalChange.accessDispatch(null, 772955371);
        }
        return HOSTS;
    }

    /**
     * Central dispatcher. A null uri does nothing. With the app scheme, the host selects a helper,
     * and the parsed params map is shared by all branches. The str argument is only carried into
     * the order and transfer helpers, so they can replay this same call after a login. The bundle
     * carries caller-supplied extras that some branches read in place of, or in addition to, the
     * query.
     */
    public static void handleCustomUri(Uri uri, Context context, String str, Bundle bundle) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 2019631567, new Object[]{uri, context, str, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 2019631567, uri, context, str, bundle);
        } else {
            if (uri == null) {
                return;
            }

            String scheme = uri.getScheme();
            if (isMyScheme(scheme)) {
                String host = uri.getHost();
                // The params map holds the decoded query pairs. Each helper reads its own keys
                // from it, and a missing key comes back as null.
                HashMap<String, String> params = Tools.parseParams(uri);
                String partnerId = params.get("partnerId");
                if (Tools.isEmpty(partnerId) || PartnerFilterUtil.getSupportPartners().contains(partnerId)) {
                    if (START_BY_URI_LOGIN.equals(host)) {
                        gotoLoginActivity(context);

                    } else if (START_BY_URI_NEWS.equals(host)) {
                        gotoNewsActivity(context);

                    } else if (START_BY_URI_LIVE_NEWS.equals(host)) {
                        gotoLiveNewsActivity(context, params);

                    } else if (START_BY_URI_PARTNERSIGN.equals(host) || START_BY_URI_BANKSIGN.equals(host) || START_BY_URI_HOME.equals(host)
                            || START_BY_URI_OPEN.equals(host) || START_BY_URI_HOME_TAB.equals(host)) {
                        enterMain(context, host, bundle, uri, params);

                    } else if (START_BY_URI_MINE_SETTING.equals(host)) {
                        gotoMineSettingsActivity(context);

                    } else if (START_BY_URI_HELP_CENTER.equals(host)) {
                        // Help center opens through the UI bus with no extras, so the web page
                        // gets no data from the link's parameters.
                        LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/help/centerviewforh5", null);

                    } else if (START_BY_URI_SHARE.equals(host)) {
                        gotoShareBaseActivity(context, params);

                    } else if (START_BY_URI_NOTIFICATION.equals(host)) {
                        gotoMineInformationActivity(context);

                    } else if (START_BY_URI_NOTIFICATION_TRADE.equals(host)) {
                        gotoNotificationTrade(context);

                    } else if (START_BY_URI_NOTIFICATION_SYSTEM.equals(host)) {
                        gotoMineInformationListActivity(context);

                    } else if (START_BY_URI_RED_PACKET.equals(host)) {
                        enterRedPacket(context, params);
                    } else if (START_BY_URI_CHART.equals(host)) {
                        gotoProductDetailPortraitActivity(context, bundle, params);

                    } else if (START_BY_OPEN_ACCOUNT.equals(host) || START_BY_ACCOUNT.equals(host)) {
                        String partnerID = params.get("partnerId");
                        boolean sgeAssess = "yes".equals(params.get("sgeAssessment"));
                        boolean pmecAssess = false;
                        // The pmecAssess flag only becomes true for the literal value yes. Any
                        // other value, or no value, leaves it false.
                        if ("yes".equals(params.get("pmecAssess"))) {
                            pmecAssess = true;

                            // The early return happens only when pmecAssess=yes and the caller's
                            // bundle has fromTradeRestrict set to true. In that case hhtUpgrade is
                            // never read.
                            if (null != bundle && bundle.getBoolean("fromTradeRestrict", false)) {
                                UploadPhotoActivity.startUploadPhoto(context, "pmec");
                                return;
                            }
                        }
                        // hhtUpgrade=yes overrides account opening. For example,
                        // account?partnerId=p&hhtUpgrade=yes&pmecAssess=yes with no bundle sets
                        // pmecAssess, then opens the hht photo upload, so the flag is never used.
                        if ("yes".equals(params.get("hhtUpgrade"))) {
                            UploadPhotoActivity.startUploadPhoto(context, "hht");
                        } else {
                            LeadOpenAccountActivity.start(context, partnerID, sgeAssess, pmecAssess);
                        }

                    } else if (START_BY_URI_ORDER.equals(host) || START_BY_URI_ORDER_GUANGGUI.equals(host)) {
                        gotoMyOrdersActivity(context, uri, str, bundle, params);

                    } else if (START_BY_URI_TRANSFER.equals(host)) {
                        gotoTransferActivity(context, uri, str, bundle, params);
                    } else if (START_BY_URI_FORGET_PWD.equals(host)) {
                        gotoForgotPasswordActivity(context,params);
                    }else if (START_BY_URI_PARTENER_FUND.equals(host)) {
                        // This host passes the caller's bundle rather than the query map, so a
                        // plain link without a bundle opens the screen with no extras.
                        gotoPartnerFundActivity(context,bundle);
                    }else if (START_BY_URI_CHANGE_FUND_PASS.equals(host)){
                        gotoTradeChangeFundPassActivity(context,params);
                    }else if (START_BY_URI_INTERNAL.equals(host)) {
                        // Only the upload_photo action is handled. Any other action value, or a
                        // missing partnerId, returns without opening anything.
                        if ("upload_photo".equals(params.get("action"))) {
                            String pid = params.get("partnerId");
                            boolean unapproved = "yes".equals(params.get("unapproved"));
                            if (!TextUtils.isEmpty(pid)) {
                                UploadPhotoActivity.startUploadPhotoWithFlag(context, pid, unapproved);
                            }
                        }
                    } else if (START_BY_URI_LIVE.equals(host) || URI_LIVE_ROOM_BRIDGE.equals(host)) {
                        enterLiveRoom(context, params);
                    } else if (START_BY_URI_BOARD.equals(host)) {
                        enterBoard(context, params);
                    } else if (URI_APPLICATION_START.equals(host) || URI_APPLICATION_STOP.equals(host) || URI_APPLICATION_DESTROY.equals(host)) {
                        LittleVideoController.onLiveEvent(host);

                    } else {
                        // Unknown hosts show the dialog screen with no message and no target URI.
                        // Like every dialog here, it appears only while the app is in the
                        // foreground.
                        showDialogWindow(context, null, null, null, false);
                    }
                }
            } else {
                // Links with other schemes, such as http, become an implicit intent that carries
                // only the data URI. Android requires FLAG_ACTIVITY_NEW_TASK when the context is
                // not an Activity. If no app can handle the link, the exception is printed instead
                // of crashing the caller.
                try {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts either the account-opening screen or MainActivity. Only the home and tab hosts can
     * trigger account opening. They trigger it through openAccount=yes in the query or through a
     * bundle "uri" string containing openAccount=yes.
     */
    private static void enterMain(Context context, String host, Bundle bundle, Uri uri, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 743610054, new Object[]{context, host, bundle, uri, params})) {
            $ledeIncementalChange.accessDispatch(null, 743610054, context, host, bundle, uri, params);
        } else {
            boolean open = false;
            String partnerID = "";
            if (START_BY_URI_HOME.equals(host) || START_BY_URI_HOME_TAB.equals(host)) {
                open = "yes".equals(params.get("openAccount"));
                if (open) {
                    partnerID = params.get("partnerId");
                }
                if (bundle != null) {
                    String mUri = bundle.getString("uri");
                    if (!Tools.isEmpty(mUri) && mUri.contains("openAccount=yes")) {
                        open = true;
                        // A partnerId taken from the query takes priority. The substring checks
                        // run in the order njs, sge, pmec, and the first match wins. If none
                        // matches, partnerID stays empty.
                        if (TextUtils.isEmpty(partnerID)) {
                            if (mUri.contains("partnerId=njs")) {
                                partnerID = "njs";
                            } else if (mUri.contains("partnerId=sge")) {
                                partnerID = "sge";
                            } else if (mUri.contains("partnerId=pmec")) {
                                partnerID = "pmec";
                            }
                        }
                    }
                }
            }

            if (open) {
                LeadOpenAccountActivity.start(context, partnerID, false, false);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                // A non-empty bundle "uri" replaces the link as MainActivity's data, so
                // MainActivity reads the tab or other parameters from the stored string rather
                // than from the link.
                if (bundle != null && !Tools.isEmpty(bundle.getString("uri"))) {
                    intent.setData(Uri.parse(bundle.getString("uri")));
                } else {
                    intent.setData(uri);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the trade-message list when signed in. Otherwise it waits for a login broadcast, then
     * opens the list.
     */
    private static void gotoNotificationTrade(final Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -887686965, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -887686965, context);
        } else {
            if (NPMUserService.instance().hasLogin()) {
                enterNotificationTrade(context);

            } else {
                // The receiver is registered before the login screen is started, so a broadcast
                // sent from that screen cannot arrive before anyone is listening.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.netease.evvilix.action.login_status_change");
                intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                        // Both actions end the wait, because the receiver unregisters after the
                        // first broadcast of either one. The list opens only on a status change
                        // that leaves the user signed in; a cancel just removes the receiver.
                        if ("com.netease.evvilix.action.login_status_change".equals(arg1.getAction()) && NPMUserService.instance().hasLogin()) {
                            enterNotificationTrade(context);
                        }
                        arg0.unregisterReceiver(this);
                    }
                }, intentFilter);

                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * fromNavigation=1 defers the decision to the room-list request. Any other value opens
     * MainActivity on the live room list tab at once.
     */
    private static void enterBoard(Context context, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 1905025504, new Object[]{context, params})) {
            $ledeIncementalChange.accessDispatch(null, 1905025504, context, params);
        } else {
            final String fromNavigation = params.get("fromNavigation");
            if (!TextUtils.isEmpty(fromNavigation) && "1".equals(fromNavigation)) {
                getLiveRoomAuthorized(true, null, null, null);
            } else {
                // Uses the application context from LDAppContext, not the caller's context, so
                // NEW_TASK is needed to start the activity.
                Intent intent = new Intent();
                intent.setData(Uri.parse("ntesfa://home?tab=liveRoomList"));
                intent.setClass(LDAppContext.getInstance().getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LDAppContext.getInstance().getContext().startActivity(intent);
            }
        }
    }

    /**
     * roomId, question and strategy are final so that the login receiver can pass the same values
     * once the user has signed in. Any of them may be null when the link omits it.
     */
    private static void enterLiveRoom(final Context context, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -1820639279, new Object[]{context, params})) {
            $ledeIncementalChange.accessDispatch(null, -1820639279, context, params);
        } else {
            final String roomId = params.get("roomId");
            final String question = params.get("question");
            final String strategy = params.get("strategy");
            if (NPMUserService.instance().hasLogin()) {
                getLiveRoomAuthorized(false, roomId, question, strategy);
            } else {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.netease.evvilix.action.login_status_change");
                intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                        if ("com.netease.evvilix.action.login_status_change".equals(arg1.getAction()) && NPMUserService.instance().hasLogin()) {
                            getLiveRoomAuthorized(false, roomId, question, strategy);
                        }
                        arg0.unregisterReceiver(this);
                    }
                }, intentFilter);

                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * The partnerId value is stored under the key partnerID. It is null when the link has no
     * partnerId.
     */
    private static void gotoTradeChangeFundPassActivity(Context context, HashMap<String,String> params){
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 1313527688, new Object[]{context, params})) {
            $ledeIncementalChange.accessDispatch(null, 1313527688, context, params);
        } else {
            String partnerID = params.get("partnerId");
            Bundle bundle = new Bundle();
            bundle.putString("partnerID",partnerID);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangefundpass",bundle);
        }
    }
    private static void gotoPartnerFundActivity(Context context, Bundle bundle){
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -1347875956, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -1347875956, context, bundle);
        } else  {
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClass(context, PartnerFundActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Any non-empty isfound value sets the fund flag to true, so isfound=0 also sets it. When
     * isfound is absent, the flag is not put at all.
     */
    private static void gotoForgotPasswordActivity(Context context, HashMap<String,String> params){
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -1310896062, new Object[]{context, params})) {
            $ledeIncementalChange.accessDispatch(null, -1310896062, context, params);
        } else  {
            String partnerId = params.get("partnerId");
            String fund = params.get("isfound");
            Bundle bundle = new Bundle();
            bundle.putString("com.netease.evvilix.mine.activty.ForgotPasswordActivity1.EXTRA_NAME_PARTNER_ID",partnerId);
            if(Tools.isNotEmpty(fund)) {
                bundle.putBoolean("com.netease.evvilix.mine.activty.ForgotPasswordActivity1.EXTRA_NAME_IS_FUND",true);
            }
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, ForgotPasswordActivity1.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Transfer flow, checked in order: app login, then partner choice, then whether the partner
     * can trade, then trade login, then the transfer page. Earlier checks that fail either replay
     * handleCustomUri with the same arguments after a login, or re-dispatch a narrower URI.
     */
    private static void gotoTransferActivity(final Context context, final Uri uri, final String str, final Bundle bundle, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 1341962444, new Object[]{context, uri, str, bundle, params})) {
            $ledeIncementalChange.accessDispatch(null, 1341962444, context, uri, str, bundle, params);
        } else {
            final String partnerID = params.get("partnerId");
            String type = null;
            if (bundle != null) {
                // The caller's bundle can mark the request with Transfer_Money. The final step
                // copies that marker only when its value is transfer_money.
                type = bundle.getString("Transfer_Money");
            }
            if (Tools.isEmpty(partnerID) || PartnerFilterUtil.getSupportPartners().contains(partnerID)) {
                if (!NPMUserService.instance().hasLogin()) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.netease.evvilix.action.login_status_change");
                    intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
                    context.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context arg0, Intent arg1) {
                            if ("com.netease.evvilix.action.login_status_change".equals(arg1.getAction()) && NPMUserService.instance().hasLogin()) {
                                // After a successful app login, the whole original call runs
                                // again, so the partner and trade checks below are applied afresh.
                                handleCustomUri(uri, context, str, bundle);
                            }
                            arg0.unregisterReceiver(this);
                        }
                    }, intentFilter);

                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    if (Tools.isEmpty(partnerID)) {
                        ArrayList<String> list = NPMAccountStatusUtil.getInstance().getOpenAccountEnablePartner();
                        if (list.size() == 1) {
                            handleCustomUri(Uri.parse("ntesfa://transfer?partnerId=" + list.get(0)), context, str, bundle);
                        } else if (list.size() >= 2) {
                            Bundle transferBundle = new Bundle();
                            transferBundle.putString("Transfer_Money", "transfer_money");
                            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeopenaccount", transferBundle);
                        } else {
                            // Uses the recommended partner id only when it is in the supported
                            // list. Otherwise it falls back to the first supported partner.
                            String rPartnerId = PartnerFilterUtil.getSupportPartners().contains(ExtendIniUtil.getInstance().getRecommendPartnerId()) ? ExtendIniUtil.getInstance().getRecommendPartnerId() : PartnerFilterUtil.getSupportPartners().get(0);
                            handleCustomUri(Uri.parse("ntesfa://account?partnerId=" + rPartnerId), context, str, bundle);
                        }
                    } else if (!Tools.isEmpty(partnerID) && !NPMAccountStatusUtil.getInstance().isTradeEnable(partnerID)) {
                        handleCustomUri(Uri.parse("ntesfa://account?partnerId=" + partnerID), context, str, bundle);
                    } else if (!AppPreference.getInstance().hasTradeLogin(partnerID)) {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.netease.evvilix.action.trade_login_status_change");
                        intentFilter.addAction("com.netease.evvilix.action.trade_login_cancel");
                        context.registerReceiver(new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context arg0, Intent arg1) {
                                if ("com.netease.evvilix.action.trade_login_status_change".equals(arg1.getAction())
                                        && partnerID.equals(arg1.getStringExtra("com.netease.evvilix.action.trade_login_status_change_partnerid"))) {
                                    handleCustomUri(uri, context, str, bundle);
                                }
                                arg0.unregisterReceiver(this);
                            }
                        }, intentFilter);

                        // The current partner is switched before tradeLogin opens, so the login
                        // screen works on this partner. The caller's original bundle is forwarded
                        // unchanged.
                        NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerID);
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
                    } else {
                        // money and inGoldHint are copied straight from the query and may be null.
                        // The transfer page receives them under the same key names.
                        Bundle transferBundle = new Bundle();
                        String money = params.get("money");
                        String inGoldHint = params.get("inGoldHint");
                        transferBundle.putString("money", money);
                        transferBundle.putString("inGoldHint", inGoldHint);
                        transferBundle.putString("partnerID", partnerID);
                        if ("transfer_money".equals(type)) {
                            transferBundle.putString("Transfer_Money", type);
                        }
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradetransfer", transferBundle);
                    }
                }
            }
        }
    }

    private static Uri changHost(Uri uri ,String newHost){
        if(null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 858884964, new Object[]{uri ,newHost})) {
            return (Uri)$ledeIncementalChange.accessDispatch(null, 858884964, uri, newHost);

        } else {
            if(uri == null || TextUtils.isEmpty(newHost)) {
                return uri;
            }
            String partnerId = uri.getScheme();
            String suffix = uri.toString();
            int i = suffix.indexOf("?");
            if(i >= 0 && i < suffix.length() - 1) {
                suffix = suffix.substring(i);
            }
            Uri newUri = Uri.parse(partnerId + "://" + newHost + (TextUtils.isEmpty(suffix) ? "" : suffix));
            return newUri;
        }

    }

    /**
     * Opens the orders page after two checks: app login first, then a trade login for the link's
     * partner.
     */
    private static void gotoMyOrdersActivity(final Context context, final Uri uri, final String str, final Bundle bundle, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -727346670, new Object[]{context, uri, str, bundle, params})) {
            $ledeIncementalChange.accessDispatch(null, -727346670, context, uri, str, bundle, params);
        } else {
            if (NPMUserService.instance().hasLogin()) {
                Intent intent = new Intent();

                final String partnerId = params.get("partnerId");
                // type is matched without regard to case. limit or sold selects ORDER_TAB0, and
                // entrusted or close selects ORDER_TAB1. Any other value leaves ORDER_TAB unset.
                String type = params.get("type");

                final Bundle bundle1 = new Bundle();
                bundle1.putString("partnerId", partnerId);
                // Records the current partner before any switch, because the trade-login path
                // below calls setCurrentPartnerId with the link's partner.
                bundle1.putString("formerPartnerId", NPMTradePartnerUtil.getInstance().getCurrentPartnerId());
                if ("limit".equalsIgnoreCase(type) ||
                        "sold".equalsIgnoreCase(type)) {
                    intent.putExtra("ORDER_TAB", "ORDER_TAB0");
                    bundle1.putString("ORDER_TAB", "ORDER_TAB0");
                }
                if ("entrusted".equalsIgnoreCase(type) ||
                        "close".equalsIgnoreCase(type)) {
                    intent.putExtra("ORDER_TAB", "ORDER_TAB1");
                    bundle1.putString("ORDER_TAB", "ORDER_TAB1");
                }

                if (AppPreference.getInstance().hasTradeLogin(partnerId)) {
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeorders", bundle1);
                } else {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.netease.evvilix.action.trade_login_status_change");
                    intentFilter.addAction("com.netease.evvilix.action.trade_login_cancel");
                    context.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context arg0, Intent arg1) {
                            if ("com.netease.evvilix.action.trade_login_status_change".equals(arg1.getAction())
                                    && partnerId.equals(arg1.getStringExtra("com.netease.evvilix.action.trade_login_status_change_partnerid"))) {
                                // After a trade login for the matching partner, the orders page
                                // opens directly with the prepared bundle, without running
                                // handleCustomUri again.
                                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeorders", bundle1);
                            }
                            arg0.unregisterReceiver(this);
                        }
                    }, intentFilter);

                    NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle1);
                }
            } else {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.netease.evvilix.action.login_status_change");
                intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                        if ("com.netease.evvilix.action.login_status_change".equals(arg1.getAction()) && NPMUserService.instance().hasLogin()) {
                            // After the app login, the whole link is dispatched again, so the
                            // trade-login check now runs with the user signed in.
                            handleCustomUri(uri, context, str, bundle);
                        }
                        arg0.unregisterReceiver(this);
                    }
                }, intentFilter);

                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * A caller-supplied bundle is used as it stands, and the query is ignored. Without one, the
     * bundle is built from the query. In that case the chart opens only if goodsId, goodsName,
     * partnerId, partnerName and enableTrade are all non-empty, after the lookups below.
     */
    private static void gotoProductDetailPortraitActivity(Context context, Bundle bundle, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 1728643065, new Object[]{context, bundle, params})) {
            $ledeIncementalChange.accessDispatch(null, 1728643065, context, bundle, params);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, ProductDetailPortraitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle == null) {
                String goodsId = params.get("goodsId");
                String goodsName = params.get("goodsName");
                String partnerId = params.get("partnerId");
                String partnerName = params.get("partnerName");
                String enableTrade = params.get("enableTrade");
                String chartLineType = params.get("chartLineType");
                // A missing partnerName is looked up from partnerId. A missing goodsName needs
                // both partnerId and goodsId to be looked up. If either lookup comes back empty,
                // the method returns silently.
                if (Tools.isNotEmpty(partnerId) && Tools.isEmpty(partnerName)) {
                    partnerName = NPMPartnerService.instance().getPartnerNameByID(partnerId);
                }
                if (Tools.isNotEmpty(goodsId) && Tools.isNotEmpty(partnerId) && Tools.isEmpty(goodsName)) {
                    goodsName = NPMPartnerService.instance().getGoodsNameById(partnerId, goodsId);
                }
                if (Tools.isNotEmpty(goodsId) && Tools.isNotEmpty(goodsName) && Tools.isNotEmpty(partnerId)
                        && Tools.isNotEmpty(partnerName) && Tools.isNotEmpty(enableTrade)) {
                    bundle = new Bundle();
                    bundle.putString("goodsId", goodsId);
                    bundle.putString("goodsName", goodsName);
                    bundle.putString("partnerId", partnerId);
                    bundle.putString("partnerName", partnerName);
                    // enableTrade is stored as an int through Tools.parseInt with 0 as its
                    // fallback argument. chartLineType is optional and is added only when present.
                    bundle.putInt("enableTrade", Tools.parseInt(enableTrade, 0));
                    if (Tools.isNotEmpty(chartLineType)) {
                        bundle.putString("chartLineType", chartLineType);
                    }
                } else {
                    return;
                }
            }
            // The entrance event is recorded only on paths that go on to start the chart activity.
            Galaxy.doEvent("EVENT_PRODUCT_CHART_ENTRANCE", "URL跳转");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a fixed web-page bundle for the packet list and adds the tab parameter only when it
     * is non-empty. Opening the page runs through enterMyGift, directly or after login.
     */
    private static void enterRedPacket(Context context, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 20585843, new Object[]{context, params})) {
            $ledeIncementalChange.accessDispatch(null, 20585843, context, params);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("WebViewLoadUrl", "http://app.example/t/account/mypackets.do");
            bundle.putString("news_contents", "");
            bundle.putString("news_title", "");
            bundle.putBoolean("news_share", false);
            bundle.putString("news_share_title", "");
            String tab = params.get("tab");
            if (tab != null && !"".equals(tab)) {
                bundle.putString("tab", tab);
            }

            if (NPMUserService.instance().hasLogin()) {
                enterMyGift("http://app.example/t/account/mypackets.do", bundle);
            } else {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.netease.evvilix.action.login_status_change");
                intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                        if ("com.netease.evvilix.action.login_status_change".equals(arg1.getAction()) && NPMUserService.instance().hasLogin()) {
                            enterMyGift("http://app.example/t/account/mypackets.do", bundle);
                        }
                        arg0.unregisterReceiver(this);
                    }
                }, intentFilter);

                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the message list with notice type 2. The trade variant in enterNotificationTrade uses
     * MineInformationListActivity.TYPE_TRADE for the same key.
     */
    private static void gotoMineInformationListActivity(Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 1676006430, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, 1676006430, context);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("mine_information_notice_type", 2);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, MineInformationListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void gotoMineInformationActivity(Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -840454372, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -840454372, context);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MineInformationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Maps the query onto ShareBaseActivity extras. url, content and shareTitle are added only
     * when non-empty. Any non-empty order_share value becomes true. channel is parsed to an int
     * with 0 as the fallback argument. imageUrl and the weibo fields are put even when null.
     */
    private static void gotoShareBaseActivity(Context context, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 144255566, new Object[]{context, params})) {
            $ledeIncementalChange.accessDispatch(null, 144255566, context, params);
        } else {
            String url = params.get("url");
            String isOrderShare = params.get("order_share");
            String content = params.get("content");
            String title = params.get("shareTitle");
            String imageUrl = params.get("imageUrl");
            String type_share = params.get("channel");
            String weiboContent = params.get("weiboContent");
            String weiboImageUrl = params.get("weiboImageUrl");

            Intent intent = new Intent();
            intent.setClass(context, ShareBaseActivity.class);

            if (!Tools.isEmpty(url)) {
                intent.putExtra(ShareBaseActivity.getWebViewLoadUrlKey(), url);
            }
            if (!Tools.isEmpty(isOrderShare)) {
                intent.putExtra(ShareBaseActivity.getOrderShareKey(), true);
            }
            if (!Tools.isEmpty(content)) {
                intent.putExtra(ShareBaseActivity.getContentKey(), content);
            }
            if (!Tools.isEmpty(title)) {
                intent.putExtra(ShareBaseActivity.getTitleKey(), title);
            }
            intent.putExtra("channel", Tools.parseInt(type_share, 0))
                    .putExtra("imageUrl", imageUrl)
                    .putExtra("weiboContent", weiboContent)
                    .putExtra("weiboImageUrl", weiboImageUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void gotoMineSettingsActivity(Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -359749287, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -359749287, context);
        } else {
            Intent intent_upgradelist = new Intent(context, MineSettingsActivity.class);
            intent_upgradelist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_upgradelist);
        }
    }

    private static void gotoLiveNewsActivity(Context context, HashMap<String, String> params) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 1041953411, new Object[]{context, params})) {
            $ledeIncementalChange.accessDispatch(null, 1041953411, context, params);
        } else {
            // type=express, news and calendar open the matching NewsActivity tab. Any other type,
            // including none, starts NewsActivity with the raw type string, which may be null, as
            // an extra.
            String type = params.get("type");
            if ("express".equals(type)) {
                NewsActivity.startNewsActivity(context, NewsActivity.Tab.FlashNews);
            } else if ("news".equals(type)) {
                NewsActivity.startNewsActivity(context, NewsActivity.Tab.News);
            } else if ("calendar".equals(type)) {
                NewsActivity.startNewsActivity(context, NewsActivity.Tab.Calender);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, NewsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", params.get("type"));
                context.startActivity(intent);
            }
        }
    }

    private static void gotoNewsActivity(Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -734691524, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -734691524, context);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, NewsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void gotoLoginActivity(Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -2079520692, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -2079520692, context);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Fetches the room list asynchronously and decides in the callback. flag=true is the
     * navigation entry, which uses no room id. flag=false targets the single room identified by
     * roomId. Every screen it starts uses the application context from LDAppContext.
     */
    private static void getLiveRoomAuthorized(final boolean flag, final String roomId, final String question, final String strategy) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 997197683, new Object[]{new Boolean(flag), roomId, question, strategy})) {
            $ledeIncementalChange.accessDispatch(null, 997197683, new Boolean(flag), roomId, question, strategy);
        } else {
            HttpHelper.getInstatnce().newCall(new RoomListRequest()).enqueue(new JsonCallback<RoomListResponse>(RoomListResponse.class) {
                @Override
                public void onSuccess(RoomListResponse roomListResponse, Response response, Call call) {
                    if (roomListResponse.isSuccess()) {
                        ArrayList<RoomInfo> rooms = new ArrayList<>();
                        // A null or empty room list leaves rooms empty. With flag=false that
                        // produces the "room does not exist" message. With flag=true it means no
                        // restriction was found, so the entrance page opens.
                        if (roomListResponse.getRooms() != null && roomListResponse.getRooms().size() > 0) {
                            rooms.addAll(roomListResponse.getRooms());
                        }
                        RoomInfo currentRoom = null;
                        boolean hasRestrict = false;
                        for (RoomInfo ltInfo : rooms) {
                            // Room ids are compared as text, so roomId "12" matches getRoomId()
                            // 12. A null roomId never matches. If several rooms match, the last
                            // one wins.
                            if (String.valueOf(ltInfo.getRoomId()).equals(roomId)) {
                                currentRoom = ltInfo;
                            }

                            // hasRestrict becomes true when any room in the list has allowed equal
                            // to 0, not only the target room. Only the navigation entry reads it.
                            if (ltInfo.getAllowed() == 0) {
                                hasRestrict = true;
                            }
                        }

                        if (flag) {
                            if (hasRestrict) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("ntesfa://home?tab=liveRoomList"));
                                intent.setClass(LDAppContext.getInstance().getContext(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                LDAppContext.getInstance().getContext().startActivity(intent);
                            } else {
                                String url = "http://app.example/pcroom/pcwapRoomEntrance/1";
                                final Bundle bundle = new Bundle();
                                bundle.putString("WebViewLoadUrl", url);
                                bundle.putString("news_contents", "");
                                bundle.putString("news_title", "");
                                bundle.putString("news_share_title", "");
                                bundle.putBoolean("news_share", true);

                                LDAppContext.getInstance().getUIBusService().openUri(url, bundle);
                            }
                        } else {
                            if (currentRoom == null) {
                                showPlainTextActivity("直播室不存在!");
                            } else {
                                // allowed equal to 2 blocks entry with a message. Every other
                                // value, including 0, opens LiveRoomActivity.
                                if (currentRoom.getAllowed() == 2) {
                                    showPlainTextActivity("无直播间权限，请进入直播间列表页处理。");
                                } else {
                                    Intent intent = new Intent();
                                    // The room is passed as a JSON string under
                                    // init_room_info_key. question and strategy become booleans
                                    // that are true only for the exact value "1".
                                    String roomInfoStr = JsonSerializer.getInstance().serialize(currentRoom);
                                    intent.putExtra("init_room_info_key", roomInfoStr);
                                    if ("1".equals(question)) {
                                        intent.putExtra("intent_is_to_question", true);
                                    } else {
                                        intent.putExtra("intent_is_to_question", false);
                                    }
                                    if ("1".equals(strategy)) {
                                        intent.putExtra("intent_is_to_strategy", true);
                                    } else {
                                        intent.putExtra("intent_is_to_strategy", false);
                                    }
                                    intent.setClass(LDAppContext.getInstance().getContext(), LiveRoomActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    LDAppContext.getInstance().getContext().startActivity(intent);
                                }
                            }
                        }
                    } else {
                        // Error messages appear only for the room-targeted call. The navigation
                        // entry ends silently when the response is unsuccessful or the request
                        // fails.
                        if (!flag) {
                            showPlainTextActivity("网络错误，请检查网络设置");
                        }
                    }

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    if (!flag) {
                        showPlainTextActivity("网络错误，请检查网络设置");
                    }
                }
            });
        }
    }

    /**
     * Shows a text-only dialog through the application context. Like every dialog here, it is
     * dropped when the app is in the background.
     */
    private static void showPlainTextActivity(String str) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -1660773734, new Object[]{str})) {
            $ledeIncementalChange.accessDispatch(null, -1660773734, str);
        } else {
            IntentUtils.showDialogWindow(LDAppContext.getInstance().getContext(), str, null, null, true);
        }
    }

    private static void enterNotificationTrade(Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 131873152, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, 131873152, context);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("mine_information_notice_type", MineInformationListActivity.TYPE_TRADE);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, MineInformationListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Clears the local badge count for notices of type 2, saves the list, and asks the server to
     * remove the same type. The server's reply is ignored. The page opens in every case, and the
     * local count is already saved before the request is sent.
     */
    private static void enterMyGift(String uri, Bundle bundle) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -67112145, new Object[]{uri, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -67112145, uri, bundle);
        } else {
            boolean remove = false;
            List<RedNotify> redNotifies = AppPreference.getInstance().getRedNotifies();
            // remove becomes true only if at least one stored notice has type 2. Otherwise nothing
            // is saved or sent.
            if (redNotifies != null) {
                for (RedNotify redNotify : redNotifies) {
                    if (redNotify.getType() == 2) {
                        redNotify.setCount(0);
                        remove = true;
                    }
                }
            }
            if (remove) {
                AppPreference.getInstance().saveRedNotifies(redNotifies);
                List<RemoveRedNotify> list = new ArrayList<>();
                RemoveRedNotify redNotify = new RemoveRedNotify();
                redNotify.setType(2);
                list.add(redNotify);
                // The request body is a JSON array holding one entry whose type is 2.
                String jsonData = JsonSerializer.getInstance().serialize(list);
                NPMUserCenterService.getInstance().removeRedNotice(jsonData, new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                    }
                });
            }
            LDAppContext.getInstance().getUIBusService().openUri(uri, bundle);
        }
    }

    /**
     * Skips a null uri and dispatches with str set to null.
     */
    public static void handleCustomUri(Uri uri, Context context, Bundle bundle) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -18420967, new Object[]{uri, context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -18420967, uri, context, bundle);
        } else {
            if (uri != null) {
                handleCustomUri(uri, context, null, bundle);
            }
        }
    }

    /**
     * An empty string returns without dispatching. Otherwise the call runs with a null str and a
     * null bundle.
     */
    public static void handleCustomUri(String uriStr, Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 1656041220, new Object[]{uriStr, context})) {
            $ledeIncementalChange.accessDispatch(null, 1656041220, uriStr, context);
        } else {
            Uri uri = Uri.parse(uriStr);
            if (Tools.isEmpty(uriStr) || uri == null) {
                return;
            }
            handleCustomUri(uri, context, null, null);
        }
    }

    /**
     * Same as the two-argument form, except that str is passed through for the order and transfer
     * flows to replay.
     */
    public static void handleCustomUri(String uriStr, Context context, String str) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 14032846, new Object[]{uriStr, context, str})) {
            $ledeIncementalChange.accessDispatch(null, 14032846, uriStr, context, str);
        } else {
            Uri uri = Uri.parse(uriStr);
            if (Tools.isEmpty(uriStr) || uri == null) {
                return;
            }
            handleCustomUri(uri, context, str, null);
        }
    }

    public static boolean isMyScheme(String scheme) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -1986244080, new Object[]{scheme})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, -1986244080, scheme)).booleanValue();
        }
        // The comparison is exact and case-sensitive, and a null scheme gives false.
        return CUSTOM_SCHEME.equals(scheme);
    }

    /**
     * Plays the default notification sound once on the notification stream. If there is no
     * default, or any exception occurs, it stays silent without raising an error.
     */
    public static void playNotificationSound(Context context) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 1437968657, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, 1437968657, context);
        } else {
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (notification != null) {
                    Ringtone r = RingtoneManager.getRingtone(context, notification);
                    if (r != null) {
                        r.setStreamType(AudioManager.STREAM_NOTIFICATION);
                        r.play();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds a notification with a custom view and posts it unless isSilence is set. For some type
     * codes, it then also asks for an in-app dialog. typeCode must not be null, because startsWith
     * is called on it outside the try block.
     */
    public static void generateNotification(Context context,
                                            int notificationId,
                                            int smallIconId,
                                            String title,
                                            String content,
                                            Intent intent,
                                            String sound, // 铃声类型
                                            String buttonLabel, // 弹框按钮文字
                                            boolean isSilence, // 静默推送
                                            String typeCode) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -239374792, new Object[]{context, new Integer(notificationId), new Integer(smallIconId), title, content, intent, sound, buttonLabel, new Boolean(isSilence), typeCode})) {
            $ledeIncementalChange.accessDispatch(null, -239374792, context, new Integer(notificationId), new Integer(smallIconId), title, content, intent, sound, buttonLabel, new Boolean(isSilence), typeCode);
        } else {
            // A null content becomes an empty string, and a null intent becomes an empty Intent,
            // so the PendingIntent and the view always get values.
            if (content == null) {
                content = "";
            }
            if (intent == null) {
                intent = new Intent();
            }
            // The request code is always 0, and FLAG_UPDATE_CURRENT is set. Android therefore
            // reuses one PendingIntent for intents that match apart from extras, and replaces its
            // extras with the newest ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(smallIconId)
                        .setTicker(title)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = builder.build();
                // The builder's standard view is replaced by the RemoteViews built from this
                // method's title, icon and content.
                notification.contentView = buildRemoteViews(context, title, smallIconId, content);
                // A null or unrecognised sound uses the system default. empty leaves the sound
                // unset. deal points at a bundled resource, addressed through an android.resource
                // URI built from the package name and a fixed id.
                if (sound != null) {
                    if (sound.equals("deal")) {
                        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/2130903040");
                    } else if (sound.equals("default")) {
                        notification.defaults = Notification.DEFAULT_SOUND;
                    } else if (sound.equals("empty")) {
                        // no sound
                    } else {
                        notification.defaults = Notification.DEFAULT_SOUND;
                    }
                } else {
                    notification.defaults = Notification.DEFAULT_SOUND;
                }
                // A silent push still builds the notification but never posts it. Any exception
                // during building or posting is swallowed.
                if (!isSilence) {
                    notificationManager.notify(notificationId, notification);
                }
            } catch (Exception e) {
            }

            // The dialog check runs outside the try block. It fires for codes starting with CJ,
            // ZZ, TJ or QP, even when the push is silent or posting failed.
            if (typeCode.startsWith("CJ") ||
                    typeCode.startsWith("ZZ") ||
                    typeCode.startsWith("TJ") ||
                    typeCode.startsWith("QP")) {  //弹框跳转
                showDialogWindow(context, title, intent, buttonLabel, false);
            }
        }
    }

    // 弹框显示
    public static void showDialogWindow(Context context, String title, Intent intent, String buttonLabel, boolean isPlainText) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, -140882793, new Object[]{context, title, intent, buttonLabel, new Boolean(isPlainText)})) {
            $ledeIncementalChange.accessDispatch(null, -140882793, context, title, intent, buttonLabel, new Boolean(isPlainText));
        } else {
            // When the app is not in the foreground, nothing happens. Only the intent's data URI
            // reaches DialogActivity; its extras and component are not passed. The MESAAGE and
            // NEGATIVEBUTTONTEXT extras are set only when their values are non-null.
            if (Tools.isAppOnForeground(context)) {
                Intent dialogIntent = new Intent(context.getApplicationContext(), DialogActivity.class);
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (title != null) {
                    dialogIntent.putExtra("MESAAGE", title);
                }
                if (intent != null) {
                    dialogIntent.setData(intent.getData());
                }
                if (buttonLabel != null) {
                    dialogIntent.putExtra("NEGATIVEBUTTONTEXT", buttonLabel);
                }
                if (isPlainText) {
                    dialogIntent.putExtra("PLAINTEXT", true);
                }
                context.getApplicationContext().startActivity(dialogIntent);
            }
        }
    }

    private static RemoteViews buildRemoteViews(Context context, String title, int appIcon, String content) {
        RemoteViews remoteViews = null;
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(null, 350308140, new Object[]{context, title, new Integer(appIcon), content})) {
            remoteViews = (RemoteViews) $ledeIncementalChange.accessDispatch(null, 350308140, context, title, new Integer(appIcon), content);
        } else {
            // Fills layout_notify_item: the title text goes into the view with id content, the
            // content text into the view with id title, and the icon into icon. A null title or
            // content leaves that view unset.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notify_item);
            if (title != null) {
                remoteViews.setTextViewText(R.id.content, title);
            }
            if (content != null) {
                remoteViews.setTextViewText(R.id.title, content);
            }
            remoteViews.setImageViewResource(R.id.icon, appIcon);
        }
        return remoteViews;
    }
}
