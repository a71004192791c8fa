/*
 * Collects the bank card details for an account-opening flow: the user picks a bank from those the
 * current partner supports, enters card number, phone number and, for some banks, a city, then
 * requests an SMS code and submits. A successful SMS request stores signValue and fromEpay, and
 * Next refuses to submit while signValue is empty, so the SMS step must come first. For a partner
 * account that is not yet active, Next verifies the code and moves on to SetPasswordActivity; for
 * an active one it binds the card directly and ends the flow on success. Cached values from
 * OpenAccountState pre-fill the form, and whenever an input still equals its cached value, the
 * cached encrypted copy is sent instead of the plain text. A Timer drives the SMS countdown by
 * posting messages to a main-thread Handler, which also routes request errors.
 */
package com.netease.evvilix.openaccount.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.a.http.TrackerFactory;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.model.BankSupportPartner;
import com.netease.evvilix.model.NPMCity;
import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.evvilix.model.NPMProvince;
import com.netease.evvilix.model.SendSMSMob;
import com.netease.evvilix.openaccount.adapter.BankAdapter;
import com.netease.evvilix.openaccount.adapter.CityAdapter;
import com.netease.evvilix.openaccount.adapter.ProvinceAdapter;
import com.netease.evvilix.openaccount.helper.OpenAccountActivityStack;
import com.netease.evvilix.openaccount.helper.OpenAccountParamHolder;
import com.netease.evvilix.openaccount.helper.OpenAccountState;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.NPMOpenAccountService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.LegacyBindcardParam;
import com.netease.evvilix.service.param.OpenAccountParam;
import com.netease.evvilix.service.param.SendSMSMobParam;
import com.netease.evvilix.service.param.VerifySMSMobParam;
import com.netease.evvilix.service.response.LegacyBindcardResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.SendSMSMobResponse;
import com.netease.evvilix.util.PicassoTools;
import com.netease.evvilix.view.CustomGridView;
import com.netease.evvilix.view.MultiFunctionEditText;
import com.netease.silver.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for all its own buttons and rows and dispatches on the view id in
 * onClick.
 */
public class BindBankCardActivity extends EVVILIXBaseActivity implements View.OnClickListener {

    private TextView processTwoText;

    private TextView processTwoDesText;

    private TextView nameText;

    private TextView bankText;

    private TextView bankAddressText;

    private CustomGridView bankListView;

    private ImageView bankLogo;

    private MultiFunctionEditText bankNumberEdit;

    private MultiFunctionEditText phoneNumberEdit;

    class EditTextFocusListener implements View.OnFocusChangeListener{
        MultiFunctionEditText focusedEdit;
        public EditTextFocusListener(MultiFunctionEditText edit){
            focusedEdit = edit;
        }

