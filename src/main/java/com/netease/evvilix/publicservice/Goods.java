/*
 * Carries one tradable item's description and trading parameters as text, with a getter and a
 * setter per field. All sixteen fields are Strings, including amounts, ratios and times, so
 * callers must parse them before any arithmetic or date handling. Each accessor first checks the
 * static $ledeIncementalChange. When it is set and isNeedPatch accepts this method's fixed integer
 * key, the result comes from accessDispatch and the field is neither read nor written. Otherwise
 * the accessor returns or stores the field with no conversion or validation, and every field
 * starts as null.
 */
package com.netease.evvilix.publicservice;

import com.sydator.common.LedeIncementalChange;

public class Goods {
	// hot-patch dispatcher; when a patch is installed, calls are routed to it
	static LedeIncementalChange $ledeIncementalChange;

	/**
	 * All fields are private, so outside code reaches them only through the accessors below and
	 * therefore always through their patch check.
	 */
	private String goodsId;// 商品ID
	private String status;// 商品状态
	private String disp;// 商品展示标识
	/**
	 * The two enable flags are Strings rather than booleans: whatever text a setter receives is
	 * stored as is, and callers decide which text counts as enabled.
	 */
	private String enableRemind;// 商品是否支持提醒
	private String enableTrade;// 商品是否支持交易
	private String goodsName;// 商品名称
	private String goodsType;// 商品类型标识
	private String goodsMarginRatio;// 商品保证金比例
	/**
	 * The min and max amounts are never compared here, so a setter accepts a max below the min, or
	 * text that is not a number.
	 */
	private String minBidAmount;// 商品最低投标币数量(克)
	private String maxBidAmount;// 商品最高投标币数量(克)
	private String bidRatio;// 商品投标单位(克)==保证金比例 如0.01
	private String bidGrams;// 商品交易单位(克)==交易数量的乘数
	private String partnerId;// 合作商ID
	/**
	 * Both times are kept as text in whatever form the setter received; this class does not parse
	 * them or keep create before update.
	 */
	private String createTime;// 创建时的系统时间
	private String updateTime;// 更新时的系统时间
	private String rateRatio;// 商品金比例

