package com.netease.evvilix.service;

import android.text.TextUtils;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.PartnerAndGoodsInfoResponse;
import com.netease.evvilix.service.response.PartnerAndGoodsInfoResponse.GoodsMapResponse;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;

import java.util.List;

/**
 * The partners (exchanges) and their goods, as last loaded from the server, and each partner's
 * trading day: it opens at openTime and closes at closeTime ("HHmm"), past midnight when the close
 * is not later than the open. Times on the chart are minutes from the open.
 */
public class NPMPartnerService extends NPMService {

    public static String defaultPartnerId = AppPreference.defaultPartnerCode;

    private static final NPMPartnerService instance = new NPMPartnerService();

    public static NPMPartnerService instance() {
        return instance;
    }

    public void loadPartnersFromRemote() {
        loadPartnersFromRemote(null);
    }

    /**
     * Replaces the stored partners and goods with the server's, when it answers with them.
     */
    public void loadPartnersFromRemote(NPMTradePartnerService.OnQueryPartnerAndGoodsListener listener) {
        newRequest("partner/queryPartnerAndGoodsInfo.do", LDHttpMethod.GET, PartnerAndGoodsInfoResponse.class)
                .start(new NPMHttpServiceListener<PartnerAndGoodsInfoResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(PartnerAndGoodsInfoResponse response) {
                        if (response.isSuccess()) {
                            if (response.getPartnerList() != null) {
                                PartnerDataCache.getInstance().savePartners(response.getPartnerList());
                            }
                            if (response.getPgoodsMap() != null) {
                                PartnerDataCache.getInstance().saveGoodsMap(response.getPgoodsMap());
                            }
                        }
                    }
                });
    }

    /**
     * Null when no stored partner has this id.
     */
    public NPMPartner getTargetNPMPartnerByID(String partnerId) {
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

    public String getPartnerNameByID(String partnerId) {
        NPMPartner partner = getTargetNPMPartnerByID(partnerId);
        return partner == null ? null : partner.getPartnerName();
    }

    /**
     * The partner list holds one name for a partner; it is its full name too.
     */
    public String getPartnerFullNameByID(String partnerId) {
        return getPartnerNameByID(partnerId);
    }

    /**
     * The goods of a partner: the goods map keeps one list for each partner id.
     */
    public List<Goods> getGoodsListBasePartnerId(String partnerId) {
        GoodsMapResponse map = PartnerDataCache.getInstance().getGoodsMap();
        if (map == null || partnerId == null) {
            return null;
        }
        if ("njs".equals(partnerId)) {
            return map.getNjs();
        } else if ("sge".equals(partnerId)) {
            return map.getSge();
        } else if ("pmec".equals(partnerId)) {
            return map.getPmec();
        } else if ("hht".equals(partnerId)) {
            return map.getHht();
        } else if ("sh".equals(partnerId)) {
            return map.getSh();
        } else if ("sz".equals(partnerId)) {
            return map.getSz();
        }
        return null;
    }

    public Goods getGoodsById(String partnerId, String goodsId) {
        List<Goods> goodsList = getGoodsListBasePartnerId(partnerId);
        if (goodsList != null && goodsId != null) {
            for (Goods goods : goodsList) {
                if (goodsId.equals(goods.getGoodsId())) {
                    return goods;
                }
            }
        }
        return null;
    }

    public String getGoodsNameById(String partnerId, String goodsId) {
        Goods goods = getGoodsById(partnerId, goodsId);
        return goods == null ? null : goods.getGoodsName();
    }

    public String openTimeForPartner(String partnerId) {
        NPMPartner partner = getTargetNPMPartnerByID(partnerId);
        return partner == null ? null : partner.getOpenTime();
    }

    public String closeTimeForPartner(String partnerId) {
        NPMPartner partner = getTargetNPMPartnerByID(partnerId);
        return partner == null ? null : partner.getCloseTime();
    }

    /**
     * The trading day as one "HHmm-HHmm" section; empty for an unknown partner.
     */
    public String[] exchangeTimeSectionsForPartnerNew(String partnerId) {
        NPMPartner partner = getTargetNPMPartnerByID(partnerId);
        if (partner == null) {
            return new String[0];
        }
        return new String[]{partner.getOpenTime() + "-" + partner.getCloseTime()};
    }

    /**
     * The minutes of the trading day; 0 for an unknown partner.
     */
    public float minutesLenthWithForPartner(String partnerId) {
        NPMPartner partner = getTargetNPMPartnerByID(partnerId);
        if (partner == null) {
            return 0;
        }
        int length = minutesBetween(partner.getOpenTime(), partner.getCloseTime());
        return length == 0 ? 24 * 60 : length;
    }

    /**
     * Minutes from the open to the time ("HH:mm" or "HHmm"), going past midnight when need be.
     */
    public float minutesLocationWithTimeAndPartner(String time, String partnerId) {
        NPMPartner partner = getTargetNPMPartnerByID(partnerId);
        if (partner == null) {
            return 0;
        }
        return minutesBetween(partner.getOpenTime(), time);
    }

    /**
     * The times marked under the chart: the partner's own list ("HH:mm", comma separated), else
     * the open and the close.
     */
    public String[] marketChartTimeMarkForPartner(String partnerId) {
        NPMPartner partner = getTargetNPMPartnerByID(partnerId);
        if (partner == null) {
            return new String[0];
        }
        if (!TextUtils.isEmpty(partner.getMarketChartTimeText())) {
            return partner.getMarketChartTimeText().split(",");
        }
        return new String[]{partner.getOpenTime(), partner.getCloseTime()};
    }

    private static int minutesBetween(String from, String to) {
        int minutes = minuteOfDay(to) - minuteOfDay(from);
        return minutes < 0 ? minutes + 24 * 60 : minutes;
    }

    private static int minuteOfDay(String time) {
        String digits = time.replace(":", "").trim();
        return Integer.parseInt(digits.substring(0, 2)) * 60 + Integer.parseInt(digits.substring(2, 4));
    }
}
