/*
 * Holds one NPM exchange account record as a mutable bean. Each setter writes only its own private
 * field, with no validation and no link between fields. The int constants give names to the codes
 * for the account status and, through the default NPMPaymentStatusInit, the payment status. One
 * getter carries a Jackson annotation that fixes its JSON name. toString joins the fields into a
 * single debug string.
 */
package com.netease.evvilix.publicservice;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * No constructor is declared, so the implicit no-argument one leaves int fields at 0 and String
 * fields null, except paymentStatus and paymentMsg, which have their own initial values.
 */
public class NPMExchangeAccount {
    
    /**
     * Account status codes run from -2 to 4. A new object reports status 0, which equals
     * NPMExchangeAccountStatusInit because int fields start at zero.
     */
    public  static final int NPMExchangeAccountStatusUnknown  = -2;
    public static final int NPMExchangeAccountStatusFail = -1;
    public static final int NPMExchangeAccountStatusInit = 0;
    public static final int NPMExchangeAccountStatusAccountOpen = 1;
    public static final int NPMExchangeAccountStatusContractSigned = 2;
    public static final int NPMExchangeAccountStatusPayment = 3;
    public static final int NPMExchangeAccountStatusNormal = 4;

    //水滴未维护的NPM开户状态
    public static final int NPMExchangeAccountStatusNoInfo = -999;
    /**
     * Payment codes reuse the account numbers with other meanings. -1 is failure in both sets, but
     * -2 is Unknown for an account and Init for payment, and 0 is Init for an account but OnGoing
     * for payment. A code must therefore be read against the field it came from.
     */
    public static final int NPMPaymentStatusFail = -1;
    public static final int NPMPaymentStatusInit = -2;
    public static final int NPMPaymentStatusOnGoing = 0;
    public static final int NPMPaymentStatusSuccess = 1;

    private String partnerId; // 助记号
    private String partnerName; // 交易商名称
    private String partnerDesc; // 交易商描述
    private String firmId; //新助记号
    private String initPass;//初始密码

    private String bankId;  // 网银签约时的银行ID
    private String realname; //开户名
    private String bankCardNoMD5; //卡号哈希
    private String guideUrl;//通知的url

    private int chgStatus; //合同变更状态
    private String chgStatusDesc; //合同变更状态描述

    /**
     * Each plain value and its Encry counterpart are separate fields, and nothing here derives one
     * from the other, so setting one leaves the other as it was.
     */
    private String certNo; //证件号
    private String certNoEncry;//证件号
    private String bankCardNo;//卡号
    private String bankCardNoEncry;//卡号
    private String mobile; //手机号
    private String mobileEncry;;//手机号

    private int status; // 当前开户状态
    private int epayFlag; //是否支持网银充值

    private int uploadStatus; //上传证件状态
    private int errorCode; //错误码
    private String errorMsg; //错误信息

    private int bankCityId; //开户行编码
    private String bankName; //开户行
    private String bankLogoUrl; //logo
    private String inOutMoneyLimit; //限额
    private String inOutMoneyLimitDesc; //限额描述文字
    private String inMoneyTime; //入金时间
    /**
     * Unlike the other fields, this name starts with a capital letter. The annotated getter keeps
     * OutMoneyTime as its JSON name.
     */
    private String OutMoneyTime; //出金时间
    private int vipFlag;  // VIP短信验证标识
    private int openTradeFlag; //openTrade  是否获取成功
    /**
     * Starts at -2 (Init) instead of Java's default 0, so an untouched object does not read as
     * NPMPaymentStatusOnGoing.
     */
    private int paymentStatus =  NPMPaymentStatusInit;//入金状态
    /**
     * Empty rather than null, so toString prints paymentMsg='' until a message is set.
     */
    private String paymentMsg = "";

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null String field appears as name='null'
        // and an int field prints as its raw code, such as status=4.
        return "NPMExchangeAccount{" +
                "partnerId='" + partnerId + '\'' +
                ", partnerName='" + partnerName + '\'' +
                ", partnerDesc='" + partnerDesc + '\'' +
                ", firmId='" + firmId + '\'' +
                ", initPass='" + initPass + '\'' +
                ", bankId='" + bankId + '\'' +
                ", realname='" + realname + '\'' +
                ", bankCardNoMD5='" + bankCardNoMD5 + '\'' +
                ", guideUrl='" + guideUrl + '\'' +
                ", chgStatus=" + chgStatus +
                ", chgStatusDesc='" + chgStatusDesc + '\'' +
                ", certNo='" + certNo + '\'' +
                ", certNoEncry='" + certNoEncry + '\'' +
                ", bankCardNo='" + bankCardNo + '\'' +
                ", bankCardNoEncry='" + bankCardNoEncry + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobileEncry='" + mobileEncry + '\'' +
                ", status=" + status +
                ", epayFlag=" + epayFlag +
                ", uploadStatus=" + uploadStatus +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", bankCityId=" + bankCityId +
                ", bankName='" + bankName + '\'' +
                ", bankLogoUrl='" + bankLogoUrl + '\'' +
                ", inOutMoneyLimit='" + inOutMoneyLimit + '\'' +
                ", inMoneyTime='" + inMoneyTime + '\'' +
                ", OutMoneyTime='" + OutMoneyTime + '\'' +
                ", vipFlag=" + vipFlag +
                ", openTradeFlag=" + openTradeFlag +
                ", inOutMoneyLimitDesc='" + inOutMoneyLimitDesc + '\'' +
                ", paymentStatus=" + paymentStatus +
                ", paymentMsg='" + paymentMsg + '\'' +
                '}';
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getInOutMoneyLimit() {
        return inOutMoneyLimit;
    }

