/*
 * Holds one product's market quote as plain text fields, including five buy and five sale levels,
 * and passes it between layers as a Serializable value. Callers fill it field by field through the
 * setters. For the goods and partner names only, they can instead copy from an NPMWatchItem or
 * NPMProduct. No method parses, validates or computes anything from the quote values. The few
 * methods with logic are these: getPartnerName fills a missing partner name from NPMPartnerService
 * and caches it in the object, getDefaultIndexLine picks a chart index from the partner id, and
 * isEnableTrade and isProductNotShowButton turn fields into flags. The static hook field is the
 * only state shared between instances, and nothing in the class is synchronized.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.productdetail.utils.ChartSettings;
import com.netease.evvilix.service.NPMPartnerService;

import java.io.Serializable;

/**
 * Serializable snapshot of one product's quote, with five price levels on each side of the book.
 * Every method first offers its call to the static patch hook and runs its own body only when the
 * hook declines.
 */
public class NPMFullMarketInfo implements Serializable {
    /**
     * When this is null, every method runs its own body. When it is set and isNeedPatch accepts a
     * method's id and arguments, the result of accessDispatch replaces that body and the body is
     * skipped. It is static, so it is shared by all instances and is never written out by
     * serialization.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Kept fixed while fields change, so serialized objects with a different field layout still
     * deserialize: fields missing from the stream keep their defaults and unknown ones are
     * dropped.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Three methods write this field: setGoodsName, setNPMWatchItem and setNPMProduct. The last
     * call wins, and none of them merges or checks the value.
     */
    private String goodsName;
    /**
     * isProductNotShowButton reads this field directly rather than through getGoodsId. A patch
     * that changes what getGoodsId returns therefore does not change that check.
     */
    private String goodsId;
    /**
     * getPartnerName uses this as the lookup key when it has to fetch a name. getDefaultIndexLine
     * reads it through getPartnerId to pick a chart index. Changing it does not clear partnerName,
     * so a name already cached for an earlier id stays in place.
     */
    private String partnerId;            //合作商ID
    /**
     * Four paths write this field: setPartnerName, setNPMWatchItem, setNPMProduct and the fallback
     * inside getPartnerName. Only the getter can fill it from the service. The other three store
     * what they are given, even when it is empty.
     */
    private String partnerName;          //合作商名称
    /**
     * Only the accessors and toString touch this field. No method in the class uses it for a
     * decision.
     */
    private String exchID;              //交易所ID
    /**
     * Like exchID, this is only stored, returned and printed.
     */
    private String markWareID;
    /**
     * blockID, wareID and wareName are independent fields. Setting one leaves the others
     * unchanged, and nothing checks that they describe the same product.
     */
    private String blockID;             //板块标识
    private String wareID;              //品种代码
    private String wareName;            //品种名称
    /**
     * Prices from here on are Strings, so callers must parse them before any numeric comparison.
     * Comparing the text compares characters: "9.5".compareTo("10.2") is positive, which puts 9.5
     * after 10.2.
     */
    private String openPrice;          //开盘价
    /**
     * Quote values are stored as text exactly as received. Nothing here parses or checks them, so
     * null or non-numeric values pass straight through to callers.
     */
    private String newPrice;           //最新价
    /**
     * raiseLoss and upRate are stored as received, not derived from newPrice and a previous close.
     * Nothing keeps them consistent with those fields when only some of them are updated.
     */
    private String raiseLoss;          //涨跌额
    private String upRate;              //涨跌幅
    private String highPrice;          //最高价
    private String lowerPrice;         //最低价
    private String avgPrice;           //均价
    private String contNum;
    private String holdNum;
    /**
     * Kept apart from lastClosePrice. The class never falls back from one to the other when either
     * is missing.
     */
    private String yesAvgPrice;        //昨结算
    private String lastClosePrice;             //昨收盘
    /**
     * Levels 1 to 5 pair up by number: buyPriceN goes with buyNumN, and salePriceN goes with
     * saleNumN.
     */
    private String buyPrice1;           //买价一档
    /**
     * Each setter writes a single field, so updating one level takes two calls, one for the price
     * and one for the volume. Between those calls, a reader sees the new price with the old
     * volume. Nothing checks that a deeper level is set only when the levels above it are.
     */
    private String buyPrice2;           //买价二档
    private String buyPrice3;           //买价三档
    private String buyPrice4;           //买价四档
    private String buyPrice5;           //买价五档
    /**
     * Volumes are text as well, so summing the levels means parsing each one. A level that was
     * never set reads as null. For example, after only setBuyNum1("10"), getBuyNum2 returns null.
     */
    private String buyNum1;             //买量一档
    private String buyNum2;             //买量二档
    private String buyNum3;             //买量三档
    private String buyNum4;             //买量四档
    private String buyNum5;             //买量五档
    /**
     * The same price and volume pairing holds on the sale side. No method compares sale levels
     * with buy levels, so any combination of values is stored without complaint.
     */
    private String salePrice1;          //卖价一档
    private String salePrice2;          //卖价二档
    private String salePrice3;          //卖价三档
    private String salePrice4;          //卖价四档
    private String salePrice5;          //卖价五档
    private String saleNum1;            //卖量一档
    private String saleNum2;            //卖量二档
    private String saleNum3;            //卖量三档
    private String saleNum4;            //卖量四档
    private String saleNum5;            //卖量五档
    /**
     * contMoney, contNum and realNum are each set on their own. No method derives one from the
     * others.
     */
    private String contMoney;           //成交额
    private String realNum;              //最新一笔成交量
    /**
     * fdate, ftime, minTime and synTime are kept as text in whatever format the sender used.
     * Nothing here parses them into dates or orders snapshots by them.
     */
    private String fdate;               //交易日期
    private String ftime;               //记录结束时间
    private String minTime;
    private String synTime;             //系统时间
    /**
     * Unlike tradeFlag and enableTrade, this flag is a String. Its getter returns the text
     * unchanged rather than a boolean, so callers decide which values mean true.
     */
    private String isTradeTime;         //是否为交易时段
    /**
     * Starts at -1 rather than 0, so an object whose flag was never set reports -1.
     */
    private int tradeFlag = -1;
    /**
     * Stored and returned as given. getDefaultIndexLine chooses by partner id, not by this field.
     */
    private String category;         //商品品种
    /**
     * Starts at 0, so isEnableTrade returns false until a non-zero value is set.
     */
    private int enableTrade;      //是否允许交易 0：停盘


