/*
 * Implements NPMTradePartnerService as a stateless facade: each method forwards to
 * NPMPartnerService.instance(), NPMTradePartnerUtil, NPMAccountStatusUtil or ExtendIniUtil and
 * returns the answer unchanged. Three getters instead fetch the NPMPartner record by ID and read
 * one field from it, returning null when the lookup gives null. The current partner ID is both set
 * and read through NPMTradePartnerUtil.getInstance(), so this class holds no copy of it.
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;

import java.util.List;

public class TradePartnerImpl implements NPMTradePartnerService{

	@Override
    public String getPartnerDescByID(String partnerID){
        String result = null;
        // When the lookup returns null, the result stays null instead of throwing.
        NPMPartner partner = NPMPartnerService.instance().getTargetNPMPartnerByID(partnerID);
        if(partner != null){
            result = partner.getPartnerDesc();
        }
        return result;
    }

	@Override
    public String getPartnerFullNameByID(String partnerID){
        return NPMPartnerService.instance().getPartnerFullNameByID(partnerID);
    }

	@Override
    public String getOpenAccountRecommendPartnerId() {
        // Read from ExtendIniUtil configuration, not from the partner records used by the other
        // getters.
        return ExtendIniUtil.getInstance().getRecommendPartnerId();
    }

	@Override
    public String getPartnerNameByID(String partnerID){
        return NPMPartnerService.instance().getPartnerNameByID(partnerID);
    }

	@Override
    public String getPartnerBriefIntroByID(String partnerID) {
        String result = null;
        NPMPartner partner = NPMPartnerService.instance().getTargetNPMPartnerByID(partnerID);
        if(partner != null){
            result = partner.getBriefIntro();
        }
        return result;
    }

	@Override
    public float minutesLocationWithTimeAndPartner(String time, String partnerID){
        return NPMPartnerService.instance().minutesLocationWithTimeAndPartner(time, partnerID);
    }

	@Override
	public float minutesLenthWithForPartner(String partnerID){
        return NPMPartnerService.instance().minutesLenthWithForPartner(partnerID);
    }

	@Override
	public String[] exchangeTimeSectionsForPartnerNew(String partnerID){
        return NPMPartnerService.instance().exchangeTimeSectionsForPartnerNew(partnerID);
    }

	@Override
	public String openTimeForPartner(String partnerID) {
        return NPMPartnerService.instance().openTimeForPartner(partnerID);
    }

	@Override
	public String closeTimeForPartner(String partnerID) {
		return NPMPartnerService.instance().closeTimeForPartner(partnerID);
	}

	@Override
    public String[] marketChartTimeMarkForPartner(String partnerID){
        return NPMPartnerService.instance().marketChartTimeMarkForPartner(partnerID);
    }

	@Override
    public String getDefaultPartnerId() {
        // Reads the static field directly, so it returns whatever value NPMPartnerService holds
        // there at call time.
        return NPMPartnerService.defaultPartnerId;
    }

	@Override
	public String getCurrentPartnerId() {
		return NPMTradePartnerUtil.getInstance().getCurrentPartnerId();
    }

	@Override
	public void setCurrentPartnerId(String partnerID) {
		// Writes to NPMTradePartnerUtil; getCurrentPartnerId reads it back through the same
		// getInstance() call.
		NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerID);
    }

	@Override
	public String getPartnerProductName(String partnerID, String marketID, String tradeAccount) {
		return NPMTradePartnerUtil.getInstance().getPartnerProductName(partnerID, marketID, tradeAccount);
    }

	@Override
	public String getPartnerProductName(String partnerID, String marketName, String tradeAccount, String tradeAccountType) {
		// This overload passes a market name and an account type, while the three-argument one
		// passes a market ID.
		return NPMTradePartnerUtil.getInstance().getPartnerProductName(partnerID, marketName, tradeAccount, tradeAccountType);
    }

	@Override
	public String getCurrentFirmId() {
		// The firm ID comes from NPMAccountStatusUtil, separate from the partner data used
		// elsewhere in this class.
		return NPMAccountStatusUtil.getInstance().getCurrentFirmId();
	}

	@Override
	public Goods getGoodsById(String partnerId, String goodsId) {
		return NPMPartnerService.instance().getGoodsById(partnerId, goodsId);
	}

	@Override
    public String getChgTradePwdTimeDescByID(String partnerId){
        String result = null;
        NPMPartner partner = NPMPartnerService.instance().getTargetNPMPartnerByID(partnerId);
        if(partner != null){
            // Returns the partner's getChgMoneyPwdChgDesc value, or null when no partner record
            // comes back.
            result = partner.getChgMoneyPwdChgDesc();
        }
        return result;
    }

	@Override
	public void loadPartnersFromRemote(OnQueryPartnerAndGoodsListener listener) {
		// The listener is handed through unchanged; when and on which thread it is called is
		// decided by NPMPartnerService.
		NPMPartnerService.instance().loadPartnersFromRemote(listener);
	}

	@Override
	public List<Goods> getGoodsListBasePartnerId(String partnerId) {
		return NPMPartnerService.instance().getGoodsListBasePartnerId(partnerId);
	}
}
