/*
 * Holds a bank's id, name, logo address, an int for city selection and a nested BankSupportPartner
 * object, each behind a getter and setter. Every accessor first offers the call to the class-wide
 * static dispatcher. It falls back to the field only when that dispatcher is null or declines the
 * call. The class declares no Serializable interface.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * Instance fields start as null, and requireCity as 0, until their setters run; the static
 * dispatcher is shared by every instance.
 */
public class NPMPartnerBank {
    /**
     * 热修复补丁分发入口，为空时直接访问字段
     */
    static LedeIncementalChange $ledeIncementalChange;

	/**
	 * 银行Id
	 */
    private String bankId;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 银行logo
     */
    private String logoUrl;

    /**
     * 是否要求选择城市
     */
    private int requireCity;

    /**
     * 银行合作成员
     */
    private BankSupportPartner supportPartners;

    /**
     * <I>getBankId</I>
     *
     * @return String
     */
    public String getBankId() {
        // Returns the bank id, or the dispatcher's result cast to String when the call is
        // redirected.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1207373396, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1207373396);
        } else {
            return bankId;
        }
    }

    /**
     * <I>setBankId</I>
     *
     * @param bankId
     */
    public void setBankId(String bankId) {
        // Stored as given, with no format check on the id.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -390123190, new Object[]{bankId})) {
            $ledeIncementalChange.accessDispatch(this, -390123190, bankId);
        } else {
            this.bankId = bankId;
        }
    }

    /**
     * <I>getBankName</I>
     *
     * @return String
     */
    public String getBankName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -898578756, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -898578756);
        } else {
            return bankName;
        }
    }

    /**
     * <I>setBankName</I>
     *
     * @param bankName
     */
    public void setBankName(String bankName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 243624762, new Object[]{bankName})) {
            $ledeIncementalChange.accessDispatch(this, 243624762, bankName);
        } else {
            this.bankName = bankName;
        }
    }

    /**
     * <I>getLogoUrl</I>
     *
     * @return String
     */
    public String getLogoUrl() {
        // Returns the logo address as text; nothing here loads it or checks it.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -69028821, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -69028821);
        } else {
            return logoUrl;
        }
    }

    /**
     * <I>setLogoUrl</I>
     *
     * @param logoUrl
     */
    public void setLogoUrl(String logoUrl) {
        // Any string is kept, whether or not it is a well-formed address.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2022221293, new Object[]{logoUrl})) {
            $ledeIncementalChange.accessDispatch(this, -2022221293, logoUrl);
        } else {
            this.logoUrl = logoUrl;
        }
    }

    /**
     * <I>getRequireCity</I>
     *
     * @return int
     */
    public int getRequireCity() {
        // Returns 0 until set. A redirected result is read through Number, so an Integer 1 gives
        // 1.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -651332940, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -651332940)).intValue();
        } else {
            return requireCity;
        }
    }

    /**
     * <I>setRequireCity</I>
     *
     * @param requireCity
     */
    public void setRequireCity(int requireCity) {
        // The int is boxed into the Object array; for example, 1 becomes Integer 1.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -260182674, new Object[]{requireCity})) {
            $ledeIncementalChange.accessDispatch(this, -260182674, requireCity);
        } else {
            // Any int is stored, and no 0/1 range is enforced.
            this.requireCity = requireCity;
        }
    }

    /**
     * <I>getSupportPartners</I>
     *
     * @return BankSupportPartner
     */
    public BankSupportPartner getSupportPartners() {
        // Returns the stored reference itself, so changes a caller makes through it are seen by
        // this object.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -446011243, new Object[0])) {
            return (BankSupportPartner) $ledeIncementalChange.accessDispatch(this, -446011243);
        } else {
            return supportPartners;
        }
    }

    /**
     * <I>setSupportPartners</I>
     *
     * @param supportPartners
     */
    public void setSupportPartners(BankSupportPartner supportPartners) {
        // Keeps the given reference rather than a copy; null is accepted and is later returned by
        // the getter.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1663535355, new Object[]{supportPartners})) {
            $ledeIncementalChange.accessDispatch(this, 1663535355, supportPartners);
        } else {
            this.supportPartners = supportPartners;
        }
    }
}
