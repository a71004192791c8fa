/*
 * Exposes trading-account status queries by delegating each one to the NPMAccountStatusUtil
 * singleton, which holds the account data; this class keeps no state beyond the static hook. Each
 * method first lets $ledeIncementalChange answer when it is set and isNeedPatch returns true,
 * passing the method's arguments both in the Object array and to accessDispatch. uploadStatus is
 * the one method with logic of its own, combining two upload flags from the util's NPMAccounts.
 * Lists and account objects are returned straight from the util call, with no handling here.
 */
package com.netease.evvilix.publicserviceimpl;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.publicservice.NPMAccountStatusService;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.util.NPMAccountStatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易账户状态服务
 */
public class NPMAccountStatusServiceImpl implements NPMAccountStatusService {
    /**
     * Static, so one hook serves every instance; while it is null, each method runs its own
     * delegation.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public int getCurrentPartnerAccountStatus() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 240004596, new Object[0])) {
            // The hook's result is taken as a Number and narrowed with intValue, so either an
            // Integer or a Long from the dispatcher works.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 240004596)).intValue();
        }

        return NPMAccountStatusUtil.getInstance().getCurrentPartnerAccountStatus();
    }

    @Override
    public int getPartnerAccountStatusByPartnerId(String partnerId) {
        // The partner id goes into the argument array for isNeedPatch and is passed again to
        // accessDispatch, so the dispatcher receives the same value the body would use.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1966525283, new Object[]{partnerId})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1966525283, partnerId)).intValue();
        }

        // The partner id is passed as given, null included; this method does no check of its own
        // on it.
        return NPMAccountStatusUtil.getInstance().getPartnerAccountStatusByPartnerId(partnerId);
    }

    @Override
    public int getCurrentPartnerAccountChgStatus() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1820527066, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1820527066)).intValue();
        }

        return NPMAccountStatusUtil.getInstance().getCurrentPartnerAccountChgStatus();
    }

    @Override
    public NPMExchangeAccount getPartnerAccountByPartnerId(String partnerId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -332031195, new Object[]{partnerId})) {
            return (NPMExchangeAccount) $ledeIncementalChange.accessDispatch(this, -332031195, partnerId);
        }

        return NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
    }

    @Override
    public boolean uploadStatus() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1254676386, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -1254676386);
        }

        // Read once, so that both flags below come from the same NPMAccounts object.
        NPMAccounts npmAccounts = NPMAccountStatusUtil.getInstance().getAccounts();
        // True only when the accounts exist and both upload flags equal 1; null accounts or any
        // other value in either flag give false. Example: flags 1 and 1 give true, while 1 and 0
        // give false.
        if (npmAccounts != null && npmAccounts.getUploadStatus() == 1 && npmAccounts.getUploadStatus2() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public List<NPMExchangeAccount> getFilterExchangeAccounts() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -927990839, new Object[0])) {
            return (List<NPMExchangeAccount>) $ledeIncementalChange.accessDispatch(this, -927990839);
        }

        return NPMAccountStatusUtil.getInstance().getFilterExchangeAccounts();
    }

    @Override
    public void setCurrentPartnerAccountChgStatus(int status) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1812044452, new Object[]{status})) {
            // Even a void method returns right after dispatch, so the body below does not also
            // run.
            $ledeIncementalChange.accessDispatch(this, 1812044452, status);
            return;
        }

        NPMAccountStatusUtil.getInstance().setCurrentPartnerAccountStatus(status);
    }

    @Override
    public String getCurrentFirmId() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -15799971, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -15799971);
        }

        return NPMAccountStatusUtil.getInstance().getCurrentFirmId();
    }

    @Override
    public boolean isTradeEnable(String partnerId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1421153106, new Object[]{partnerId})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1421153106, partnerId);
        }

        return NPMAccountStatusUtil.getInstance().isTradeEnable(partnerId);
    }

    @Override
    public boolean isPayment(String partnerId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -820105455, new Object[]{partnerId})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -820105455, partnerId);
        }

        return NPMAccountStatusUtil.getInstance().isPayment(partnerId);
    }

    @Override
    public boolean isOpenAccount(String partnerId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1453988558, new Object[]{partnerId})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1453988558, partnerId);
        }

        return NPMAccountStatusUtil.getInstance().isOpenAccount(partnerId);
    }

    @Override
    public boolean hasOpenAccount(String status) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1502806878, new Object[]{status})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1502806878, status);
        }

        // Unlike the partner-id methods, this one takes a status string and hands it to the util
        // as is.
        return NPMAccountStatusUtil.getInstance().hasOpenAccount(status);
    }

    @Override
    public boolean hasPaymentPartner() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -686919769, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -686919769);
        }

        return NPMAccountStatusUtil.getInstance().hasPaymentPartner();
    }

    @Override
    public boolean hasTradeEnablePartner() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1614377478, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1614377478);
        }

        // The overload below passes a list of partner ids to the util instead.
        return NPMAccountStatusUtil.getInstance().hasTradeEnablePartner();
    }


    @Override
    public boolean hasTradeEnablePartner(List<String> partnerIdList) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1084769545, new Object[]{partnerIdList})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -1084769545, partnerIdList);
        }

        // The list object itself goes to the util; this method neither checks nor copies it.
        return NPMAccountStatusUtil.getInstance().hasTradeEnablePartner(partnerIdList);
    }

    @Override
    public ArrayList<String> getOpenAccountEnablePartner() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -135014823, new Object[0])) {
            // The unchecked cast relies on the dispatcher returning an ArrayList; any other list
            // type would fail here with a ClassCastException.
            return (ArrayList<String>) $ledeIncementalChange.accessDispatch(this, -135014823);
        }

        return NPMAccountStatusUtil.getInstance().getOpenAccountEnablePartner();
    }

    @Override
    public boolean hasOpenAccountPartner() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1771978762, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1771978762);
        }

        return NPMAccountStatusUtil.getInstance().hasOpenAccountPartner();
    }

    @Override
    public boolean hasOpenAccountPartnerInfo(String info) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -607459550, new Object[]{info})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -607459550, info);
        }

        // The info string is passed through unchanged; how it is matched to partners is left to
        // the util.
        return NPMAccountStatusUtil.getInstance().hasOpenAccountPartnerInfo(info);
    }
}