        @Override
        public void onFocusChange(View view, boolean focused) {
            // The field's own focus handling runs first, so its behaviour is kept and this
            // listener only adds to it.
            focusedEdit.onFocusChange(view,focused);
            if (focused){
                // The editing flag makes the clearing happen only once; without it, every refocus
                // would wipe text the user had already typed.
                if (focusedEdit == bankNumberEdit && !bankNumberEditing){
                    bankNumberEdit.setText("");
                    bankNumberEditing = true;
                }
                if (focusedEdit == phoneNumberEdit && !phoneNumberEditing){
                    phoneNumberEdit.setText("");
                    phoneNumberEditing = true;
                }
                // The caret is hidden and moved to the end 50 ms later, which lets the focus
                // change and any setText finish before the selection is placed.
                focusedEdit.setCursorVisible(false);
                focusedEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        focusedEdit.setSelection(focusedEdit.getText().length());
                        focusedEdit.setCursorVisible(true);
                    }
                }, 50);
            }else{
                // On blur both fields are checked, not just the one losing focus; an empty field
                // gets its cached value back, or null text when nothing was cached, and is marked
                // as not being edited.
                if (TextUtils.isEmpty(bankNumberEdit.getTextWithoutSpace())){
                    bankNumberEdit.setText(bankCardNumberHint);
                    bankNumberEditing = false;
                }
                if (TextUtils.isEmpty(phoneNumberEdit.getTextWithoutSpace())){
                    phoneNumberEdit.setText(phoneNumberHint);
                    phoneNumberEditing = false;
                }
            }
        }
    }

    /**
     * True once the card field has been cleared for typing; false while it shows the restored
     * cached number.
     */
    private boolean bankNumberEditing;

    private boolean phoneNumberEditing;

    /**
     * Cached card number, set only by restoreCachedInput; stays null when nothing was restored.
     */
    private String bankCardNumberHint;

    private String phoneNumberHint;

    /**
     * Shared flow state holding the cached bank, city, card, mobile, real name and their encrypted
     * copies, and account activity per partner.
     */
    private OpenAccountState openAccountStore;

    /**
     * Current countdown task; it is replaced on each send and cancelled on Next, on errors and on
     * destroy.
     */
    private TimerTask smsCountdownTask;

    /**
     * Created lazily once and reused for every countdown; only the task is swapped.
     */
    private Timer smsTimer;

    /**
     * Parameters carried between screens of the flow; after a successful SMS verification it
     * receives the bank fields and sign value before the next screen starts.
     */
    private OpenAccountParam openAccountParam;

    private EditText smsCodeEdit;

    private Button smsButton;

    private Button nextButton;

    /**
     * Seconds left before a new code can be requested; it is reset to 60 on each send, on Next and
     * on a message-7 error.
     */
    private int smsCountdown = 60;

    private View bankAddressView;

    private View line5View;

    /**
     * Full-screen popup shown for ret code 520; its confirm button switches the form into
     * modify-info mode.
     */
    private PopupWindow verifyErrorPopup;

    private View bindCardView;

    private CheckBox agreementCheckBox;

    private ImageView phoneHelpIcon;

    /**
     * Every bank from the cache, before the partner filter is applied.
     */
    private List<NPMPartnerBank> partnerBanks;

    /**
     * Only the banks the current partner supports; every lookup by bank id searches this list.
     */
    private List<NPMPartnerBank> supportedBanks;

    private List<NPMProvince> provinces;

    private String partnerId;

    private BankAdapter bankAdapter;

    /**
     * Empty means no bank is picked, which keeps Next disabled and makes sendSmsCode reject the
     * request.
     */
    private String bankId = "";

    /**
     * Zero means no city is chosen; only values above zero count as chosen.
     */
    private int bankCityId = 0;

    /**
     * Set once, on the first confirm of the error popup; from then on the name and certificate
     * number come from the editable modify fields.
     */
    private boolean modifyInfoMode = false;

    private View bankListDivider;

    private LinearLayout modifyInfoHeadLayout;

    private LinearLayout bindCardHeadLayout;

    private MultiFunctionEditText modifyNameEdit;

    private MultiFunctionEditText modifyCertNoEdit;

    private TextView bankLimitText;

    private LinearLayout moreDetailLayout;

    private LinearLayout bankLayout;

    private View line3View;

    private ImageView tipsIcon;

    private TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bankcard);
        // Registering on the flow stack lets the success dialog finish every screen of the flow at
        // once; onDestroy removes this activity again.
        OpenAccountActivityStack.getInstance().push(this);
        bindViews();
        setListener();
        // Views must be bound before listeners and init use them, hence this order.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OpenAccountActivityStack.getInstance().remove(this);
        // Cancelling both the task and the timer stops new ticks, and removing handler messages
        // drops ticks or errors already queued, so nothing touches the views after destroy.
        if (smsCountdownTask != null) {
            smsCountdownTask.cancel();
        }
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void bindViews() {
        processTwoText = (TextView) findViewById(R.id.open_account_process_two);
        processTwoDesText = (TextView) findViewById(R.id.open_account_process_two_des);
        nameText = (TextView) findViewById(R.id.name_tv);
        bankText = (TextView) findViewById(R.id.bank_tv);
        bankListView = (CustomGridView) findViewById(R.id.bank_list_view);
        bankAddressText = (TextView) findViewById(R.id.bank_address_tv);
        bankLogo = (ImageView) findViewById(R.id.bank_logo);
        bankNumberEdit = (MultiFunctionEditText) findViewById(R.id.bank_number_tv);
        phoneNumberEdit = (MultiFunctionEditText) findViewById(R.id.phone_number_tv);
        smsCodeEdit = (EditText) findViewById(R.id.sms_verify_tv);
        bankAddressView = findViewById(R.id.bank_address_view);
        line5View = findViewById(R.id.line5);
        smsButton = (Button) findViewById(R.id.btn_sms);
        nextButton = (Button) findViewById(R.id.btn_next);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        phoneHelpIcon = (ImageView) findViewById(R.id.phone_number_iv);
        bindCardView = findViewById(R.id.bindcard_view);
        line3View = findViewById(R.id.line3);
        bankListDivider = findViewById(R.id.line_above_bank_list);
        tipsIcon = (ImageView) findViewById(R.id.iv_tips_two);
        tipsText = (TextView) findViewById(R.id.tv_tips_two);
        // 信息审核页面
        bindCardHeadLayout = (LinearLayout) findViewById(R.id.bind_card_head_layout);
        modifyInfoHeadLayout = (LinearLayout) findViewById(R.id.modify_info_head_layout);
        modifyNameEdit = (MultiFunctionEditText) findViewById(R.id.tv_modify_name);
        modifyCertNoEdit = (MultiFunctionEditText) findViewById(R.id.tv_modify_cert_no);
        bankLimitText = (TextView) findViewById(R.id.bank_limit_desc);
        // 银行卡信息收集
        moreDetailLayout = (LinearLayout) findViewById(R.id.layout_more_detail);
        bankLayout = (LinearLayout) findViewById(R.id.layout_bank);
    }

    @Override
    protected void setListener() {
        bankAddressText.setOnClickListener(this);
        // All five inputs share one watcher, so each keystroke recomputes whether Next is enabled.
        bankNumberEdit.addTextChangedListener(textWatcher);
        phoneNumberEdit.addTextChangedListener(textWatcher);
        smsCodeEdit.addTextChangedListener(textWatcher);
        modifyNameEdit.addTextChangedListener(textWatcher);
        modifyCertNoEdit.addTextChangedListener(textWatcher);
        bankNumberEdit.setOnFocusChangeListener(new EditTextFocusListener(bankNumberEdit));
        phoneNumberEdit.setOnFocusChangeListener(new EditTextFocusListener(phoneNumberEdit));
        smsButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneHelpIcon.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.tv_service_protocol).setOnClickListener(this);
        findViewById(R.id.name_iv).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.cb_agreement)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TransformedDCSDK
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking or unticking the agreement also recomputes the Next state, because the
                // agreement is one of its conditions.
                updateNextButtonState();
            }
        });
    }

    @Override
    protected void init() {
        openAccountStore = OpenAccountState.getInstance();
        // 绑定银行卡页面的标题显示
        processTwoText.setTextColor(ContextCompat.getColor(this, R.color.color_std_yellow));
        processTwoDesText.setTextColor(ContextCompat.getColor(this, R.color.color_std_yellow));

        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            // Without this extra partnerId stays null, no bank passes the partner filter and the
            // bank list stays empty.
            partnerId = bundle.getString("target_partner_id");
            openAccountStore.logOpenAccountEvent(partnerId, "选择银行页");
        }

        // 顶部提示文字
        if ("njs".equals(partnerId) && !TextUtils.isEmpty(Tools.getConfigParam("NjsOpenAccountTipsStepTwo"))
                && !openAccountStore.isPartnerAccountActive(partnerId)) {
            tipsIcon.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(Tools.getConfigParam("NjsOpenAccountTipsStepTwo"));
        }

        // 缓存中获取
        partnerBanks = PartnerDataCache.getInstance().getBanks();
        provinces = PartnerDataCache.getInstance().getProvinces();

        // The bank list must be built before initUserInfo, because restoring cached input looks
        // banks up in supportedBanks.
        initBankList();
        initUserInfo();
        initToolbarMenu();
        initErrorPopup();
    }

    private void initToolbarMenu() {
        initToolbar(openAccountStore.getPartnerDisplayName(partnerId));
        getToolbar().inflateMenu(R.menu.menu_feed_back);
        getToolbar().findViewById(R.id.menu_feed_back).setOnClickListener(this);
    }

    private void initBankList() {
        bankAdapter = new BankAdapter(this);
        bankListView.setAdapter(bankAdapter);
        supportedBanks = new ArrayList<NPMPartnerBank>();
        if (partnerBanks != null) {
            // 根据partnerId过滤出来需要显示的银行列表
            for (NPMPartnerBank bank : partnerBanks) {
                BankSupportPartner supportPartners = bank.getSupportPartners();
                String partnerBankId = null;
                if ("sge".equals(partnerId)) {
                    partnerBankId = supportPartners.getSge();
                } else if ("njs".equals(partnerId)) {
                    partnerBankId = supportPartners.getNjs();
                } else if ("pmec".equals(partnerId)) {
                    partnerBankId = supportPartners.getPmec();
                } else if ("hht".equals(partnerId)) {
                    partnerBankId = supportPartners.getHht();
                }
                if (!TextUtils.isEmpty(partnerBankId)) {
                    supportedBanks.add(bank);
                }
            }
            bankAdapter.setBanks(supportedBanks);
        }
        // 银行卡选择事件
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TransformedDCSDK
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position maps to a bank in the filtered list; showing it also
                // collapses the list.
                bankId = bankAdapter.getBank(position).getBankId();
                showBankInfo(bankId);
            }
        });
        // 选择了缓存银行卡进入此页面，默认折叠银行卡
        if (hasValidCachedBank()) {
            collapseBankList();
        }
    }

    // 信息出错弹层
    private void initErrorPopup() {
        getLayoutInflater();
        View errorPopView = LayoutInflater.from(this).inflate(R.layout.layout_open_account_info_error, null);
        ImageView alertImg = (ImageView) errorPopView.findViewById(R.id.open_account_verify_info_error_img);
        // Measuring with 0,0 means unspecified size in both directions, which gives the image's
        // natural height before layout; an 80 px image then gets a bottom margin of -40.
        alertImg.measure(0, 0);
        int imgH = alertImg.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alertImg.getLayoutParams();
        layoutParams.bottomMargin = 0 - imgH / 2;
        alertImg.setLayoutParams(layoutParams);
        verifyErrorPopup = new PopupWindow(errorPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not outside-touchable, so taps outside the full-screen popup do not dismiss it; confirm
        // is the way out.
        verifyErrorPopup.setOutsideTouchable(false);
        verifyErrorPopup.setFocusable(true);
        errorPopView.findViewById(R.id.open_account_verify_info_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @TransformedDCSDK
                    @Override
                    public void onClick(View v) {
                        // Only the first confirm switches to modify mode and logs the event; later
                        // confirms just clear the code and close the popup.
                        if (!modifyInfoMode) {
                            openAccountStore.logOpenAccountEvent(partnerId, "兜底弹窗");
                            switchToModifyInfo();
                            modifyInfoMode = true;
                        }
                        // Clearing the SMS code makes the watcher disable Next until a new code is
                        // entered.
                        smsCodeEdit.setText("");
                        Monitor.dismissPopupWindow(verifyErrorPopup);
                    }
                }
        );
    }

    private void initUserInfo() {
        bindCardView.setVisibility(View.VISIBLE);
        openAccountParam = OpenAccountParamHolder.getOpenAccountParam();
        // The name passed along in the flow parameters wins; the cached real name is used only
        // when that one is missing or empty.
        if (openAccountParam != null && !TextUtils.isEmpty(openAccountParam.realname)) {
            nameText.setText(openAccountParam.realname);
        } else if (!TextUtils.isEmpty(openAccountStore.getRealname())) {
            nameText.setText(openAccountStore.getRealname());
        }
        // Restoring comes before the state update so Next reflects the restored fields.
        restoreCachedInput();
        updateNextButtonState();
    }

    // 恢复缓存数据
    private void restoreCachedInput() {
        // Nothing is restored unless the cached bank is supported by this partner; cached card,
        // mobile and city are then ignored as well.
        if (hasValidCachedBank()) {
            bankId = openAccountStore.getBankId();
            showBankInfo(bankId);
            if (openAccountStore.getBankCityId() > 0) {
                bankCityId = openAccountStore.getBankCityId();
                showCityName(openAccountStore.getBankCityId());
            }
            if (!TextUtils.isEmpty(openAccountStore.getBankCardNo())) {
                bankNumberEdit.setText(openAccountStore.getBankCardNo());
                // The cached values also become the hints the focus listener puts back when a
                // field is left empty.
                bankCardNumberHint = openAccountStore.getBankCardNo();
            }
            if (!TextUtils.isEmpty(openAccountStore.getMobile())) {
                phoneNumberEdit.setText(openAccountStore.getMobile());
                phoneNumberHint = openAccountStore.getMobile();
            }
        }
    }

    /**
     * Needs both a non-empty cached id and a match in supportedBanks, so a bank the current
     * partner does not support counts as invalid.
     */
    private boolean hasValidCachedBank() {
        return !TextUtils.isEmpty(openAccountStore.getBankId()) && isBankSupported(openAccountStore.getBankId());
    }

    // 折叠银行列表
    private void collapseBankList() {
        bankListView.setVisibility(View.GONE);
        bankListDivider.setVisibility(View.GONE);
        // setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
        // minimum size first.
        Drawable indicatorDrawable = getResources().getDrawable(R.drawable.bank_indicator_down_icon);
        indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
        bankText.setCompoundDrawables(null, null, indicatorDrawable, null);
    }

    // 展开银行列表
    private void expandBankList() {
        bankListView.setVisibility(View.VISIBLE);
        bankListDivider.setVisibility(View.VISIBLE);
        Drawable indicatorDrawable = getResources().getDrawable(R.drawable.bank_indicator_up_icon);
        indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
        bankText.setCompoundDrawables(null, null, indicatorDrawable, null);
    }

    // 显示银行卡相关信息
    private void showBankInfo(String bankId) {
        // Ids not in the supported list do nothing, which leaves the previous bank display
        // unchanged.
        NPMPartnerBank selectedBank = findBankById(bankId);
        if (selectedBank != null) {
            bankText.setText(selectedBank.getBankName());
            PicassoTools.getPicasso().load(selectedBank.getLogoUrl()).into(bankLogoTarget);
            // A requireCity value of 1 shows the city row and its two dividers; any other value
            // hides them.
            if (selectedBank.getRequireCity() == 1) {
                bankAddressView.setVisibility(View.VISIBLE);
                line5View.setVisibility(View.VISIBLE);
                line3View.setVisibility(View.VISIBLE);
            } else {
                bankAddressView.setVisibility(View.GONE);
                line5View.setVisibility(View.GONE);
                line3View.setVisibility(View.GONE);
            }
            // 银行限额描述
            String partnerBankId = getPartnerBankId(selectedBank.getSupportPartners(), partnerId);
            if (!TextUtils.isEmpty(partnerBankId)) {
                String partnerBankLimitDescription = partnerBankId;
                bankLimitText.setVisibility(View.VISIBLE);
                bankLimitText.setText(partnerBankLimitDescription);
            }
            // 收起银行列表
            collapseBankList();
            // 显示更多详情
            moreDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same partner-to-field mapping as the filter in initBankList and returns null for
     * any other partner id.
     */
    private String getPartnerBankId(BankSupportPartner supportPartner, String partnerId) {
        String partnerBankId = null;
        if ("njs".equals(partnerId)) {
            partnerBankId = supportPartner.getNjs();
        } else if ("sge".equals(partnerId)) {
            partnerBankId = supportPartner.getSge();
        } else if ("pmec".equals(partnerId)) {
            partnerBankId = supportPartner.getPmec();
        } else if ("hht".equals(partnerId)) {
            partnerBankId = supportPartner.getHht();
        }
        return partnerBankId;
    }

    // 显示城市名称
    private void showCityName(int cityId) {
        // Every province is scanned without stopping early, so the last match sets the text
        // "province city"; with no match the text is left unchanged.
        for (NPMProvince province : provinces) {
            for (NPMCity city : province.getCityList()) {
                if (cityId == city.getCityId()) {
                    bankAddressText.setText(province.getProvince() + " " + city.getCity());
                }
            }
        }
    }

    @TransformedDCSDK
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_iv:
                openAccountStore.logOpenAccountEvent(partnerId, "持卡人说明");
                showRealNameHelp();
                break;
            case R.id.layout_bank:
                // The bank header row toggles the list between expanded and collapsed.
                if (bankListView.getVisibility() == View.VISIBLE) {
                    collapseBankList();
                } else {
                    expandBankList();
                }
                break;
            case R.id.bank_address_tv:
                showCityPicker();
                break;
            case R.id.phone_number_iv:
                openAccountStore.logOpenAccountEvent(partnerId, "手机号说明");
                showPhoneNumberHelp();
                break;
            case R.id.btn_sms:
                openAccountStore.logOpenAccountEvent(partnerId, "获取验证码");
                sendSmsCode();
                break;
            case R.id.tv_service_protocol:
                openAccountStore.openNewsPage("https://app.example/t/protocol/nt", "", getString(R.string.trade_service_protocol_text), "", false, true);
                break;
            case R.id.tv_protocol:
                openAccountStore.openNewsPage("https://app.example/t/protocol/epay", "", getString(R.string.trade_login_protocol), "", false, true);
                break;
            case R.id.btn_next:
                openAccountStore.logOpenAccountEvent(partnerId, "银行卡下一步");
                // An empty signValue means no SMS request has succeeded yet, so only an alert is
                // shown. Otherwise an inactive partner account verifies the code first, and an
                // active one binds the card directly.
                if (!TextUtils.isEmpty(signValue)) {
                    if (!openAccountStore.isPartnerAccountActive(partnerId)) {
                        verifySmsAndNext();
                    } else {
                        legacyBindCard2();
                    }
                } else {
                    showResultDialog(getString(R.string.sms_alert), false);
                }
                // The countdown is reset on every Next press, so the user can ask for a new code
                // right away whatever the outcome.
                if (smsCountdownTask != null) {
                    smsCountdownTask.cancel();
                    smsCountdown = 60;
                    smsButton.setEnabled(true);
                    smsButton.setText(R.string.get_sms_code);
                }
                break;
            case R.id.menu_feed_back:
                openAccountStore.startFeedbackPlugin(this, partnerId, 2);
                break;
        }
    }

    /**
     * Empty until an SMS request succeeds; it is sent with both the verify request and the bind
     * request.
     */
    private String signValue = "";

    // 开户发送短信
    private void sendSmsCode() {
        // Checks run in order: phone format, then bank, card number and, only when the bank needs
        // one, a chosen city.
        if (!isPhoneNumberValid()) {
            showResultDialog(getString(R.string.input_correct_phone), false);
            return;
        }
        if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bankNumberEdit.getTextWithoutSpace())
                || (isCityRequired(bankId) && bankCityId <= 0)) {
            showResultDialog(getString(R.string.need_all_info), false);
            return;
        }
        String rawPhoneNumber = phoneNumberEdit.getTextWithoutSpace().trim();
        String mobile = null;
        String mobileEncry = null;
        // When the phone still equals the cached mobile, only the cached encrypted copy is sent
        // and mobile stays null; any other value is sent in plain text.
        if (rawPhoneNumber.equals(openAccountStore.getMobile())) {
            mobileEncry = openAccountStore.getMobileEncry();
        } else {
            mobile = rawPhoneNumber;
        }
        // 姓名和证件号是放在缓存中的,如果从鉴权开户页面过来,构造参数对象去取
        String realName = modifyInfoMode ? modifyNameEdit.getText().toString() : nameText.getText().toString();
        String certNo = null;
        String certNoEncry = null;
        // A cached encrypted certificate number always takes priority; otherwise the plain number
        // comes from the modify field or from openAccountParam, depending on the mode.
        if (!TextUtils.isEmpty(openAccountStore.getCertNoEncry())) {
            certNoEncry = openAccountStore.getCertNoEncry();
        } else {
            certNo = modifyInfoMode ? modifyCertNoEdit.getTextWithoutSpace() : openAccountParam.certNo;
        }
        String rawBankCardNumber = bankNumberEdit.getTextWithoutSpace().trim();
        String bankCardNo = null;
        String bankCardNoEncry = null;
        // The card follows the same rule as the phone: unchanged cached numbers go encrypted,
        // edited ones go in plain text.
        if (rawBankCardNumber.equals(openAccountStore.getBankCardNo())) {
            bankCardNoEncry = openAccountStore.getBankCardNoEncry();
        } else {
            bankCardNo = rawBankCardNumber;
        }
        // The city goes only to banks that require it, as a string; for example, city 1203 is sent
        // as "1203".
        String bankCityId = isCityRequired(bankId) ? ("" + this.bankCityId) : null;
        SendSMSMobParam sendSMSMobParam = new SendSMSMobParam(mobile, mobileEncry, realName, certNo, certNoEncry, bankId, bankCardNo, bankCardNoEncry, bankCityId, partnerId);
        NPMOpenAccountService.getInstance().sendSMSMob(sendSMSMobParam, new NPMService.NPMHttpServiceListener() {
            @Override public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                SendSMSMobResponse sendSMSMobResponse = (SendSMSMobResponse) response;
                handleSendSmsResponse(sendSMSMobResponse);
            }

            public void handleSendSmsResponse(SendSMSMobResponse response) {
                // Success keeps fromEpay and signValue for the submit step. Failure posts message
                // 7 with code and description, so the countdown reset and the dialogs run on the
                // handler's thread.
                if (response.isSuccess()) {
                    SendSMSMob sendSMSMob = response.getRet();
                    fromEpay = sendSMSMob.getFromEpay();
                    signValue = sendSMSMob.getSignValue();
                } else {
                    Message message = handler.obtainMessage(7);
                    message.arg1 = response.getRetCode();
                    message.obj = response.getRetDesc();
                    message.sendToTarget();
                }
            }
        });
        // The countdown starts as soon as the request is issued, without waiting for the reply; a
        // failure later cancels it through message 7.
        startSmsCountdown();
    }

    private boolean isPhoneNumberValid() {
        String rawPhoneNumber = phoneNumberEdit.getTextWithoutSpace().trim();
        // 如果手机号和本地缓存一样，说明使用了缓存的手机号，无需再做判断
        return rawPhoneNumber.equals(openAccountStore.getMobile()) || (rawPhoneNumber.length() == 11 && isNumeric(rawPhoneNumber));
    }

    private void startSmsCountdown() {
        // Cancelling the old task keeps a single task ticking, so a resend does not make the
        // counter drop twice per second.
        if (smsCountdownTask != null) {
            smsCountdownTask.cancel();
        }
        smsCountdown = 60;
        smsCountdownTask = createCountdownTask();
        if (smsTimer == null) {
            smsTimer = new Timer();
        }
        // A delay of 0 shows 60s at once, then one tick per second.
        smsTimer.schedule(smsCountdownTask, 0, 1000);
    }

    private TimerTask createCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Ticks post 60 down to 0, 61 messages in all; after 0 the counter is -1, so the
                // next run cancels the task. The message for 0 is what re-enables the button.
                if (smsCountdown >= 0 && smsCountdown <= 60) {
                    Message message = handler.obtainMessage(1, smsCountdown);
                    message.arg1 = smsCountdown;
                    message.sendToTarget();
                    smsCountdown--;
                } else {
                    smsCountdownTask.cancel();
                }
            }
        };
    }

    /**
     * Value from the SMS response, passed back as a string on verify and bind.
     */
    private int fromEpay = 0;

    // 开户校验短信
    private void verifySmsAndNext() {
        String rawPhoneNumber = phoneNumberEdit.getTextWithoutSpace().trim();
        String mobile = null;
        String mobileEncry = null;
        if (rawPhoneNumber.equals(openAccountStore.getMobile())) {
            mobileEncry = openAccountStore.getMobileEncry();
        } else {
            mobile = rawPhoneNumber;
        }
        String smsCode = smsCodeEdit.getText().toString().trim();
        // 姓名和证件号是放在缓存中的,如果从鉴权开户页面过来,构造参数对象去取
        String realName = modifyInfoMode ? modifyNameEdit.getText().toString() : nameText.getText().toString();
        String certNo = null;
        String certNoEncry = null;
        if (!TextUtils.isEmpty(openAccountStore.getCertNoEncry())) {
            certNoEncry = openAccountStore.getCertNoEncry();
        } else {
            certNo = modifyInfoMode ? modifyCertNoEdit.getTextWithoutSpace() : openAccountParam.certNo;
        }
        String rawBankCardNumber = bankNumberEdit.getTextWithoutSpace().trim();
        String bankCardNo = null;
        String bankCardNoEncry = null;
        if (rawBankCardNumber.equals(openAccountStore.getBankCardNo())) {
            bankCardNoEncry = openAccountStore.getBankCardNoEncry();
        } else {
            bankCardNo = rawBankCardNumber;
        }
        String bankCityId = isCityRequired(bankId) ? ("" + this.bankCityId) : null;
        showLoadingDialog(BindBankCardActivity.this, R.string.commit_info_loading, false);
        // The verify request carries the same credential choices as the SMS request, plus the
        // code, fromEpay and signValue from that SMS reply.
        VerifySMSMobParam param = new VerifySMSMobParam(mobile, mobileEncry, smsCode, realName, certNo, certNoEncry, bankId, bankCardNo, bankCardNoEncry, bankCityId, "" + fromEpay, signValue, partnerId);
        NPMOpenAccountService.getInstance().verifySMSMob(param, new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    // The parameters are filled before the next screen starts so it receives the
                    // bank data; a tracker event is sent after navigation.
                    fillOpenAccountParam();
                    Bundle bundle=new Bundle();
                    bundle.putString("target_partner_id", partnerId);
                    startActivity(SetPasswordActivity.class, bundle);
                    TrackerFactory.create(getApplicationContext(), "g3.vm", "3611").send();
                } else {
                    Message message = handler.obtainMessage(7);
                    message.arg1 = response.getRetCode();
                    message.obj = response.getRetDesc();
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * Does nothing when the flow parameters are missing. Otherwise it copies the sign value, bank,
     * card (encrypted if unchanged) and, when required, the city.
     */
    private void fillOpenAccountParam() {
        if (openAccountParam != null) {
            openAccountParam.signValue = signValue;
            openAccountParam.bankId = bankId;
            String rawBankCardNumber = bankNumberEdit.getTextWithoutSpace().trim();
            if (rawBankCardNumber.equals(openAccountStore.getBankCardNo())) {
                openAccountParam.bankCardNoEncry = openAccountStore.getBankCardNoEncry();
            } else {
                openAccountParam.bankCardNo = rawBankCardNumber;
            }
            if (isCityRequired(bankId)) {
                openAccountParam.bankCityId = "" + bankCityId;
            }
            // 如果从鉴权开户过来，并且经历过手工填写姓名和证件号
            if (TextUtils.isEmpty(openAccountStore.getRealname()) && modifyInfoMode) {
                openAccountParam.realname = modifyNameEdit.getText().toString().trim();
                openAccountParam.certNo = modifyCertNoEdit.getTextWithoutSpace();
            }
        }
    }

    private void legacyBindCard2() {
        LegacyBindcardParam legacyBindcardParam = OpenAccountParamHolder.getLegacyBindcardParam(true);
        legacyBindcardParam.partnerId = partnerId;
        String rawPhoneNumber = phoneNumberEdit.getTextWithoutSpace().trim();
        if (rawPhoneNumber.equals(openAccountStore.getMobile())) {
            legacyBindcardParam.mobileEncry = openAccountStore.getMobileEncry();
        } else {
            legacyBindcardParam.mobile = rawPhoneNumber;
        }
        legacyBindcardParam.smsCode = smsCodeEdit.getText().toString().trim();
        // The name here always comes from the name label, even in modify mode, unlike the verify
        // and SMS requests.
        legacyBindcardParam.realname = nameText.getText().toString();
        if (!TextUtils.isEmpty(openAccountStore.getCertNoEncry())) {
            legacyBindcardParam.certNoEncry = openAccountStore.getCertNoEncry();
        } else {
            legacyBindcardParam.certNo = openAccountParam.certNo;
        }
        String rawBankCardNumber = bankNumberEdit.getTextWithoutSpace().trim();
        if (rawBankCardNumber.equals(openAccountStore.getBankCardNo())) {
            legacyBindcardParam.bankCardNoEncry = openAccountStore.getBankCardNoEncry();
        } else {
            legacyBindcardParam.bankCardNo = rawBankCardNumber;
        }
        if (isCityRequired(bankId)) {
            legacyBindcardParam.bankCityId = "" + bankCityId;
        }
        legacyBindcardParam.signValue = signValue;
        legacyBindcardParam.bankId = bankId;
        legacyBindcardParam.fromEpay = "" + fromEpay;
        showLoadingDialog(BindBankCardActivity.this, R.string.commit_info_loading, false);
        NPMOpenAccountService.getInstance().legacyBindCard(legacyBindcardParam, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                LegacyBindcardResponse legacyBindcardResponse = (LegacyBindcardResponse) response;
                handleLegacyBindcardResponse(legacyBindcardResponse);
            }

            public void handleLegacyBindcardResponse(LegacyBindcardResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    // 绑卡成功时，响应中的资产账户信息写入缓存
                    if(null != response.getRet())
                    {
                        // The response payload is turned into NPMExchangeAccount by serializing it
                        // to JSON and reading it back, then saved to preferences.
                        AppPreference.getInstance().saveExchangeAccount(
                                JsonSerializer.getInstance().deserialize(
                                        JsonSerializer.getInstance().serialize(response.getRet()),NPMExchangeAccount.class));
                    }
                    // The success dialog's OK button navigates home and closes the whole flow.
                    showResultDialog(getString(R.string.bind_card_successed), true);
                } else {
                    // Failure order: an empty description gives the generic failure text, code 520
                    // opens the error popup, then the inherited handleErrorRetCode gets a chance,
                    // and only if it declines is the error description shown.
                    if (TextUtils.isEmpty(response.getRetDesc())) {
                        showResultDialog(getString(R.string.bind_card_failed), false);
                    } else if (response.getRetCode() == 520) {
                        Monitor.showAtLocation(verifyErrorPopup, findViewById(R.id.bindcard_relativelayout), Gravity.CENTER, 0, 0);
                    } else if (!handleErrorRetCode(response.getRetCode(), response.getRetDesc())) {
                        showResultDialog(response.getErrorDesc(), false);
                    }
                }
            }
        });
    }

    /**
     * Next needs card, phone, SMS code, a chosen bank and the agreement; a city when the bank
     * requires one; and both modify fields in modify mode. signValue is checked only when Next is
     * clicked.
     */
    private void updateNextButtonState() {
        boolean enable = true;
        if (TextUtils.isEmpty(bankNumberEdit.getTextWithoutSpace().trim())
                || TextUtils.isEmpty(phoneNumberEdit.getTextWithoutSpace().trim())
                || TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())
                || TextUtils.isEmpty(bankId)
                || !agreementCheckBox.isChecked()) {
            enable = false;
        }
        NPMPartnerBank bank = findBankById(bankId);
        // 如果要求填写城市
        if (bank != null && bank.getRequireCity() == 1) {
            if (bankCityId <= 0) {
                enable = false;
            }
        }
        // 如果是使用鉴权开户信息,需要校验姓名和证件
        if (modifyInfoMode) {
            if (TextUtils.isEmpty(modifyNameEdit.getText()) || TextUtils.isEmpty(modifyCertNoEdit.getText())) {
                enable = false;
            }
        }
        if (!enable) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    private boolean isNumeric(String str){
        // The pattern also matches an empty string, which is why the phone check also requires a
        // length of 11.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    // 根据银行ID找出银行
    private NPMPartnerBank findBankById(String bankId) {
        // A null id never matches, so callers get null and treat the bank as unsupported.
        for (NPMPartnerBank bank : supportedBanks) {
            if (bankId != null && bankId.equals(bank.getBankId())) {
                return bank;
            }
        }
        return null;
    }

    // 银行是否在支持列表中
    private boolean isBankSupported(String bankId) {
        return findBankById(bankId) != null;
    }

    private boolean isCityRequired(String bankId) {
        NPMPartnerBank bank = findBankById(bankId);
        return bank != null && bank.getRequireCity() == 1;
    }

    /**
     * Returns the whole city list of the province that holds cityId, or a new empty list when no
     * province has it.
     */
    private List<NPMCity> findCityListById(int cityId) {
        List<NPMCity> cityList;
        for (NPMProvince province : provinces) {
            cityList = province.getCityList();
            for (NPMCity city : cityList) {
                if (city.getCityId() == cityId) {
                    return province.getCityList();
                }
            }
        }
        return new ArrayList<NPMCity>();
    }

    private void switchToModifyInfo() {
        // Swaps the bind-card header for the modify-info header and folds the bank list before
        // filling the fields.
        bindCardHeadLayout.setVisibility(View.GONE);
        modifyInfoHeadLayout.setVisibility(View.VISIBLE);
        collapseBankList();
        fillModifyInfo();
    }

    private void fillModifyInfo() {
        // 如果有缓存则使用缓存
        if (!TextUtils.isEmpty(openAccountStore.getRealname())) {
            modifyNameEdit.setText(openAccountStore.getRealname());
            modifyNameEdit.setEnabled(false);
            modifyNameEdit.setTextColor(ContextCompat.getColor(this, R.color.tv_locked_info));
            modifyCertNoEdit.setText(openAccountStore.getCertNo());
            modifyCertNoEdit.setEnabled(false);
            modifyCertNoEdit.setTextColor(ContextCompat.getColor(this, R.color.tv_locked_info));
        } else { // 如果有鉴权填写信息则使用填写信息问题
            modifyNameEdit.setText(openAccountParam.realname);
            modifyCertNoEdit.setText(openAccountParam.certNo);
        }
    }

    private void showRealNameHelp() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).create();
        customAlertDialog.setTitle(getString(R.string.bank_host_des));
        customAlertDialog.setMessage(getString(R.string.bank_host_des_message));
        customAlertDialog.setPositiveButton(getResources().getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @TransformedDCSDK
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customAlertDialog.setCancelable(true);
        Monitor.showDialog(customAlertDialog);
    }

    private void showPhoneNumberHelp() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).create();
        customAlertDialog.setTitle(getString(R.string.phone_number_des));
        customAlertDialog.setMessage(getString(R.string.phone_number_des_message));
        customAlertDialog.setPositiveButton(getResources().getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @TransformedDCSDK
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customAlertDialog.setCancelable(true);
        Monitor.showDialog(customAlertDialog);
    }

    /**
     * With isSuccessed true, OK opens the home trade tab, adding partnerId when there is one, and
     * finishes every activity in the flow. Otherwise OK only dismisses.
     */
    private void showResultDialog(String message, final boolean isSuccessed) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).create();
        customAlertDialog.setMessage(message);
        customAlertDialog.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
            @TransformedDCSDK
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isSuccessed) {
                    if(TextUtils.isEmpty(partnerId)){
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade", null);
                    }else {
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&partnerId=" + partnerId, null);
                    }
                    // 绑卡页面成功之后，关闭开户流程中所有页面
                    OpenAccountActivityStack.getInstance().finishAll();
                }
            }
        });
        customAlertDialog.setCancelable(true);
        Monitor.showDialog(customAlertDialog);
    }

    /**
     * Choice pending inside the city picker; it becomes bankCityId only when the user confirms.
     */
    int selectedCityId;

    private void showCityPicker() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View dialogView = View.inflate(this, R.layout.dialog_choose_bank_address, null);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @TransformedDCSDK
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @TransformedDCSDK
            public void onClick(View v) {
                // Confirming commits the pending city, recomputes Next and updates the label;
                // cancelling drops the pending choice.
                bankCityId = selectedCityId;
                dialog.cancel();
                updateNextButtonState();
                showCityName(bankCityId);
            }
        });
        final ListView provinceListView = (ListView) dialogView.findViewById(R.id.province_list);
        final ListView cityListView = (ListView) dialogView.findViewById(R.id.city_list);
        final ProvinceAdapter provinceAdapter = new ProvinceAdapter(this);
        final CityAdapter cityAdapter = new CityAdapter(this);
        provinceListView.setAdapter(provinceAdapter);
        cityListView.setAdapter(cityAdapter);
        // With no city chosen, the first city of the first province is preselected, so the
        // province list and its first entry must not be empty.
        if (bankCityId == 0) {
            selectedCityId = provinces.get(0).getCityList().get(0).getCityId();
        } else {
            selectedCityId = bankCityId;
        }
        provinceAdapter.setSelectedCityId(selectedCityId);
        provinceAdapter.setProvinces(provinces);
        cityAdapter.setSelectedCityId(selectedCityId);
        cityAdapter.setCities(findCityListById(selectedCityId));
        // Tapping a province selects its first city and shows its cities; for example, a province
        // whose first city has id 301 sets selectedCityId to 301.
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TransformedDCSDK
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<NPMCity> cityList = provinceAdapter.getProvince(position).getCityList();
                selectedCityId = cityList.get(0).getCityId();
                provinceAdapter.setSelectedCityId(selectedCityId);
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.setSelectedCityId(selectedCityId);
                cityAdapter.setCities(cityList);
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TransformedDCSDK
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a city only changes the pending choice and its highlight until confirm.
                NPMCity city = cityAdapter.getCity(position);
                selectedCityId = city.getCityId();
                cityAdapter.setSelectedCityId(selectedCityId);
                cityAdapter.notifyDataSetChanged();
            }
        });
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Monitor.showDialog(dialog);
    }

    /**
     * Only onTextChanged does anything; each change in any watched field recomputes the Next
     * state.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            updateNextButtonState();
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    /**
     * Created on the thread that builds the activity, so timer ticks and request errors end up
     * there. What 1 is a countdown tick, 7 an error that also resets the countdown, and 6 an error
     * without a reset.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // arg1 42 shows "42s" and keeps the button disabled; arg1 0 re-enables it and
                    // restores the label.
                    smsButton.setText(msg.arg1 + "s");
                    if (msg.arg1 == 0) {
                        smsButton.setEnabled(true);
                        smsButton.setText(R.string.get_sms_code);
                    } else {
                        smsButton.setEnabled(false);
                    }
                    break;
                case 7:
                    if (smsCountdownTask != null) {
                        smsCountdownTask.cancel();
                        smsCountdown = 60;
                        smsButton.setEnabled(true);
                        smsButton.setText(R.string.get_sms_code);
                    }
                    handleSendSmsError(msg.arg1, (String) msg.obj);
                    break;
                case 6:
                    handleSendSmsError(msg.arg1, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleSendSmsError(int retCode, String retDesc) {
        // Code 520 opens the error popup; any other code goes to the inherited handleErrorRetCode
        // first, and a dialog is shown only when it returns false.
        if (retCode == 520) {
            Monitor.showAtLocation(verifyErrorPopup, findViewById(R.id.bindcard_relativelayout), Gravity.CENTER, 0, 0);
        } else if (!handleErrorRetCode(retCode, retDesc)) {
            showErrorDialog(retDesc);
        }
    }

    /**
     * Kept in a field because Picasso holds targets only weakly; a local target could be collected
     * before the logo loads.
     */
    private Target bankLogoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // A null bitmap hides the logo; a failed load changes nothing, so the previous logo
            // stays.
            if (bitmap != null) {
                bankLogo.setImageBitmap(bitmap);
                bankLogo.setVisibility(View.VISIBLE);
            } else {
                bankLogo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
}