    /**
     * Fields appear in declaration order, with strings in single quotes and the two ints bare. The
     * hook and serialVersionUID are left out. A null String prints as the text null inside the
     * quotes, so goodsName='null' cannot be told apart from a name that really is the text null.
     * Because toString reads fields directly, calling it never triggers the partner-service
     * lookup.
     */
    @Override
    public String toString() {
        // Each method passes its own fixed id to the hook, with its arguments in declared order.
        // This id for toString must match the one _access$super checks, so changing either means
        // changing both.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2128160755, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -2128160755, new Object[0]);}
        // Prints the raw partnerName field, not the getter's fallback. Before getPartnerName has
        // been called, the output can show null or empty where the getter would return a
        // service-supplied name.
        return "NPMFullMarketInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", partnerName='" + partnerName + '\'' +
                ", exchID='" + exchID + '\'' +
                ", markWareID='" + markWareID + '\'' +
                ", blockID='" + blockID + '\'' +
                ", wareID='" + wareID + '\'' +
                ", wareName='" + wareName + '\'' +
                ", openPrice='" + openPrice + '\'' +
                ", newPrice='" + newPrice + '\'' +
                ", raiseLoss='" + raiseLoss + '\'' +
                ", upRate='" + upRate + '\'' +
                ", highPrice='" + highPrice + '\'' +
                ", lowerPrice='" + lowerPrice + '\'' +
                ", avgPrice='" + avgPrice + '\'' +
                ", contNum='" + contNum + '\'' +
                ", holdNum='" + holdNum + '\'' +
                ", yesAvgPrice='" + yesAvgPrice + '\'' +
                ", lastClosePrice='" + lastClosePrice + '\'' +
                ", buyPrice1='" + buyPrice1 + '\'' +
                ", buyPrice2='" + buyPrice2 + '\'' +
                ", buyPrice3='" + buyPrice3 + '\'' +
                ", buyPrice4='" + buyPrice4 + '\'' +
                ", buyPrice5='" + buyPrice5 + '\'' +
                ", buyNum1='" + buyNum1 + '\'' +
                ", buyNum2='" + buyNum2 + '\'' +
                ", buyNum3='" + buyNum3 + '\'' +
                ", buyNum4='" + buyNum4 + '\'' +
                ", buyNum5='" + buyNum5 + '\'' +
                ", salePrice1='" + salePrice1 + '\'' +
                ", salePrice2='" + salePrice2 + '\'' +
                ", salePrice3='" + salePrice3 + '\'' +
                ", salePrice4='" + salePrice4 + '\'' +
                ", salePrice5='" + salePrice5 + '\'' +
                ", saleNum1='" + saleNum1 + '\'' +
                ", saleNum2='" + saleNum2 + '\'' +
                ", saleNum3='" + saleNum3 + '\'' +
                ", saleNum4='" + saleNum4 + '\'' +
                ", saleNum5='" + saleNum5 + '\'' +
                ", contMoney='" + contMoney + '\'' +
                ", realNum='" + realNum + '\'' +
                ", fdate='" + fdate + '\'' +
                ", ftime='" + ftime + '\'' +
                ", minTime='" + minTime + '\'' +
                ", synTime='" + synTime + '\'' +
                ", isTradeTime='" + isTradeTime + '\'' +
                ", tradeFlag=" + tradeFlag +
                ", category='" + category + '\'' +
                ", enableTrade=" + enableTrade +
                '}';
    }

