/*
 * First step of a password reset for a partner account: it shows the account's stored mobile
 * number read-only, requests an SMS code, and checks the entered code with the server before
 * opening ForgotPasswordActivity2. Intent extras choose the partner and whether the fund or the
 * trading password is reset, and the flag decides which PasswordResetService call is made. The SMS
 * reply supplies signValue and a trimmed SID cookie, and the verify request sends both, so a code
 * must be requested before "next" is accepted. The activity is also the Runnable behind a
 * 60-second countdown on the SMS button, and the countdown field is shared by run(), the reply
 * handlers and onDestroy.
 */
package com.netease.evvilix.mine.activty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sydator.ldhttprequest.LDHttpResponse;
import com.sydator.ldhttprequest.LDHttpResponseListener;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.PasswordResetService;
import com.netease.evvilix.service.param.SendSms2ResetPasswordParam;
import com.netease.evvilix.service.param.VerifySms4PasswordParam;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.SendSms2ResetPasswordResponse;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.view.MultiFunctionEditText;
import com.netease.silver.R;

public class ForgotPasswordActivity1 extends EVVILIXBaseActivity implements View.OnClickListener, Runnable {

    private EditText smsCodeInput;
    private Button smsButton;
    private Button nextButton;
    private MultiFunctionEditText phoneNumberView;

    /**
     * Both keys are prefixed with the class name and are read again by ForgotPasswordActivity2,
     * which is why they are package-visible.
     */
    final static String EXTRA_NAME_PARTNER_ID = ForgotPasswordActivity1.class.getName() + ".EXTRA_NAME_PARTNER_ID";
    final static String EXTRA_NAME_IS_FUND = ForgotPasswordActivity1.class.getName() + ".EXTRA_NAME_IS_FUND";

