/*
 * Shows one trading partner's fund summary, chosen by the "partner_id" intent extra, and lets the
 * user open details, the transfer tab or a description page. Each onResume re-reads the id, stores
 * it as the current partner, broadcasts the change, adapts the layout to the partner type and asks
 * the presenter to load the data. The View2 methods below show loading, the figures with an
 * animated progress ring, or errors. Error 436 drops the stored trade login, opens the login
 * screen and registers a receiver that either reloads the data or closes the screen. The
 * receiverRegistered flag is shared by showError, that receiver and onDestroy, so the receiver is
 * registered and unregistered at most once.
 */
package com.netease.evvilix.mine.partnerfundinfo.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailActivity;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract;
import com.netease.evvilix.mine.partnerfundinfo.presenter2.PartnerFundInfoPresenter;
import com.netease.evvilix.util.Arith;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.view.RoundProgressBar;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RequiresPresenter(value = PartnerFundInfoPresenter.class)
public class PartnerFundActivity extends EVVILIXBaseActivity<PartnerFundInfoPresenter> implements View.OnClickListener, PartnerFundInfoContract.View2 {
    /**
     * The branches below only act on "njs", "sge" or "pmec"; any other value, including null, gets
     * no title change, no events and no description page, yet is still passed to loadInfo and into
     * the transfer URI.
     */
    private String partnerId;

    private TextView dateView;
    private TextView assetNetValueView;
    private TextView maintenanceMarginView;
    private TextView maintenanceMarginDescView;
    private TextView assetReturnView;
    private TextView bailMoneyView;
    private TextView bailMoneyDescView;
    private TextView enableMoneyView;
    private TextView perMaintenanceMarginView;
    private TextView perEnableMoneyView;
    private TextView todayProfitView;
    private TextView pgHoldValueView;
    private View countLayout;
    private View countDivider;
    private TextView dealCountView;
    private View dealValueLayout;
    private View dealValueDivider;
    private TextView dealTotalValueView;
    private TextView fundInOutButton;
    private RoundProgressBar progressBar;

    private View totalFeeLayout;
    private TextView totalFeeView;

    private TextView finanfeeView;
    private TextView finanfee1TitleView;
    private View finanfeeDivider;
    private TextView finanfee1View;
    private View finanfee2Layout;
    private TextView finanfee2View;

