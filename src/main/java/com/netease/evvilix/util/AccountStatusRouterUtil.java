package com.netease.evvilix.util;

import android.content.Context;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.silver.R;

/**
 * 处理业务相关的点击操作
 */
public class AccountStatusRouterUtil {
    /**
     * When set and reporting a patch for a method id, each static method below hands its arguments
     * to accessDispatch and uses that result instead of its own logic.
     */
    static LedeIncementalChange $ledeIncementalChange;


    /**
     *
     * 获得跳转名称
     */
    public static int getOperateRes(String partnerId) {
        // This default is also the answer for any status code the switch does not list.
        int res = R.string.operate_open_account;

        if (AccountStatusRouterUtil.$ledeIncementalChange != null && AccountStatusRouterUtil.$ledeIncementalChange.isNeedPatch(null, 1020512630, new Object[]{partnerId})) {
            res = ((Number) AccountStatusRouterUtil.$ledeIncementalChange.accessDispatch(null, 1020512630, partnerId)).intValue();
        } else {
            NPMExchangeAccount account = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
            if (account == null) {
                return R.string.operate_open_account;
            }
            switch (account.getStatus()) {
                case -1:
                    res = R.string.operate_reopen_account;
                    break;
                case 0:
                    res = R.string.operate_check_result;
                    break;
                case 1:
                    // Status 1 shows bind-card only when epayFlag is 0; any other flag shows the
                    // check-result label.
                    res = account.getEpayFlag() == 0 ? R.string.operate_bind_card : R.string.operate_check_result;
                    break;
                case 2:
                case 3:
                case 4:
                    res = R.string.operate_login;
                    break;
                default:
                    break;
            }
        }
        return res;
    }

    /**
     *
     * 获得跳转名称
     */
    public static String getOperateResForMyPartnerInfo(Context context, String partnerId) {
        // Returns text resolved through the context rather than an id, so the context must be
        // non-null whenever the hook is not used.
        String operateText = "";

        if (AccountStatusRouterUtil.$ledeIncementalChange != null && AccountStatusRouterUtil.$ledeIncementalChange.isNeedPatch(null, 1344639464, new Object[]{context,partnerId})) {
            operateText = (String) AccountStatusRouterUtil.$ledeIncementalChange.accessDispatch(null, 1344639464, context,partnerId);
        } else {
            NPMExchangeAccount account = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
            if (account == null) {
                operateText = context.getString(R.string.operate_open_account);
            } else {
                switch (account.getStatus()) {
                    case -1:
                        operateText = context.getString(R.string.operate_reopen_account);
                        break;
                    case 0:
                        operateText = context.getString(R.string.operate_check_result);
                        break;
                    case 1:
                        operateText = account.getEpayFlag() == 0 ? context.getString(R.string.operate_bind_card) : context.getString(R.string.operate_check_result);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        // Here status 2 to 4 yields no action text, where getOperateRes gives the
                        // login label.
                        operateText = "";
                        break;
                    // -999 and any unlisted code fall back to the open-account text.
                    case -999:
                    default:
                        operateText = context.getString(R.string.operate_open_account);
                        break;
                }
            }
        }

        return operateText;
    }

    /**
     * 点击操作
     */
    public static void handleClickOperate(Context context, String partnerId) {
        if (AccountStatusRouterUtil.$ledeIncementalChange != null && AccountStatusRouterUtil.$ledeIncementalChange.isNeedPatch(null, -1268733177, new Object[]{context,partnerId})) {
            AccountStatusRouterUtil.$ledeIncementalChange.accessDispatch(null, -1268733177, context,partnerId);
        } else {
            // Passes null for pid, the value the three-argument form checks before showing its
            // login toast.
            handleClickOperate(context, partnerId, null);
        }
    }

    /**
     * 点击操作
     */
    public static void handleClickOperate(Context context, String partnerId, String pid) {
        if (AccountStatusRouterUtil.$ledeIncementalChange != null && AccountStatusRouterUtil.$ledeIncementalChange.isNeedPatch(null, 1310310673, new Object[]{context,partnerId,pid})) {
            AccountStatusRouterUtil.$ledeIncementalChange.accessDispatch(null, 1310310673, context,partnerId,pid);
        } else {
            // With no partner id, the open-account page is opened for the njs partner.
            if (Tools.isEmpty(partnerId)) {
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + "njs", null);
            } else {
                NPMExchangeAccount account = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
                if (account == null) {
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + partnerId, null);
                    return;
                }
                // Statuses -999, -1, 0 and 1 all open the same open-account page as a missing
                // account; only 2 to 4 take a different path.
                switch (account.getStatus()) {
                    case -999:
                    case 1:
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + partnerId, null);
                        break;
                    case -1:
                    case 0:
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + partnerId, null);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        if (context != null) {
                            // A login hint appears only when Tools.isNotEmpty rejects pid and the
                            // partner is njs or sge; other partners and a null context do nothing.
                            if (!Tools.isNotEmpty(pid)) {
                                if ("njs".equals(partnerId)) {
                                    Toast toast = Toast.makeText(context, R.string.fragment_trade_login_psd_njs, Toast.LENGTH_SHORT);

                                    Monitor.showToast(toast);
                                } else if ("sge".equals(partnerId)) {
                                    Toast toast = Toast.makeText(context, R.string.fragment_trade_login_psd_sge, Toast.LENGTH_SHORT);

                                    Monitor.showToast(toast);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
