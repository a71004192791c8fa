/*
 * Declares what callers can ask about trading partners and their goods. That covers names,
 * descriptions and intros by partner id, each partner's open and close times, time sections and
 * chart time marks, and product names for a trade account. It also covers goods by id or by
 * partner. getCurrentPartnerId can depend on earlier setCurrentPartnerId calls.
 */
package com.netease.evvilix.publicservice;

import java.util.List;

/**
 * 交易合作方信息
 */
public interface NPMTradePartnerService {

    /**
     * 合作方与商品从服务端加载后的通知
     */
    interface OnQueryPartnerAndGoodsListener {
    }

    String getPartnerDescByID(String partnerID);

    String getPartnerFullNameByID(String partnerID);

    String getOpenAccountRecommendPartnerId();

    String getPartnerNameByID(String partnerID);

    String getPartnerBriefIntroByID(String partnerID);

    float minutesLocationWithTimeAndPartner(String time, String partnerID);

    float minutesLenthWithForPartner(String partnerID);

    String[] exchangeTimeSectionsForPartnerNew(String partnerID);

    String openTimeForPartner(String partnerID);

    String closeTimeForPartner(String partnerID);

    String[] marketChartTimeMarkForPartner(String partnerID);

    String getDefaultPartnerId();

    String getCurrentPartnerId();

    void setCurrentPartnerId(String partnerID);

    String getPartnerProductName(String partnerID, String marketID, String tradeAccount);

    /**
     * Takes a market name and an account type where the other overload takes a market id.
     */
    String getPartnerProductName(String partnerID, String marketName, String tradeAccount, String tradeAccountType);

    String getCurrentFirmId();

    Goods getGoodsById(String partnerId, String goodsId);

    String getChgTradePwdTimeDescByID(String partnerId);

    void loadPartnersFromRemote(OnQueryPartnerAndGoodsListener listener);

    List<Goods> getGoodsListBasePartnerId(String partnerId);
}