    public void setInOutMoneyLimit(String inOutMoneyLimit) {
        this.inOutMoneyLimit = inOutMoneyLimit;
    }

    public String getInMoneyTime() {
        return inMoneyTime;
    }

    public void setInMoneyTime(String inMoneyTime) {
        this.inMoneyTime = inMoneyTime;
    }

    /**
     * Without this annotation Jackson would take the name outMoneyTime from the getter. The
     * annotation keeps the capital O of the field.
     */
    @JsonProperty("OutMoneyTime")
    public String getOutMoneyTime() {
        return OutMoneyTime;
    }

    /**
     * The field is assigned without this., since its name differs from the parameter only by the
     * capital O.
     */
    public void setOutMoneyTime(String outMoneyTime) {
        OutMoneyTime = outMoneyTime;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerDesc() {
        return partnerDesc;
    }

    public void setPartnerDesc(String partnerDesc) {
        this.partnerDesc = partnerDesc;
    }

    public String getFirmId() {
        return firmId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public String getInitPass() {
        return initPass;
    }

    public void setInitPass(String initPass) {
        this.initPass = initPass;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    /**
     * Stores only the plain card number. bankCardNoMD5 and bankCardNoEncry keep whatever they
     * held.
     */
    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNoMD5() {
        return bankCardNoMD5;
    }

    public void setBankCardNoMD5(String bankCardNoMD5) {
        this.bankCardNoMD5 = bankCardNoMD5;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int without checking it against the NPMExchangeAccountStatus constants, for
     * example -999 (NPMExchangeAccountStatusNoInfo) or an undeclared 7.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public int getChgStatus() {
        return chgStatus;
    }

    public void setChgStatus(int chgStatus) {
        this.chgStatus = chgStatus;
    }

    public String getChgStatusDesc() {
        return chgStatusDesc;
    }

    public void setChgStatusDesc(String chgStatusDesc) {
        this.chgStatusDesc = chgStatusDesc;
    }

    public int getOpenTradeFlag() {
        return openTradeFlag;
    }

    public void setOpenTradeFlag(int openTradeFlag) {
        this.openTradeFlag = openTradeFlag;
    }

    public String getCertNoEncry() {
        return certNoEncry;
    }

    public void setCertNoEncry(String certNoEncry) {
        this.certNoEncry = certNoEncry;
    }

    public String getBankCardNoEncry() {
        return bankCardNoEncry;
    }

    public void setBankCardNoEncry(String bankCardNoEncry) {
        this.bankCardNoEncry = bankCardNoEncry;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileEncry() {
        return mobileEncry;
    }

    public void setMobileEncry(String mobileEncry) {
        this.mobileEncry = mobileEncry;
    }

    public int getEpayFlag() {
        return epayFlag;
    }

    public void setEpayFlag(int epayFlag) {
        this.epayFlag = epayFlag;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getBankCityId() {
        return bankCityId;
    }

    public void setBankCityId(int bankCityId) {
        this.bankCityId = bankCityId;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Also unchecked. Passing 0 marks payment as ongoing, not as its initial state, which is -2.
     */
    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentMsg() {
        return paymentMsg;
    }

    /**
     * A null argument replaces the empty default, after which toString prints paymentMsg='null'.
     */
    public void setPaymentMsg(String paymentMsg) {
        this.paymentMsg = paymentMsg;
    }

    public String getInOutMoneyLimitDesc() {
        return inOutMoneyLimitDesc;
    }

    /**
     * Only the text shown beside inOutMoneyLimit. Setting one does not change the other.
     */
    public void setInOutMoneyLimitDesc(String inOutMoneyLimitDesc) {
        this.inOutMoneyLimitDesc = inOutMoneyLimitDesc;
    }
}
