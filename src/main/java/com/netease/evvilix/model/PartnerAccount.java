/*
 * Bundles the details of one partner account: identifiers, personal and bank-card details, several
 * int status and flag codes, and an error code and message. It also holds bank location and
 * branding, money limits and times, and VIP and trade-service flags. Each getter and setter first
 * asks the shared static $ledeIncementalChange whether the call needs dispatching, passing a
 * per-method integer id. If it does, accessDispatch supplies the result and the field is left
 * alone; otherwise the field is read or assigned directly. The only JSON mapping hint is on
 * setOutMoneyTime, and no code here links one field to another.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import org.codehaus.jackson.annotate.JsonProperty;

public class PartnerAccount {
    /**
     * Shared by all instances. While it is null, each accessor goes straight to its field, and
     * there is no per-object way to route only some accounts.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The identifiers are strings, so values with leading zeros are kept exactly as given.
     */
    private String partnerId;
    private String partnerName;
    private String partnerDesc;
    private String firmId;
    private String bankId;
    private String realname;
    private String certNo;
    /**
     * certNo, bankCardNo and mobile each have a separate Encry string beside them. Each setter
     * writes only its own field, so setting one never updates its partner.
     */
    private String certNoEncry;
    private String bankCardNo;
    private String bankCardNoEncry;
    private String mobile;
    private String mobileEncry;
    /**
     * The int status and flag fields default to 0 when never set, so a getter cannot tell an unset
     * value from an explicit 0.
     */
    private int status;
    private int epayFlag;
    private int uploadStatus;
    /** 错误码 */
    private int errorCode;
    /** 错误信息 */
    private String errorMsg;
    /**
     * This id is kept alongside the bankCity and bankCityProvince strings, and no code derives one
     * from the others. Callers must set each one they need.
     */
    private int bankCityId;
    /** 银行所属地区 */
    private String bankCity;
    /** 银行所属省份 */
    private String bankCityProvince;
    /** 银行名称 */
    private String bankName;
    /** 银行logoUrl */
    private String bankLogoUrl;
    /**
     * inOutMoneyLimit, inMoneyTime and OutMoneyTime are all strings, and this class does no
     * parsing of amounts or times.
     */
    private String inOutMoneyLimit;
    private String inMoneyTime;
    /**
     * The capital first letter does not match the bean name derived from the accessors, which is
     * outMoneyTime; see the annotation on the setter.
     */
    private String OutMoneyTime;
    /** VIP开通标识 */
    private int vipFlag;
    /** 是否开通交易服务 */
    private int openTradeFlag;

    public String getPartnerId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) {
            // When the call is dispatched, the returned Object is cast to String, and any other
            // type throws ClassCastException here.
            return (String) $ledeIncementalChange.accessDispatch(this, -2144654388);
        } else {
            return partnerId;
        }
    }

    public void setPartnerId(String partnerId) {
        // Because && short-circuits, the one-element argument array is built only when the hook is
        // non-null. A second array is then built for accessDispatch.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[] { partnerId })) {
            $ledeIncementalChange.accessDispatch(this, 125307282, new Object[] { partnerId });
            // The early return skips the assignment, so after a dispatched set, partnerId keeps
            // its previous value for any later read that is not dispatched.
            return;
        }
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        // Both calls in this method pass the same id, so the check and the dispatch name the same
        // method.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317520092, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 317520092);
        } else {
            return partnerName;
        }
    }

    public void setPartnerName(String partnerName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651069314, new Object[] { partnerName })) {
            $ledeIncementalChange.accessDispatch(this, 1651069314, new Object[] { partnerName });
            return;
        }
        this.partnerName = partnerName;
    }

    public String getPartnerDesc() {
        // Without dispatch, this returns null until setPartnerDesc has stored a value.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1993452394, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1993452394);
        } else {
            return partnerDesc;
        }
    }

    public void setPartnerDesc(String partnerDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1269601016, new Object[] { partnerDesc })) {
            $ledeIncementalChange.accessDispatch(this, -1269601016, new Object[] { partnerDesc });
            return;
        }
        this.partnerDesc = partnerDesc;
    }

    public String getFirmId() {
        // Getters pass an empty Object array because they take no arguments; setters pass their
        // single argument.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1260642454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1260642454);
        } else {
            return firmId;
        }
    }

    public void setFirmId(String firmId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2041463988, new Object[] { firmId })) {
            $ledeIncementalChange.accessDispatch(this, -2041463988, new Object[] { firmId });
            return;
        }
        this.firmId = firmId;
    }

    /**
     * bankId and bankName are separate strings; this getter does not look up a name from the id.
     */
    public String getBankId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1207373396, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1207373396);
        } else {
            return bankId;
        }
    }

    public void setBankId(String bankId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -390123190, new Object[] { bankId })) {
            $ledeIncementalChange.accessDispatch(this, -390123190, new Object[] { bankId });
            return;
        }
        this.bankId = bankId;
    }

    public String getRealname() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1049082438, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1049082438);
        } else {
            // The string is returned as stored, with no trimming or masking applied here.
            return realname;
        }
    }

    public void setRealname(String realname) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -127022084, new Object[] { realname })) {
            $ledeIncementalChange.accessDispatch(this, -127022084, new Object[] { realname });
            return;
        }
        this.realname = realname;
    }

    public String getCertNo() {
        // Returns the certNo field itself, not certNoEncry; the two are read independently.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 541428702, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 541428702);
        } else {
            return certNo;
        }
    }

    public void setCertNo(String certNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2011833000, new Object[] { certNo })) {
            $ledeIncementalChange.accessDispatch(this, -2011833000, new Object[] { certNo });
            return;
        }
        this.certNo = certNo;
    }

    public String getCertNoEncry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1083552941, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1083552941);
        } else {
            return certNoEncry;
        }
    }

    public void setCertNoEncry(String certNoEncry) {
        // Stores the argument as given, without deriving it from certNo or checking it against
        // certNo.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1167478251, new Object[] { certNoEncry })) {
            $ledeIncementalChange.accessDispatch(this, 1167478251, new Object[] { certNoEncry });
            return;
        }
        this.certNoEncry = certNoEncry;
    }

    public String getBankCardNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1460225898, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1460225898);
        } else {
            return bankCardNo;
        }
    }

    public void setBankCardNo(String bankCardNo) {
        // Without dispatch, a null argument is stored as null, and nothing checks the card
        // number's format or length.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -322313824, new Object[] { bankCardNo })) {
            $ledeIncementalChange.accessDispatch(this, -322313824, new Object[] { bankCardNo });
            return;
        }
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNoEncry() {
        // Follows the same dispatch-and-fallback pattern as getBankCardNo but with its own id, so
        // each can be routed separately.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1284526491, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1284526491);
        } else {
            return bankCardNoEncry;
        }
    }

    public void setBankCardNoEncry(String bankCardNoEncry) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -6179165, new Object[] { bankCardNoEncry })) {
            $ledeIncementalChange.accessDispatch(this, -6179165, new Object[] { bankCardNoEncry });
            return;
        }
        this.bankCardNoEncry = bankCardNoEncry;
    }

    public String getMobile() {
        // This getter is independent of mobileEncry and does not fall back to it when mobile is
        // null.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -915527071, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -915527071);
        } else {
            return mobile;
        }
    }

    public void setMobile(String mobile) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 67178293, new Object[] { mobile })) {
            $ledeIncementalChange.accessDispatch(this, 67178293, new Object[] { mobile });
            return;
        }
        this.mobile = mobile;
    }

    public String getMobileEncry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 209667760, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 209667760);
        } else {
            return mobileEncry;
        }
    }

    public void setMobileEncry(String mobileEncry) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1692352978, new Object[] { mobileEncry })) {
            $ledeIncementalChange.accessDispatch(this, -1692352978, new Object[] { mobileEncry });
            return;
        }
        this.mobileEncry = mobileEncry;
    }

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            // The cast is to Number rather than Integer, so any numeric type is accepted. A Long 3
            // yields 3, a Double 1.7 yields 1, and a null result throws NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        // The int is boxed into a new Integer separately for each of the two calls, so
        // accessDispatch receives a different Integer object from the one isNeedPatch saw.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[] { new Integer(status) })) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Object[] { new Integer(status) });
            return;
        }
        this.status = status;
    }

    public int getEpayFlag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1774343265, new Object[0])) {
            // A dispatched Integer is unboxed through intValue, whereas a dispatched String would
            // throw ClassCastException at the Number cast.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1774343265)).intValue();
        }
        return epayFlag;
    }

    public void setEpayFlag(int epayFlag) {
        // Any int is accepted, including negative values; no range check applies to this flag.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1001479349, new Object[] { new Integer(epayFlag) })) {
            $ledeIncementalChange.accessDispatch(this, -1001479349, new Object[] { new Integer(epayFlag) });
            return;
        }
        this.epayFlag = epayFlag;
    }

    public int getUploadStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1561300931, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1561300931)).intValue();
        }
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 544795047, new Object[] { new Integer(uploadStatus) })) {
            $ledeIncementalChange.accessDispatch(this, 544795047, new Object[] { new Integer(uploadStatus) });
            return;
        }
        this.uploadStatus = uploadStatus;
    }

    /** 错误码 */
    public int getErrorCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1415700057, new Object[0])) {
            // Nothing here ties errorCode to errorMsg, and either may be set without the other.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1415700057)).intValue();
        }
        return errorCode;
    }

    /** 错误码 */
    public void setErrorCode(int errorCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -3094167, new Object[] { new Integer(errorCode) })) {
            $ledeIncementalChange.accessDispatch(this, -3094167, new Object[] { new Integer(errorCode) });
            return;
        }
        this.errorCode = errorCode;
    }

    /** 错误信息 */
    public String getErrorMsg() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -506709878, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -506709878);
        } else {
            return errorMsg;
        }
    }

    /** 错误信息 */
    public void setErrorMsg(String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -493341908, new Object[] { errorMsg })) {
            $ledeIncementalChange.accessDispatch(this, -493341908, new Object[] { errorMsg });
            return;
        }
        // Overwrites any previous message, and errorCode keeps its value.
        this.errorMsg = errorMsg;
    }

    public int getBankCityId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1554175566, new Object[0])) {
            // Without dispatch, an account whose city id was never set reports 0.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1554175566)).intValue();
        }
        return bankCityId;
    }

    public void setBankCityId(int bankCityId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -14738792, new Object[] { new Integer(bankCityId) })) {
            $ledeIncementalChange.accessDispatch(this, -14738792, new Object[] { new Integer(bankCityId) });
            return;
        }
        // Only the numeric id changes; bankCity and bankCityProvince keep whatever they held.
        this.bankCityId = bankCityId;
    }

    /** 银行所属地区 */
    public String getBankCity() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2043169828, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2043169828);
        } else {
            return bankCity;
        }
    }

    /** 银行所属地区 */
    public void setBankCity(String bankCity) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -878960102, new Object[] { bankCity })) {
            $ledeIncementalChange.accessDispatch(this, -878960102, new Object[] { bankCity });
            return;
        }
        // Setting the city leaves bankCityId untouched, so the two can disagree if only one is
        // updated.
        this.bankCity = bankCity;
    }

    /** 银行所属省份 */
    public String getBankCityProvince() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1158855796, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1158855796);
        } else {
            return bankCityProvince;
        }
    }

    /** 银行所属省份 */
    public void setBankCityProvince(String bankCityProvince) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -553796502, new Object[] { bankCityProvince })) {
            $ledeIncementalChange.accessDispatch(this, -553796502, new Object[] { bankCityProvince });
            return;
        }
        this.bankCityProvince = bankCityProvince;
    }

    /** 银行名称 */
    public String getBankName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -898578756, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -898578756);
        } else {
            return bankName;
        }
    }

    /** 银行名称 */
    public void setBankName(String bankName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 243624762, new Object[] { bankName })) {
            $ledeIncementalChange.accessDispatch(this, 243624762, new Object[] { bankName });
            return;
        }
        // Stores the name only, and bankLogoUrl must be set separately to match it.
        this.bankName = bankName;
    }

    /** 银行logoUrl */
    public String getBankLogoUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1314901625, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1314901625);
        } else {
            // Returned as a plain string, with no URL parsing or checking here.
            return bankLogoUrl;
        }
    }

    /** 银行logoUrl */
    public void setBankLogoUrl(String bankLogoUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1709363657, new Object[] { bankLogoUrl })) {
            $ledeIncementalChange.accessDispatch(this, -1709363657, new Object[] { bankLogoUrl });
            return;
        }
        this.bankLogoUrl = bankLogoUrl;
    }

    public String getInOutMoneyLimit() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 883774027, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 883774027);
        } else {
            // On dispatch, the returned value comes from accessDispatch rather than from the
            // field, so it need not match what the setter stored.
            return inOutMoneyLimit;
        }
    }

    public void setInOutMoneyLimit(String inOutMoneyLimit) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 455396339, new Object[] { inOutMoneyLimit })) {
            $ledeIncementalChange.accessDispatch(this, 455396339, new Object[] { inOutMoneyLimit });
            return;
        }
        this.inOutMoneyLimit = inOutMoneyLimit;
    }

    public String getInMoneyTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2012697753, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2012697753);
        } else {
            return inMoneyTime;
        }
    }

    public void setInMoneyTime(String inMoneyTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1866207145, new Object[] { inMoneyTime })) {
            $ledeIncementalChange.accessDispatch(this, -1866207145, new Object[] { inMoneyTime });
            return;
        }
        // Kept as free text in whatever format the caller supplies.
        this.inMoneyTime = inMoneyTime;
    }

    public String getOutMoneyTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902506588, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -902506588);
        } else {
            // Reads the capitalised OutMoneyTime field, and this getter carries no JSON annotation
            // of its own.
            return OutMoneyTime;
        }
    }

    /**
     * Makes Jackson bind the JSON key OutMoneyTime, with a capital O, to this setter when reading
     * JSON. Without it, the setter's name would map to outMoneyTime.
     */
    @JsonProperty("OutMoneyTime")
    public void setOutMoneyTime(String outMoneyTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 218403154, new Object[] { outMoneyTime })) {
            $ledeIncementalChange.accessDispatch(this, 218403154, new Object[] { outMoneyTime });
            return;
        }
        // No this. prefix is needed because the parameter name differs from the field name in the
        // case of its first letter.
        OutMoneyTime = outMoneyTime;
    }

    /** VIP开通标识 */
    public int getVipFlag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -280300563, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -280300563)).intValue();
        }
        return vipFlag;
    }

    /** VIP开通标志 */
    public void setVipFlag(int vipFlag) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 811399509, new Object[] { new Integer(vipFlag) })) {
            $ledeIncementalChange.accessDispatch(this, 811399509, new Object[] { new Integer(vipFlag) });
            return;
        }
        // Accepts any int, and the class defines no named constants or allowed range for this
        // flag.
        this.vipFlag = vipFlag;
    }

    public int getOpenTradeFlag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -403294070, new Object[0])) {
            // This int is handled like getStatus: a dispatched Number is narrowed with intValue.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -403294070)).intValue();
        }
        return openTradeFlag;
    }

    public void setOpenTradeFlag(int openTradeFlag) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1375940776, new Object[] { new Integer(openTradeFlag) })) {
            $ledeIncementalChange.accessDispatch(this, -1375940776, new Object[] { new Integer(openTradeFlag) });
            return;
        }
        // As with each setter here, this assignment is reached only when the hook is null or
        // isNeedPatch returns false.
        this.openTradeFlag = openTradeFlag;
    }

}
