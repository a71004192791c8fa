/*
 * Second reset step: it shows the partner's real name, checks the identity number the user types
 * first locally with VerifyIdCard and then with the server, and sends the cookie from step one. On
 * success it opens ForgotPasswordActivity3 for a result; a RESULT_OK coming back is passed on so
 * that step one finishes too. The activity is its own response listener for both the fund and the
 * trading verify calls.
 */
package com.netease.evvilix.mine.activty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydator.ldhttprequest.LDHttpResponse;
import com.sydator.ldhttprequest.LDHttpResponseListener;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.PasswordResetService;
import com.netease.evvilix.service.param.VerifyIdentityNumber4PasswordParam;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.VerifyIdCard;
import com.netease.evvilix.view.MultiFunctionEditText;
import com.netease.silver.R;

public class ForgotPasswordActivity2 extends EVVILIXBaseActivity implements View.OnClickListener, LDHttpResponseListener<Object> {

    private Button nextButton;
    private MultiFunctionEditText identityInput;

    private String partnerId;
    private NPMExchangeAccount account;
    private String cookie;

    private boolean isFund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_2);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void setListener() {
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void init() {
        partnerId = getIntent().getStringExtra(ForgotPasswordActivity1.EXTRA_NAME_PARTNER_ID);
        account = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        TextView nameView = (TextView) findViewById(R.id.name);
        nameView.setText(account.getRealname());
        // This may be null if step one found no SID cookie; it is forwarded unchanged to the next
        // step.
        cookie = getIntent().getStringExtra("cookie");
        // The result is set to cancelled up front, so leaving by back returns RESULT_CANCELED and
        // step one clears its SMS code field.
        setResult(RESULT_CANCELED);

        isFund = getIntent().getBooleanExtra(ForgotPasswordActivity1.EXTRA_NAME_IS_FUND, false);

        initToolbar(isFund ? R.string.reset_fund_password : R.string.reset_trading_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Spaces are stripped before the empty check and the format check, so an input of
                // only spaces counts as empty.
                String identityStr = identityInput.getTextWithoutSpace();
                if (TextUtils.isEmpty(identityStr)) {
                    showErrorDialog(R.string.identity_empty_hint);
                    return;
                }
                // The local format check comes first, so a badly formed number never triggers a
                // network request or the loading dialog.
                if (VerifyIdCard.verify(identityStr)) {
                    showLoadingDialog(this, R.string.loading);
                    VerifyIdentityNumber4PasswordParam param = new VerifyIdentityNumber4PasswordParam(
                            NPMUserService.instance().getCachedID(), NPMUserService.instance().getToken(),
                            account.getRealname(), identityStr);
                    if (isFund) {
                        PasswordResetService.getInstance().verifyIdentityNumber4FundPassword(param, cookie, this);
                    } else {
                        PasswordResetService.getInstance().verifyIdentityNumber4TradingPassword(param, cookie, this);
                    }
                } else {
                    showErrorDialog(R.string.identity_error_hint);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is passed on. Any other result leaves RESULT_CANCELED in place, and this
        // step stays open for another try.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void bindViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        identityInput = (MultiFunctionEditText) findViewById(R.id.identity_number);
    }

    @Override
    public void onRequestComplete(LDHttpResponse<Object> ldHttpResponse) {
        // The reply object is cast to NPMServiceResponse for both the fund and the trading calls.
        NPMServiceResponse response = (NPMServiceResponse)ldHttpResponse.getObject();
        dismissLoadingDialog();
        if (response.isSuccess()) {
            Intent intent = new Intent(this, ForgotPasswordActivity3.class);
            intent.putExtra(ForgotPasswordActivity1.EXTRA_NAME_PARTNER_ID, partnerId);
            intent.putExtra("cookie", cookie);

            // As in step one, the fund flag is only added when it is true; for the trading flow
            // the extra is left out.
            if (isFund) {
                intent.putExtra(ForgotPasswordActivity1.EXTRA_NAME_IS_FUND, true);
            }
            startActivityForResult(intent, 0);
        } else if (response.getRetCode() == -100){
            showErrorDialog(R.string.retcode_0);
        } else {
            showErrorDialog(response.getRetDesc());
        }
    }
}
