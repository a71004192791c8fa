package com.netease.evvilix.util;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.model.NPMPartner;

import java.util.List;

/**
 * 当前交易合作方与商品名称. The current partner is kept in AppPreference; until one is chosen it
 * is the first supported partner.
 */
public class NPMTradePartnerUtil {
    private static final NPMTradePartnerUtil instance = new NPMTradePartnerUtil();

    public static NPMTradePartnerUtil getInstance() {
        return instance;
    }

    public String getCurrentPartnerId() {
        String partnerId = AppPreference.getInstance().getCurrentPartner();
        if (partnerId == null || partnerId.length() == 0) {
            List<String> partners = PartnerFilterUtil.getSupportPartners();
            partnerId = partners.isEmpty() ? AppPreference.defaultPartnerCode : partners.get(0);
        }
        return partnerId;
    }

    public void setCurrentPartnerId(String partnerId) {
        AppPreference.getInstance().saveCurrentPartner(partnerId);
    }

    /**
     * The partner's description from the stored partner list; null when it is not there.
     */
    public String getPartnerDescById(String partnerId) {
        NPMPartner partner = findPartner(partnerId);
        return partner == null ? null : partner.getPartnerDesc();
    }

    /**
     * "goodsName(partnerName)", or the goods name alone when there is no partner name.
     */
    public String getPartnerProductNameWithNoId(String goodsId, String goodsName, String partnerId, String partnerName) {
        String name = goodsName == null ? "" : goodsName;
        if (partnerName == null || partnerName.length() == 0 || name.contains(partnerName)) {
            return name;
        }
        return name + "(" + partnerName + ")";
    }

    /**
     * The name with the goods id after it: "goodsName(partnerName) goodsId".
     */
    public String getPartnerProductName(String goodsId, String goodsName, String partnerId, String partnerName) {
        String name = getPartnerProductNameWithNoId(goodsId, goodsName, partnerId, partnerName);
        return goodsId == null || goodsId.length() == 0 ? name : name + " " + goodsId;
    }

    /**
     * As above, the partner's name taken from the stored partner list.
     */
    public String getPartnerProductName(String goodsId, String goodsName, String partnerId) {
        NPMPartner partner = findPartner(partnerId);
        return getPartnerProductName(goodsId, goodsName, partnerId, partner == null ? null : partner.getPartnerName());
    }

    private NPMPartner findPartner(String partnerId) {
        List<NPMPartner> partners = PartnerDataCache.getInstance().getPartners();
        if (partners != null && partnerId != null) {
            for (NPMPartner partner : partners) {
                if (partnerId.equals(partner.getPartnerId())) {
                    return partner;
                }
            }
        }
        return null;
    }
}
