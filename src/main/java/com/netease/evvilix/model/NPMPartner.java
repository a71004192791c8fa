/*
 * Holds one partner's descriptive record as text fields plus one int field, with a getter and
 * setter for each field and a static accessor for serialVersionUID. Every accessor first asks the
 * class-wide static dispatcher whether the call should be redirected. Only when that dispatcher is
 * null or declines does the accessor read or write the field directly. Because the dispatcher is
 * shared by all instances and consulted on every call, redirection can be switched on or off
 * without touching any object. In the direct path no accessor validates, parses or converts a
 * value, and none depends on another being called first.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.io.Serializable;

/**
 * Implements Serializable, so instances are written as their instance fields. The static
 * dispatcher field is not part of that state, so a deserialized object uses whatever dispatcher
 * the class holds at that time. Unset String fields stay null and canOpenAccount stays 0 until a
 * setter runs.
 */
public class NPMPartner implements Serializable {
    /**
     * 热修复补丁分发入口，为空时直接访问字段
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Fixed at 1L so that a stream written by one build of the class is accepted by another while
     * this value is unchanged. Changing it makes previously serialized data fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 银行Id
     */
    private String partnerId;

    /**
     * 银行名称
     */
    private String partnerName;
    /**
     * 银行快捷支付说明
     */
    private String partnerDesc;
    /**
     * 银行开户时间
     */
    private String openTime;
    /**
     * 银行关闭时间
     */
    private String closeTime;
    /**
     * 银行工作日时间说明
     */
    private String tradeDays;
    /**
     * 是否能开户
     */
    private int canOpenAccount;
    /**
     * 行情图表更新时间说明
     */
    private String marketChartTimeText;
    /**
     * 交易时间说明
     */
    private String tradeTimeDesc;
    /**
     * 修改交易密码时间说明
     */
    private String chgTradePwdTimeDesc;
    /**
     * 修改资金密码时间说明
     */
    private String chgMoneyPwdChgDesc;
    /**
     * 简介情况
     */
    private String briefIntro;

    /**
     * 状态
     */
    private String status;

    /**
     * 权重
     */
    private String weight;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * Text field with no Javadoc of its own. It is stored and returned independently of the int
     * canOpenAccount, and nothing in this class keeps the two in step.
     */
    private String catOpenAcc;

    /**
     * 计息比例
     */
    private String scale;

    /**
     * 银行转入时间说明
     */
    private String inMoneyTimeDesc;

    /**
     * 银行转出时间说明
     */
    private String outMoneyTimeDesc;

