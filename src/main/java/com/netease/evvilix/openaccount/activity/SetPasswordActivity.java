/*
 * Drives the password step of account opening: the user types a trade password and a fund password
 * twice each, keeps the agreement ticked, and taps next. Text watchers and focus listeners on the
 * four fields call PasswordValidator to show warnings as the user types, and the next button stays
 * enabled only while all four fields hold text and the box is ticked. On next, the passwords are
 * validated and copied into the shared OpenAccountParam. The param is then committed through
 * CommitInfoPresenter, or, for the "pmec" and "hht" partners, a signing page opens and a local
 * broadcast later commits the param or abandons the flow. The activity pushes itself onto
 * OpenAccountActivityStack, and success, quitting or a failed signing clears
 * OpenAccountParamHolder and finishes every activity on that stack.
 */
package com.netease.evvilix.openaccount.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.openaccount.helper.OpenAccountActivityStack;
import com.netease.evvilix.openaccount.helper.OpenAccountParamHolder;
import com.netease.evvilix.openaccount.helper.OpenAccountState;
import com.netease.evvilix.openaccount.presenter.CommitInfoPresenter;
import com.netease.evvilix.openaccount.view.OpenAccountContract;
import com.netease.evvilix.service.param.LegacyBindcardParam;
import com.netease.evvilix.service.param.OpenAccountParam;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.PasswordValidator;
import com.netease.evvilix.util.SystemBarHelper;
import com.netease.evvilix.view.MultiFunctionEditText;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

/**
 * getPresenter() is typed as CommitInfoPresenter; the OpenAccountView callbacks showLoading,
 * hideLoading, onCommitSuccess and onCommitFail are what this screen exposes to it.
 */
@RequiresPresenter(CommitInfoPresenter.class)
public class SetPasswordActivity extends EVVILIXBaseActivity<CommitInfoPresenter> implements View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener ,OpenAccountContract.OpenAccountView{
    private View rootLayout;

    private MultiFunctionEditText tradePsdOnceInput;
    private MultiFunctionEditText tradePsdTwiceInput;
    private MultiFunctionEditText fundPsdOnceInput;
    private MultiFunctionEditText fundPsdTwiceInput;
    private TextView tradePsdWarningText;
    private TextView fundPsdWarningText;
    private CheckBox agreementCheckBox;
    private View protocolView;
    private View riskAnnounceView;
    private Button nextButton;
    private RelativeLayout protocolLayout;

    private ImageView tradeEyeIcon;
    private ImageView fundEyeIcon;
    private TextView processThreeText;
    private TextView processThreeDesText;
    private ImageView tipsThreeIcon;
    private TextView tipsThreeText;

    /**
     * Reused by every onGlobalLayout pass to receive the visible display frame, so no new Rect is
     * allocated on each layout.
     */
    private final Rect viewRect = new Rect();
    private OpenAccountState tracker;


    /**
     * Set while the over-length warning for the first trade field is showing, so each keystroke
     * past the limit does not reset the same text and the warning is hidden only once when the
     * length drops back.
     */
    boolean showingLengthWarning = false;
    /**
     * Mirrors the agreement check box; isFormFilled reads it instead of querying the view.
     */
    private boolean agreed;

    /**
     * Filled once in init by buildOpenAccountParam; checkAndFillParams writes the passwords and
     * partner id into this same object before every commit.
     */
    private OpenAccountParam openAccountParam;
    /**
     * Current visibility of each password pair; onClick toggles it after swapping the
     * transformation method.
     */
    private boolean tradePsdVisible;
    private boolean fundPsdVisible;

    /**
     * Created and registered only in registerSignReceiver, so onDestroy checks it for null before
     * unregistering.
     */
    private BroadcastReceiver signReceiver;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Stays null when the intent has no extras; the next-button switch maps null to the default
     * commit branch.
     */
    private String partnerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        // Registering on the shared stack lets clearOpenAccountState finish this screen together
        // with the earlier steps of the flow.
        OpenAccountActivityStack.getInstance().push(this);

