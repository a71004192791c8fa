/*
 * Lists one row per partner id, showing the partner's full name, an optional operate button for
 * account opening, the trading account, and two actions that change the fund or trade password.
 * getView binds each row through a ViewHolder and bindAccountStatus. Clicks go to
 * PartnerButtonClickListener, which either opens the change page directly through a ntesfa URI or,
 * when no trade login is recorded for the partner, first registers a one-shot broadcast receiver,
 * records the partner as current and opens the trade login page. The change page then opens only
 * if the login broadcast names the same partner. As elsewhere, a set $ledeIncementalChange
 * dispatcher can take over each call.
 */
package com.netease.evvilix.mine.adapter;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.util.AccountStatusRouterUtil;
import com.netease.evvilix.util.DensityUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.view.CustomSettingItem;
import com.netease.silver.R;

import java.util.List;

public class PartnerInfoAdapter extends BaseAdapter {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Kept by reference rather than copied, so the rows follow this list's current order and size.
     */
    private List<String> partnerIds;
    /**
     * Text size for the operate button, passed to setTextSize, which interprets it in sp.
     */
    private final float textSize = 11f;
    private Context context;

    public PartnerInfoAdapter(Context context, List<String> partnerIds) {
        this.partnerIds = partnerIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0]))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }

        return partnerIds.size();
    }

    @Override
    public Object getItem(int position) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)}))) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        }

        return partnerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)}))) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        }

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent}))) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position), convertView, parent);
        }

        // The row's id comes from getItem, so the partner list must cover this position.
        final String partnerId = (String) getItem(position);
        ViewHolder holder = null;
        // On inflation the child views are looked up once and cached in the tag, and the two fixed
        // password labels are set only then because they never change.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_mine_partner_info_item, parent, false);
            holder = new ViewHolder();
            holder.itemName = (CustomSettingItem) convertView.findViewById(R.id.item_name);
            holder.accountText = (TextView) convertView.findViewById(R.id.tv_account);
            holder.partnerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_partner);
            holder.fundPwdView = (TextView) convertView.findViewById(R.id.tv_fund_pwd);
            holder.tradePwdView = (TextView) convertView.findViewById(R.id.tv_trade_pwd);
            holder.fundPwdView.setText("修改资金密码");
            holder.tradePwdView.setText("修改交易密码");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name, status and listeners are rebound on every call because a recycled row may have
        // shown another partner; the new listeners replace ones that captured the old id.
        holder.itemName.setText(NPMPartnerService.instance().getPartnerFullNameByID(partnerId));
        bindAccountStatus(holder.itemName, partnerId, holder.accountText, holder.partnerLayout);

        holder.fundPwdView.setOnClickListener(new PartnerButtonClickListener(partnerId));
        holder.tradePwdView.setOnClickListener(new PartnerButtonClickListener(partnerId));
        return convertView;
    }

    /**
     * Dispatches on the clicked view's id, so one class serves both password labels; it holds only
     * the partner id captured at bind time.
     */
    class PartnerButtonClickListener implements View.OnClickListener {
        static LedeIncementalChange $ledeIncementalChange;

        private String partnerId;

        public PartnerButtonClickListener(String partnerId) {
            this.partnerId = partnerId;
        }

        @Override
        @TransformedDCSDK
        public void onClick(View v) {
            if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v}))) {
                $ledeIncementalChange.accessDispatch(this, -1912803358, v);
                return;
            }

            // When Monitor.onViewClick returns true the click is not acted on; otherwise the id
            // switch runs. Either way onViewClickEnd is called exactly once.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
            } else {
                switch (v.getId()) {
                    // 修改资金密码
                    case R.id.tv_fund_pwd:
                        verifyAndChangeFundPassword(partnerId);
                        break;

                    // 修改交易密码
                    case R.id.tv_trade_pwd:
                        // The trade-password event is logged for every partner before any login
                        // check. Only "hht" needs a recorded trade login before the change page
                        // opens; every other id opens it directly.
                        Galaxy.doEvent("MODIFY_TRADE_PASSWORD", partnerId);
                        if ("hht".equals(partnerId)) {
                            verifyAndChangeTradePassword(partnerId);
                        } else {
                            openChangeTradePassword(partnerId);
                        }
                        break;

                }
                Monitor.onViewClickEnd(null);
            }
        }
    }

    /**
     * Opens the fund password change page, passing the partner under key "partnerID", spelled
     * differently from the login bundle's "partnerId".
     */
    public void openChangeFundPassword(String partnerId) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2429929, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, 2429929, partnerId);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("partnerID", partnerId);
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangefundpass", bundle);
    }

    /**
     * Opens the trade password change page with the partner under the same "partnerID" key.
     */
    public void openChangeTradePassword(String partnerId) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2143372184, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, 2143372184, partnerId);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("partnerID", partnerId);
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangetradepass", bundle);
    }

    private void verifyAndChangeFundPassword(final String partnerId) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -560238955, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, -560238955, partnerId);
            return;
        }

        // With a recorded trade login the change page opens at once; on both paths the event is
        // logged just before the page opens.
        boolean isLogin = AppPreference.getInstance().hasTradeLogin(partnerId);
        if (isLogin) {
            //这里添加打点事件
            Galaxy.doEvent("MODIFY_MONEY_PASSWORD", partnerId);
            openChangeFundPassword(partnerId);
        } else {
            // Without a login, a receiver listens for both the status-change and cancel actions.
            // It is registered before the login page opens, so it is already listening when a
            // result is broadcast.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.evvilix.action.trade_login_status_change");
            intentFilter.addAction("com.netease.evvilix.action.trade_login_cancel");
            PartnerInfoAdapter.this.context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())) {
                        String pId = intent.getStringExtra("com.netease.evvilix.action.trade_login_status_change_partnerid");
                        if (partnerId.equals(pId)) {
                            //这里添加打点事件
                            Galaxy.doEvent("MODIFY_MONEY_PASSWORD", partnerId);
                            openChangeFundPassword(partnerId);
                        }
                    }
                    // Unregisters after the first broadcast of either action. A cancel, or a
                    // status change for a different partner, therefore ends the wait without
                    // opening the page.
                    context.unregisterReceiver(this);
                }
            }, intentFilter);

            // 先将密码修改的partner的id进行记录
            NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);
            Bundle bundle = new Bundle();
            // The login page opens with gesture lock disabled and the partner under key
            // "partnerId".
            bundle.putBoolean("isGestureLockEnable", false);
            bundle.putString("partnerId", partnerId);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
        }
    }

    /**
     * Follows the same flow as verifyAndChangeFundPassword but opens the trade password page and
     * logs no event itself, because onClick has already logged one.
     */
    private void verifyAndChangeTradePassword(final String partnerId) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -855938370, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, -855938370, partnerId);
            return;
        }

        boolean isLogin = AppPreference.getInstance().hasTradeLogin(partnerId);
        if (isLogin) {
            openChangeTradePassword(partnerId);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.evvilix.action.trade_login_status_change");
            intentFilter.addAction("com.netease.evvilix.action.trade_login_cancel");
            PartnerInfoAdapter.this.context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())) {
                        String pId = intent.getStringExtra("com.netease.evvilix.action.trade_login_status_change_partnerid");
                        if (partnerId.equals(pId)) {
                            openChangeTradePassword(partnerId);
                        }
                    }
                    context.unregisterReceiver(this);
                }
            }, intentFilter);

            // 先将密码修改的partner的id进行记录
            NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGestureLockEnable", false);
            bundle.putString("partnerId", partnerId);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
        }
    }

    /**
     * Shows the operate button only when AccountStatusRouterUtil returns text for this partner,
     * and shows the account line only when an account with a non-empty firm id exists. Each branch
     * sets visibility both ways because rows are recycled.
     */
    private void bindAccountStatus(CustomSettingItem item, @NonNull final String partnerId, TextView accountText, RelativeLayout partnerLayout) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2076817812, new Object[]{item, partnerId, accountText, partnerLayout}))) {
            $ledeIncementalChange.accessDispatch(this, 2076817812, item, partnerId, accountText, partnerLayout);
            return;
        }

        // 设置开户说明
        String operateText = AccountStatusRouterUtil.getOperateResForMyPartnerInfo(context, partnerId);
        if (!Tools.isEmpty(operateText)) {
            // Logged each time the row is bound with button text, so scrolling the row back into
            // view can log again.
            recordPartnerOpenEvent(partnerId);
            item.getOperateButton().setText(operateText);
            item.getOperateButton().setTextSize(textSize);
            // The button size is fixed at 78 by 26 dp, converted to pixels by DensityUtil.dip2px.
            item.getOperateButton().setHeight(DensityUtil.dip2px(context, 26f));
            item.getOperateButton().setWidth(DensityUtil.dip2px(context, 78f));
            item.getOperateButton().setVisibility(View.VISIBLE);
            item.getOperateButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        AccountStatusRouterUtil.handleClickOperate(context, partnerId);
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        } else {
            item.getOperateButton().setVisibility(View.GONE);
        }

        // 设置开户账户信息展示
        final NPMExchangeAccount partnerAccountByPartnerId = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        if (partnerAccountByPartnerId != null && Tools.isNotEmpty(partnerAccountByPartnerId.getFirmId())) {
            accountText.setVisibility(View.VISIBLE);
            partnerLayout.setVisibility(View.VISIBLE);
            accountText.setText("交易账户：" + partnerAccountByPartnerId.getFirmId());
            // A long press copies the firm id to the clipboard and shows a success toast, or shows
            // a failure toast when the clipboard service is unavailable; returning true consumes
            // the press.
            accountText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                @TransformedDCSDK
                public boolean onLongClick(View v) {
                    Monitor.onViewLongClick(v);
                    ClipboardManager str = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (str != null) {
                        str.setText(partnerAccountByPartnerId.getFirmId());
                        Monitor.showToast(Toast.makeText(context, R.string.long_click_copy_sucess, Toast.LENGTH_SHORT));
                    } else {
                        Monitor.showToast(Toast.makeText(context, R.string.long_click_copy_fail, Toast.LENGTH_SHORT));
                    }
                    return true;
                }
            });
        } else {
            accountText.setVisibility(View.GONE);
            partnerLayout.setVisibility(View.GONE);
        }
    }

    private void recordPartnerOpenEvent(String partnerId) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 683929197, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, 683929197, partnerId);
            return;
        }

        NPMExchangeAccount partnerAccount = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        // The open-account event is logged only when there is no account or its status is -999,
        // and only for the four ids checked below; any other id logs nothing.
        if (partnerAccount == null || partnerAccount.getStatus() == -999) {
            if ("njs".equals(partnerId)) {
                Galaxy.doEvent("MINE_PARTNERINFO", "南交所立即开户");
            } else if ("sge".equals(partnerId)) {
                Galaxy.doEvent("MINE_PARTNERINFO", "上金所立即开户");
            } else if ("pmec".equals(partnerId)) {
                Galaxy.doEvent("MINE_PARTNERINFO", "广贵立即开户");
            } else if ("hht".equals(partnerId)) {
                Galaxy.doEvent("MINE_PARTNERINFO", "龙商华泰开户");
            }
        }
    }

    /**
     * Caches a row's child views so that getView skips findViewById when it reuses the row.
     */
    static class ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;

        CustomSettingItem itemName;

        TextView accountText;

        TextView fundPwdView;
        TextView tradePwdView;

        RelativeLayout partnerLayout;

    }
}