    /**
     * <I>getSerialversionuid</I>
     *
     * @return long
     */
    public static long getSerialversionuid() {
        // This method is static, so null is passed where the instance accessors pass this. The
        // null check comes first so that isNeedPatch is never called on a missing dispatcher, and
        // the empty array stands for the zero arguments.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1769873501, new Object[0])) {
            // The dispatcher returns Object, so the result is read through Number: an Integer 1
            // becomes 1L and a Long is returned as is. A null result throws NullPointerException
            // and a non-Number throws ClassCastException.
            return ((Number) $ledeIncementalChange.accessDispatch(null, 1769873501)).longValue();
        } else {
            // Reached when no dispatcher is installed or it declines the call, and gives the
            // constant 1L.
            return serialVersionUID;
        }
    }

    /**
     * <I>getPartnerId</I>
     *
     * @return String
     */
    public String getPartnerId() {
        // Same guard as every instance accessor: the instance and an empty argument array are
        // offered to the dispatcher, and only if it accepts is its result used in place of the
        // field.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) {
            // The cast is checked at run time, so a dispatcher result that is not a String throws
            // ClassCastException here, while a null result passes through as null.
            return (String) $ledeIncementalChange.accessDispatch(this, -2144654388);
        } else {
            // Null until setPartnerId runs with a non-null value.
            return partnerId;
        }
    }

    /**
     * <I>setPartnerId</I>
     *
     * @param partnerId
     */
    public void setPartnerId(String partnerId) {
        // The argument is wrapped in a one-element array for the check, and the same value is
        // passed again to accessDispatch, so the dispatcher sees it in both calls.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{partnerId})) {
            // When the call is redirected this method does not assign the field; whether partnerId
            // changes is up to the dispatcher.
            $ledeIncementalChange.accessDispatch(this, 125307282, partnerId);
        } else {
            // Stored as given, including null or an empty string, with no trimming or validation.
            this.partnerId = partnerId;
        }
    }

    /**
     * <I>getPartnerName</I>
     *
     * @return String
     */
    public String getPartnerName() {
        // Returns the stored name, or the dispatcher's String result when the call is redirected.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317520092, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 317520092);
        } else {
            return partnerName;
        }
    }

    /**
     * <I>setPartnerName</I>
     *
     * @param partnerName
     */
    public void setPartnerName(String partnerName) {
        // Replaces any previous name; a second call simply overwrites the first.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651069314, new Object[]{partnerName})) {
            $ledeIncementalChange.accessDispatch(this, 1651069314, partnerName);
        } else {
            this.partnerName = partnerName;
        }
    }

    /**
     * <I>getPartnerDesc</I>
     *
     * @return String
     */
    public String getPartnerDesc() {
        // The text is returned unchanged; formatting it for display is left to the caller.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1993452394, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1993452394);
        } else {
            return partnerDesc;
        }
    }

    /**
     * <I>setPartnerDesc</I>
     *
     * @param partnerDesc
     */
    public void setPartnerDesc(String partnerDesc) {
        // Only the direct path writes the field; a redirected call leaves the write to the
        // dispatcher.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1269601016, new Object[]{partnerDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1269601016, partnerDesc);
        } else {
            this.partnerDesc = partnerDesc;
        }
    }

    /**
     * <I>getOpenTime</I>
     *
     * @return String
     */
    public String getOpenTime() {
        // openTime and closeTime are independent Strings, and nothing checks that one comes before
        // the other.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -90212500, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -90212500);
        } else {
            return openTime;
        }
    }

    /**
     * <I>setOpenTime</I>
     *
     * @param openTime
     */
    public void setOpenTime(String openTime) {
        // Accepts any text; the time format is not parsed or validated here.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -466825078, new Object[]{openTime})) {
            $ledeIncementalChange.accessDispatch(this, -466825078, openTime);
        } else {
            this.openTime = openTime;
        }
    }

    /**
     * <I>getCloseTime</I>
     *
     * @return String
     */
    public String getCloseTime() {
        // Returns the stored closing text, or null if it was never set.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1940477994, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1940477994);
        } else {
            return closeTime;
        }
    }

    /**
     * <I>setCloseTime</I>
     *
     * @param closeTime
     */
    public void setCloseTime(String closeTime) {
        // Stored as given, with no comparison against openTime.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2084607756, new Object[]{closeTime})) {
            $ledeIncementalChange.accessDispatch(this, -2084607756, closeTime);
        } else {
            this.closeTime = closeTime;
        }
    }

    /**
     * <I>getTradeDays</I>
     *
     * @return String
     */
    public String getTradeDays() {
        // The day description is kept as free text rather than as a parsed calendar.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1570516236, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1570516236);
        } else {
            return tradeDays;
        }
    }

    /**
     * <I>setTradeDays</I>
     *
     * @param tradeDays
     */
    public void setTradeDays(String tradeDays) {
        // Overwrites any previous value without merging.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 743720810, new Object[]{tradeDays})) {
            $ledeIncementalChange.accessDispatch(this, 743720810, tradeDays);
        } else {
            this.tradeDays = tradeDays;
        }
    }

    /**
     * <I>getCanOpenAccount</I>
     *
     * @return int
     */
    public int getCanOpenAccount() {
        // Returns 0 when never set. A redirected result is read through Number, so an Integer 1
        // yields 1, while a Long 4294967297 would be narrowed by intValue to 1.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 529383299, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 529383299)).intValue();
        } else {
            return canOpenAccount;
        }
    }

    /**
     * <I>setCanOpenAccount</I>
     *
     * @param canOpenAccount
     */
    public void setCanOpenAccount(int canOpenAccount) {
        // The int is autoboxed into the Object array before the dispatcher sees it; for example,
        // setCanOpenAccount(1) offers Integer 1.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 544171239, new Object[]{canOpenAccount})) {
            $ledeIncementalChange.accessDispatch(this, 544171239, canOpenAccount);
        } else {
            // Any int is accepted; no range such as 0 or 1 is enforced here.
            this.canOpenAccount = canOpenAccount;
        }
    }

    /**
     * <I>getMarketChartTimeText</I>
     *
     * @return String
     */
    public String getMarketChartTimeText() {
        // Returns the chart-time text as stored.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1346267443, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1346267443);
        } else {
            return marketChartTimeText;
        }
    }

    /**
     * <I>setMarketChartTimeText</I>
     *
     * @param marketChartTimeText
     */
    public void setMarketChartTimeText(String marketChartTimeText) {
        // Stored verbatim; passing null clears the value.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2137274379, new Object[]{marketChartTimeText})) {
            $ledeIncementalChange.accessDispatch(this, 2137274379, marketChartTimeText);
        } else {
            this.marketChartTimeText = marketChartTimeText;
        }
    }

    /**
     * <I>getTradeTimeDesc</I>
     *
     * @return String
     */
    public String getTradeTimeDesc() {
        // Returns the trading-time text, which is null until set.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1837932115, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1837932115);
        } else {
            return tradeTimeDesc;
        }
    }

    /**
     * <I>setTradeTimeDesc</I>
     *
     * @param tradeTimeDesc
     */
    public void setTradeTimeDesc(String tradeTimeDesc) {
        // No format is imposed on the text.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -258427439, new Object[]{tradeTimeDesc})) {
            $ledeIncementalChange.accessDispatch(this, -258427439, tradeTimeDesc);
        } else {
            this.tradeTimeDesc = tradeTimeDesc;
        }
    }

    /**
     * <I>getChgTradePwdTimeDesc</I>
     *
     * @return String
     */
    public String getChgTradePwdTimeDesc() {
        // Reads the field directly unless the dispatcher takes the call.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -807896074, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -807896074);
        } else {
            return chgTradePwdTimeDesc;
        }
    }

    /**
     * <I>setChgTradePwdTimeDesc</I>
     *
     * @param chgTradePwdTimeDesc
     */
    public void setChgTradePwdTimeDesc(String chgTradePwdTimeDesc) {
        // Replaces the value; the direct path does no validation.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -217285208, new Object[]{chgTradePwdTimeDesc})) {
            $ledeIncementalChange.accessDispatch(this, -217285208, chgTradePwdTimeDesc);
        } else {
            this.chgTradePwdTimeDesc = chgTradePwdTimeDesc;
        }
    }

    /**
     * <I>getChgMoneyPwdChgDesc</I>
     *
     * @return String
     */
    public String getChgMoneyPwdChgDesc() {
        // Returns the stored text, or the dispatcher's result cast to String.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2020177679, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2020177679);
        } else {
            return chgMoneyPwdChgDesc;
        }
    }

    /**
     * <I>setChgMoneyPwdChgDesc</I>
     *
     * @param chgMoneyPwdChgDesc
     */
    public void setChgMoneyPwdChgDesc(String chgMoneyPwdChgDesc) {
        // Stored as given, so an empty string is kept as empty rather than turned into null.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -124311993, new Object[]{chgMoneyPwdChgDesc})) {
            $ledeIncementalChange.accessDispatch(this, -124311993, chgMoneyPwdChgDesc);
        } else {
            this.chgMoneyPwdChgDesc = chgMoneyPwdChgDesc;
        }
    }

    /**
     * <I>getBriefIntro</I>
     *
     * @return String
     */
    public String getBriefIntro() {
        // Returns the intro text unchanged.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 150946289, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 150946289);
        } else {
            return briefIntro;
        }
    }

    /**
     * <I>setBriefIntro</I>
     *
     * @param briefIntro
     */
    public void setBriefIntro(String briefIntro) {
        // Overwrites the intro, and no length limit is applied.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1915583579, new Object[]{briefIntro})) {
            $ledeIncementalChange.accessDispatch(this, -1915583579, briefIntro);
        } else {
            this.briefIntro = briefIntro;
        }
    }

    /**
     * <I>getStatus</I>
     *
     * @return String
     */
    public String getStatus() {
        // status is text here, so any comparison by callers is a string comparison, not a numeric
        // one.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1904385297, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1904385297);
        } else {
            return status;
        }
    }

    /**
     * <I>setStatus</I>
     *
     * @param status
     */
    public void setStatus(String status) {
        // Any String is accepted, including values outside whatever set callers expect.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1585115781, new Object[]{status})) {
            $ledeIncementalChange.accessDispatch(this, 1585115781, status);
        } else {
            this.status = status;
        }
    }

    /**
     * <I>getWeight</I>
     *
     * @return String
     */
    public String getWeight() {
        // weight is kept as a String, so sorting by it needs parsing first: in text order "10"
        // comes before "9".
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1383733835, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1383733835);
        } else {
            return weight;
        }
    }

    /**
     * <I>setWeight</I>
     *
     * @param weight
     */
    public void setWeight(String weight) {
        // There is no numeric check, so a value like "abc" is stored as readily as "5".
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1670177653, new Object[]{weight})) {
            $ledeIncementalChange.accessDispatch(this, -1670177653, weight);
        } else {
            this.weight = weight;
        }
    }

    /**
     * <I>getCreateTime</I>
     *
     * @return String
     */
    public String getCreateTime() {
        // Returns the stored creation text; nothing in this class fills it in automatically.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 376315514);
        } else {
            return createTime;
        }
    }

    /**
     * <I>setCreateTime</I>
     *
     * @param createTime
     */
    public void setCreateTime(String createTime) {
        // Setting any other field does not touch createTime or updateTime.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            $ledeIncementalChange.accessDispatch(this, 775895100, createTime);
        } else {
            this.createTime = createTime;
        }
    }

    /**
     * <I>getUpdateTime</I>
     *
     * @return String
     */
    public String getUpdateTime() {
        // Returns whatever text was last set, regardless of later changes to other fields of this
        // object.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1680013133);
        } else {
            return updateTime;
        }
    }

    /**
     * <I>setUpdateTime</I>
     *
     * @param updateTime
     */
    public void setUpdateTime(String updateTime) {
        // Must be set explicitly, because other setters do not refresh it.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            $ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
        } else {
            this.updateTime = updateTime;
        }
    }

    /**
     * <I>getCatOpenAcc</I>
     *
     * @return String
     */
    public String getCatOpenAcc() {
        // Returns the String field, which is separate from the int returned by getCanOpenAccount.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1134796222, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1134796222);
        } else {
            return catOpenAcc;
        }
    }

    /**
     * <I>setCatOpenAcc</I>
     *
     * @param catOpenAcc
     */
    public void setCatOpenAcc(String catOpenAcc) {
        // Writes only catOpenAcc; canOpenAccount keeps its own value.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1176071540, new Object[]{catOpenAcc})) {
            $ledeIncementalChange.accessDispatch(this, 1176071540, catOpenAcc);
        } else {
            this.catOpenAcc = catOpenAcc;
        }
    }

    /**
     * <I>getScale</I>
     *
     * @return String
     */
    public String getScale() {
        // scale is held as text, so any arithmetic with it requires parsing by the caller.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -435305499, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -435305499);
        } else {
            return scale;
        }
    }

    /**
     * <I>setScale</I>
     *
     * @param scale
     */
    public void setScale(String scale) {
        // Stored verbatim, so "0.5" and "0.50" remain different strings.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2004660583, new Object[]{scale})) {
            $ledeIncementalChange.accessDispatch(this, -2004660583, scale);
        } else {
            this.scale = scale;
        }
    }

    /**
     * <I>getInMoneyTimeDesc</I>
     *
     * @return String
     */
    public String getInMoneyTimeDesc() {
        // Returns the transfer-in text as stored.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1637246378, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1637246378);
        } else {
            return inMoneyTimeDesc;
        }
    }

    /**
     * <I>setInMoneyTimeDesc</I>
     *
     * @param inMoneyTimeDesc
     */
    public void setInMoneyTimeDesc(String inMoneyTimeDesc) {
        // Overwrites the value, and null is accepted.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -386824888, new Object[]{inMoneyTimeDesc})) {
            $ledeIncementalChange.accessDispatch(this, -386824888, inMoneyTimeDesc);
        } else {
            this.inMoneyTimeDesc = inMoneyTimeDesc;
        }
    }

    /**
     * <I>getOutMoneyTimeDesc</I>
     *
     * @return String
     */
    public String getOutMoneyTimeDesc() {
        // Returns the transfer-out text, which is kept separate from inMoneyTimeDesc.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1509646355, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1509646355);
        } else {
            return outMoneyTimeDesc;
        }
    }

    /**
     * <I>setOutMoneyTimeDesc</I>
     *
     * @param outMoneyTimeDesc
     */
    public void setOutMoneyTimeDesc(String outMoneyTimeDesc) {
        // Writes only this field; the transfer-in text is unaffected.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 565391555, new Object[]{outMoneyTimeDesc})) {
            $ledeIncementalChange.accessDispatch(this, 565391555, outMoneyTimeDesc);
        } else {
            this.outMoneyTimeDesc = outMoneyTimeDesc;
        }
    }
}
