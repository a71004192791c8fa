/*
 * Carries five text values, wareName, wareNum, date, fee and financingMoney, as a plain data
 * holder whose accessors first consult the static LedeIncementalChange hook. Each accessor checks
 * the hook for null, then calls isNeedPatch with this, a method-specific int constant and the
 * arguments. If that returns true, the call goes to accessDispatch instead of touching the field.
 * Nothing is parsed or validated, so amounts and dates stay in whatever string form the caller
 * supplies.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class FinancingInfo {
    /**
     * $ledeIncementalChange is the fixed patch registry.
     */
     static LedeIncementalChange $ledeIncementalChange;

    /**
     * These fields have no access modifier, so any class in this package can read and write them
     * directly, bypassing both the accessors and the hook check.
     */
    String  wareName, wareNum, date, fee, financingMoney;


    public String getWareName() {
         // Getters pass an empty argument array, so the int constant is the only input that tells
         // this call apart from the other getters when isNeedPatch decides.
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 137024923, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 137024923);
         }

        return wareName;
    }

    public void setWareName(String wareName) {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2012399557, new Object[]{wareName})) {
             // When the call is diverted, the setter returns before the assignment below, so
             // wareName keeps its previous value in this object.
             $ledeIncementalChange.accessDispatch(this, -2012399557, wareName);
              return ;
         }

        this.wareName = wareName;
    }

    public String getWareNum() {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1645065914, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1645065914);
         }

        return wareNum;
    }

    public void setWareNum(String wareNum) {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 660236376, new Object[]{wareNum})) {
             $ledeIncementalChange.accessDispatch(this, 660236376, wareNum);
              return ;
         }

        this.wareNum = wareNum;
    }

    public String getDate() {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1501697365, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 1501697365);
         }

        return date;
    }

    public void setDate(String date) {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1799345601, new Object[]{date})) {
             $ledeIncementalChange.accessDispatch(this, 1799345601, date);
              return ;
         }

        this.date = date;
    }

    public String getFee() {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1471494999, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1471494999);
         }

        return fee;
    }

    public void setFee(String fee) {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1335538517, new Object[]{fee})) {
             $ledeIncementalChange.accessDispatch(this, 1335538517, fee);
              return ;
         }

        this.fee = fee;
    }

    public String getFinancingMoney() {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -395539846, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -395539846);
         }

        return financingMoney;
    }

    public void setFinancingMoney(String financingMoney) {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 904980028, new Object[]{financingMoney})) {
             $ledeIncementalChange.accessDispatch(this, 904980028, financingMoney);
              return ;
         }

        this.financingMoney = financingMoney;
    }
}