    /**
     * The patched branch casts the hook's result to String. A patch that returns another type
     * fails with ClassCastException, and a null result passes through as a null name. The same
     * holds for every String getter below.
     */
    public String getGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1220542578, new Object[0]);}
        return goodsName;
    }

    /**
     * When the hook accepts this call, the field is not written and the value accessDispatch
     * returns is discarded. The argument array is built twice, so isNeedPatch and accessDispatch
     * each get their own array.
     */
    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})) {$ledeIncementalChange.accessDispatch(this, -1291997680, new Object[]{goodsName});return;}
        this.goodsName = goodsName;
    }

    /**
     * Returns the stored id unchanged. It has no link to the "index" test in
     * isProductNotShowButton, which reads the field itself.
     */
    public String getGoodsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 445921022, new Object[0]);}
        return goodsId;
    }

    /**
     * Storing exactly "index" makes isProductNotShowButton return true. "Index" or " index" leave
     * it false, because the test is an exact equals.
     */
    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})) {$ledeIncementalChange.accessDispatch(this, 1056321952, new Object[]{goodsId});return;}
        this.goodsId = goodsId;
    }

    /**
     * getDefaultIndexLine may call this twice in one evaluation. With a hook present, isNeedPatch
     * is consulted on each of those calls.
     */
    public String getPartnerId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -2144654388, new Object[0]);}
        return partnerId;
    }

    /**
     * The cached partnerName is not touched. For getPartnerName to look up the new id, the stored
     * name has to be emptied as well.
     */
    public void setPartnerId(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{partnerId})) {$ledeIncementalChange.accessDispatch(this, 125307282, new Object[]{partnerId});return;}
        this.partnerId = partnerId;
    }

    /**
     * The lookup passes the partnerId field, not getPartnerId, so a patch on that getter does not
     * change which name is fetched. When the hook takes this call, nothing is cached in
     * partnerName.
     */
    public String getPartnerName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317520092, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 317520092, new Object[0]);}
        // This getter has a side effect. When the stored name is empty by Tools.isEmpty, it asks
        // NPMPartnerService for the name of partnerId and stores whatever comes back, so later
        // calls skip the lookup. If the service also gives an empty name, the lookup runs again on
        // the next call. Concurrent callers are not synchronized, so each may do its own lookup.
        partnerName = Tools.isEmpty(this.partnerName) ? NPMPartnerService.instance().getPartnerNameByID(partnerId) : partnerName;
        // Returns the value just assigned, so the caller and the cache see the same name, whether
        // it came from the service or was already stored.
        return partnerName;
    }

    /**
     * Setting null or an empty name makes the next getPartnerName call fall back to the partner
     * service again.
     */
    public void setPartnerName(String partnerName) {
        // Whatever is stored here is returned as-is by getPartnerName whenever Tools.isEmpty
        // rejects it, with no service call.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651069314, new Object[]{partnerName})) {$ledeIncementalChange.accessDispatch(this, 1651069314, new Object[]{partnerName});return;}
        this.partnerName = partnerName;
    }

    public String getExchID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 464735280, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 464735280, new Object[0]);}
        return exchID;
    }

    public void setExchID(String exchID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -94361786, new Object[]{exchID})) {$ledeIncementalChange.accessDispatch(this, -94361786, new Object[]{exchID});return;}
        this.exchID = exchID;
    }

    public String getMarkWareID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1625330594, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1625330594, new Object[0]);}
        return markWareID;
    }

    public void setMarkWareID(String markWareID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1145592104, new Object[]{markWareID})) {$ledeIncementalChange.accessDispatch(this, -1145592104, new Object[]{markWareID});return;}
        this.markWareID = markWareID;
    }

    public String getBlockID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2053650425, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -2053650425, new Object[0]);}
        return blockID;
    }

    public void setBlockID(String blockID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 879018423, new Object[]{blockID})) {$ledeIncementalChange.accessDispatch(this, 879018423, new Object[]{blockID});return;}
        this.blockID = blockID;
    }

    public String getWareID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1011885973, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1011885973, new Object[0]);}
        return wareID;
    }

    public void setWareID(String wareID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1375019627, new Object[]{wareID})) {$ledeIncementalChange.accessDispatch(this, 1375019627, new Object[]{wareID});return;}
        this.wareID = wareID;
    }

    public String getWareName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 137024923, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 137024923, new Object[0]);}
        return wareName;
    }

    public void setWareName(String wareName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2012399557, new Object[]{wareName})) {$ledeIncementalChange.accessDispatch(this, -2012399557, new Object[]{wareName});return;}
        this.wareName = wareName;
    }

    public String getOpenPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 187076656, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 187076656, new Object[0]);}
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -605474386, new Object[]{openPrice})) {$ledeIncementalChange.accessDispatch(this, -605474386, new Object[]{openPrice});return;}
        this.openPrice = openPrice;
    }

    /**
     * Returns the stored reference. The same String comes back on each call until setNewPrice
     * replaces it.
     */
    public String getNewPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -532104358, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -532104358, new Object[0]);}
        return newPrice;
    }

    /**
     * Accepts any text, including null or non-numeric values.
     */
    public void setNewPrice(String newPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1280570788, new Object[]{newPrice})) {$ledeIncementalChange.accessDispatch(this, -1280570788, new Object[]{newPrice});return;}
        this.newPrice = newPrice;
    }

    public String getRaiseLoss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244111840, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -244111840, new Object[0]);}
        return raiseLoss;
    }

    public void setRaiseLoss(String raiseLoss) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1087415874, new Object[]{raiseLoss})) {$ledeIncementalChange.accessDispatch(this, -1087415874, new Object[]{raiseLoss});return;}
        this.raiseLoss = raiseLoss;
    }

    public String getUpRate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1001683320, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1001683320, new Object[0]);}
        return upRate;
    }

    public void setUpRate(String upRate) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1691301870, new Object[]{upRate})) {$ledeIncementalChange.accessDispatch(this, 1691301870, new Object[]{upRate});return;}
        this.upRate = upRate;
    }

    public String getHighPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1861896584, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1861896584, new Object[0]);}
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -225664170, new Object[]{highPrice})) {$ledeIncementalChange.accessDispatch(this, -225664170, new Object[]{highPrice});return;}
        this.highPrice = highPrice;
    }

    public String getLowerPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2042391291, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 2042391291, new Object[0]);}
        return lowerPrice;
    }

    public void setLowerPrice(String lowerPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 884636635, new Object[]{lowerPrice})) {$ledeIncementalChange.accessDispatch(this, 884636635, new Object[]{lowerPrice});return;}
        this.lowerPrice = lowerPrice;
    }

    public String getAvgPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 805999116, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 805999116, new Object[0]);}
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1545931242, new Object[]{avgPrice})) {$ledeIncementalChange.accessDispatch(this, 1545931242, new Object[]{avgPrice});return;}
        this.avgPrice = avgPrice;
    }

    public String getContNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1485056261, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1485056261, new Object[0]);}
        return contNum;
    }

    public void setContNum(String contNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1325568323, new Object[]{contNum})) {$ledeIncementalChange.accessDispatch(this, 1325568323, new Object[]{contNum});return;}
        this.contNum = contNum;
    }

    public String getHoldNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 349799816, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 349799816, new Object[0]);}
        return holdNum;
    }

    public void setHoldNum(String holdNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1923435434, new Object[]{holdNum})) {$ledeIncementalChange.accessDispatch(this, -1923435434, new Object[]{holdNum});return;}
        this.holdNum = holdNum;
    }

    public String getYesAvgPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1094262673, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1094262673, new Object[0]);}
        return yesAvgPrice;
    }

    public void setYesAvgPrice(String yesAvgPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -39714451, new Object[]{yesAvgPrice})) {$ledeIncementalChange.accessDispatch(this, -39714451, new Object[]{yesAvgPrice});return;}
        this.yesAvgPrice = yesAvgPrice;
    }

    /**
     * Each level has its own named accessor and there is no indexed one. Code that walks the
     * levels has to call getBuyPrice1 through getBuyPrice5 by name.
     */
    public String getBuyPrice1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -601869695, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -601869695, new Object[0]);}
        return buyPrice1;
    }

    public void setBuyPrice1(String buyPrice1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 706992509, new Object[]{buyPrice1})) {$ledeIncementalChange.accessDispatch(this, 706992509, new Object[]{buyPrice1});return;}
        this.buyPrice1 = buyPrice1;
    }

    public String getBuyPrice2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1655041312, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1655041312, new Object[0]);}
        return buyPrice2;
    }

    public void setBuyPrice2(String buyPrice2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1951756990, new Object[]{buyPrice2})) {$ledeIncementalChange.accessDispatch(this, 1951756990, new Object[]{buyPrice2});return;}
        this.buyPrice2 = buyPrice2;
    }

    public String getBuyPrice3() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -383014977, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -383014977, new Object[0]);}
        return buyPrice3;
    }

    public void setBuyPrice3(String buyPrice3) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1098445825, new Object[]{buyPrice3})) {$ledeIncementalChange.accessDispatch(this, -1098445825, new Object[]{buyPrice3});return;}
        this.buyPrice3 = buyPrice3;
    }

    public String getBuyPrice4() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1873896030, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1873896030, new Object[0]);}
        return buyPrice4;
    }

    public void setBuyPrice4(String buyPrice4) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 146318656, new Object[]{buyPrice4})) {$ledeIncementalChange.accessDispatch(this, 146318656, new Object[]{buyPrice4});return;}
        this.buyPrice4 = buyPrice4;
    }

    public String getBuyPrice5() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -164160259, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -164160259, new Object[0]);}
        return buyPrice5;
    }

    public void setBuyPrice5(String buyPrice5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1391083137, new Object[]{buyPrice5})) {$ledeIncementalChange.accessDispatch(this, 1391083137, new Object[]{buyPrice5});return;}
        this.buyPrice5 = buyPrice5;
    }

    /**
     * Pairs with getBuyPrice1. The two are read separately, so a writer running between the two
     * reads can leave them out of step.
     */
    public String getBuyNum1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 253007102, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 253007102, new Object[0]);}
        return buyNum1;
    }

    public void setBuyNum1(String buyNum1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -629042272, new Object[]{buyNum1})) {$ledeIncementalChange.accessDispatch(this, -629042272, new Object[]{buyNum1});return;}
        this.buyNum1 = buyNum1;
    }

    public String getBuyNum2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1785049187, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1785049187, new Object[0]);}
        return buyNum2;
    }

    public void setBuyNum2(String buyNum2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 615722209, new Object[]{buyNum2})) {$ledeIncementalChange.accessDispatch(this, 615722209, new Object[]{buyNum2});return;}
        this.buyNum2 = buyNum2;
    }

    public String getBuyNum3() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 471861820, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 471861820, new Object[0]);}
        return buyNum3;
    }

    public void setBuyNum3(String buyNum3) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1860486690, new Object[]{buyNum3})) {$ledeIncementalChange.accessDispatch(this, 1860486690, new Object[]{buyNum3});return;}
        this.buyNum3 = buyNum3;
    }

    public String getBuyNum4() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1566194469, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1566194469, new Object[0]);}
        return buyNum4;
    }

    public void setBuyNum4(String buyNum4) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1189716125, new Object[]{buyNum4})) {$ledeIncementalChange.accessDispatch(this, -1189716125, new Object[]{buyNum4});return;}
        this.buyNum4 = buyNum4;
    }

    public String getBuyNum5() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 690716538, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 690716538, new Object[0]);}
        return buyNum5;
    }

    public void setBuyNum5(String buyNum5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 55048356, new Object[]{buyNum5})) {$ledeIncementalChange.accessDispatch(this, 55048356, new Object[]{buyNum5});return;}
        this.buyNum5 = buyNum5;
    }

    /**
     * Level 1 on the sale side pairs with getSaleNum1, just as the buy side pairs buyPrice1 with
     * buyNum1.
     */
    public String getSalePrice1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1848656652, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1848656652, new Object[0]);}
        return salePrice1;
    }

    public void setSalePrice1(String salePrice1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 521234690, new Object[]{salePrice1})) {$ledeIncementalChange.accessDispatch(this, 521234690, new Object[]{salePrice1});return;}
        this.salePrice1 = salePrice1;
    }

    public String getSalePrice2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 408254355, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 408254355, new Object[0]);}
        return salePrice2;
    }

    public void setSalePrice2(String salePrice2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1765999171, new Object[]{salePrice2})) {$ledeIncementalChange.accessDispatch(this, 1765999171, new Object[]{salePrice2});return;}
        this.salePrice2 = salePrice2;
    }

    public String getSalePrice3() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1629801934, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1629801934, new Object[0]);}
        return salePrice3;
    }

    public void setSalePrice3(String salePrice3) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1284203644, new Object[]{salePrice3})) {$ledeIncementalChange.accessDispatch(this, -1284203644, new Object[]{salePrice3});return;}
        this.salePrice3 = salePrice3;
    }

    public String getSalePrice4() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 627109073, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 627109073, new Object[0]);}
        return salePrice4;
    }

    public void setSalePrice4(String salePrice4) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -39439163, new Object[]{salePrice4})) {$ledeIncementalChange.accessDispatch(this, -39439163, new Object[]{salePrice4});return;}
        this.salePrice4 = salePrice4;
    }

    public String getSalePrice5() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1410947216, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1410947216, new Object[0]);}
        return salePrice5;
    }

    public void setSalePrice5(String salePrice5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1205325318, new Object[]{salePrice5})) {$ledeIncementalChange.accessDispatch(this, 1205325318, new Object[]{salePrice5});return;}
        this.salePrice5 = salePrice5;
    }

    public String getSaleNum1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1744445489, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1744445489, new Object[0]);}
        return saleNum1;
    }

    public void setSaleNum1(String saleNum1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 572997733, new Object[]{saleNum1})) {$ledeIncementalChange.accessDispatch(this, 572997733, new Object[]{saleNum1});return;}
        this.saleNum1 = saleNum1;
    }

    public String getSaleNum2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -293610800, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -293610800, new Object[0]);}
        return saleNum2;
    }

    public void setSaleNum2(String saleNum2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1817762214, new Object[]{saleNum2})) {$ledeIncementalChange.accessDispatch(this, 1817762214, new Object[]{saleNum2});return;}
        this.saleNum2 = saleNum2;
    }

    public String getSaleNum3() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1963300207, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1963300207, new Object[0]);}
        return saleNum3;
    }

    public void setSaleNum3(String saleNum3) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1232440601, new Object[]{saleNum3})) {$ledeIncementalChange.accessDispatch(this, -1232440601, new Object[]{saleNum3});return;}
        this.saleNum3 = saleNum3;
    }

    public String getSaleNum4() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -74756082, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -74756082, new Object[0]);}
        return saleNum4;
    }

    public void setSaleNum4(String saleNum4) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 12323880, new Object[]{saleNum4})) {$ledeIncementalChange.accessDispatch(this, 12323880, new Object[]{saleNum4});return;}
        this.saleNum4 = saleNum4;
    }

    public String getSaleNum5() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2112812371, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -2112812371, new Object[0]);}
        return saleNum5;
    }

    public void setSaleNum5(String saleNum5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1257088361, new Object[]{saleNum5})) {$ledeIncementalChange.accessDispatch(this, 1257088361, new Object[]{saleNum5});return;}
        this.saleNum5 = saleNum5;
    }

    public String getContMoney() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431945729, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 431945729, new Object[0]);}
        return contMoney;
    }

    public void setContMoney(String contMoney) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1604467715, new Object[]{contMoney})) {$ledeIncementalChange.accessDispatch(this, -1604467715, new Object[]{contMoney});return;}
        this.contMoney = contMoney;
    }

    public String getRealNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1292172647, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1292172647, new Object[0]);}
        return realNum;
    }

    public void setRealNum(String realNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1520318551, new Object[]{realNum})) {$ledeIncementalChange.accessDispatch(this, 1520318551, new Object[]{realNum});return;}
        this.realNum = realNum;
    }

    public String getFdate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1547591077, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1547591077, new Object[0]);}
        return fdate;
    }

    public void setFdate(String fdate) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2125775133, new Object[]{fdate})) {$ledeIncementalChange.accessDispatch(this, -2125775133, new Object[]{fdate});return;}
        this.fdate = fdate;
    }

    /**
     * The accessors for lastClosePrice sit apart from the field's declaration, but they behave
     * like the others: plain read and write, with no fallback to yesAvgPrice.
     */
    public String getLastClosePrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1155032252, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1155032252, new Object[0]);}
        return lastClosePrice;
    }

    public void setLastClosePrice(String lastClosePrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1728074810, new Object[]{lastClosePrice})) {$ledeIncementalChange.accessDispatch(this, 1728074810, new Object[]{lastClosePrice});return;}
        this.lastClosePrice = lastClosePrice;
    }

    public String getFtime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1082672996, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -1082672996, new Object[0]);}
        return ftime;
    }

    public void setFtime(String ftime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -598216510, new Object[]{ftime})) {$ledeIncementalChange.accessDispatch(this, -598216510, new Object[]{ftime});return;}
        this.ftime = ftime;
    }

    public String getMinTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1076203152, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 1076203152, new Object[0]);}
        return minTime;
    }

    public void setMinTime(String minTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -879768498, new Object[]{minTime})) {$ledeIncementalChange.accessDispatch(this, -879768498, new Object[]{minTime});return;}
        this.minTime = minTime;
    }

    public String getSynTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2048706266, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, 2048706266, new Object[0]);}
        return synTime;
    }

    public void setSynTime(String synTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -796943036, new Object[]{synTime})) {$ledeIncementalChange.accessDispatch(this, -796943036, new Object[]{synTime});return;}
        this.synTime = synTime;
    }

    /**
     * Returns the raw text, not a boolean. See the field for why.
     */
    public String getIsTradeTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -665582456, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -665582456, new Object[0]);}
        return isTradeTime;
    }

    public void setIsTradeTime(String isTradeTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1239661398, new Object[]{isTradeTime})) {$ledeIncementalChange.accessDispatch(this, 1239661398, new Object[]{isTradeTime});return;}
        this.isTradeTime = isTradeTime;
    }

    public int getTradeFlag() {
        // The Number cast lets a patch return any boxed numeric type. A null result from the patch
        // throws NullPointerException when unboxed.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -131310668, new Object[0])) {return ((Number) $ledeIncementalChange.accessDispatch(this, -131310668, new Object[0])).intValue();}
        // An object read back from a stream that lacks tradeFlag returns 0 here, not -1. Java
        // deserialization does not run field initializers of a Serializable class.
        return tradeFlag;
    }

    public void setTradeFlag(int tradeFlag) {
        // The int is boxed because the hook takes its arguments as an Object array.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -715786386, new Object[]{new Integer(tradeFlag)})) {$ledeIncementalChange.accessDispatch(this, -715786386, new Object[]{new Integer(tradeFlag)});return;}
        // No range check. Any int is stored, including the starting value -1.
        this.tradeFlag = tradeFlag;
    }

    public String getCategory() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -423164667, new Object[0])) {return (String) $ledeIncementalChange.accessDispatch(this, -423164667, new Object[0]);}
        return category;
    }

    /**
     * Only stored and printed, with no other method reading it.
     */
    public void setCategory(String category) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2096559633, new Object[]{category})) {$ledeIncementalChange.accessDispatch(this, 2096559633, new Object[]{category});return;}
        this.category = category;
    }

    public boolean isEnableTrade() {
        // The patch must return a Boolean here. Any other type fails the cast, and null fails the
        // unboxing.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -687926494, new Object[0])) {return (boolean) $ledeIncementalChange.accessDispatch(this, -687926494, new Object[0]);}
        // Only 0 means trading is halted. Any other value, negative ones included, counts as
        // allowed.
        return enableTrade != 0;
    }

    /**
     * For example, setEnableTrade(2) or setEnableTrade(-1) makes isEnableTrade return true, while
     * setEnableTrade(0) makes it false.
     */
    public void setEnableTrade(int enableTrade) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1429208355, new Object[]{new Integer(enableTrade)})) {$ledeIncementalChange.accessDispatch(this, -1429208355, new Object[]{new Integer(enableTrade)});return;}
        // The int is stored as given. The conversion to a boolean happens only in isEnableTrade.
        this.enableTrade = enableTrade;
    }

    /**
     * Copies only the two names from the watch item and leaves every quote field as it was. A null
     * item throws NullPointerException. partnerName is overwritten even when the item's name is
     * empty, and in that case the getter falls back to the partner service.
     */
    public void setNPMWatchItem(NPMWatchItem item) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 899015704, new Object[]{item})) {$ledeIncementalChange.accessDispatch(this, 899015704, new Object[]{item});return;}
        // The two copies write different fields, so their order does not matter. When the hook
        // accepts the call, both are skipped and neither name changes.
        goodsName = item.getGoodsName();
        partnerName = item.getPartnerName();
    }

    /**
     * Same as setNPMWatchItem, but takes the names from a product. A null product throws
     * NullPointerException.
     */
    public void setNPMProduct(NPMProduct product) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1633102206, new Object[]{product})) {$ledeIncementalChange.accessDispatch(this, 1633102206, new Object[]{product});return;}
        // Copies the product's names as they are, including null. goodsId, partnerId and every
        // quote field keep their previous values.
        goodsName = product.getGoodsName();
        partnerName = product.getPartnerName();
    }

    /**
     * Worked cases: for partnerId "ods", the first equals is true, so the second test and the
     * second getPartnerId call are skipped and the result is INDEX_MACD. For "pmec", both calls
     * run and the result is INDEX_MACD. Any other value, null included, gives INDEX_VOL.
     */
    public ChartSettings.IndexIndicator getDefaultIndexLine() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2036879301, new Object[0])) {return (ChartSettings.IndexIndicator) $ledeIncementalChange.accessDispatch(this, -2036879301, new Object[0]);}
        // Calling equals on the literal means a null partner id gives INDEX_VOL instead of
        // throwing. The match is exact and case-sensitive. It reads through getPartnerId, so a
        // patch on that getter also changes which index line is chosen here.
        return "ods".equals(getPartnerId()) || "pmec".equals(getPartnerId())
                ? ChartSettings.IndexIndicator.INDEX_MACD
                : ChartSettings.IndexIndicator.INDEX_VOL;
    }

    /**
     * The hook check still runs first, so a patch can return its own Boolean here.
     */
    public boolean isShowPriceDiscuss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 520942793, new Object[0])) {return (boolean) $ledeIncementalChange.accessDispatch(this, 520942793, new Object[0]);}
        // Always false unless a patch supplies another answer.
        return false;
    }

    /**
     * Depends only on goodsId. It ignores partnerId, category and the quote fields.
     */
    public boolean isProductNotShowButton(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -132248216, new Object[0])) {return (boolean) $ledeIncementalChange.accessDispatch(this, -132248216, new Object[0]);}
        // True only when goodsId is exactly "index". A null goodsId gives false.
        return "index".equals(goodsId);
    }

    // Lets a hot patch reach the superclass implementations of overridden methods.
    public Object _access$super(Object self, int methodId, Object[] args) {
        // Only the toString id reaches the superclass. Every other id returns null, so a patch
        // that needs another superclass method gets null back.
        return methodId == -2128160755 ? super.toString() : null;
    }
}
