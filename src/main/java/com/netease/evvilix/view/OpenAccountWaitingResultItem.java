/*
 * Shows the opening state of one partner's trading account. refreshStatus reads the account held
 * by NPMAccountStatusUtil and switches the view among waiting, success and fail layouts. In the
 * fail state for partner "sge", unless the error code is 488 or 489, it shows a button for
 * entering an earlier firm id, a service-phone link and a help-page link. A submitted firm id goes
 * through openAccount3 to NPMOpenAccountService; on success the returned accounts are saved in
 * AppPreference, the view re-renders through refreshStatus and the OnAutoRefreshListener is told,
 * otherwise the error is shown as a toast or an alert. refreshStatus must run first, because it
 * sets the activity, partnerId and exchangeAccount that the state and network methods read.
 */
package com.netease.evvilix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.model.PartnerAccount;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.NPMOpenAccountService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.OpenAccountParam;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.OpenAccountResponse;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PluginUtils;
import com.netease.silver.R;

public class OpenAccountWaitingResultItem extends LinearLayout implements View.OnClickListener
{

    /**
     * When non-null and its isNeedPatch reports true for a method id and arguments, each method
     * here hands the call to accessDispatch and returns without running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private ImageView statusIcon;

    private TextView partnerView;

    private LinearLayout accountLayout;

    private LinearLayout statusLayout;
    private TextView firmIdView;
    /**
     * 进度
     */
    private ImageView progressIcon;

    /**
     * 提示语
     */
    private TextView alertView;

    private LinearLayout errorOperateLayout;
    private Button inputAccountButton;
    private TextView kefuView;
    private TextView accountTipsView;

    /**
     * Stays null until refreshStatus sets it; openAccount3 and showAlert dereference it, so they
     * depend on refreshStatus having run.
     */
    private EVVILIXBaseActivity activity;
    private Context context;

    private Animation loadingAnimation;

    private String partnerId;
    /**
     * Set by refreshStatus and may be null when no account exists for the partner;
     * showWaitingState checks for null, while the success and fail states read it directly.
     */
    private NPMExchangeAccount exchangeAccount;

    /**
     * Optional; called only after a successful open-account response, once the view has
     * re-rendered.
     */
    private OnAutoRefreshListener autoRefreshListener;

    public OpenAccountWaitingResultItem(Context context)
    {
        this(context, null);
    }

    public OpenAccountWaitingResultItem(Context context, AttributeSet attr)
    {
        // Inflation, view lookup, listener wiring and the animation start must run in this order,
        // since the later steps use views found by initViews.
        super(context, attr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_open_account_waiting_result, this);
        initViews();
        setListeners();
        startLoadingAnimation();
    }

    public void initViews()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        statusIcon = (ImageView) findViewById(R.id.iv_status);
        partnerView = (TextView) findViewById(R.id.tv_partner);
        accountLayout = (LinearLayout) findViewById(R.id.layout_account);
        statusLayout = (LinearLayout) findViewById(R.id.layout_status);
        firmIdView = (TextView) findViewById(R.id.tv_firmid);
        progressIcon = (ImageView) findViewById(R.id.iv_progress);
        alertView = (TextView) findViewById(R.id.tv_alert);

