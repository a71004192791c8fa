/*
 * For each partner code, tells whether account opening, buying and selling, or transfer is shut.
 * For each of those three closures it also gives a description and a URL.
 */
package com.netease.evvilix.publicservice;

/**
 * 合作方开户、买卖、转账的关闭信息
 */
public interface NPMIniPartnerShutInfoService {

    boolean isPartnerOpenAccountShut(String partnerCode);

    boolean isPartnerBuySellShut(String partnerCode);

    boolean isPartnerTransferShut(String partnerCode);

    String getPartnerShutOpenAccountDesc(String partnerCode);

    String getPartnerShutBuySellDesc(String partnerCode);

    String getPartnerShutTransferDesc(String partnerCode);

    String getPartnerShutOpenAccountUrl(String partnerCode);

    String getPartnerShutBuySellUrl(String partnerCode);

    String getPartnerShutTransferUrl(String partnerCode);
}
