/*
 * Turns server return codes into reactions on the Context given at construction. A code can raise
 * an error dialog, invalidate the trade session by broadcast, resync the clock, force a logout to
 * the login screen, or take the network-error path. The three shorter handleErrorRetCode overloads
 * pass null for the callbacks they lack, and the boolean result tells the caller whether the code
 * was recognised. handleLogout clears the local session and announces it by broadcast.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.http.NPMTimestamp;
import com.netease.silver.R;
import com.netease.urs.auth.URSAuth;

public class HandleErrorUtil {
    static LedeIncementalChange $ledeIncementalChange;
    private Context mContext;
    private CustomDialogUtils customDialogUtils;

    /**
     * The dialog helper is built once with the same Context and reused for every dialog this
     * object shows.
     */
    public HandleErrorUtil(Context mContext) {
        this.mContext = mContext;
        customDialogUtils = new CustomDialogUtils(mContext);
    }


    /**
     * With no callbacks, code -100 falls back to the default dialog and code 436 only clears state
     * and broadcasts.
     */
    public boolean handleErrorRetCode(int retCode, String retMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 685939996, new Object[]{new Integer(retCode), retMsg})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 685939996, new Integer(retCode), retMsg);
        } else {
            return handleErrorRetCode(retCode, retMsg, null, null);
        }
    }

    public boolean handleErrorRetCode(int retCode, String retMsg, HandleNetworkErrorCallBack callBack) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1372354655, new Object[]{new Integer(retCode), retMsg, callBack})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -1372354655, new Integer(retCode), retMsg, callBack);
        } else {
            return handleErrorRetCode(retCode, retMsg, null, callBack);
        }
    }

    public boolean handleErrorRetCode(int retCode, String retMsg, HandleTradeStatusInvalidCallBack tradeStatusCallBack) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1699303450, new Object[]{new Integer(retCode), retMsg, tradeStatusCallBack})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1699303450, new Integer(retCode), retMsg, tradeStatusCallBack);
        } else {
            return handleErrorRetCode(retCode, retMsg, tradeStatusCallBack, null);
        }
    }

    /**
     * Returns true for every listed code, even when the only action is a dialog, and false for any
     * other code so the caller can handle it itself. The first callback is used only by 436 and
     * the second only by -100.
     */
    public boolean handleErrorRetCode(int retCode, String retMsg, HandleTradeStatusInvalidCallBack callBack, HandleNetworkErrorCallBack callBack1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1011719071, new Object[]{new Integer(retCode), retMsg, callBack, callBack1})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1011719071, new Integer(retCode), retMsg, callBack, callBack1);
        } else {
            boolean handled = true;
            switch (retCode) {
                // Each of these codes only shows retMsg in the error dialog.
                case 434:
                case 437:
                case 438:
                case 442:
                case 447:
                case 460:
                case 413:
                case 414:
                case 415:
                case 402:
                case 401:
                case 500:
                    customDialogUtils.showErrorDialog(retMsg);
                    break;
                case 436:
                    // The current partner's stored trade login is removed before the broadcast, so
                    // receivers of the "invalid" change find it already gone; the callback runs
                    // last.
                    AppPreference.getInstance().removeTradeLogin(NPMTradePartnerUtil.getInstance().getCurrentPartnerId());
                    Intent tradeLogout = new Intent("com.netease.evvilix.action.trade_login_status_change");
                    tradeLogout.putExtra("trade_login_status_change_type", "invalid");
                    mContext.sendBroadcast(tradeLogout);
                    if (callBack != null) {
                        callBack.onTradeStatusInvalid();
                    }
                    break;
                case 1601:
                case 1602:
                    // The time delta is refreshed from the server before the dialog appears.
                    NPMTimestamp.updateTimeDeltaFromServer();
                    customDialogUtils.showErrorDialog(retMsg);
                    break;
                case 411:
                    Monitor.showToast(Toast.makeText(mContext, retMsg, Toast.LENGTH_SHORT));
                    handleLogout();
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.netease.evvilix.mine.activty.LoginActivity");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity, such as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;
                case -100:
                    // A supplied network callback replaces the dialog entirely; the default text
                    // comes from a string resource, not retMsg.
                    if (callBack1 == null) {
                        customDialogUtils.showErrorDialog(R.string.retcode_0);
                    } else {
                        callBack1.onNetworkError();
                    }
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    }

    /**
     * Clears state in order: the user's login flag, the cached URS id and token, web cookies, then
     * the stored accounts, user and trade logins. URS is then initialised again. Both broadcasts
     * go out last, so receivers that read preferences find them already cleared.
     */
    public void handleLogout() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1041399129, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1041399129);
        } else {
            NPMUserService.instance().getUser().setLoginStatus(false);
            URSAuth.getInstance().delCachedID();
            URSAuth.getInstance().delCachedToken();

            // The lookup may return null, in which case cookie clearing is skipped and logout
            // carries on.
            EVVILIXService npmService = (EVVILIXService) PluginUtils.getService(EVVILIXService.class.getName());
            if (npmService != null) {//退出登录时，清除h5页面的cookie
                npmService.clearCookie();
            }

            AppPreference.getInstance().clearExchangeAccounts();
            AppPreference.getInstance().clearUser();
            AppPreference.getInstance().clearTradeLogin();
            URSAuth.getInstance().initMobApp(mContext.getApplicationContext(), NPMRepository.getUrsProductId(), NPMRepository.getChannel());

            Intent intent = new Intent("com.netease.evvilix.action.login_status_change");
            mContext.sendBroadcast(intent);

            Intent intentTradeLogout = new Intent("com.netease.evvilix.action.trade_login_status_change");
            // "quit_urs" marks this full logout, unlike the "invalid" type sent for code 436.
            intentTradeLogout.putExtra("trade_login_status_change_type", "quit_urs");
            mContext.sendBroadcast(intentTradeLogout);
        }
    }

    /**
     * Lets a caller react after code 436 has invalidated the trade login.
     */
    public interface HandleTradeStatusInvalidCallBack {
        public void onTradeStatusInvalid();
    }

    /**
     * Lets a caller handle code -100 itself instead of getting the default dialog.
     */
    public interface HandleNetworkErrorCallBack {
        public void onNetworkError();
    }
}
