/*
 * Final step of a password reset. The user types a new trading or fund password twice, the pair is
 * checked locally, and on success a reset request goes through PasswordResetService with this
 * activity as the response listener. Intent extras read in init set the mode (isFund), the
 * partner-specific hints and the cookie sent with the request. onClick builds the request, and
 * onRequestComplete either closes the screen with RESULT_OK or shows the server's error. Each
 * overridden method first checks the static hot-patch hook and hands the whole call to it when the
 * hook asks for it.
 */
package com.netease.evvilix.mine.activty;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.sydator.ldhttprequest.LDHttpResponse;
import com.sydator.ldhttprequest.LDHttpResponseListener;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.service.PasswordResetService;
import com.netease.evvilix.service.param.ResetPasswordParam;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.util.PasswordValidator;
import com.netease.evvilix.view.MultiFunctionEditText;
import com.netease.silver.R;

public class ForgotPasswordActivity3 extends EVVILIXBaseActivity implements View.OnClickListener, LDHttpResponseListener<Object>,
        MultiFunctionEditText.OnOverLengthListener {

    /**
     * Hot-patch hook. While it is null every method runs its own body; when it is set and
     * isNeedPatch returns true for a method's id, the arguments go to accessDispatch and the body
     * is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Sent with the reset request. It is read from the "cookie" extra in init, so it stays null if
     * the caller did not put one in.
     */
    private String cookie;

    private Button nextButton;

    private MultiFunctionEditText passwordInput;

    private MultiFunctionEditText confirmInput;

    /**
     * True for the fund-password flow and false for the trading password. It selects the
     * validator, the reset endpoint, the messages, and whether the trade login is cleared after
     * success.
     */
    private boolean isFund;

    /**
     * Partner code from the caller's intent. "njs" reveals the bottom info text and "pmec" changes
     * the trading hint; the code is also passed to trading validation and to removeTradeLogin.
     */
    private String partnerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // bindViews must run before setListener and init, because both of them dereference the
        // views it looks up.
        setContentView(R.layout.activity_forgot_password_3);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // These extra keys carry the earlier screen's class name as a prefix, so they must match
        // what that screen puts in, character for character.
        partnerId = getIntent().getStringExtra("com.netease.evvilix.mine.activty.ForgotPasswordActivity1.EXTRA_NAME_PARTNER_ID");
        // Only the "njs" partner shows tv_bottom_info. In the fund flow its text is replaced
        // below, but for other partners it stays hidden.
        if ("njs".equals(partnerId)) {
            findViewById(R.id.tv_bottom_info).setVisibility(View.VISIBLE);
        }
        isFund = getIntent().getBooleanExtra("com.netease.evvilix.mine.activty.ForgotPasswordActivity1.EXTRA_NAME_IS_FUND", false);
        initToolbar(isFund ? R.string.reset_fund_password : R.string.reset_trading_password);

        if (isFund) {
            ((TextView) findViewById(R.id.password_hint_1)).setText(R.string.set_fund_password);
            ((TextView) findViewById(R.id.password_hint_2)).setText(R.string.open_sge_fund_password_limit);
            passwordInput.setHint(R.string.open_sge_please_set_fund_psd);
            // Fund passwords are numeric. Both fields get a masked number keypad and a limit of 6
            // set through setActionMaxLength.
            passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            confirmInput.setHint(R.string.open_sge_please_confirm_fund_psd);
            confirmInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            passwordInput.setActionMaxLength(6);
            confirmInput.setActionMaxLength(6);
            ((TextView) findViewById(R.id.tv_bottom_info)).setText(R.string.reset_fund_psd_njs_tips);
        } else {
            if ("pmec".equals(partnerId)) {
                passwordInput.setHint(R.string.set_trade_psd_limit_pmec);
            }
        }
        // Both fields report to onOverLengthWarning, which picks its message by isFund, not by
        // which field overflowed.
        passwordInput.setOverLengthListener(this);
        confirmInput.setOverLengthListener(this);
        cookie = getIntent().getStringExtra("cookie");
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When Monitor.onViewClick returns true the click is dropped. Every exit after this point
        // calls onViewClickEnd, which keeps the begin and end calls paired.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_next:
                String password = passwordInput.getText().toString();
                // An empty first field is rejected here, before the validators run; the
                // confirmation field is checked only by the validators.
                if (TextUtils.isEmpty(password)) {
                    showErrorDialog(R.string.new_password_can_not_be_empty);
                    Monitor.onViewClickEnd(null);
                    return;
                }

                String result;
                if (isFund) {
                    result = PasswordValidator.validateFundPassword(this, password, confirmInput.getText().toString());
                } else {
                    result = PasswordValidator.validateTradingPassword(this, password, confirmInput.getText().toString(), partnerId);
                }
                // The validators return null when the pair is acceptable and otherwise return a
                // message, which goes straight into the error dialog.
                if (result == null) {
                    showLoadingDialog(this, R.string.loading);
                    // The new password fills both password arguments of ResetPasswordParam, next
                    // to the cached user ID and token.
                    ResetPasswordParam param = new ResetPasswordParam(NPMUserService.instance().getCachedID(), NPMUserService.instance().getToken(), password,
                            password);
                    if (isFund) {
                        // The request runs asynchronously, and the loading dialog stays up until
                        // onRequestComplete dismisses it.
                        PasswordResetService.getInstance().resetFundPassword(param, cookie, this);
                    } else {
                        PasswordResetService.getInstance().resetTradingPassword(param, cookie, this);
                    }
                } else {
                    showErrorDialog(result);
                }
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        nextButton = (Button) findViewById(R.id.btn_next);
        passwordInput = (MultiFunctionEditText) findViewById(R.id.password);
        confirmInput = (MultiFunctionEditText) findViewById(R.id.confirm);
    }

    @Override
    public void onRequestComplete(LDHttpResponse<Object> response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1786847177, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 1786847177, response);
            return;
        }
        // The response object is cast to NPMServiceResponse without a check, so the service has to
        // deliver that type here.
        NPMServiceResponse serviceResponse = (NPMServiceResponse) response.getObject();
        dismissLoadingDialog();
        if (serviceResponse.isSuccess()) {
            Monitor.showToast(Toast.makeText(this, isFund ? R.string.reset_fund_password_done : R.string.reset_trading_password_done,
                    Toast.LENGTH_LONG));

            // Only a trading-password reset removes this partner's saved trade login; a fund reset
            // leaves it in place.
            if (!isFund) {
                AppPreference.getInstance().removeTradeLogin(partnerId);
            }

            setResult(RESULT_OK);
            finish();
        } else {
            // Return code -100 maps to the fixed retcode_0 message. Any other failure shows the
            // server's own description, and the screen stays open for another try.
            if (serviceResponse.getRetCode() == -100) {
                showErrorDialog(R.string.retcode_0);
            } else {
                showErrorDialog(serviceResponse.getRetDesc());
            }
        }
    }

    @Override
    public void onOverLengthWarning(EditText editText) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1658202958, new Object[]{editText})) {
            $ledeIncementalChange.accessDispatch(this, -1658202958, editText);
            return;
        }
        if (isFund) {
            showErrorDialog(R.string.reset_fund_psd_warning);
        } else {
            showErrorDialog(R.string.open_account_trade_psd_warning);
        }
    }

    // Lets a hot patch call the superclass onCreate
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only onCreate's id is handled. Any other id does nothing and returns null.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }

}
