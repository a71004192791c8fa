/*
 * Carries a set of account money figures, each held as a String with its own getter and setter.
 * Nothing here parses, sums or compares the values, so amounts arrive and leave as the caller's
 * text. Each accessor first asks the static $ledeIncementalChange hook whether to hand the call to
 * accessDispatch with that method's int key. It touches the field only when the hook is null or
 * declines. Every field starts null, so a getter called before its setter returns null.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * @类名:QueryFundInfoModel
 * @功能描述:查询资金信息
 */
public class QueryFundInfoModel {
    /**
     * Shared by all instances and never assigned in this class; while it is null, every accessor
     * takes the plain field path.
     */
    static LedeIncementalChange $ledeIncementalChange;
    // 资产净值
    private String assetNetValue;
    // 维持保证金
    private String maintenanceMargin;
    /**
     * Held as text like the other amounts; no relation to assetNetValue or any other field is
     * computed here.
     */
    private String assetReturnValue;
    // 可用保证金
    private String bailMoney;
    // 可取资金
    private String enableMoney;
    // 今日收益
    private String todayProfit;
    /**
     * finanFee and finanGoodsFee are two independent text values; setting one leaves the other
     * unchanged.
     */
    private String finanFee;
    private String finanGoodsFee;

    public String getAssetNetValue() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1923435147, new Object[0])) {
            // When the hook applies, its result is cast to String and returned in place of the
            // field, which is then not read at all.
            return (String) $ledeIncementalChange.accessDispatch(this, 1923435147);
        }
        return assetNetValue;
    }

    public void setAssetNetValue(String assetNetValue) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 379840691, new Object[]{assetNetValue})) {
            // The method returns right after dispatch on the patched path and does not assign
            // assetNetValue. If only this setter is patched, a later getAssetNetValue still
            // returns the old value.
            $ledeIncementalChange.accessDispatch(this, 379840691, assetNetValue);
            return;
        }
        this.assetNetValue = assetNetValue;
    }

    public String getMaintenanceMargin() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -718729746, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -718729746);
        }
        return maintenanceMargin;
    }

    public void setMaintenanceMargin(String maintenanceMargin) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -847792208, new Object[]{maintenanceMargin})) {
            $ledeIncementalChange.accessDispatch(this, -847792208, maintenanceMargin);
            return;
        }
        this.maintenanceMargin = maintenanceMargin;
    }

    public String getAssetReturnValue() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1506899758, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1506899758);
        }
        return assetReturnValue;
    }

    public void setAssetReturnValue(String assetReturnValue) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1541742564, new Object[]{assetReturnValue})) {
            $ledeIncementalChange.accessDispatch(this, 1541742564, assetReturnValue);
            return;
        }
        this.assetReturnValue = assetReturnValue;
    }

    public String getBailMoney() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1477845617, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1477845617);
        }
        return bailMoney;
    }

    public void setBailMoney(String bailMoney) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 753657741, new Object[]{bailMoney})) {
            $ledeIncementalChange.accessDispatch(this, 753657741, bailMoney);
            return;
        }
        // bailMoney and enableMoney are separate fields, and the code keeps no rule between them,
        // such as one not exceeding the other.
        this.bailMoney = bailMoney;
    }

    public String getEnableMoney() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 918541714, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 918541714);
        }
        return enableMoney;
    }

    public void setEnableMoney(String enableMoney) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1192096884, new Object[]{enableMoney})) {
            $ledeIncementalChange.accessDispatch(this, -1192096884, enableMoney);
            return;
        }
        this.enableMoney = enableMoney;
    }

    public String getTodayProfit() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1833974102, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1833974102);
        }
        return todayProfit;
    }

    public void setTodayProfit(String todayProfit) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -620741260, new Object[]{todayProfit})) {
            $ledeIncementalChange.accessDispatch(this, -620741260, todayProfit);
            return;
        }
        // Stored as given; a signed or empty string is accepted with no check, since no numeric
        // conversion happens here.
        this.todayProfit = todayProfit;
    }

    public String getFinanFee() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2079450859, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2079450859);
        }
        return finanFee;
    }

    public void setFinanFee(String finanFee) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2003672063, new Object[]{finanFee})) {
            $ledeIncementalChange.accessDispatch(this, -2003672063, finanFee);
            return;
        }
        this.finanFee = finanFee;
    }

    public String getFinanGoodsFee() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 999244807, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 999244807);
        }
        return finanGoodsFee;
    }

    public void setFinanGoodsFee(String finanGoodsFee) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1794711223, new Object[]{finanGoodsFee})) {
            $ledeIncementalChange.accessDispatch(this, 1794711223, finanGoodsFee);
            return;
        }
        this.finanGoodsFee = finanGoodsFee;
    }
}