    /**
     * Holds the current error dialog so that showError can check isShowing before building another
     * one.
     */
    private Dialog dialog;
    /**
     * Set by showError when the receiver is registered, and cleared by the receiver itself and by
     * onDestroy, so unregisterReceiver is only called on a registered receiver.
     */
    private boolean receiverRegistered = false;
    private BroadcastReceiver tradeLoginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_fund);
        createToolbar();
        bindViews();
        setListener();
    }

    @Override
    protected void onResume() {
        // init and the data load run on every resume, not only on create, so returning from the
        // login or transfer screens re-broadcasts the partner and refreshes the figures.
        super.onResume();
        init();
        requestFundInfo();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that may still be up if the screen closes while a request is
        // running.
        showEmpty();
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(tradeLoginReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void bindViews() {
        dateView = (TextView) findViewById(R.id.tv_date);
        assetNetValueView = (TextView) findViewById(R.id.tv_asset_net_value);
        maintenanceMarginView = (TextView) findViewById(R.id.tv_maintenance_margin);
        assetReturnView = (TextView) findViewById(R.id.tv_asset_return_value);
        bailMoneyView = (TextView) findViewById(R.id.tv_bail_money);
        enableMoneyView = (TextView) findViewById(R.id.tv_enable_money);
        perMaintenanceMarginView = (TextView) findViewById(R.id.tv_per_maintenance_margin);
        perEnableMoneyView = (TextView) findViewById(R.id.tv_per_enable_money);
        todayProfitView = (TextView) findViewById(R.id.tv_today_profit);
        dealCountView = (TextView) findViewById(R.id.tv_deal_count);
        dealTotalValueView = (TextView) findViewById(R.id.tv_deal_total_value);
        fundInOutButton = (Button) findViewById(R.id.btn_fund_in_out);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        maintenanceMarginDescView = (TextView) findViewById(R.id.tv_maintenance_margin_desc);
        bailMoneyDescView = (TextView) findViewById(R.id.tv_bail_money_desc);
        pgHoldValueView = (TextView) findViewById(R.id.tv_pg_hold_et_value);
        countLayout = findViewById(R.id.ll_count);
        countDivider = findViewById(R.id.divider_count);
        dealValueLayout = findViewById(R.id.ll_deal_value);
        dealValueDivider = findViewById(R.id.divider_deal_value);
        totalFeeLayout = findViewById(R.id.ll_total_fee);
        totalFeeView = (TextView) findViewById(R.id.tv_total_fee);
        finanfeeView = (TextView) findViewById(R.id.tv_finanfee);
        finanfee1TitleView = (TextView) findViewById(R.id.tv_finanfee_1_text);
        finanfeeDivider = findViewById(R.id.divider_finanfee);
        finanfee1View = (TextView) findViewById(R.id.tv_finanfee_1);
        finanfee2Layout = findViewById(R.id.ll_finanfee_2);
        finanfee2View = (TextView) findViewById(R.id.tv_finanfee_2);
    }

    @Override
    protected void createToolbar() {
        super.createToolbar();
        // The title is left blank here and set per partner in applyFundType.
        getToolbar().setTitle("");
        getToolbar().inflateMenu(R.menu.menu_fund_info);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_desc:
                        openDescription();
                        break;
                    default:
                        break;

                }
                // Returning true consumes every menu click, including ids other than menu_desc.
                return true;
            }
        });
    }

    @Override
    protected void setListener() {
        fundInOutButton.setOnClickListener(this);
        findViewById(R.id.tv_more_info).setOnClickListener(this);
    }

    /**
     * Only hides or relabels views for the given type and never shows them again, and an unknown
     * type leaves the inflated layout unchanged.
     */
    public void applyFundType(String type) {
        if ("njs".equals(type)) {
            getToolbar().setTitle(R.string.fragment_mine_njs_fund);
        } else if ("sge".equals(type)) {
            getToolbar().setTitle(R.string.fragment_mine_sge_fund);
            dealValueDivider.setVisibility(View.GONE);
            totalFeeLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_finanfee_title).setVisibility(View.GONE);
            findViewById(R.id.ll_finanfee).setVisibility(View.GONE);
        } else if ("pmec".equals(type)) {
            // For pmec the count and deal value rows go, the finance fee section is retitled and
            // keeps just its first row, which showFundInfo fills with the overdue amount.
            getToolbar().setTitle(R.string.fragment_mine_pmec_fund);
            countLayout.setVisibility(View.GONE);
            countDivider.setVisibility(View.GONE);
            dealValueLayout.setVisibility(View.GONE);
            dealValueDivider.setVisibility(View.GONE);
            finanfeeView.setText(getResources().getString(R.string.finanfee_pmec_title));
            finanfee1TitleView.setText(getResources().getString(R.string.finanfee_pmec));
            finanfee2Layout.setVisibility(View.GONE);
            finanfeeDivider.setVisibility(View.GONE);
            maintenanceMarginDescView.setText(getResources().getString(R.string.money_for_performance_guarantee));
            pgHoldValueView.setText(getResources().getString(R.string.money_for_performance_guarantee));
            bailMoneyDescView.setText(getResources().getString(R.string.money_for_freeze));
        }
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, partnerId keeps its previous value, which is null on the first resume.
        if (bundle != null) {
            partnerId = bundle.getString("partner_id");
        }

        // The partner is stored before the broadcast and before the layout is adapted, so both use
        // the same id.
        NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);

        sendPartnerChangeBroadcast();

        applyFundType(partnerId);
        showCurrentDate();
    }

    private void sendPartnerChangeBroadcast() {
        // Reuses the login-status action with a change_partner type but sets no partnerid extra,
        // so tradeLoginReceiver's partner check does not match and it does not reload on this
        // broadcast.
        Intent intent = new Intent("com.netease.evvilix.action.trade_login_status_change");
        Bundle bundle = new Bundle();
        bundle.putString("trade_login_status_change_type", "change_partner");
        intent.putExtras(bundle);
        LDAppContext.getInstance().getContext().sendBroadcast(intent);
    }

    private void showCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Locale.US keeps ASCII digits whatever the device locale; the date is the device clock's
        // date at each resume, zero-padded as year/month/day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String formattedDate = dateFormat.format(date);
        dateView.setText(formattedDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_info:
                // The event category follows the partner, but the detail screen opens for any
                // partnerId.
                if ("njs".equals(partnerId)) {
                    Galaxy.doEvent("FUND_NJS", "更多");
                } else if ("sge".equals(partnerId)) {
                    Galaxy.doEvent("FUND_SGE", "更多");
                } else if ("pmec".equals(partnerId)) {
                    Galaxy.doEvent("FUND_PMEC", "更多");
                }
                startActivity(FinancingDetailActivity.class);
                break;
            case R.id.btn_fund_in_out:
                if ("njs".equals(partnerId)) {
                    Galaxy.doEvent("FUND_NJS", "转入转出资金");
                    Galaxy.doEvent("TRANSFER_NJS", "进入转账页");
                } else if ("sge".equals(partnerId)) {
                    Galaxy.doEvent("FUND_SGE", "转入转出资金");
                    Galaxy.doEvent("TRANSFER_SGE", "进入转账页");
                } else if ("pmec".equals(partnerId)) {
                    Galaxy.doEvent("FUND_PMEC", "转入转出资金");
                    Galaxy.doEvent("TRANSFER_PMEC", "进入转账页");
                }
                // Opens the transfer tab for this partner; the id is concatenated as is, so a null
                // id puts the text null into the query.
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=" + partnerId, null);
                break;
        }
    }

    private void openDescription() {
        // For an unknown partner neither an event is recorded nor a page opened.
        if ("njs".equals(partnerId)) {
            Galaxy.doEvent("FUND_NJS", "说明");
        } else if ("sge".equals(partnerId)) {
            Galaxy.doEvent("FUND_SGE", "说明");
        } else if ("pmec".equals(partnerId)) {
            Galaxy.doEvent("FUND_PMEC", "说明");
        }

        Bundle bundle = new Bundle();
        bundle.putString("news_contents", "");
        bundle.putString("news_title", "");
        bundle.putString("news_share_title", "");
        bundle.putBoolean("news_share", false);//隐藏分享按钮
        bundle.putBoolean("isCanFinish", true);//支持activity关闭

        if ("njs".equals(partnerId)) {
            LDAppContext.getInstance().getUIBusService().openUri("http://fund.example/t/asset/spec/njs", null);
        } else if ("sge".equals(partnerId)) {
            LDAppContext.getInstance().getUIBusService().openUri("http://fund.example/t/asset/spec/sge", null);
        } else if ("pmec".equals(partnerId)) {
            LDAppContext.getInstance().getUIBusService().openUri("http://fund.example/t/asset/spec/pmec", null);
        }
    }

    @Override
    public void showContent() {
        // Shows the modal loading dialog that showEmpty later dismisses.
        showLoadingDialog(this, R.string.commen_loading);
    }

    @Override
    public void showEmpty() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(int code, String error) {
        // Code 436 drops the stored trade login for this partner and, unless a receiver is already
        // waiting, opens the trade login screen.
        if (code == 436) {
            AppPreference.getInstance().removeTradeLogin(partnerId);
            // A second 436 while the login screen is open is ignored here, which avoids
            // registering another receiver and opening the login screen twice.
            if (!receiverRegistered) {
                receiverRegistered = true;
                //注册交易登录广播
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.netease.evvilix.action.trade_login_status_change");
                filter.addAction("com.netease.evvilix.action.trade_login_cancel");
                // The receiver unregisters itself and clears the flag when the status change names
                // this partner, which also fetches the fund info again, or on a login cancel, which
                // closes the screen.
                tradeLoginReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())) {
                            if (partnerId != null && partnerId.equals(intent.getStringExtra("com.netease.evvilix.action.trade_login_status_change_partnerid"))) {
                                receiverRegistered = false;
                                unregisterReceiver(this);
                                requestFundInfo();
                            }
                        } else if ("com.netease.evvilix.action.trade_login_cancel".equals(intent.getAction())) {
                            receiverRegistered = false;
                            unregisterReceiver(this);
                            finish();
                        }
                    }
                };
                registerReceiver(tradeLoginReceiver, filter);
                // Set again just before the login screen opens so it names this screen's partner.
                NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", null);
            }
        } else {
            // An error that arrives while the dialog is already showing is dropped instead of
            // stacking dialogs.
            if (dialog == null || !dialog.isShowing()) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
                dialog = new Dialog(this);
                // Only these four codes show the server text, and only when it is non-empty; 500
                // with "busy" shows busy, while 500 with empty text or 404 with any text shows the
                // network error string.
                if ((code == 401 || code == 411 || code == 437 || code == 500) && !TextUtils.isEmpty(error)) {
                    builder.setMessage(error);
                } else {
                    builder.setMessage(R.string.networkError);
                }
                builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                dialog = builder.create();
                // Neither back nor an outside touch dismisses the dialog, so its button, which
                // finishes the activity, is the only way out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @Override
    public void showFundInfo(PartnerFundInfoContract.FundInfo fundInfo) {
        assetNetValueView.setText(getString(R.string.money_amount, fundInfo.getAssetNetValue()));
        maintenanceMarginView.setText(fundInfo.getMaintenanceMargin());
        // parseDouble throws on null or non-numeric text; "12.5" is shown as "+12.5", while "0"
        // and "-3" pass through unchanged.
        if (Double.parseDouble(fundInfo.getAssetReturnValue()) > 0) {
            assetReturnView.setText("+" + fundInfo.getAssetReturnValue());
        } else {
            assetReturnView.setText(fundInfo.getAssetReturnValue());
        }

        bailMoneyView.setText(fundInfo.getBailMoney());
        // A negative available amount is shown as 0.00, not with its sign.
        enableMoneyView.setText(formatNonNegative(fundInfo.getEnableMoney()));
        // The first three cases give fixed percentages and fill the ring to 100 in one color; only
        // NORMAL uses the ratios from the data.
        switch (fundInfo.getStatus()) {
            case BOTHZERO:
                perMaintenanceMarginView.setText(getString(R.string.percent, "0.00"));
                perEnableMoneyView.setText(getString(R.string.percent, "0.00"));
                animateProgress(100, R.color.color_std_light_grey, 1000);
                break;
            case MARGINZERO:
                perMaintenanceMarginView.setText(getString(R.string.percent, "0.00"));
                perEnableMoneyView.setText(getString(R.string.percent, "100.00"));
                animateProgress(100, R.color.fund_blue, 1000);
                break;
            case ENABLEZERO:
                perMaintenanceMarginView.setText(getString(R.string.percent, "100.00"));
                perEnableMoneyView.setText(getString(R.string.percent, "0.00"));
                animateProgress(100, R.color.fund_yellow, 1000);
                break;
            case NORMAL:
                perMaintenanceMarginView.setText(getString(R.string.percent, Arith.getFormatDoubleString(fundInfo.getMarginRatio().doubleValue())));
                perEnableMoneyView.setText(getString(R.string.percent, Arith.getFormatDoubleString(fundInfo.getRiskRatio().doubleValue())));

                // Unboxed here because the delayed runnable needs a final primitive; a null ratio
                // would throw when unboxed.
                final double riskRatio = fundInfo.getRiskRatio();
                // Two stages: a full yellow ring over 800 ms, then, after the same 800 ms delay,
                // the circle becomes yellow and a blue arc grows from 0 to riskRatio over 1000 ms;
                // with riskRatio 35 the ring ends 35 blue on a yellow circle.
                animateProgress(100, R.color.fund_yellow, 800);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setCircleColor(getResources().getColor(R.color.fund_yellow));
                        animateProgress(riskRatio, R.color.fund_blue, 1000);
                    }
                }, 800);
                break;
            default:
                break;
        }

        // An empty fee shows the settling placeholder instead of an amount.
        totalFeeView.setText(Tools.isEmpty(fundInfo.getDealFee()) ? "结算中 请稍候" : getString(R.string.money_amount, Arith.getFormatDoubleString(fundInfo.getDealFee())));

        // Empty profit shows a grey placeholder, with pmec getting its own text; otherwise "8.5"
        // is shown as +8.5 in the notice color, "-2" in green and "0" in black.
        if (TextUtils.isEmpty(fundInfo.getTodayProfit())) {
            if ("pmec".equals(partnerId)) {
                todayProfitView.setText("结算中 请稍候");
            } else {
                todayProfitView.setText(R.string.isCalculating);
            }
            todayProfitView.setTextColor(getResources().getColor(R.color.color_std_light_grey));
        } else {
            if (Double.parseDouble(fundInfo.getTodayProfit()) > 0) {
                todayProfitView.setText(getString(R.string.money_amount, "+" + fundInfo.getTodayProfit()));
                todayProfitView.setTextColor(getResources().getColor(R.color.top_notice_text_color));
            } else if (Double.parseDouble(fundInfo.getTodayProfit()) < 0) {
                todayProfitView.setText(getString(R.string.money_amount, fundInfo.getTodayProfit()));
                todayProfitView.setTextColor(getResources().getColor(R.color.text_color_green));
            } else {
                todayProfitView.setText(getString(R.string.money_amount, fundInfo.getTodayProfit()));
                todayProfitView.setTextColor(getResources().getColor(R.color.text_color_black));
            }
        }

        // Count and deal value are set for every partner, even where applyFundType has hidden
        // their rows.
        dealCountView.setText(getString(R.string.deal_amount, fundInfo.getDealCount()));
        dealTotalValueView.setText(getString(R.string.money_amount, fundInfo.getDealTotalValue()));

        // pmec fills only the first fee row from the overdue amount; the second row is hidden for
        // pmec and is left untouched.
        if ("pmec".equals(partnerId)) {
            finanfee1View.setText(Tools.isEmpty(fundInfo.getOverdueFindFund()) ? "结算中 请稍候" : (Arith.getFormatDoubleString(fundInfo.getOverdueFindFund()) + "元"));
        } else {
            finanfee1View.setText(Tools.isEmpty(fundInfo.getFinanFee()) ? "结算中 请稍候" : (Arith.getFormatDoubleString(fundInfo.getFinanFee()) + "元"));
            finanfee2View.setText(Tools.isEmpty(fundInfo.getFinanGoodsFee()) ? "结算中 请稍候" : (Arith.getFormatDoubleString(fundInfo.getFinanGoodsFee()) + "元"));
        }

    }

    /**
     * Scales targetProgress by the animator's 0 to 1 fraction on each frame; with a target of 60
     * the ring shows 30 halfway through. The progress color is applied at once, before the first
     * frame.
     */
    private void animateProgress(final double targetProgress, int progressColor, int time) {
        progressBar.setCircleProgressColor(getResources().getColor(progressColor));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(time);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                progressBar.setProgress(targetProgress * fraction);
            }
        });

        valueAnimator.start();
    }

    private void requestFundInfo() {
        // Called on each resume and by tradeLoginReceiver after a login for this partner; the
        // outcome is shown through this class's View2 methods.
        getPresenter().loadInfo(partnerId);
    }

    private String formatNonNegative(String num) {
        // Float.valueOf throws on non-numeric text; null is returned as null, "-1.2" becomes
        // "0.00" and "5" stays "5".
        return (num != null && Float.valueOf(num) < 0) ? "0.00" : num;
    }

}