        // Views must be bound before listeners are attached, and listeners before init, because
        // init calls setChecked and setText on fields whose listeners then react.
        bindViews();
        setListener();

        init();

        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.colorPrimaryDarkColor), 0.0F);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards against onDestroy running before registerSignReceiver has executed.
        if (signReceiver != null) {
            localBroadcastManager.unregisterReceiver(signReceiver);
        }

        // Dismisses any loading dialog from a pending commit so it does not outlive the activity.
        hideLoading();
        // Removes this instance so a later finishAll does not act on a destroyed activity.
        OpenAccountActivityStack.getInstance().remove(this);
    }

    @Override
    protected void bindViews() {
        rootLayout = findViewById(R.id.layout_root);
        tradePsdOnceInput = (MultiFunctionEditText) findViewById(R.id.edt_trade_psd_once);
        tradePsdTwiceInput = (MultiFunctionEditText) findViewById(R.id.edt_trade_psd_twice);
        fundPsdOnceInput = (MultiFunctionEditText) findViewById(R.id.edt_fund_psd_once);
        fundPsdTwiceInput = (MultiFunctionEditText) findViewById(R.id.edt_fund_psd_twice);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        protocolView = findViewById(R.id.tv_protocol);
        riskAnnounceView = findViewById(R.id.tv_risk_announce);
        nextButton = (Button) findViewById(R.id.btn_next);
        tradeEyeIcon = (ImageView) findViewById(R.id.iv_eye_trade_psd);
        fundEyeIcon = (ImageView) findViewById(R.id.iv_eye_fund_psd);

        tradePsdWarningText = (TextView) findViewById(R.id.trade_psd_warning);
        fundPsdWarningText = (TextView) findViewById(R.id.fund_psd_warning);

        processThreeText = (TextView) findViewById(R.id.open_account_process_three);
        processThreeDesText = (TextView) findViewById(R.id.open_account_process_three_des);

        tipsThreeIcon = (ImageView) findViewById(R.id.iv_tips_three);

        tipsThreeText = (TextView) findViewById(R.id.tv_tips_three);

        protocolLayout = (RelativeLayout) findViewById(R.id.layout_procotol);
    }

    @Override
    protected void setListener() {
        tradeEyeIcon.setOnClickListener(this);
        fundEyeIcon.setOnClickListener(this);

        // Each field gets its own watcher and focus listener instance holding that field, so one
        // class can tell which of the four fields fired by reference comparison.
        tradePsdOnceInput.addTextChangedListener(new PasswordTextWatcher(tradePsdOnceInput));
        tradePsdOnceInput.setOnFocusChangeListener(new PasswordFocusListener(tradePsdOnceInput));
        tradePsdTwiceInput.addTextChangedListener(new PasswordTextWatcher(tradePsdTwiceInput));
        tradePsdTwiceInput.setOnFocusChangeListener(new PasswordFocusListener(tradePsdTwiceInput));
        fundPsdOnceInput.addTextChangedListener(new PasswordTextWatcher(fundPsdOnceInput));
        fundPsdOnceInput.setOnFocusChangeListener(new PasswordFocusListener(fundPsdOnceInput));
        fundPsdTwiceInput.addTextChangedListener(new PasswordTextWatcher(fundPsdTwiceInput));
        fundPsdTwiceInput.setOnFocusChangeListener(new PasswordFocusListener(fundPsdTwiceInput));
        nextButton.setOnClickListener(this);

        // Keeps agreed in sync and re-evaluates the button on every tick change, including the
        // programmatic setChecked(true) in init when the box starts unchecked.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                agreed = checked;
                updateNextButton();
            }
        });

        protocolView.setOnClickListener(this);
        riskAnnounceView.setOnClickListener(this);

        // Makes onGlobalLayout run after each layout pass, which is how keyboard appearance is
        // detected.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void init() {
        tracker = OpenAccountState.getInstance();

        processThreeText.setTextColor(ContextCompat.getColor(this, R.color.color_std_yellow));
        processThreeDesText.setTextColor(ContextCompat.getColor(this, R.color.color_std_yellow));

        setHintByDensity();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Falls back to "njs" only when the extras lack the key; with no extras at all
            // partnerId stays null and no page event is logged.
            partnerId = bundle.getString("target_partner_id", "njs");

            tracker.logOpenAccountEvent(partnerId, "\u8bbe\u7f6e\u5bc6\u7801\u9875");
        }

        // Ticks the agreement by default; since setListener already ran, this updates agreed and
        // the next button if the box was unchecked.
        agreementCheckBox.setChecked(true);
        openAccountParam = buildOpenAccountParam();

        // Partner-specific adjustments: "sge" with the tracker enabled relabels the button; "njs"
        // shows a configured tip only when the config value is non-empty and the partner account
        // is not yet active; "pmec" swaps the trade hint and hides the protocol row; "hht" only
        // hides the protocol row.
        if ("sge".equals(partnerId) && tracker.getEnabled()) {
            nextButton.setText(R.string.open_account_and_pay);
        } else if ("njs".equals(partnerId)
                && !TextUtils.isEmpty(Tools.getConfigParam("NjsOpenAccountTipsStepThree"))
                && !tracker.isPartnerAccountActive(partnerId)) {
            tipsThreeIcon.setVisibility(View.VISIBLE);
            tipsThreeText.setVisibility(View.VISIBLE);
            tipsThreeText.setText(Tools.getConfigParam("NjsOpenAccountTipsStepThree"));
        } else if ("pmec".equals(partnerId)) {
            tradePsdOnceInput.setHint(getString(R.string.set_trade_psd_limit_pmec));

            protocolLayout.setVisibility(View.GONE);
        } else if ("hht".equals(partnerId)) {
            protocolLayout.setVisibility(View.GONE);
        }

        setupToolbar();

        registerSignReceiver();
    }

    private void setupToolbar() {
        // The title comes from the tracker's display name for the partner, and the navigation
        // arrow goes through the same quit confirmation as the back key.
        initToolbar(tracker.getPartnerDisplayName(partnerId));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmQuit();
            }
        });
        getToolbar().inflateMenu(R.menu.menu_feed_back);

        // The feedback menu item reuses this activity's onClick, landing in the menu_feed_back
        // case.
        getToolbar().findViewById(R.id.menu_feed_back).setOnClickListener(this);
    }

    private void registerSignReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(SetPasswordActivity.this);

        signReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Either success flag commits the param prepared when next was tapped; any other
                // broadcast on these actions ends the whole flow.
                if (intent.getBooleanExtra("pmecSignSuccess", false) || intent.getBooleanExtra("hhtSignSuccess", false)) {
                    getPresenter().commitInfo(openAccountParam);
                } else {
                    clearOpenAccountState();
                }
            }
        };

        // Commit the account info once the partner's signing page reports back
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.evvilix.action.pmec_sign_success");
        filter.addAction("com.netease.evvilix.action.hht_sign_success");
        localBroadcastManager.registerReceiver(signReceiver, filter);
    }

    private void setHintByDensity() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Below density 2.0 (for example 1.5), a shorter hint is used for the first fund field,
        // presumably to fit narrower layouts.
        if (displayMetrics.density < 2.0) {
            fundPsdOnceInput.setHint(R.string.open_sge_please_set_fund_psd_short);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the user always sees the quit dialog instead of leaving
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmQuit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmQuit() {
        tracker.logOpenAccountEvent(partnerId, "\u8bbe\u7f6e\u5bc6\u7801\u9000\u51fa\u5f39\u7a97");
        // Only the confirm button has a listener; it clears the holder and finishes the flow,
        // while cancel just closes the dialog.
        showAlertDialog(null, getString(R.string.open_account_confirm_quit),
                getString(R.string.open_account_confirm_quit_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearOpenAccountState();
                    }
                },
                getString(R.string.open_account_confirm_quit_cancel),
                null, true, false);
    }


    private OpenAccountParam buildOpenAccountParam() {
        // Reuses a param already held by OpenAccountParamHolder; otherwise builds one from the
        // legacy bind-card param, copying card, city, bank, certificate, name and sign fields.
        OpenAccountParam param = OpenAccountParamHolder.getOpenAccountParam();
        if (param == null) {
            param = new OpenAccountParam();
            LegacyBindcardParam legacyBindcardParam = OpenAccountParamHolder.getLegacyBindcardParam();
            param.bankCardNo = legacyBindcardParam.bankCardNo;
            param.bankCardNoEncry = legacyBindcardParam.bankCardNoEncry;
            param.bankCityId = legacyBindcardParam.bankCityId;
            param.bankId = legacyBindcardParam.bankId;
            param.certNo = legacyBindcardParam.certNo;
            param.certNoEncry = legacyBindcardParam.certNoEncry;
            param.realname = legacyBindcardParam.realname;
            param.signValue = legacyBindcardParam.signValue;
        }

        return param;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                tracker.logOpenAccountEvent(partnerId, "\u5b8c\u6210\u5f00\u6237");
                // The partner branch runs only after all password checks pass and the param is
                // filled.
                if (checkAndFillParams()) {
                    // A null partnerId becomes an empty string so the switch does not throw, and
                    // it falls to the default commit.
                    switch (partnerId == null ? "" : partnerId) {
                        case "pmec":
                            // The pmec plan value "2" selects the signing page variant with an
                            // extra query flag; both variants defer the commit to the sign
                            // broadcast.
                            if ("2".equals(ExtendIniUtil.getInstance().getPmecOpenAccountPlan())) {
                                tracker.openNewsPage("http://portal.example/t/protocol/integration/pmec?pmecpostacc=1", "", "", "", false, true);
                            } else {
                                tracker.openNewsPage("http://portal.example/t/protocol/integration/pmec", "", "", "", false, true);
                            }
                            break;
                        case "hht":
                            tracker.openNewsPage("http://portal.example/t/protocol/integration/hht", "", "", "", false, true);
                            break;
                        default:
                            getPresenter().commitInfo(openAccountParam);
                            break;
                    }
                }
                break;
            case R.id.tv_protocol:
                // The protocol page path is built by appending the partner id.
                String protocoUrl = "http://portal.example/t/protocol/integration/" + partnerId;
                tracker.openNewsPage(protocoUrl, "", getString(R.string.trade_login_protocol), "", false, true);
                break;
            case R.id.iv_eye_trade_psd:
                tracker.logOpenAccountEvent(partnerId, "\u663e\u793a\u4ea4\u6613\u5bc6\u7801");
                // Changing the transformation method moves the cursor, so each field's cursor
                // position is saved first and restored afterwards.
                int selectionStart = tradePsdOnceInput.getSelectionEnd();
                int selectionEnd = tradePsdTwiceInput.getSelectionEnd();
                if (tradePsdVisible) {
                    tradeEyeIcon.setImageResource(R.drawable.icon_eye_grey);
                    tradePsdOnceInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    tradePsdTwiceInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    tradeEyeIcon.setImageResource(R.drawable.icon_eye_yellow);
                    tradePsdOnceInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    tradePsdTwiceInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                // The cursor is restored only in the trade field that currently has focus.
                if (tradePsdOnceInput.hasFocus()) {
                    tradePsdOnceInput.setSelection(selectionStart);
                }

                if (tradePsdTwiceInput.hasFocus()) {
                    tradePsdTwiceInput.setSelection(selectionEnd);
                }


                // The flag flips after the views change, so it describes the state just applied.
                tradePsdVisible = !tradePsdVisible;
                break;
            case R.id.iv_eye_fund_psd:
                tracker.logOpenAccountEvent(partnerId, "\u663e\u793a\u8d44\u91d1\u5bc6\u7801");
                selectionStart = fundPsdOnceInput.getSelectionEnd();
                selectionEnd = fundPsdTwiceInput.getSelectionEnd();
                if (fundPsdVisible) {
                    fundEyeIcon.setImageResource(R.drawable.icon_eye_grey);
                    fundPsdOnceInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    fundPsdTwiceInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    fundEyeIcon.setImageResource(R.drawable.icon_eye_yellow);
                    fundPsdOnceInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    fundPsdTwiceInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Unlike the trade pair, both fund fields get their saved cursor back whether or
                // not they are focused.
                fundPsdOnceInput.setSelection(selectionStart);
                fundPsdTwiceInput.setSelection(selectionEnd);
                fundPsdVisible = !fundPsdVisible;
                break;
            case R.id.tv_risk_announce:
                String announceUrl = "http://portal.example/t/protocol/risk/" + partnerId;
                tracker.openNewsPage(announceUrl, "", getString(R.string.trade_login_protocol), "", false, true);
                break;
            case R.id.menu_feed_back:
                // Opens the feedback plugin for this partner; the trailing 3 is passed through
                // unchanged.
                tracker.startFeedbackPlugin(this, partnerId, 3);
                break;
        }
    }

    private boolean checkAndFillParams() {
        // On failure the check has already shown an error dialog, so the caller simply stops.
        if (!checkPasswords()) {
            return false;
        }

        // The stored passwords are the space-stripped text of the first field of each pair.
        openAccountParam.jysPass = tradePsdOnceInput.getTextWithoutSpace();
        openAccountParam.fundPass = fundPsdOnceInput.getTextWithoutSpace();

        openAccountParam.partnerIds = partnerId;

        return true;
    }

    private boolean checkPasswords() {
        // Short-circuits, so at most one error dialog appears: trade first, then fund, then the
        // two must differ.
        return checkTradePassword() && checkFundPassword() && comparePassword();
    }

    private boolean comparePassword() {
        // The trade and fund passwords must differ
        if (tradePsdOnceInput.getTextWithoutSpace().equals(fundPsdOnceInput.getTextWithoutSpace())) {
            showErrorDialog(R.string.open_account_trade_fund_same);
            return false;
        }

        return true;
    }

    private boolean checkTradePassword() {
        // The trade check takes the raw field text plus the partner id, while the fund check below
        // uses space-stripped text and no partner.
        String errorMessage = PasswordValidator.validateTradingPassword(this, tradePsdOnceInput.getText().toString(),
                tradePsdTwiceInput.getText().toString(),partnerId);
        if (errorMessage != null) {
            showErrorDialog(errorMessage);
        }

        // A null message from the validator means the pair passed.
        return errorMessage == null;
    }

    private boolean checkFundPassword() {
        String errorMessage = PasswordValidator.validateFundPassword(this, fundPsdOnceInput.getTextWithoutSpace(),
                fundPsdTwiceInput.getTextWithoutSpace());
        if (errorMessage != null) {
            showErrorDialog(errorMessage);
        }

        return errorMessage == null;
    }

    private void updateNextButton() {
        this.nextButton.setEnabled(isFormFilled());
    }

    private boolean isFormFilled() {
        // Trade fields count any raw text, while fund fields are stripped and trimmed, so a fund
        // field holding only spaces still leaves the button disabled.
        return !"".equals(tradePsdOnceInput.getText().toString()) &&
                !"".equals(tradePsdTwiceInput.getText().toString()) &&
                !"".equals(fundPsdOnceInput.getTextWithoutSpace().trim()) &&
                !"".equals(fundPsdTwiceInput.getTextWithoutSpace().trim()) &&
                agreed;
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(this, message, false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onCommitFail(int retCode, String message) {
        // handleErrorRetCode gets the first chance to handle the return code; the raw message is
        // shown only when it reports the code unhandled.
        if (!handleErrorRetCode(retCode, message)) {
            showErrorDialog(message);
        }
    }

    @Override
    public void onCommitSuccess() {
        // Fund transfer is requested only for "sge" with the tracker enabled, the same condition
        // that relabels the next button in init.
        boolean needFundTransfer = "sge".equals(partnerId) && tracker.getEnabled();
        // The waiting screen is started before clearOpenAccountState finishes every activity on
        // the flow stack, this one included.
        OpenAccountWaitingActivity.start(this, partnerId, true, needFundTransfer);
        clearOpenAccountState();
        com.c.a.a.b.a_2.a(getApplicationContext(), "g3.vm", "3601").c();
    }

    private void clearOpenAccountState() {
        OpenAccountParamHolder.clearOpenAccountParam();
        OpenAccountActivityStack.getInstance().finishAll();
    }

    /**
     * The back key is taken by onKeyDown, which asks through confirmQuit like the toolbar arrow;
     * only a back press that bypasses onKeyDown reaches this and leaves without asking.
     */
    @Override
    public void onBackPressed() {
        clearOpenAccountState();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is checked, and the event always continues to super so the touched
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            // Hides the keyboard when the touch lands outside the focused text field and outside
            // both eye icons.
            if (isTouchOutsideEditText(v, ev) && v != null) {
                hideSoftInput(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    // True only when the focused view is an EditText and the touch hits neither it nor an eye icon
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        int[] coordinates = new int[]{0, 0};
        // Each eye icon's bounds come from its window location plus its size; a touch inside
        // either icon counts as inside, so toggling visibility keeps the keyboard open.
        tradeEyeIcon.getLocationInWindow(coordinates);
        int left = coordinates[0];
        int top = coordinates[1];
        int bottom = top + tradeEyeIcon.getHeight();
        int right = left + tradeEyeIcon.getWidth();
        if (ev.getX() > left && ev.getX() < right && ev.getRawY() > top && ev.getRawY() < bottom) {
            return false;
        }

        coordinates = new int[]{0, 0};
        fundEyeIcon.getLocationInWindow(coordinates);
        left = coordinates[0];
        top = coordinates[1];
        bottom = top + fundEyeIcon.getHeight();
        right = left + fundEyeIcon.getWidth();
        if (ev.getX() > left && ev.getX() < right && ev.getRawY() > top && ev.getRawY() < bottom) {
            return false;
        }

        // Only an EditText focus can count as outside; any other focused view, or none, returns
        // false and the keyboard stays.
        if (v != null && (v instanceof EditText)) {
            coordinates = new int[]{0, 0};
            v.getLocationInWindow(coordinates);
            left = coordinates[0];
            top = coordinates[1];
            bottom = top + v.getHeight();
            right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getRawY() > top && ev.getRawY() < bottom);

        }

        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null window token means there is nothing to hide from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Records whether the layout is currently scrolled up for the keyboard, so each scroll of
     * 150dp is undone exactly once.
     */
    private boolean keyboardShown = false;

    // Scrolls the layout up while the keyboard would cover the fund password fields, and back when it is gone
    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        fundPsdOnceInput.getLocationOnScreen(location);
        int secondY = location[1];

        rootLayout.getWindowVisibleDisplayFrame(viewRect);
        int screenHeight = rootLayout.getRootView().getHeight();
        // The gap between the root view height and the visible frame height is treated as keyboard
        // height; above 100 px it counts as shown, e.g. root 1920 px and visible frame 1000 px
        // give 920 px.
        int heightDiff = screenHeight - (viewRect.bottom - viewRect.top);
        boolean keyboardVisible = heightDiff > 100;

        // Scrolls back down when the keyboard is gone, scrolls up when it is shown, a fund field
        // or the fund eye is focused and the first fund field sits within 150dp plus the keyboard
        // height of the screen bottom, and scrolls back when neither fund field keeps focus. At
        // density 3, 150dp is 450 px, so with a 920 px keyboard a first fund field at y 1500 (420
        // px from the bottom of 1920) triggers the upward scroll.
        if (!keyboardVisible && keyboardShown) {
            // The scroll is posted with a 50 ms delay rather than applied inside the layout
            // callback.
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootLayout.scrollBy(0, -Tools.getPixelByDip(SetPasswordActivity.this, 150));
                }
            }, 50);
            keyboardShown = false;
        } else if (keyboardVisible
                && (screenHeight - secondY) < (Tools.getPixelByDip(SetPasswordActivity.this, 150) + heightDiff)
                && (fundPsdOnceInput.isFocused() || fundPsdTwiceInput.isFocused()
                || fundEyeIcon.isFocused())
                && !keyboardShown) {
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootLayout.scrollBy(0, Tools.getPixelByDip(SetPasswordActivity.this, 150));
                }
            }, 50);
            keyboardShown = true;
        } else if (keyboardShown && !fundPsdOnceInput.isFocused() && !fundPsdTwiceInput.isFocused()) {
            // Handles focus moving to a trade field while the keyboard stays open: the fund fields
            // no longer need the extra room.
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootLayout.scrollBy(0, -Tools.getPixelByDip(SetPasswordActivity.this, 150));
                }
            }, 50);
            keyboardShown = false;
        }
    }

    /**
     * Re-validates one or both password pairs whenever focus enters or leaves the field this
     * instance holds, showing results under the matching pair.
     */
    class PasswordFocusListener implements View.OnFocusChangeListener {
        private MultiFunctionEditText editText;
        private String fundPsdOnceText;
        private String fundPsdTwiceText;
        private String tradePsdOnceText;
        private String tradePsdTwiceText;
        private String tradePsdMessage;
        private String fundPsdMessage;

        public PasswordFocusListener(MultiFunctionEditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Forwards the event to the field's own onFocusChange first, since setting this
            // listener takes over the field's focus callback.
            editText.onFocusChange(v, hasFocus);

            // All four texts are snapshotted on every focus change, so warnings reflect the other
            // pair as well as this one.
            fundPsdOnceText = fundPsdOnceInput.getText().toString();
            fundPsdTwiceText = fundPsdTwiceInput.getText().toString();
            tradePsdOnceText = tradePsdOnceInput.getText().toString();
            tradePsdTwiceText = tradePsdTwiceInput.getText().toString();

            // On gaining focus the other pair is re-checked if either of its fields has text, and
            // this pair is checked only when the second field is entered with both lengths equal
            // and non-zero.
            if (hasFocus) {
                if (editText == tradePsdOnceInput || editText == tradePsdTwiceInput) {
                    if (!TextUtils.isEmpty(fundPsdOnceText) || !TextUtils.isEmpty(fundPsdTwiceText)) {
                        fundPsdMessage = PasswordValidator.checkFundPwdForWarning(SetPasswordActivity.this, fundPsdOnceText, fundPsdTwiceText, true);
                        showFundPsdWarning(fundPsdMessage);
                    }

                    // Entering the first trade field with at most 10 characters clears the trade
                    // warning, which includes any over-length message.
                    if (editText == tradePsdOnceInput && tradePsdOnceInput.getText().length() <= 10) {
                        tradePsdMessage = null;
                        showTradePsdWarning(null);
                    } else if (editText == tradePsdTwiceInput
                            && tradePsdOnceText.length() == tradePsdTwiceText.length()
                            && tradePsdTwiceText.length() > 0) {

                        tradePsdMessage = PasswordValidator.checkTradePwdForWarning(SetPasswordActivity.this, tradePsdOnceText, tradePsdTwiceText, true,partnerId);
                        showTradePsdWarning(tradePsdMessage);
                    }
                } else if (editText == fundPsdOnceInput || editText == fundPsdTwiceInput) {
                    if (!TextUtils.isEmpty(tradePsdOnceText) || !TextUtils.isEmpty(tradePsdTwiceText)) {
                        tradePsdMessage = PasswordValidator.checkTradePwdForWarning(SetPasswordActivity.this, tradePsdOnceText, tradePsdTwiceText, true,partnerId);
                        showTradePsdWarning(tradePsdMessage);
                    }

                    if (editText == fundPsdTwiceInput && fundPsdOnceText.length() == fundPsdTwiceText.length() && fundPsdTwiceText.length() != 0) {
                        fundPsdMessage = PasswordValidator.checkFundPwdForWarning(SetPasswordActivity.this, fundPsdOnceText, fundPsdTwiceText, true);
                        showFundPsdWarning(fundPsdMessage);
                    }
                }
            } else {
                // On losing focus, leaving a first field passes false as the validator's last flag
                // and leaving a second field passes true.
                if (editText == tradePsdOnceInput) {
                    tradePsdMessage = PasswordValidator.checkTradePwdForWarning(SetPasswordActivity.this, tradePsdOnceText, tradePsdTwiceText, false,partnerId);
                    showTradePsdWarning(tradePsdMessage);
                } else if (editText == tradePsdTwiceInput) {
                    tradePsdMessage = PasswordValidator.checkTradePwdForWarning(SetPasswordActivity.this, tradePsdOnceText, tradePsdTwiceText, true,partnerId);
                    showTradePsdWarning(tradePsdMessage);
                } else if (editText == fundPsdOnceInput) {
                    fundPsdMessage = PasswordValidator.checkFundPwdForWarning(SetPasswordActivity.this, fundPsdOnceText, fundPsdTwiceText, false);
                    showFundPsdWarning(fundPsdMessage);
                } else if (editText == fundPsdTwiceInput) {
                    fundPsdMessage = PasswordValidator.checkFundPwdForWarning(SetPasswordActivity.this, fundPsdOnceText, fundPsdTwiceText, true);
                    showFundPsdWarning(fundPsdMessage);
                }
            }
        }
    }

    /**
     * Null hides the label as INVISIBLE rather than GONE, so it keeps its space and the layout
     * does not jump.
     */
    private void showTradePsdWarning(String message) {
        if (message == null) {
            tradePsdWarningText.setVisibility(View.INVISIBLE);
        } else {
            tradePsdWarningText.setVisibility(View.VISIBLE);
            tradePsdWarningText.setText(message);
        }
    }

    private void showFundPsdWarning(String message) {
        if (message == null) {
            fundPsdWarningText.setVisibility(View.INVISIBLE);
        } else {
            fundPsdWarningText.setVisibility(View.VISIBLE);
            fundPsdWarningText.setText(message);
        }
    }

    /**
     * Updates warnings as the user types and re-evaluates the next button after every change to
     * any of the four fields.
     */
    class PasswordTextWatcher implements TextWatcher {
        private EditText editText;

        public PasswordTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText == tradePsdOnceInput) {
                // Passing 10 characters shows a partner-specific over-length warning once;
                // dropping back to 10 or fewer clears it.
                if ((s.length() > 10) && !showingLengthWarning) {
                    if("pmec".equals(partnerId)){
                        showTradePsdWarning(getString(R.string.open_account_trade_psd_digits_over_warning_pmec));
                    }else{
                        showTradePsdWarning(getString(R.string.open_account_trade_psd_digits_over_warning));
                    }
                    showingLengthWarning = true;
                } else if (showingLengthWarning && s.length() <= 10) {
                    showTradePsdWarning(null);
                    showingLengthWarning = false;
                }
            } else if (editText == tradePsdTwiceInput) {
                // The confirmation field is validated only once its length matches the first
                // field's and stays within 10, e.g. six characters in each; past 10 the
                // over-length warning is shown instead.
                if ((s.length() == tradePsdOnceInput.getText().length() && s.length() != 0) && s.length() <= 10) {
                    String message = PasswordValidator.checkTradePwdForWarning(SetPasswordActivity.this,
                            tradePsdOnceInput.getText().toString(), s.toString(), true,partnerId);
                    showTradePsdWarning(message);
                } else if (s.length() > 10) {
                    if("pmec".equals(partnerId)){
                        showTradePsdWarning(getString(R.string.open_account_trade_psd_digits_over_warning_pmec));
                    }else{
                        showTradePsdWarning(getString(R.string.open_account_trade_psd_digits_over_warning));
                    }
                }
            } else if (editText == fundPsdTwiceInput) {
                // Lengths are compared on raw text, but the validator receives space-stripped text
                // from both fund fields.
                if (s.length() == fundPsdOnceInput.getText().length() && s.length() != 0) {
                    String message = PasswordValidator.checkFundPwdForWarning(SetPasswordActivity.this,
                            fundPsdOnceInput.getTextWithoutSpace(), fundPsdTwiceInput.getTextWithoutSpace(), true);
                    showFundPsdWarning(message);
                }
            }

            // Runs for every field, including the first fund field, which has no warning logic of
            // its own.
            updateNextButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