	/**
	 * When patched, each getter casts the dispatched object to String. A non-String result throws
	 * ClassCastException, and null passes through.
	 */
	public String getPartnerId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -2144654388);
		}

		return partnerId;
	}

	/**
	 * Each setter wraps the raw argument, which may be null, in a one-element array for the
	 * dispatcher. It then returns early on the patched path, so the field keeps its previous
	 * value.
	 */
	public void setPartnerId(String partnerId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{ partnerId})) {
			$ledeIncementalChange.accessDispatch(this, 125307282, partnerId);
			return;
		}

		this.partnerId = partnerId;
	}

	public String getStatus() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1904385297, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 1904385297);
		}

		return status;
	}

	public void setStatus(String status) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1585115781, new Object[]{ status})) {
			$ledeIncementalChange.accessDispatch(this, 1585115781, status);
			return;
		}

		this.status = status;
	}

	public String getDisp() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1222903839, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -1222903839);
		}

		return disp;
	}

	public void setDisp(String disp) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1058913099, new Object[]{ disp})) {
			$ledeIncementalChange.accessDispatch(this, -1058913099, disp);
			return;
		}

		this.disp = disp;
	}

	public String getEnableRemind() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -93016357, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -93016357);
		}

		return enableRemind;
	}

	public void setEnableRemind(String enableRemind) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -457203461, new Object[]{ enableRemind})) {
			$ledeIncementalChange.accessDispatch(this, -457203461, enableRemind);
			return;
		}

		this.enableRemind = enableRemind;
	}

	public String getEnableTrade() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 931763054, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 931763054);
		}

		return enableTrade;
	}

	public void setEnableTrade(String enableTrade) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -782235344, new Object[]{ enableTrade})) {
			$ledeIncementalChange.accessDispatch(this, -782235344, enableTrade);
			return;
		}

		this.enableTrade = enableTrade;
	}

	/**
	 * Like every getter here, returns null until the matching setter runs, because no constructor
	 * or initializer gives the fields defaults.
	 */
	public String getGoodsId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 445921022);
		}

		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{ goodsId})) {
			$ledeIncementalChange.accessDispatch(this, 1056321952, goodsId);
			return;
		}

		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -1220542578);
		}

		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{ goodsName})) {
			$ledeIncementalChange.accessDispatch(this, -1291997680, goodsName);
			return;
		}

		this.goodsName = goodsName;
	}

	public String getGoodsType() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1327234623, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 1327234623);
		}

		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 379684223, new Object[]{ goodsType})) {
			$ledeIncementalChange.accessDispatch(this, 379684223, goodsType);
			return;
		}

		this.goodsType = goodsType;
	}

	/**
	 * Returns the ratio exactly as stored: text such as "0.01" stays text, and a caller using
	 * Double.parseDouble on it gets 0.01. Text that is not a number would make such a parse throw
	 * NumberFormatException.
	 */
	public String getGoodsMarginRatio() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -592582180, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -592582180);
		}

		return goodsMarginRatio;
	}

	public void setGoodsMarginRatio(String goodsMarginRatio) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -179183590, new Object[]{ goodsMarginRatio})) {
			$ledeIncementalChange.accessDispatch(this, -179183590, goodsMarginRatio);
			return;
		}

		this.goodsMarginRatio = goodsMarginRatio;
	}

	/**
	 * Returns the minimum amount as text; conversion, for example new BigDecimal("10") giving 10,
	 * is left to the caller, who must also handle null when no value was set.
	 */
	public String getMinBidAmount() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1324663968, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 1324663968);
		}

		return minBidAmount;
	}

	public void setMinBidAmount(String minBidAmount) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 541213654, new Object[]{ minBidAmount})) {
			$ledeIncementalChange.accessDispatch(this, 541213654, minBidAmount);
			return;
		}

		this.minBidAmount = minBidAmount;
	}

	public String getMaxBidAmount() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561342414, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -561342414);
		}

		return maxBidAmount;
	}

	public void setMaxBidAmount(String maxBidAmount) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2090409340, new Object[]{ maxBidAmount})) {
			$ledeIncementalChange.accessDispatch(this, -2090409340, maxBidAmount);
			return;
		}

		this.maxBidAmount = maxBidAmount;
	}

	/**
	 * The value is not linked to goodsMarginRatio in code: setting one never updates the other, so
	 * both setters must be called to keep them equal.
	 */
	public String getBidRatio() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2118421771, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -2118421771);
		}

		return bidRatio;
	}

	public void setBidRatio(String bidRatio) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1083196961, new Object[]{ bidRatio})) {
			$ledeIncementalChange.accessDispatch(this, 1083196961, bidRatio);
			return;
		}

		this.bidRatio = bidRatio;
	}

	public String getBidGrams() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1017531740, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -1017531740);
		}

		return bidGrams;
	}

	public void setBidGrams(String bidGrams) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 851049554, new Object[]{ bidGrams})) {
			$ledeIncementalChange.accessDispatch(this, 851049554, bidGrams);
			return;
		}

		this.bidGrams = bidGrams;
	}

	/**
	 * Returns the stored text with no formatting; two instances can hold times in different forms
	 * if their sources differ.
	 */
	public String getCreateTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 376315514);
		}

		return createTime;
	}

	public void setCreateTime(String createTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{ createTime})) {
			$ledeIncementalChange.accessDispatch(this, 775895100, createTime);
			return;
		}

		this.createTime = createTime;
	}

	public String getUpdateTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, 1680013133);
		}

		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{ updateTime})) {
			$ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
			return;
		}

		this.updateTime = updateTime;
	}

	/**
	 * Like every field here, rateRatio is independent of the others in this class; changing it
	 * triggers no recalculation of margin or bid values.
	 */
	public String getRateRatio() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -925526588, new Object[0])) {
			return (String)$ledeIncementalChange.accessDispatch(this, -925526588);
		}

		return rateRatio;
	}

	/**
	 * Like the other setters, stores the reference as given, so an empty string and null remain
	 * distinct.
	 */
	public void setRateRatio(String rateRatio) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -736436582, new Object[]{ rateRatio})) {
			$ledeIncementalChange.accessDispatch(this, -736436582, rateRatio);
			return;
		}

		this.rateRatio = rateRatio;
	}
}
