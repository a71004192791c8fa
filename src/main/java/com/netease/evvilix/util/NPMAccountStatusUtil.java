package com.netease.evvilix.util;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.publicservice.NPMExchangeAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易账户状态. The user's exchange accounts are those stored by AppPreference, of the supported
 * partners only. An account's status climbs from Init (0) to AccountOpen (1), ContractSigned (2),
 * Payment (3) and Normal (4): from ContractSigned it can trade (and money can be moved in), from
 * Payment money is in. A partner without an account is NoInfo (-999).
 */
public class NPMAccountStatusUtil {
    private static final NPMAccountStatusUtil instance = new NPMAccountStatusUtil();

    public static NPMAccountStatusUtil getInstance() {
        return instance;
    }

    public NPMAccounts getAccounts() {
        return AppPreference.getInstance().getExchangeAccounts();
    }

    /**
     * The accounts of the supported partners; empty when there are none.
     */
    public List<NPMExchangeAccount> getFilterExchangeAccounts() {
        List<NPMExchangeAccount> result = new ArrayList<NPMExchangeAccount>();
        NPMAccounts accounts = getAccounts();
        if (accounts != null && accounts.getAccountList() != null) {
            List<String> supported = PartnerFilterUtil.getSupportPartners();
            for (NPMExchangeAccount account : accounts.getAccountList()) {
                if (account != null && supported.contains(account.getPartnerId())) {
                    result.add(account);
                }
            }
        }
        return result;
    }

    public NPMExchangeAccount getPartnerAccountByPartnerId(String partnerId) {
        if (partnerId != null) {
            for (NPMExchangeAccount account : getFilterExchangeAccounts()) {
                if (partnerId.equals(account.getPartnerId())) {
                    return account;
                }
            }
        }
        return null;
    }

    public int getPartnerAccountStatusByPartnerId(String partnerId) {
        NPMExchangeAccount account = getPartnerAccountByPartnerId(partnerId);
        return account == null ? NPMExchangeAccount.NPMExchangeAccountStatusNoInfo : account.getStatus();
    }

    public int getCurrentPartnerAccountStatus() {
        return getPartnerAccountStatusByPartnerId(NPMTradePartnerUtil.getInstance().getCurrentPartnerId());
    }

    /**
     * The contract change status of the current partner's account; 0 without one.
     */
    public int getCurrentPartnerAccountChgStatus() {
        NPMExchangeAccount account = getPartnerAccountByPartnerId(NPMTradePartnerUtil.getInstance().getCurrentPartnerId());
        return account == null ? 0 : account.getChgStatus();
    }

    /**
     * Stores a new contract change status on the current partner's account (the account
     * service's setCurrentPartnerAccountChgStatus); without an account nothing changes.
     */
    public void setCurrentPartnerAccountStatus(int status) {
        NPMExchangeAccount account = getPartnerAccountByPartnerId(NPMTradePartnerUtil.getInstance().getCurrentPartnerId());
        if (account != null) {
            account.setChgStatus(status);
            AppPreference.getInstance().saveExchangeAccount(account);
        }
    }

    public String getCurrentFirmId() {
        NPMExchangeAccount account = getPartnerAccountByPartnerId(NPMTradePartnerUtil.getInstance().getCurrentPartnerId());
        return account == null ? null : account.getFirmId();
    }

    public boolean isOpenAccount(String partnerId) {
        return getPartnerAccountStatusByPartnerId(partnerId) >= NPMExchangeAccount.NPMExchangeAccountStatusAccountOpen;
    }

    public boolean isTradeEnable(String partnerId) {
        return getPartnerAccountStatusByPartnerId(partnerId) >= NPMExchangeAccount.NPMExchangeAccountStatusContractSigned;
    }

    public boolean isPayment(String partnerId) {
        return getPartnerAccountStatusByPartnerId(partnerId) >= NPMExchangeAccount.NPMExchangeAccountStatusPayment;
    }

    /**
     * Whether an account status, given as text, is an opened account.
     */
    public boolean hasOpenAccount(String status) {
        try {
            return Integer.parseInt(status.trim()) >= NPMExchangeAccount.NPMExchangeAccountStatusAccountOpen;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasOpenAccountPartner() {
        for (NPMExchangeAccount account : getFilterExchangeAccounts()) {
            if (account.getStatus() >= NPMExchangeAccount.NPMExchangeAccountStatusAccountOpen) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the partner holds an account record for the user, in whatever state.
     */
    public boolean hasOpenAccountPartnerInfo(String partnerId) {
        return getPartnerAccountStatusByPartnerId(partnerId) != NPMExchangeAccount.NPMExchangeAccountStatusNoInfo;
    }

    public boolean hasPaymentPartner() {
        for (NPMExchangeAccount account : getFilterExchangeAccounts()) {
            if (account.getStatus() >= NPMExchangeAccount.NPMExchangeAccountStatusPayment) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTradeEnablePartner() {
        return !getOpenAccountEnablePartner().isEmpty();
    }

    public boolean hasTradeEnablePartner(List<String> partnerIdList) {
        if (partnerIdList != null) {
            for (String partnerId : partnerIdList) {
                if (isTradeEnable(partnerId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The supported partners whose account can trade, so money can be moved in.
     */
    public ArrayList<String> getOpenAccountEnablePartner() {
        ArrayList<String> result = new ArrayList<String>();
        for (NPMExchangeAccount account : getFilterExchangeAccounts()) {
            if (account.getStatus() >= NPMExchangeAccount.NPMExchangeAccountStatusContractSigned) {
                result.add(account.getPartnerId());
            }
        }
        return result;
    }

    /**
     * Posting in the circle takes an account that can trade.
     */
    public boolean isQualifyInCircle() {
        return hasTradeEnablePartner();
    }
}
