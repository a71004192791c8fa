/*
 * Declares queries on the user's partner accounts. They cover int status codes for the current or
 * a given partner, the account object itself and a filtered account list. They also cover yes/no
 * checks for trading, payment and account opening, asked per partner or across all. The change
 * status of the current partner is the one value callers can set.
 */
package com.netease.evvilix.publicservice;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作方账户状态
 */
public interface NPMAccountStatusService {

    int getCurrentPartnerAccountStatus();

    int getPartnerAccountStatusByPartnerId(String partnerId);

    int getCurrentPartnerAccountChgStatus();

    NPMExchangeAccount getPartnerAccountByPartnerId(String partnerId);

    boolean uploadStatus();

    List<NPMExchangeAccount> getFilterExchangeAccounts();

    void setCurrentPartnerAccountChgStatus(int status);

    String getCurrentFirmId();

    boolean isTradeEnable(String partnerId);

    boolean isPayment(String partnerId);

    boolean isOpenAccount(String partnerId);

    boolean hasOpenAccount(String status);

    boolean hasPaymentPartner();

    boolean hasTradeEnablePartner();

    boolean hasTradeEnablePartner(List<String> partnerIdList);

    ArrayList<String> getOpenAccountEnablePartner();

    boolean hasOpenAccountPartner();

    boolean hasOpenAccountPartnerInfo(String info);
}
