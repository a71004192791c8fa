/*
 * Shows the overdue fund records of the current trade partner for a date range, which defaults to
 * the last 30 days and can be changed through a bottom date-picker dialog. Creating the view runs
 * initViews, initData and then initListeners, which builds the default range and starts a refresh;
 * onRefresh calls queryOverDueFund, whose asynchronous callback fills the shared records list
 * behind the adapter or shows an error. A trade-session error starts a login flow through a
 * one-shot broadcast receiver, which reruns the query after login or closes the activity on
 * cancel. The isLoading flag is shared by onRefresh, the receiver and the response handling so
 * that only one query runs at a time.
 */
package com.netease.evvilix.mine.finacingdetail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.mine.finacingdetail.adapter.OverDueFundAdapter;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailFooterView;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.OverdueFundHeaderView;
import com.netease.evvilix.model.OverDueFundInfo;
import com.netease.evvilix.service.NPMBasicTradeService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.OverDueFundParam;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.OverDueFundResponse;
import com.netease.evvilix.util.AlertMessage;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.view.DatePickerDialog;
import com.netease.evvilix.view.LkDatePicker;
import com.netease.evvilix.view.pulltorefresh.RefreshableView;
import com.netease.silver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click, item-click and refresh listener, so the help icon, range label, range
 * layout and retry button all report to onClick, and the refresh view reports to onRefresh.
 */