    /**
     * Stays null until an SMS request succeeds; onClick treats an empty value as "no code
     * requested yet".
     */
    private String signValue;
    private boolean isFund;
    private int countdown = -1; // 短信倒计时，-1表示没在倒计时
    private String partnerId;
    /**
     * Holds only the SID segment of the SMS reply's Set-Cookie header, and stays null if that
     * header or the SID part is missing; it is sent with the verify call and passed on to the next
     * step.
     */
    private String cookie;
    private NPMExchangeAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_1);
        // bindViews must run first, because setListener and init dereference the view fields it
        // assigns.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void setListener() {
        nextButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
    }

    @Override
    protected void init() {
        partnerId = getIntent().getStringExtra(EXTRA_NAME_PARTNER_ID);
        // The account is dereferenced on the next line, so the partner id extra must name a known
        // partner account.
        account = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        phoneNumberView.setText(account.getMobile());
        phoneNumberView.setEnabled(false);

        // A missing extra defaults to false, which selects the trading-password calls and title.
        isFund = getIntent().getBooleanExtra(EXTRA_NAME_IS_FUND, false);

        initToolbar(isFund ? R.string.reset_fund_password : R.string.reset_trading_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms:
                requestSms();
                break;
            case R.id.btn_next: {
                // signValue is checked before the typed code, so a code entered without a prior
                // SMS request gets the "get code first" error.
                if (TextUtils.isEmpty(signValue)) {
                    showErrorDialog(R.string.please_get_code_first);
                    return;
                }

                String code = smsCodeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showErrorDialog(R.string.please_input_sms_code);
                    return;
                }
                verifySmsCode(code);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the posted runnable stops run() from touching the button after the activity is
        // destroyed; at -1 or below nothing is scheduled.
        if (countdown > -1) {
            smsButton.removeCallbacks(this);
        }
    }

    private void resetSmsButton() {
        smsButton.setEnabled(true);
        smsButton.setText(R.string.get_sms_code);
    }

    /**
     * Sends the user id, token, partner id, typed code and the signValue from the SMS reply,
     * together with the SID cookie. Only the service call and the IS_FUND extra differ between the
     * two branches.
     */
    private void verifySmsCode(String smsCode) {
        showLoadingDialog(this, R.string.loading);
        VerifySms4PasswordParam param = new VerifySms4PasswordParam(
                NPMUserService.instance().getCachedID(), NPMUserService.instance().getToken(),
                partnerId, smsCode, signValue);
        if (isFund) {
            PasswordResetService.getInstance().verifySms4FundPassword(param, cookie, new LDHttpResponseListener<Object>() {
                @Override
                public void onRequestComplete(LDHttpResponse<Object> ldHttpResponse) {
                    dismissLoadingDialog();
                    NPMServiceResponse response = (NPMServiceResponse)ldHttpResponse.getObject();
                    if (response.isSuccess()) {
                        // 下一步
                        Intent intent = new Intent(ForgotPasswordActivity1.this, ForgotPasswordActivity2.class);
                        intent.putExtra(EXTRA_NAME_PARTNER_ID, partnerId);
                        // Only the fund branch adds this extra; the trading branch leaves it out,
                        // and ForgotPasswordActivity2 then falls back to false.
                        intent.putExtra(EXTRA_NAME_IS_FUND, true);
                        if (cookie != null) {
                            intent.putExtra("cookie", cookie);
                        }
                        startActivityForResult(intent, 0);

                        // Setting -1 ends a running countdown without removing the callback. The
                        // next scheduled run() sees a value not above 0, resets the button, and
                        // decrements to -2 without reposting.
                        countdown = -1;
                        resetSmsButton();
                    } else {
                        // signValue is kept on failure, so the user can type another code without
                        // requesting a new SMS.
                        showErrorDialog(response.getRetDesc());
                    }
                }
            });
        } else {
            PasswordResetService.getInstance().verifySms4TradingPassword(param, cookie, new LDHttpResponseListener<Object>() {
                @Override
                public void onRequestComplete(LDHttpResponse<Object> ldHttpResponse) {
                    dismissLoadingDialog();
                    NPMServiceResponse response = (NPMServiceResponse)ldHttpResponse.getObject();
                    if (response.isSuccess()) {
                        // 下一步
                        Intent intent = new Intent(ForgotPasswordActivity1.this, ForgotPasswordActivity2.class);
                        intent.putExtra(EXTRA_NAME_PARTNER_ID, partnerId);
                        if (cookie != null) {
                            intent.putExtra("cookie", cookie);
                        }
                        startActivityForResult(intent, 0);

                        countdown = -1;
                        resetSmsButton();
                    } else {
                        showErrorDialog(response.getRetDesc());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CANCELED is what ForgotPasswordActivity2 sets by default. Returning without
        // finishing clears the used SMS code. RESULT_OK means the whole flow finished, so this
        // step closes too.
        if (resultCode == RESULT_CANCELED) {
            smsCodeInput.setText("");
        } else if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The countdown starts before the server replies. Posting runs run() right away, which
     * disables the button and shows "60秒".
     */
    private void requestSms() {
        countdown = 60;
        smsButton.post(this);

        SendSms2ResetPasswordParam param = new SendSms2ResetPasswordParam(
                NPMUserService.instance().getCachedID(), NPMUserService.instance().getToken(),
                partnerId);

        LDHttpResponseListener listener = new LDHttpResponseListener<Object>() {
            @Override
            public void onRequestComplete(LDHttpResponse<Object> ldHttpResponse) {
                SendSms2ResetPasswordResponse response = (SendSms2ResetPasswordResponse)ldHttpResponse.getObject();
                if (response.isSuccess()) {
                    // keep only the SID part of the session cookie
                    String setCookie = ldHttpResponse.getHeaders().get("Set-Cookie");
                    if (setCookie != null) {
                        int i = setCookie.indexOf("SID");
                        if (i != -1) {
                            int j = setCookie.indexOf(";", i);
                            if (j != -1) {
                                cookie = setCookie.substring(i, j);
                            } else {
                                cookie = setCookie.substring(i);
                            }
                        }
                    }
                    // signValue is only replaced on success, so a failed request keeps any earlier
                    // value.
                    signValue = response.getRet().getSignValue();
                } else if (response.getRetCode() == -100) {
                    if (countdown > -1) {
                        smsButton.removeCallbacks(ForgotPasswordActivity1.this);
                        countdown = -1;
                    }
                    resetSmsButton();
                    showErrorDialog(R.string.retcode_0);
                } else {
                    showErrorDialog(response.getRetDesc());
                }
            }
        };

        if (isFund) {
            PasswordResetService.getInstance().sendSms2ResetFundPassword(param, listener);
        } else {
            PasswordResetService.getInstance().sendSms2ResetTradingPassword(param, listener);
        }
    }

    @Override
    protected void bindViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        phoneNumberView = (MultiFunctionEditText) findViewById(R.id.phone_number_tv);
        smsCodeInput = (EditText) findViewById(R.id.sms_verify_tv);
        smsButton = (Button) findViewById(R.id.btn_sms);
    }

    /**
     * Each call shows the remaining seconds and reposts itself one second later. Starting from 60,
     * the calls show 60 down to 1. The 61st call finds 0, resets the button and leaves countdown
     * at -1, the idle value.
     */
    @Override
    public void run() {
        if (countdown > 0) {
            smsButton.setEnabled(false);
            smsButton.setText(countdown + "秒");
            smsButton.postDelayed(this, 1000);
        } else {
            resetSmsButton();
        }
        // The decrement runs in both branches; this is what turns 0 into -1 and -1 into -2 after a
        // reset.
        countdown--;
    }
}
