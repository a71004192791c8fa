/*
 * Shows the signed-in user's account screen (avatar, nickname, login account and the trade
 * gesture-password switches) and handles logout. onCreate wires views, listeners and a broadcast
 * receiver once, while onResume re-reads the user and gesture state every time the screen returns,
 * so edits made on other screens appear here. Taps go through onClick, which either opens another
 * screen by intent or URI, saves a preference, or starts the logout dialog. MainReceiver reacts to
 * avatar-upload progress broadcasts and a finish request, and it stays registered from init until
 * onDestroy.
 */
package com.netease.evvilix.mine.activty;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.utils.AnalysisEventWatcher;
import com.netease.evvilix.view.CircleImageView;
import com.netease.evvilix.view.CustomSettingItem;
import com.netease.evvilix.view.PicturePopupWindow;
import com.netease.plugin.trade.service.TradeGestureService;
import com.netease.silver.R;
import com.netease.urs.auth.URSAuth;

public class UserCenterActivity extends EVVILIXBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout headLayout;
    private CircleImageView headImage;
    private CustomSettingItem nickNameItem;
    private CustomSettingItem accountItem;
    private Button logoutButton;
    /**
     * Created and registered in init, and unregistered in onDestroy, so one instance lives for the
     * whole life of the activity.
     */
    private MainReceiver receiver;
    private CustomSettingItem gestureModifyItem;
    /**
     * Reflects whether the trade gesture password is on; its click listener, not its checked
     * listener, starts the open or close flow.
     */
    private CheckBox gestureSetter;
    private CheckBox gestureHide;
    /**
     * Shown together with divider only while the gesture password is on and the user is logged in.
     */
    private LinearLayout hidePatternLayout;
    private View divider;
    /**
     * Taken from the app context when the activity is constructed, before onCreate, and used only
     * to record the logout event.
     */
    private final AnalysisEventWatcher eventWatcher = LDAppContext.getInstance().getEventWatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setListener and init dereference the fields that bindViews fills, so
        // swapping these calls would throw a NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume rather than in onCreate, so a nickname or avatar changed on
        // another screen shows when the user comes back.
        NPMUser userInfo = NPMUserService.instance().getUser();

        if (!Tools.isEmpty(userInfo.getAvatarUrl())) {
            PicassoTools.getPicasso().load(userInfo.getAvatarUrl())
                    .placeholder(R.drawable.user_avatar_icon).into(headImage);
        }
        // 昵称
        if (!Tools.isEmpty(userInfo.getNickName())) {
            // A nickname containing '*' is not shown; the user name is used in its place.
            if (userInfo.getNickName().contains("*")) {
                if (!Tools.isEmpty(userInfo.getUserName())) {
                    // Only the text before the first '@' is kept; a user name with no '@', such as
                    // "abc", is shown whole because split returns the entire string.
                    nickNameItem.setSubText(userInfo.getUserName().split("@")[0]);
                } else {
                    nickNameItem.setSubText("");
                }
            } else {
                nickNameItem.setSubText(userInfo.getNickName());
            }
        } else {
            nickNameItem.setSubText("");
        }
        // 登录名
        if (userInfo != null) {
            // Prefers the main account name and falls back to the plain user name when the main
            // name is empty.
            String loginAccount = Tools.isEmpty(userInfo.getUrsMainUserName()) ? userInfo
                    .getUserName() : userInfo.getUrsMainUserName();
            accountItem.setSubText(loginAccount);
        }

        TradeGestureService gestureService = LDAppContext.getInstance().getTradeGestureService();
        if (gestureService != null) {
            // The switch counts as on only when the user is logged in and the service reports
            // status 2; any other status, or being logged out, hides the modify row and the
            // hide-pattern row.
            if (NPMUserService.instance().hasLogin() && gestureService.getStatus() == 2) {
                if (gestureSetter != null) {
                    // setChecked fires onCheckedChanged but not onClick, so syncing the switch
                    // here does not start the open or close flow in handleGestureSwitch.
                    gestureSetter.setChecked(true);
                }
                if (gestureModifyItem != null) {
                    gestureModifyItem.setVisibility(View.VISIBLE);
                }
                hidePatternLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                if (gestureSetter != null) {
                    gestureSetter.setChecked(false);
                }
                if (gestureModifyItem != null) {
                    gestureModifyItem.setVisibility(View.GONE);
                }
                hidePatternLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            // The hide-pattern preference is loaded only when a gesture service exists; otherwise
            // the checkbox keeps its layout default.
            boolean hide = AppPreference.getInstance().isGesturePatternHidden();
            gestureHide.setChecked(hide);
        }

    }

    @Override
    protected void bindViews() {
        headLayout = (LinearLayout) findViewById(R.id.layout_head);
        headImage = (CircleImageView) findViewById(R.id.img_head);
        nickNameItem = (CustomSettingItem) findViewById(R.id.item_nick_name);
        accountItem = (CustomSettingItem) findViewById(R.id.item_account);
        logoutButton = (Button) findViewById(R.id.activity_mine_logout);
        gestureModifyItem = (CustomSettingItem) findViewById(R.id.gesture_modify);
        gestureSetter = (CheckBox) findViewById(R.id.gesture_setter);
        gestureHide = (CheckBox) findViewById(R.id.gesture_hide);
        hidePatternLayout = (LinearLayout) findViewById(R.id.ll_hide_pattern);
        divider = findViewById(R.id.divider);
        initToolbar(R.string.my_account);
    }

    @Override
    protected void setListener() {
        headLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        nickNameItem.setOnClickListener(this);
        accountItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        gestureModifyItem.setOnClickListener(this);
        gestureSetter.setOnCheckedChangeListener(this);
        // Both listeners are set, but only the click path acts, so only a real user tap reaches
        // handleGestureSwitch.
        gestureSetter.setOnClickListener(this);
        gestureHide.setOnClickListener(this);
        accountItem.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            @TransformedDCSDK
            public boolean onLongClick(View v) {
                Monitor.onViewLongClick(v);
                // Copies the account text shown in the row to the clipboard; a failure toast is
                // shown only if the clipboard service is unavailable.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(accountItem.getSubText());
                    showShortToast(R.string.long_click_copy_sucess);
                } else {
                    showShortToast(R.string.long_click_copy_fail);
                }
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before init has created the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void init() {
        // The logout button's visibility is decided once at creation; it is not refreshed on
        // resume.
        if (!NPMUserService.instance().hasLogin()) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
        }
        receiver = new MainReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.evvilix.action.finish_user_center");
        filter.addAction("com.netease.evvilix.action.change_avatar");
        filter.addAction("com.netease.evvilix.action.change_avata_ing");
        filter.addAction("com.netease.evvilix.action.change_avata_fail");
        // Registration here must stay paired with unregisterReceiver in onDestroy, or the receiver
        // leaks.
        registerReceiver(receiver, filter);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the tap is not handled here, but onViewClickEnd
        // below still runs on every path.
        if (!Monitor.onViewClick(v)) {
            switch (v.getId()) {
                case R.id.layout_head:
                case R.id.img_head:
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    // Dims the activity window to 70% opacity while the picture popup is open; the
                    // dismiss listener resets it to 1.
                    params.alpha = 0.7f;
                    getWindow().setAttributes(params);

                    PicturePopupWindow popupWindow = new PicturePopupWindow(
                            UserCenterActivity.this);
                    popupWindow
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    Monitor.showAtLocation(popupWindow, findViewById(R.id.toolbar),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Without this reset, the window would stay dimmed after the popup closes.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams params1 = getWindow().getAttributes();
                            params1.alpha = 1f;
                            getWindow().setAttributes(params1);
                        }
                    });

                    break;
                case R.id.item_nick_name:
                    Intent intent = new Intent(UserCenterActivity.this,
                            ChangeNickNameActivity.class);
                    // The nickname extra is always an empty string, whatever the current nickname
                    // is.
                    intent.putExtra("nickName", "");
                    startActivity(intent);
                    break;
                case R.id.gesture_setter:
                    // A click toggles the CompoundButton before listeners run, so isChecked is
                    // already the new state the user asked for.
                    handleGestureSwitch(gestureSetter.isChecked());
                    break;
                case R.id.gesture_hide:
                    // Saved right away; onResume reads it back into the checkbox.
                    AppPreference.getInstance().setGesturePatternHidden(gestureHide.isChecked());
                    break;
                case R.id.gesture_modify:
                    Bundle bundle = new Bundle();
                    // This row opens the gesture screen with mode 1, while the switch paths in
                    // handleGestureSwitch pass mode 0.
                    bundle.putInt("mode", 1);
                    LDAppContext.getInstance().getUIBusService()
                            .openUri("ntesfa://tradeGestureSetting", bundle);
                    Galaxy.doEvent("MINE", "修改手势密码");
                    break;
                case R.id.activity_mine_logout:
                    eventWatcher.addEvent("URS_LOGOUT", "URS_LOGOUT");
                    showLogoutDialog();
                    break;

                default:
                    break;
            }
        }
        Monitor.onViewClickEnd(null);
    }

    private void showLogoutDialog() {
        // A null negative listener means Cancel only closes the dialog; logout runs only from the
        // positive button.
        Monitor.showDialog(new CustomAlertDialog.Builder(this).setCancelable(true).setTitle3(
                getResources().getString(R.string.logout_dialog_title)).setMessage(
                getResources().getString(R.string.quit_tips)).setNegativeButton(
                getResources().getString(R.string.cancel), null).setPositiveButton(
                getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {

                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        // logout calls finish, but finish does not stop this method, so the push
                        // token is still invalidated afterwards.
                        logout();
                        SocketPushManager.getInstance().invalidateToken();
                        Monitor.onDialogClickEnd(null, 0);
                    }
                }).create());
    }

    private void logout() {

        //发送登出广播
        sendBroadcast(new Intent("com.netease.evvilix.action.login_status_change"));

        // Marks the cached user as logged out before clearing the user cache and the cached auth
        // token.
        NPMUserService.instance().getUser().setLoginStatus(false);
        NPMUserService.instance().clearCache();
        URSAuth.getInstance().delCachedToken();

        // The plugin service may be missing, in which case cookie clearing is skipped.
        EVVILIXService service = (EVVILIXService) PluginUtils.getService(EVVILIXService.class.getName());
        if (service != null) {
            service.clearCookie();
        }

        // Removes the stored exchange accounts, the user and the trade login from persistent
        // preferences, so the session does not come back on the next launch.
        AppPreference.getInstance().clearExchangeAccounts();
        AppPreference.getInstance().clearUser();
        AppPreference.getInstance().clearTradeLogin();

        // The extra tells receivers that the trade session ended because of an account logout.
        Intent tradeOut = new Intent("com.netease.evvilix.action.trade_login_status_change");
        tradeOut.putExtra("trade_login_status_change_type", "quit_urs");// 退出urs
        sendBroadcast(tradeOut);
        sendBroadcast(new Intent("com.netease.evvilix.intent.action.LOGGED_OUT"));

        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://liveApplicationDestroy", null);
        // Closes this screen after all state is cleared and all broadcasts are sent.
        finish();
    }

    @Override
    @TransformedDCSDK
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only reports the change to Monitor; the switch's actions run from onClick, so
        // programmatic setChecked calls have no effect beyond that report.
        if (!Monitor.onCheckedChanged(buttonView, isChecked)) {
        } else {
            return;
        }
    }

    /**
     * Inner class so that it can call finish, the dialog helpers and headImage on the enclosing
     * activity.
     */
    public class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Assumes every delivered intent has an action; the filter in init only matches
            // intents that carry one of four actions.
            String action = intent.getAction().toString();
            if (action.equals("com.netease.evvilix.action.finish_user_center")) {
                UserCenterActivity.this.finish();
            } else if (action.equals("com.netease.evvilix.action.change_avatar")) {
                // Closes the loading dialog opened by the "change_avata_ing" broadcast, then
                // reloads the avatar from the refreshed user.
                dismissLoadingDialog();
                showCustomToast(R.drawable.toast_done_icon,
                        R.string.upload_avatar_successed);
                // 设置头像
                NPMUser userInfo = NPMUserService.instance().getUser();
                if (!Tools.isEmpty(userInfo.getAvatarUrl())) {
                    PicassoTools.getPicasso().load(userInfo.getAvatarUrl())
                            .placeholder(R.drawable.user_avatar_icon).into(headImage);
                }
            } else if (action.equals("com.netease.evvilix.action.change_avata_ing")) {
                showLoadingDialog(UserCenterActivity.this,
                        R.string.upload_avatar_ing, true);
            } else if (action.equals("com.netease.evvilix.action.change_avata_fail")) {
                dismissLoadingDialog();
                // The failure text comes from the broadcast's "result" extra and is shown as is.
                String faildMessage = intent.getStringExtra("result");
                showCustomToast(R.drawable.toast_fail_icon, faildMessage);
            }
        }
    }

    /**
     * Runs after the user taps the switch; isOpen is the state the tap produced.
     */
    private void handleGestureSwitch(boolean isOpen) {
        if (isOpen) {//用户手动打开手势密码开关
            if (!NPMAccountStatusUtil.getInstance().hasTradeEnablePartner()) {
                showAlertDialog("", "请完成开户及绑卡后再进行操作", "确定", null, "", null);
                // Without partner trade access, the switch is turned back off and no setting
                // screen opens; this setChecked does not recurse, because it triggers no click.
                gestureSetter.setChecked(false);
            } else {//跳转开通页面
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 0);
                LDAppContext.getInstance().getUIBusService()
                        .openUri("ntesfa://tradePasswordSetting", bundle);
                Galaxy.doEvent("MINE", "打开手势密码");
            }
        } else {//用户手动关闭手势密码开关
            // Turning the switch off opens the gesture setting screen in mode 0 instead of
            // changing the setting directly; onResume then shows whatever state results.
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 0);
            LDAppContext.getInstance().getUIBusService()
                    .openUri("ntesfa://tradeGestureSetting", bundle);
            Galaxy.doEvent("MINE", "关闭手势密码");
        }
    }

}