public class OverDueFundFragment extends FinancingBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.RefreshListener {
    /**
     * Checked first by every guarded method: when it is set and reports a patch for that method's
     * id, the call and its arguments go to accessDispatch and the normal body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Formats the range label and parses the confirmed picker values that are stored back into the
     * calendars.
     */
    private static final SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Used only inside the picker's confirm handler to parse the chosen dates and to reduce today
     * to midnight for the range checks.
     */
    private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Builds the request's start and end dates as eight digits with no separators.
     */
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private View rootView;
    private ImageView helpIcon;
    private TextView dateRangeText;
    private LinearLayout datePickLayout;
    private RefreshableView refreshView;
    private OverdueFundHeaderView headerView;
    private FinancingDetailFooterView footerView;
    private LinearLayout loadingLayout;
    private LinearLayout networkErrorLayout;
    /**
     * Set to true just before a query starts. appendRecords, the error branch and the
     * session-expired branch clear it. onRefresh and the login receiver read it so that a second
     * query does not overlap a running one.
     */
    private boolean isLoading;
    private ListView listView;
    private TextView totalNumText;
    private TextView totalSumText;
    private OverDueFundAdapter recordAdapter;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * False until the user confirms a picked range. appendRecords reads it to choose the footer
     * text.
     */
    private boolean hasCustomRange;
    private View datePickerView;
    private LkDatePicker startDatePicker;
    private LkDatePicker endDatePicker;
    private Button confirmButton;
    private DatePickerDialog datePickerDialog;
    /**
     * The same list instance is given to the adapter, so queries change it in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    private final ArrayList<OverDueFundInfo> records = new ArrayList<>();
    /**
     * Read once when the fragment is constructed. It is sent with each query and written back as
     * the current partner before the login screen opens.
     */
    private String partnerId = NPMTradePartnerUtil.getInstance().getCurrentPartnerId();
    private NPMBasicTradeService tradeService;
    /**
     * Keeps registerLoginReceiver from registering a second receiver while one is still waiting
     * for a login broadcast.
     */
    private boolean loginReceiverRegistered = false;
    /**
     * Non-null only while a receiver is registered. Both the receiver and onDestroy null it after
     * unregistering, so it is never unregistered twice.
     */
    private BroadcastReceiver loginReceiver;

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{view});
        } else if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
        } else {
            // The ids below are the retry button inside the error layout, the help icon, and the
            // three views that open the range picker.
            switch (view.getId()) {
                case R.id.click_to_refresh:
                    // Goes through the refresh view instead of querying directly. Apart from the
                    // login receiver, queryOverDueFund is reached only from onRefresh.
                    this.refreshView.startRefresh();
                    break;
                case R.id.iv_get_help:
                    // Opens the help page through the app's URI bus with no extra parameters.
                    LDAppContext.getInstance().getUIBusService().openUri("http://help.example/help/wapdetail/pmecothers?expandedItem=210960923", null);
                    break;
                // All three date views fall through to the picker. Being the last case, it needs
                // no break.
                case R.id.ll_pick_time:
                case R.id.tv_query_time:
                case R.id.iv_right_operator:
                    this.showDateRangePicker();
            }

            Monitor.onViewClickEnd(null);
        }
    }

    @Override
    @TransformedDCSDK
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 14350960, new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)})) {
            $ledeIncementalChange.accessDispatch(this, 14350960, new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)});
        } else if (Monitor.onItemClick(adapterView, view, position, id)) {
            Monitor.onItemClickEnd(null, null, 0, 0L);
        } else {
            // Both branches end the monitor call the same way. A tapped record triggers no further
            // action.
            Monitor.onItemClickEnd(null, null, 0, 0L);
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -249431018, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -249431018, new Object[]{view});
        } else if (!this.isLoading) {
            this.isLoading = true;
            this.queryOverDueFund();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1010986463, new Object[]{Boolean.valueOf(isVisibleToUser)})) {
            $ledeIncementalChange.accessDispatch(this, -1010986463, new Object[]{Boolean.valueOf(isVisibleToUser)});
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters a login receiver that never got its broadcast. Once the broadcast has
        // arrived, the receiver has already unregistered itself and nulled the field.
        if (this.loginReceiver != null && this.getActivity() != null) {
            this.getActivity().unregisterReceiver(this.loginReceiver);
            this.loginReceiver = null;
            this.loginReceiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{layoutInflater, viewGroup, savedInstanceState})) {
            view = (View)$ledeIncementalChange.accessDispatch(this, -1126882532, new Object[]{layoutInflater, viewGroup, savedInstanceState});
        } else {
            super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
            // The inflated view is kept across view re-creation, so the three init steps run only
            // once per fragment instance and the records, calendars and listeners survive.
            if (this.rootView == null) {
                this.rootView = layoutInflater.inflate(R.layout.fragment_financing_detail, viewGroup, false);
                this.initViews(this.rootView);
                this.initData();
                this.initListeners();
            }

            // The cached root view may still be attached to a previous container
            ViewGroup parent = (ViewGroup)this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }

            // Inherited from the base fragment and applied to the root view each time the view is
            // handed out.
            this.blockTouch(this.rootView);
            // The monitor returns the view that is actually handed back to the framework.
            view = Monitor.onFragmentViewCreated(this.rootView, this, "com.netease.evvilix.mine.finacingdetail.fragment.OverDueFundFragment", null, null, null);
        }

        return view;
    }

    @Override
    protected void initViews(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 102856090, new Object[]{view});
        } else {
            this.listView = (ListView)view.findViewById(R.id.list_view);
            this.refreshView = (RefreshableView)view.findViewById(R.id.refresh_view);
            this.refreshView.setRefreshListener(this);
            this.refreshView.setRefreshEnabled(true);
            this.loadingLayout = (LinearLayout)view.findViewById(R.id.layout_commen_loading);
            this.networkErrorLayout = (LinearLayout)view.findViewById(R.id.layout_commen_network_error);
            // Only the retry button inside the error layout is wired. The rest of that layout is
            // passive.
            this.networkErrorLayout.findViewById(R.id.click_to_refresh).setOnClickListener(this);
            this.headerView = new OverdueFundHeaderView(this.getActivity());
            // The header is added here, before initListeners sets the adapter, which older
            // ListView versions require for header views.
            this.listView.addHeaderView(this.headerView);
            this.dateRangeText = (TextView)view.findViewById(R.id.tv_query_time);
            this.totalSumText = (TextView)view.findViewById(R.id.tv_total_sum);
            this.datePickLayout = (LinearLayout)view.findViewById(R.id.ll_pick_time);
            this.helpIcon = (ImageView)view.findViewById(R.id.iv_get_help);
            this.totalNumText = (TextView)view.findViewById(R.id.total_num_text);
            this.totalNumText.setText(this.getResources().getText(R.string.total_over_due));
        }
    }

    @Override
    protected void initData() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
        } else {
            // The help icon's listener is attached here, after initViews has found the icon.
            this.helpIcon.setOnClickListener(this);
        }
    }

    @Override
    protected void initListeners() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
        } else {
            // Must run after initViews, because it writes the range label and wires the range
            // layout found there. It also guarantees that both calendars exist before any query or
            // picker needs them.
            this.initDateRange();
            this.hasCustomRange = false;
            this.isLoading = false;
            this.listView.setOnItemClickListener(this);
            this.footerView = new FinancingDetailFooterView(this.getActivity());
            // Like the header, the footer is added before setAdapter. appendRecords later removes
            // it and adds it again with updated text.
            this.listView.addFooterView(this.footerView);
            this.recordAdapter = new OverDueFundAdapter(this.getActivity(), this.records);
            this.listView.setAdapter(this.recordAdapter);
            // The list stays hidden behind the loading layout until the first response arrives.
            this.refreshView.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.networkErrorLayout.setVisibility(View.GONE);
            // Starts the first load. The loading layout stays up until the response callback hides
            // it.
            this.refreshView.startRefresh();
        }
    }

    private void queryOverDueFund() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 841454005, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 841454005, new Object[0]);
        } else if (this.startCalendar != null && this.endCalendar != null) {
            if (this.tradeService == null) {
                // The trade service singleton is fetched lazily on the first query and reused
                // afterwards.
                this.tradeService = NPMBasicTradeService.getInstance();
            }

            OverDueFundParam param = new OverDueFundParam();
            compactDateFormat.format(this.startCalendar.getTime());
            param.partnerId = this.partnerId;
            // Both bounds go to the server as eight-digit dates, for example a 30-day default
            // range is sent as two yyyyMMdd strings.
            param.startDate = compactDateFormat.format(this.startCalendar.getTime());
            param.endDate = compactDateFormat.format(this.endCalendar.getTime());
            // The response arrives asynchronously through this listener, so the fragment may
            // already be inactive when it runs.
            this.tradeService.overDueFundInfo(param, new NPMService.NPMHttpServiceListener() {
                @Override
                public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                    OverDueFundResponse overDueResponse = (OverDueFundResponse)response;
                    // When the fragment is no longer active, the whole response is dropped and no
                    // view is touched.
                    if (OverDueFundFragment.this.isActive()) {
                        // Ends the pull animation and hides the first-load spinner whatever the
                        // result.
                        OverDueFundFragment.this.refreshView.finishRefresh();
                        OverDueFundFragment.this.loadingLayout.setVisibility(View.GONE);
                        // On success the list is replaced rather than extended: it is cleared
                        // first, then filled by appendRecords, which also clears isLoading.
                        if (overDueResponse.isSuccess()) {
                            if (OverDueFundFragment.this.records != null) {
                               OverDueFundFragment.this. records.clear();
                            }

                           OverDueFundFragment.this. refreshView.setVisibility(View.VISIBLE);
                           OverDueFundFragment.this. networkErrorLayout.setVisibility(View.GONE);
                           OverDueFundFragment.this. appendRecords(overDueResponse.getRet().getList());
                            // The total amount shown comes from the server's sum field, not from
                            // adding up the records.
                            OverDueFundFragment.this.totalSumText.setText(overDueResponse.getRet().getFundSum());
                        } else if (overDueResponse.getRetCode() == 436) {
                            // Trade session expired: ask the user to log in again
                           OverDueFundFragment.this. isLoading = false;
                           // The flag is cleared first so that the login receiver can start a
                           // fresh query once login succeeds.
                           OverDueFundFragment.this. registerLoginReceiver();
                        } else {
                            // This code shows a fixed message string instead of the server's
                            // description. Every other failure code goes through handleQueryError.
                            if (overDueResponse.getRetCode() == -100) {
                               OverDueFundFragment.this. showToast(R.string.retcode_0);
                            } else {
                               // The server's code and description are passed on so that the base
                               // class and the password dialogs can react to them.
                               OverDueFundFragment.this. handleQueryError(overDueResponse.getRetCode(), overDueResponse.getRetDesc());
                            }
                            // The error layout replaces the list only when nothing is shown yet.
                            // Records from an earlier query stay visible and only the message
                            // appears.
                            if (OverDueFundFragment.this.records.size() == 0) {
                               OverDueFundFragment.this. refreshView.setVisibility(View.GONE);
                               OverDueFundFragment.this. networkErrorLayout.setVisibility(View.VISIBLE);
                            }
                           OverDueFundFragment.this. isLoading = false;
                        }
                    }

                }
            });
        } else {
            AlertMessage.show(this.getActivity(), this.getString(R.string.choose_time));
        }
    }

    private void registerLoginReceiver() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1389571690, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1389571690, new Object[0]);
        } else {
            // The stored trade login for this partner is removed on every expired-session
            // response, even when a receiver is already waiting.
            AppPreference.getInstance().removeTradeLogin(this.partnerId);
            // Registering, pointing the current partner at this one and opening the login screen
            // all happen at most once per pending login.
            if (!this.loginReceiverRegistered) {
                this.loginReceiverRegistered = true;
                IntentFilter loadingErrorFilter = new IntentFilter();
                loadingErrorFilter.addAction("com.netease.evvilix.action.trade_login_status_change");
                loadingErrorFilter.addAction("com.netease.evvilix.action.trade_login_cancel");
                // One receiver handles both outcomes of the login screen: a status change or a
                // cancel.
                this.getActivity().registerReceiver(this.loginReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Only the status-change action reruns the query. The cancel action closes
                        // the hosting activity instead.
                        if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())) {
                            // isLoading was cleared before login was requested. Re-checking it
                            // here keeps a second query from starting if one is already running.
                            if (!isLoading) {
                                isLoading = true;
                                queryOverDueFund();
                            }
                        } else if ("com.netease.evvilix.action.trade_login_cancel".equals(intent.getAction())) {
                            // Cancelling login leaves the whole screen, not just this fragment.
                            getActivity().finish();
                        }

                        // The receiver is one-shot: after either action it unregisters itself and
                        // clears the shared state, so a later expired session registers a fresh
                        // one.
                        loginReceiverRegistered = false;
                        getActivity().unregisterReceiver(this);
                        loginReceiver = null;
                    }
                }, loadingErrorFilter);
                // The login screen works on the current partner, so this fragment's partner is
                // made current before it opens.
                NPMTradePartnerUtil.getInstance().setCurrentPartnerId(this.partnerId);
                // Opens the trade login screen through the URI bus. Its result comes back only
                // through the broadcasts registered above.
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", null);
            }

        }
    }

    private void handleQueryError(int retCode, String retDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1670420943, new Object[]{retCode, retDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1670420943, new Object[]{retCode, retDesc});
        } else if (!this.handleError(retCode, retDesc)) {
            // Code 439 opens the trade-password dialog and code 440 the fund-password dialog. Any
            // other code shows its description in a plain error dialog.
            if (retCode == 439) {
                this.showChangeTradePasswordDialog();
            } else if (retCode == 440) {
                this.showChangeFundPasswordDialog();
            } else {
                this.showErrorDialog(retDesc);
            }
        }

    }

    private void showChangeFundPasswordDialog() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -648591352, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -648591352, new Object[0]);
        } else {
            // A two-button dialog: the positive button opens the fund-password change screen, and
            // the negative button only closes the dialog.
            CustomAlertDialog dialog = new CustomAlertDialog.Builder(this.getActivity()).setTitle3(this.getResources().getString(R.string.change_default_fund_password)).setMessage(this.getResources().getString(R.string.change_default_fund_password_message)).setPositiveButton(this.getResources().getString(R.string.change_now), new DialogInterface.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangefundpass", null);
                    Monitor.onDialogClickEnd(null, 0);
                }
            }).setNegativeButton(this.getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    Monitor.onDialogClickEnd(null, 0);
                }
            }).create();
            // Not cancelable, so the user must press one of the two buttons.
            dialog.setCancelable(false);
            Monitor.showDialog(dialog);
        }

    }

    private void showChangeTradePasswordDialog() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -104918209, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -104918209, new Object[0]);
        } else {
            // Same form as the fund-password dialog. Its positive button opens the trade-password
            // change screen instead.
            CustomAlertDialog dialog = new CustomAlertDialog.Builder(this.getActivity()).setTitle3(this.getResources().getString(R.string.change_default_trade_password)).setMessage(this.getResources().getString(R.string.change_default_fund_password_message)).setPositiveButton(this.getResources().getString(R.string.change_now), new DialogInterface.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(DialogInterface dialog, int which) {
                    Monitor.onDialogClick(dialog, which);
                    Bundle params = new Bundle();
                    // The screen receives this fragment's partner id in a bundle under the key
                    // "partnerID".
                    params.putString("partnerID", partnerId);
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangetradepass", params);
                    Monitor.onDialogClickEnd(null, 0);
                }
            }).setNegativeButton(this.getResources().getString(R.string.app_cancel), null).create();
            dialog.setCancelable(false);
            Monitor.showDialog(dialog);
        }

    }

    private void appendRecords(List<OverDueFundInfo> list) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1018449000, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, -1018449000, new Object[]{list});
        } else {
            // The footer is detached while records are added and then attached again with text
            // that depends on how the range was chosen.
            this.listView.removeFooterView(this.footerView);

            // Appends to records. On success the caller has already cleared the list, so it ends
            // up holding exactly this response.
            for (OverDueFundInfo detailBillInfo : list) {
                this.records.add(detailBillInfo);
            }

            if (this.hasCustomRange) {
                this.footerView.getTvShowMsg().setText(this.getString(R.string.no_more_records_during_the_time));
                this.listView.addFooterView(this.footerView);
            } else {
                this.footerView.getTvShowMsg().setText(this.getString(R.string.no_more_records_recent_days));
                this.listView.addFooterView(this.footerView);
            }

            // The adapter shares the records list, so it only needs notifying.
            this.recordAdapter.notifyDataSetChanged();
            // Marks the query finished on the success path.
            this.isLoading = false;
        }
    }

    private void initDateRange() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1064960122, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1064960122, new Object[0]);
        } else {
            // Only missing calendars are created, so later calls keep a user-picked range and only
            // redraw the label.
            if (this.endCalendar == null) {
                long currentTime = System.currentTimeMillis();
                this.endCalendar = Calendar.getInstance();
                this.endCalendar.setTimeInMillis(currentTime);
            }

            // Default range: the last 30 days
            if (this.startCalendar == null) {
                long currentTime = System.currentTimeMillis();
                this.startCalendar = Calendar.getInstance();
                this.startCalendar.setTimeInMillis(currentTime);
                // The default start is 30 days before now. For example, when run on the 31st of a
                // month, the range starts on the 1st.
                this.startCalendar.add(Calendar.DAY_OF_YEAR, -30);
            }

            // The label reads "start~end", with both dates in yyyy-MM-dd form.
            String startDate = dashDateFormat.format(new Date(this.startCalendar.getTimeInMillis()));
            String endDate = dashDateFormat.format(new Date(this.endCalendar.getTimeInMillis()));
            this.dateRangeText.setText(startDate + "~" + endDate);
            // Both listeners are set again on every call. Setting the same listener twice replaces
            // it with itself.
            this.dateRangeText.setOnClickListener(this);
            this.datePickLayout.setOnClickListener(this);
        }
    }

    private void showDateRangePicker() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1949471780, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1949471780, new Object[0]);
        } else {
            // A new picker view and new pickers are created on each open, replacing the fields
            // from the previous open.
            this.datePickerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.date_piker_view, null);
            this.confirmButton = (Button)this.datePickerView.findViewById(R.id.tv_ok);
            this.startDatePicker = (LkDatePicker)this.datePickerView.findViewById(R.id.lk_datePicker_start);
            this.endDatePicker = (LkDatePicker)this.datePickerView.findViewById(R.id.lk_datePicker_stop);
            // MONTH is zero-based, hence the +1 for the picker. startCalendar must already be set, which
            // initListeners ensures.
            this.startDatePicker.setDate(this.startCalendar.get(Calendar.YEAR), this.startCalendar.get(Calendar.MONTH) + 1, this.startCalendar.get(Calendar.DAY_OF_MONTH));
            this.endDatePicker.setDate(this.endCalendar.get(Calendar.YEAR), this.endCalendar.get(Calendar.MONTH) + 1, this.endCalendar.get(Calendar.DAY_OF_MONTH));
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        // Rebuilds each picked date as a dashed string, so it parses with the same
                        // yyyy-MM-dd pattern used for today.
                        String startDateDigital = startDatePicker.getYear() + "-" + startDatePicker.getMonthStr() + "-" + startDatePicker.getDayStr();
                        String endDateDigital = endDatePicker.getYear() + "-" + endDatePicker.getMonthStr() + "-" + endDatePicker.getDayStr();

                        // Validate the chosen range before applying it
                        try {
                            Calendar startCal = Calendar.getInstance();
                            startCal.setTime(displayDateFormat.parse(startDateDigital));
                            Calendar endCal = Calendar.getInstance();
                            endCal.setTime(displayDateFormat.parse(endDateDigital));
                            // Formatting today's date and parsing it back gives today at midnight,
                            // so an end date equal to today does not count as being after today.
                            Calendar today = Calendar.getInstance();
                            String todayS = displayDateFormat.format(new Date());
                            today.setTime(displayDateFormat.parse(todayS));
                            // The checks run in order and the first failure shows a message and
                            // returns, leaving the picker open.
                            if (endCal.after(today)) {
                                Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_stop_out_today)).setNegativeButton(getString(R.string.app_ok), null).create());
                                Monitor.onViewClickEnd(null);
                                return;
                            }

                            // daysBetween subtracts its second argument from its first, so this is
                            // how many days ago the start is. For example, a start 181 days back
                            // gives 181, which is over 180 and is rejected, while 180 days back
                            // passes.
                            if (daysBetween(today.getTime(), startCal.getTime()) > 180) {
                                Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_most_recent_days)).setNegativeButton(getString(R.string.app_ok), null).create());
                                Monitor.onViewClickEnd(null);
                                return;
                            }

                            // This moves today back one calendar year. It must
                            // stay after the 180-day check above, which needs today unmodified,
                            // and only the start-date comparison below reads it afterwards.
                            today.add(Calendar.YEAR, -1);
                            if (startCal.before(today)) {
                                Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_out_one_year)).setNegativeButton(getString(R.string.app_ok), null).create());
                                Monitor.onViewClickEnd(null);
                                return;
                            }

                            // A start date after the end date is rejected. Equal dates pass as a
                            // one-day range.
                            if (startCal.after(endCal)) {
                                Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_start_after_stop)).setNegativeButton(getString(R.string.app_ok), null).create());
                                Monitor.onViewClickEnd(null);
                                return;
                            }

                            // Counts end minus start in days. For example, a start 30 days before
                            // the end gives 30 and passes, 31 is rejected, so a range covers at
                            // most 31 calendar days.
                            if (daysBetween(endCal.getTime(), startCal.getTime()) > 30) {
                                Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_interval_overflow)).setNegativeButton(getString(R.string.app_ok), null).create());
                                Monitor.onViewClickEnd(null);
                                return;
                            }

                            // The flag is set before the refresh so that appendRecords picks the
                            // custom-range footer text.
                            hasCustomRange = true;
                            // The parsed dates are copied into the existing calendars rather than
                            // replacing them, so no other code needs updating.
                            startCalendar.setTime(dashDateFormat.parse(startDateDigital));
                            endCalendar.setTime(dashDateFormat.parse(endDateDigital));
                            // Both calendars are now set, so this only rewrites the label.
                            initDateRange();
                            refreshView.startRefresh();
                            // The dialog is dismissed only after every check passes and the
                            // refresh has started.
                            Monitor.dismissDialog(datePickerDialog);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            this.datePickerDialog = (new DatePickerDialog.DatePickerDialogBuilder(this.getActivity())).setCustomView(this.datePickerView).create();
            this.datePickerDialog.setGravity(Gravity.BOTTOM);
            Monitor.showDialog(this.datePickerDialog);
        }
    }

    /**
     * Returns the first date minus the second in whole days after zeroing hour, minute and second.
     * For example, (today, 10 days ago) returns 10 and the reverse returns -10.
     */
    private int daysBetween(Date startDate, Date endDate) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 119422317, new Object[]{startDate, endDate})) {
            // A patched implementation returns a Number, which is narrowed to int.
            Number timeInMillis = (Number)$ledeIncementalChange.accessDispatch(this, 119422317, new Object[]{startDate, endDate});
            return timeInMillis.intValue();
        } else {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(startDate);
            cal2.setTime(endDate);
            this.clearTimeOfDay(cal1);
            this.clearTimeOfDay(cal2);
            // Both calendars have already been reduced to the start of their day, so the
            // difference is normally a whole number of days.
            long diffMs = cal1.getTimeInMillis() - cal2.getTimeInMillis();
            return this.millisToDays(diffMs);
        }
    }

    private int millisToDays(long millis) {
        // Integer division by the number of milliseconds in a day truncates toward zero. For
        // example, 86,399,999 ms gives 0 and -1.5 days gives -1.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1947626348, new Object[]{millis}) ? ((Number)$ledeIncementalChange.accessDispatch(this, 1947626348, new Object[]{millis})).intValue() : (int)(millis / 86400000L);
    }

    private void clearTimeOfDay(Calendar cal) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 850110962, new Object[]{cal})) {
            $ledeIncementalChange.accessDispatch(this, 850110962, new Object[]{cal});
        } else {
            // HOUR_OF_DAY is used so that afternoon times also go to midnight. The HOUR field
            // would leave the AM/PM half of the day unchanged.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
        }
    }

    @Override
    public Object _access$super(Object tmp, int methodId, Object[] args) {
        View view = null;
        // Lets the patch dispatcher call the superclass versions of setUserVisibleHint and
        // onCreateView by the ids those methods use. Any other id falls through and returns null.
        switch (methodId) {
            case -1010986463:
                super.setUserVisibleHint((boolean) args[0]);
                break;
            case -1126882532:
                view = super.onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
                break;
        }
        return view;
    }
}