        errorOperateLayout = (LinearLayout) findViewById(R.id.layout_error_operate);
        inputAccountButton = (Button) findViewById(R.id.btn_input_account);
        kefuView = (TextView) findViewById(R.id.tv_kefu);
        accountTipsView = (TextView) findViewById(R.id.tv_account_tips);

    }

    public void setListeners()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }
        inputAccountButton.setOnClickListener(this);
        kefuView.setOnClickListener(this);
        accountTipsView.setOnClickListener(this);
    }

    public void startLoadingAnimation()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // Loaded once and kept, so showWaitingState can restart the same instance on progressIcon
        // after other states cleared it.
        if (loadingAnimation == null)
        {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        }
        progressIcon.startAnimation(loadingAnimation);
    }

    /**
     * Mapping traced through the switch: status 2, 3 or 4 gives the success state; -1 gives the
     * fail state; -999, 0, 1 and any other value give the waiting state. A null account also gives
     * the waiting state and returns early.
     */
    public void refreshStatus(EVVILIXBaseActivity activity, String partnerId)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 310204447, new Object[]{activity, partnerId}))
        {
            $ledeIncementalChange.accessDispatch(this, 310204447, activity, partnerId);
            return;
        }
        this.activity = activity;
        this.partnerId = partnerId;
        exchangeAccount = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId(partnerId);
        if (exchangeAccount == null)
        {
            showWaitingState();
            return;
        }
        else
        {
            int accountStatus = exchangeAccount.getStatus();

            switch (accountStatus)
            {
                case -999:
                    showWaitingState();
                    break;

                case -1:
                    showFailState();
                    break;

                case 0:
                case 1:
                    showWaitingState();
                    break;

                case 2:
                case 3:
                case 4:
                    showSuccessState();
                    break;
                default:
                    showWaitingState();
                    break;
            }
        }
    }

    public void showWaitingState()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -300893921, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, -300893921);
            return;
        }
        accountLayout.setVisibility(View.GONE);
        errorOperateLayout.setVisibility(View.GONE);

        // The spinner runs only when an account exists and its error code is 0; a null account or
        // any non-zero code stops and hides it. Checking getAnimation first avoids restarting an
        // animation already running.
        if (exchangeAccount != null && exchangeAccount.getErrorCode() == 0)
        {
            if (progressIcon.getAnimation() == null)
            {
                progressIcon.startAnimation(loadingAnimation);
            }
            progressIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            if (progressIcon.getAnimation() != null)
            {
                progressIcon.clearAnimation();
            }
            progressIcon.setVisibility(View.GONE);
        }
        statusIcon.setImageResource(R.drawable.icon_open_account_alert);
        // The partner description from NPMTradePartnerUtil fills the placeholder in the waiting
        // title resource.
        partnerView.setText(String.format(context.getResources().getString(R.string.open_account_waiting_wait_title), NPMTradePartnerUtil.getInstance().getPartnerDescById(partnerId)));

        // With no account the alert text is left as it was; otherwise each two-character sequence
        // of backslash followed by n in the message becomes a real line break, which the success
        // and fail states do not do.
        if (exchangeAccount != null) alertView.setText(exchangeAccount.getErrorMsg().replace("\\n", "\n"));
    }

    public void showSuccessState()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 807771783, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, 807771783);
            return;
        }
        accountLayout.setVisibility(View.VISIBLE);
        // Left gravity is set on both the account and status layouts only here, and no other state
        // resets it.
        accountLayout.setGravity(Gravity.LEFT);
        errorOperateLayout.setVisibility(View.GONE);
        if (progressIcon.getAnimation() != null)
        {
            progressIcon.clearAnimation();
        }
        statusLayout.setGravity(Gravity.LEFT);
        progressIcon.setVisibility(View.GONE);
        statusIcon.setImageResource(R.drawable.icon_open_account_success);
        partnerView.setText(String.format(context.getResources().getString(R.string.open_account_waiting_success_title), NPMTradePartnerUtil.getInstance().getPartnerDescById(partnerId)));
        // Reads exchangeAccount without a null check; refreshStatus calls this only after finding
        // a non-null account.
        alertView.setText(exchangeAccount.getErrorMsg());
        firmIdView.setText(exchangeAccount.getFirmId());
    }

    public void showFailState()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 128713288, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, 128713288);
            return;
        }
        accountLayout.setVisibility(View.GONE);
        // Trace: partner "sge" with error code 500 shows the firm-id, service and help options;
        // "sge" with 488 or 489, or any other partner with any code, hides them.
        if ("sge".equals(partnerId) && (exchangeAccount.getErrorCode() != 488 && exchangeAccount.getErrorCode() != 489))
        {
            errorOperateLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            errorOperateLayout.setVisibility(View.GONE);
        }
        if (progressIcon.getAnimation() != null)
        {
            progressIcon.clearAnimation();
        }
        progressIcon.setVisibility(View.GONE);
        statusIcon.setImageResource(R.drawable.icon_open_account_fail);
        partnerView.setText(String.format(context.getResources().getString(R.string.open_account_waiting_fail_title), NPMTradePartnerUtil.getInstance().getPartnerDescById(partnerId)));
        // The fail alert wraps the account's error message in the fail_alert format string, unlike
        // the waiting state, which shows the message alone.
        alertView.setText(String.format(context.getResources().getString(R.string.open_account_waiting_fail_alert), exchangeAccount.getErrorMsg()));
    }

    private void onInputAccountClick()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1245155576, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, -1245155576);
            return;
        }
        showFirmIdInputDialog();
        return;
    }

    private void showFirmIdInputDialog()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1230807264, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, 1230807264);
            return;
        }
        // Reuses the dialog_sge_get_input layout: it is retitled, its forgot-password link is
        // hidden, and its edit_password field takes the earlier firm id.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // 去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogContentView = factory.inflate(R.layout.dialog_sge_get_input, null);
        ((TextView) dialogContentView.findViewById(R.id.tv_title)).setText(R.string.open_sge_please_enter_previous_firmid);
        dialogContentView.findViewById(R.id.tv_forget_pwd).setVisibility(View.GONE);
        final EditText text = ((EditText) dialogContentView.findViewById(R.id.edit_password));
        text.setHint(R.string.open_sge_previous_firmid);

        final TextView warningView = (TextView) dialogContentView.findViewById(R.id.open_sge_previous_id_input_error_warning);

        // The positive button closes the dialog and re-renders the fail state without submitting
        // anything.
        dialogContentView.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener()
        {
            @Override
            @TransformedDCSDK
            public void onClick(View view)
            {
                // When Monitor.onViewClick returns true the click is not handled; every exit path
                // of these listeners calls Monitor.onViewClickEnd.
                if (Monitor.onViewClick(view))
                {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                Monitor.dismissDialog(dialog);
                showFailState();
                Monitor.onViewClickEnd(null);
            }
        });
        dialogContentView.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener()
        {
            @Override
            @TransformedDCSDK
            public void onClick(View view)
            {

                if (Monitor.onViewClick(view))
                {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // The trimmed input must be 10 to 12 characters inclusive; for example "
                // 12345678901 " trims to 11 and is accepted, while a 9-character entry shows the
                // warning and keeps the dialog open.
                if (text.getText().toString().trim().length() < 10 || text.getText().toString().trim().length() > 12)
                {
                    warningView.setVisibility(View.VISIBLE);
                }
                else
                {
                    warningView.setVisibility(View.INVISIBLE);
                    Monitor.dismissDialog(dialog);
                    if (!text.getText().toString().equals(""))
                    {
                        // Passes the trimmed text, matching what the length check measured.
                        openAccount3(text.getText().toString().trim());
                    }
                }
                Monitor.onViewClickEnd(null);
            }
        });

        // The question link shows the same alert used for failed responses, whose positive button
        // leads to the feedback plugin.
        dialogContentView.findViewById(R.id.question).setOnClickListener(new OnClickListener()
        {
            @Override
            @TransformedDCSDK
            public void onClick(View view)
            {

                if (Monitor.onViewClick(view))
                {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                showAlert(getResources().getString(R.string.open_sge_you_have_opened_sge));
                Monitor.onViewClickEnd(null);
            }
        });

        dialog.setContentView(dialogContentView);
        // Being cancelable, the dialog can be dismissed with back without either button running.
        dialog.setCancelable(true);
        Monitor.showDialog(dialog);
    }

    /**
     * Always submits partner "sge" with the given firm id. The loading dialog shown here is
     * dismissed in handleOpenAccountResponse on both success and failure.
     */
    private void openAccount3(String firmId)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1756768722, new Object[]{firmId}))
        {
            $ledeIncementalChange.accessDispatch(this, 1756768722, firmId);
            return;
        }
        OpenAccountParam param = new OpenAccountParam();
        param.partnerIds = "sge";
        param.firmId = firmId;
        activity.showLoadingDialog(activity, R.string.commen_loading);
        NPMOpenAccountService.getInstance().openAccount(param, new NPMService.NPMHttpServiceListener()
                {
                    @Override
                    public void onServiceHttpRequestComplete(NPMServiceResponse res)
                    {
                        handleOpenAccountResponse((OpenAccountResponse) res);
                    }

                    public void handleOpenAccountResponse(OpenAccountResponse res)
                    {
                        activity.dismissLoadingDialog();
                        if (res.isSuccess())
                        {
                            if (res.getRet() != null)
                            {
                                for (PartnerAccount acc : res.getRet())
                                {
                                    // Each PartnerAccount is converted to NPMExchangeAccount by
                                    // serializing it to JSON and deserializing that JSON into the
                                    // other class, then saved one at a time; a null ret list saves
                                    // nothing.
                                    AppPreference.getInstance().saveExchangeAccount(JsonSerializer.getInstance().deserialize(JsonSerializer.getInstance().serialize(acc), NPMExchangeAccount.class));
                                }
                            }
                            // Re-renders from the account NPMAccountStatusUtil returns for the
                            // stored partnerId, then notifies the listener if one is set.
                            refreshStatus(activity, partnerId);
                            if (autoRefreshListener != null) autoRefreshListener.onAutoRefresh();
                        }
                        else
                        {
                            String desc = res.getRetDesc();
                            // Return code 467 shows the description as a short toast; any other
                            // failure code shows it in the alert dialog with the service option.
                            if (res.getRetCode() == 467)
                            {
                                Monitor.showToast(Toast.makeText(activity, desc, Toast.LENGTH_SHORT));
                            }
                            else
                            {
                                showAlert(desc);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Shows an alert with an empty title: the service-phone button opens the feedback plugin
     * through showTransferFeedback, and the acknowledge button only closes the dialog.
     */
    private void showAlert(String content)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 800748358, new Object[]{content}))
        {
            $ledeIncementalChange.accessDispatch(this, 800748358, content);
            return;
        }
        activity.showAlertDialog("", content, getResources().getString(R.string.call_service_tel), new DialogInterface.OnClickListener()
        {
            @Override
            @TransformedDCSDK
            public void onClick(DialogInterface dialog, int which)
            {
                Monitor.onDialogClick(dialog, which);
                showTransferFeedback();
                Monitor.onDialogClickEnd(null,0);
            }
        }, getResources().getString(R.string.i_know), new DialogInterface.OnClickListener()
        {
            @Override
            @TransformedDCSDK
            public void onClick(DialogInterface dialog, int which)
            {
                Monitor.onDialogClick(dialog, which);
                Monitor.onDialogClickEnd(null, 0);
            }
        });
    }

    /**
     * Dispatches on the id of the three views registered in setListeners; any other id only ends
     * the click tracking.
     */
    @Override
    @TransformedDCSDK
    public void onClick(View view)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view}))
        {
            $ledeIncementalChange.accessDispatch(this, -1912803358, view);
            return;
        }
        if (Monitor.onViewClick(view))
        {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (view.getId())
        {
            case R.id.btn_input_account:
                onInputAccountClick();
                break;

            case R.id.tv_kefu:
                // The analytics event is sent only for partners "njs" and "sge", but the dialer
                // opens for every partner with the same service number resource.
                if ("njs".equals(partnerId))
                {
                    Galaxy.doEvent("OPEN_ACCOUNT", "客服电话");
                }

                else if ("sge".equals(partnerId))
                {
                    Galaxy.doEvent("OPEN_ACCOUNT_SGE", "客服电话");
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.service_tel_num_sge)));
                // The context is whatever the view was built with and need not be an Activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case R.id.tv_account_tips:
                // The bundle carries the help page address with empty news fields and sharing
                // turned off, and the same address is passed to the UI bus openUri call.
                Bundle webBundle = new Bundle();
                webBundle.putString("WebViewLoadUrl", "http://help.example/help/wapdetail/sgeopenacc?expandedItem=SGE_ACC_CANCEL_REOPEN");
                webBundle.putString("news_contents", "");
                webBundle.putString("news_title", "");
                webBundle.putBoolean("news_share", false);
                webBundle.putString("news_share_title", "");
                LDAppContext.getInstance().getUIBusService().openUri("http://help.example/help/wapdetail/sgeopenacc?expandedItem=SGE_ACC_CANCEL_REOPEN", webBundle);
                break;

            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    private void showTransferFeedback()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -498808145, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, -498808145);
            return;
        }
        Galaxy.doEvent("FEEDBACK", "上金所开户交易账号转移弹窗");
        Bundle aBundle = new Bundle();
        aBundle.putBoolean("data_show_faq", false);
        aBundle.putString("data_referer", "上金所开户");
        // PluginUtils.startPlugin returning null is treated as a failed load and reported with a
        // short toast.
        if (null == PluginUtils.startPlugin("com.common.ntesfeedback", true, aBundle))
        {
            Monitor.showToast(Toast.makeText(context, R.string.load_bundle_error, Toast.LENGTH_SHORT));
        }
    }

    public OnAutoRefreshListener getOnAutoRefreshListener()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1724261794, new Object[]{}))
        {
            return (OnAutoRefreshListener) $ledeIncementalChange.accessDispatch(this, -1724261794);
        }
        return autoRefreshListener;
    }

    public void setOnAutoRefreshListener(OnAutoRefreshListener autoRefreshListener)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -495222816, new Object[]{autoRefreshListener}))
        {
            $ledeIncementalChange.accessDispatch(this, -495222816, autoRefreshListener);
            return;
        }
        this.autoRefreshListener = autoRefreshListener;
    }

    /**
     * Callback run after a successful open-account request has re-rendered this view.
     */
    public interface OnAutoRefreshListener
    {
        public void onAutoRefresh();
    }
}
