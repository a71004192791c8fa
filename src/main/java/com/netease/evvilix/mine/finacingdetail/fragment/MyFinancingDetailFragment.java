/*
 * Shows the current trade partner's financing records for a date range, with a running total in a
 * header and a closing note in a footer. onCreateView builds the views once and caches them.
 * initListeners then sets a default 30-day range and starts the first refresh. onRefresh calls
 * loadFinancingDetail, whose callback either replaces the list through appendRecords or routes the
 * error. The isLoadingMore flag is shared by the refresh path, the trade-login receiver and the
 * response handler, and keeps requests from overlapping. The date picker checks a chosen range,
 * writes it into the shared calendars and starts a new refresh.
 */
package com.netease.evvilix.mine.finacingdetail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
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

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.mine.finacingdetail.adapter.FinancingDetailAdapter;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailFooterView;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailHeaderView;
import com.netease.evvilix.model.FinancingInfo;
import com.netease.evvilix.service.NPMBasicTradeService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.FinancingDetailParam;
import com.netease.evvilix.service.response.FinancingDatailResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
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
 * Serves as its own listener for clicks, list taps and pull-to-refresh, so all user actions arrive
 * in the methods of this class.
 */
public class MyFinancingDetailFragment extends FinancingBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.RefreshListener {

    /**
     * Kept across onCreateView calls so the list, its adapter and the loaded rows survive when the
     * fragment's view is recreated.
     */
    private View rootView;
    private ListView listView;
    private RefreshableView refreshView;
    private LinearLayout loadingLayout, networkErrorLayout;
    private FinancingDetailAdapter adapter;
    private FinancingDetailHeaderView summaryView;
    private FinancingDetailFooterView footerView;

    private TextView dateRangeText;   //时间范围
    private TextView totalSumText;
    private LinearLayout timePickLayout;
    private TextView totalNumText;
    private ImageView helpIcon;
    private NPMBasicTradeService tradeService;

    /**
     * Read once when the fragment is constructed. The same id is sent with each request, cleared
     * from stored trade logins and passed to the password-change page.
     */
    private String partnerId = NPMTradePartnerUtil.getInstance().getCurrentPartnerId();

    /**
     * The adapter holds this same instance, so clearing or adding here and then calling
     * notifyDataSetChanged is how the rows on screen change.
     */
    private final ArrayList<FinancingInfo> financingInfoList = new ArrayList<FinancingInfo>();
    /**
     * The display and parse formats share the yyyy-MM-dd pattern, while the request format drops
     * the dashes, so one day shown in the header is sent in yyyyMMdd form.
     */
    private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat requestDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * True while a request is in flight. Each end of a request sets it back to false, and both
     * onRefresh and the login receiver skip loading while it is set.
     */
    private boolean isLoadingMore;
    /**
     * Keeps at most one pending receiver and one login page. It is cleared whenever the receiver
     * removes itself or the fragment is destroyed.
     */
    private boolean hasRegisteredReceiver = false;
    private BroadcastReceiver tradeLoginReceiver;
    /**
     * Stays false for the default range and becomes true once a picked range is confirmed. It only
     * chooses which footer message appendRecords shows.
     */
    private boolean isCustomTimeQuery;

    /**
     * Both calendars are changed in place by the date picker rather than replaced, so
     * initDateRange only fills them in while they are still null.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation and all setup run only the first time. Later calls return the same tree, so no
        // second header, footer or first request is added.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_financing_detail, container, false);
            initViews(rootView);
            initData();
            initListeners();
        }
        // A View can have only one parent. Detaching the cached root from its old container avoids
        // the exception Android throws when an attached view is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        blockTouch(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshView = (RefreshableView) view.findViewById(R.id.refresh_view);
        refreshView.setRefreshListener(this);
        refreshView.setRefreshEnabled(true);
        loadingLayout = (LinearLayout) view.findViewById(R.id.layout_commen_loading);
        networkErrorLayout = (LinearLayout) view.findViewById(R.id.layout_commen_network_error);
        // The retry button inside the network-error layout reaches onClick, which starts a refresh
        // again.
        networkErrorLayout.findViewById(R.id.click_to_refresh).setOnClickListener(this);

        //headerview
        summaryView = new FinancingDetailHeaderView(getActivity());
        // The header is added here, before initListeners calls setAdapter. That order is needed on
        // older ListView versions, which reject addHeaderView after an adapter is set.
        listView.addHeaderView(summaryView);

        dateRangeText = (TextView) view.findViewById(R.id.tv_query_time);
        totalSumText = (TextView) view.findViewById(R.id.tv_total_sum);
        timePickLayout = (LinearLayout) view.findViewById(R.id.ll_pick_time);
        helpIcon = (ImageView) view.findViewById(R.id.iv_get_help);
        totalNumText = (TextView) view.findViewById(R.id.total_num_text);
        totalNumText.setText(getResources().getText(R.string.total_financing_fee));
    }

    @Override
    protected void initData() {
        helpIcon.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Runs first so that startCalendar and endCalendar are non-null before the first load
        // checks them.
        initDateRange();
        isCustomTimeQuery = false;
        isLoadingMore = false;
        listView.setOnItemClickListener(this);
        footerView = new FinancingDetailFooterView(getActivity());
        // This first footer is removed and added again by appendRecords, so there is always
        // exactly one footer and it stays below the rows.
        listView.addFooterView(footerView);
        adapter = new FinancingDetailAdapter(getActivity(), financingInfoList);
        listView.setAdapter(adapter);

        // Starting state: only the loading layout is visible. handleResponse hides it and shows
        // either the list or the error layout.
        refreshView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
        // The first request is started through the refresh view rather than by calling
        // loadFinancingDetail here.
        refreshView.startRefresh();
    }

    @Override
    public void onClick(View v) {
        // The picker row and the date text get this listener in initDateRange. All three picker
        // ids share one branch that opens the date dialog.
        switch (v.getId()) {
            case R.id.click_to_refresh:
                refreshView.startRefresh();
                break;
            case R.id.ll_pick_time:
            case R.id.iv_right_operator:
            case R.id.tv_query_time:
                showDatePickerDialog();

                break;
            case R.id.iv_get_help:
                // Opens the help page through the app's UI bus with no extra arguments.
                LDAppContext.getInstance().getUIBusService().openUri("http://finance-help.example/help/wapdetail/others?expandedItem=1312971", null);
                break;
        }
    }

    /**
     * Tapping a row does nothing. The listener is only registered so the class satisfies the
     * interface.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Builds one request for the stored range and handles its result. The fixed type "1" and both
     * dates in yyyyMMdd form go out with the partner id, and the callback updates the list, starts
     * a login or reports the error.
     */
    private void loadFinancingDetail() {
        // After initDateRange both calendars are set, so this guard only trips if the load runs
        // before that. It then shows the choose_time message and sends nothing.
        if (startCalendar == null || endCalendar == null) {
            AlertMessage.show(getActivity(), getString(R.string.choose_time));
            return;
        }
        // The service singleton is fetched lazily on the first load and then reused.
        if (tradeService == null) {
            tradeService = NPMBasicTradeService.getInstance();
        }
        FinancingDetailParam requestParam = new FinancingDetailParam();
        requestDateFormat.format(startCalendar.getTime());
        requestParam.partnerId = partnerId;
        requestParam.type = "1";
        requestParam.startDate = requestDateFormat.format(startCalendar.getTime());
        requestParam.endDate = requestDateFormat.format(endCalendar.getTime());
        tradeService.financingDetailInfo(requestParam, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The response is cast without a check, so the service is expected to deliver this
                // response type for this request.
                handleResponse((FinancingDatailResponse) response);
            }

            public void handleResponse(FinancingDatailResponse response) {
                // When isActive() is false the response is dropped without updating the list, and
                // only the refresh state and isLoadingMore are reset.
                if (!isActive()) {
                    refreshView.finishRefresh();
                    isLoadingMore = false;
                    return;
                }
                // The refresh indicator is stopped before any branch, so success and every error
                // case end the pull-to-refresh spinner.
                refreshView.finishRefresh();
                loadingLayout.setVisibility(View.GONE);
                // On success the old rows are cleared and the new records are added. The list
                // therefore shows only the latest range and never a mix of two ranges.
                if (response.isSuccess()) {
                    if (financingInfoList != null) {
                        financingInfoList.clear();
                    }

                    refreshView.setVisibility(View.VISIBLE);
                    networkErrorLayout.setVisibility(View.GONE);
                    appendRecords(response.getRet().getDetail());
                    totalSumText.setText(response.getRet().getFinancingSum());
                } else {
                    // Code 436 starts a trade login. isLoadingMore is cleared first so that the
                    // reload the login receiver triggers passes its guard.
                    if (response.getRetCode() == 436) {
                        isLoadingMore = false;
                        requestTradeLogin();
                    } else {
                        // Code -100 only shows the retcode_0 toast. Any other code goes through
                        // handleRequestError, which may open a dialog.
                        if (response.getRetCode() == -100) {
                            showToast(R.string.retcode_0);
                        } else {
                            handleRequestError(response.getRetCode(), response.getRetDesc());
                        }
                        // The error layout replaces the list only when nothing was loaded before.
                        // If rows already exist, a failed refresh leaves them on screen.
                        if (financingInfoList.size() == 0) {
                            refreshView.setVisibility(View.GONE);
                            networkErrorLayout.setVisibility(View.VISIBLE);
                        }
                        isLoadingMore = false;
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // A pull made while a request is still running is ignored, so only one request is in
        // flight at a time.
        if (!isLoadingMore) {
            isLoadingMore = true;
            loadFinancingDetail();
        }
    }

    @Override
    public void onDestroy() {
        // A receiver that is still waiting for a login result is removed here, so it cannot call
        // back into a destroyed fragment.
        if (tradeLoginReceiver != null) {
            getActivity().unregisterReceiver(tradeLoginReceiver);
            tradeLoginReceiver = null;
            hasRegisteredReceiver = false;
        }
        super.onDestroy();
    }

    private void requestTradeLogin() {
        // The stored trade login for this partner is removed before the login page opens, so the
        // user has to sign in again.
        AppPreference.getInstance().removeTradeLogin(partnerId);
        // hasRegisteredReceiver keeps at most one pending receiver and one login page. It is
        // cleared whenever the receiver removes itself.
        if (!hasRegisteredReceiver) {
            hasRegisteredReceiver = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.evvilix.action.trade_login_status_change");
            intentFilter.addAction("com.netease.evvilix.action.trade_login_cancel");
            tradeLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A login status change reloads the list, unless a load is already running.
                    if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            loadFinancingDetail();
                        }
                    } else if ("com.netease.evvilix.action.trade_login_cancel".equals(intent.getAction())) {
                        // If the user cancels the login, the host activity is closed, since the
                        // list cannot load without a trade login.
                        getActivity().finish();
                    }
                    // The receiver is one-shot. After either action it clears both fields and
                    // unregisters itself, so a later 436 can register a fresh one.
                    hasRegisteredReceiver = false;
                    tradeLoginReceiver = null;
                    getActivity().unregisterReceiver(this);
                }
            };
            getActivity().registerReceiver(tradeLoginReceiver, intentFilter);

            // Sets this fragment's partner as the current one before the login page opens, so the
            // login applies to the partner that was queried.
            NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", null);
        }
    }

    /**
     * The base class's handleError gets the first chance at the code. Only when it returns false
     * does 439 or 440 open a password dialog; any other code shows retDesc in an error dialog.
     */
    private void handleRequestError(int retCode, String retDesc) {
        if (!handleError(retCode, retDesc)) {
            if (retCode == 439) {
                showChangeTradePasswordDialog();
            } else if (retCode == 440) {
                showChangeFundPasswordDialog();
            } else {
                showErrorDialog(retDesc);
            }
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so the user must pick "change
     * now" or cancel. "Change now" opens the fund-password page with no extras.
     */
    private void showChangeFundPasswordDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
                .setTitle3(getResources().getString(R.string.change_default_fund_password))
                .setMessage(getResources().getString(R.string.change_default_fund_password_message))
                .setPositiveButton(getResources().getString(R.string.change_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangefundpass", null);
                    }
                }).setNegativeButton(getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        customAlertDialog.setCancelable(false);
        Monitor.showDialog(customAlertDialog);
    }

    /**
     * Reuses the fund-password message text. The positive button passes the partner id under the
     * key "partnerID" to the trade-password page.
     */
    private void showChangeTradePasswordDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
                .setTitle3(getResources().getString(R.string.change_default_trade_password))
                .setMessage(getResources().getString(R.string.change_default_fund_password_message))
                .setPositiveButton(getResources().getString(R.string.change_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("partnerID", partnerId);
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangetradepass", bundle);
                    }
                }).setNegativeButton(getResources().getString(R.string.app_cancel), null).create();
        customAlertDialog.setCancelable(false);
        Monitor.showDialog(customAlertDialog);
    }

    /**
     * Adds the given records after the current rows and refreshes the adapter. If the fragment is
     * no longer active it returns at once, and isLoadingMore is then left as the caller set it.
     */
    private void appendRecords(List<FinancingInfo> list) {
        if (!isActive()) {
            return;
        }
        // The footer is removed and added again around the new rows so its text matches the range
        // type and only one copy of it is ever attached.
        listView.removeFooterView(footerView);
        for (FinancingInfo info : list) {
            financingInfoList.add(info);
        }
        if (isCustomTimeQuery) {
            footerView.getTvShowMsg().setText(getString(R.string.no_more_records_during_the_time));
            listView.addFooterView(footerView);
        } else {
            footerView.getTvShowMsg().setText(getString(R.string.no_more_records_recent_days));
            listView.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
        // Clears the in-flight flag only after the rows are shown, so a new pull cannot start
        // while the list is still being filled.
        isLoadingMore = false;
    }

    /**
     * Sets default calendars only where they are null, writes the range as "start~end" in
     * yyyy-MM-dd form, and attaches the picker listeners. It is called again after a picked range
     * is confirmed, to update the header text.
     */
    private void initDateRange() {
        if (endCalendar == null) {
            long timeStamp = System.currentTimeMillis();
            endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(timeStamp);
        }
        if (startCalendar == null) {
            long timeStamp = System.currentTimeMillis();
            startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(timeStamp);
            // The default start is exactly 30 days before now. That is the largest gap the picker
            // accepts between start and end.
            startCalendar.add(Calendar.DAY_OF_YEAR, -30);
        }
        String startTime = displayDateFormat.format(new Date(startCalendar.getTimeInMillis()));
        String endTime = displayDateFormat.format(new Date(endCalendar.getTimeInMillis()));
        dateRangeText.setText(startTime + "~" + endTime);
        dateRangeText.setOnClickListener(this);
        timePickLayout.setOnClickListener(this);
    }

    private View datePickerView;
    private LkDatePicker startDatePicker, endDatePicker;
    private Button confirmButton;
    private DatePickerDialog datePickerDialog;

    /**
     * Builds a new picker view and dialog on each call. Both pickers start at the stored range,
     * and the month gets +1 because Calendar.MONTH counts from 0, so January (0) is shown as 1.
     */
    private void showDatePickerDialog() {
        datePickerView = LayoutInflater.from(getActivity()).inflate(R.layout.date_piker_view, null);
        confirmButton = (Button) datePickerView.findViewById(R.id.tv_ok);
        startDatePicker = (LkDatePicker) datePickerView.findViewById(R.id.lk_datePicker_start);
        endDatePicker = (LkDatePicker) datePickerView.findViewById(R.id.lk_datePicker_stop);
        startDatePicker.setDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH));
        endDatePicker.setDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startDateString = startDatePicker.getYear() + "-" + startDatePicker.getMonthStr() + "-" + startDatePicker.getDayStr();
                String stopDateString = endDatePicker.getYear() + "-" + endDatePicker.getMonthStr() + "-" + endDatePicker.getDayStr();
                try {
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(parseDateFormat.parse(startDateString));
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTime(parseDateFormat.parse(stopDateString));
                    // Today is formatted and parsed back so its time becomes midnight, matching
                    // the midnight times of the parsed picks. All later comparisons are therefore
                    // made by whole days.
                    Calendar today = Calendar.getInstance();
                    String dateString = parseDateFormat.format(new Date());
                    today.setTime(parseDateFormat.parse(dateString));

                    //结束时间晚于今天
                    if (endTime.after(today)) {
                        Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_stop_out_today))
                                .setNegativeButton(getString(R.string.app_ok), null).create());
                        return;
                    }
                    //开始时间距今天180天
                    if (daysBetween(today.getTime(), startTime.getTime()) > 180) {
                        Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_most_recent_days))
                                .setNegativeButton(getString(R.string.app_ok), null).create());
                        return;
                    }
                    //开始时间距今天一年以外
                    today.add(Calendar.YEAR, -1);
                    if (startTime.before(today)) {
                        Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_out_one_year))
                                .setNegativeButton(getString(R.string.app_ok), null).create());
                        return;
                    }

                    //开始时间晚于结束时间
                    if (startTime.after(endTime)) {
                        Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_start_after_stop))
                                .setNegativeButton(getString(R.string.app_ok), null).create());
                        return;
                    }
                    //结束时间与开始时间距离超过30天
                    if (daysBetween(endTime.getTime(), startTime.getTime()) > 30) {
                        Monitor.showDialog(new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_interval_overflow))
                                .setNegativeButton(getString(R.string.app_ok), null).create());
                        return;
                    }

                    // Only a range that passed every check reaches this point. It marks the query
                    // as custom, copies the dates into the shared calendars, updates the header
                    // text, starts the reload and closes the dialog.
                    isCustomTimeQuery = true;
                    startCalendar.setTime(displayDateFormat.parse(startDateString));
                    endCalendar.setTime(displayDateFormat.parse(stopDateString));
                    initDateRange();
                    refreshView.startRefresh();
                    Monitor.dismissDialog(datePickerDialog);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        datePickerDialog = new DatePickerDialog.DatePickerDialogBuilder(getActivity()).setCustomView(datePickerView).
                create();
        datePickerDialog.setGravity(Gravity.BOTTOM);
        Monitor.showDialog(datePickerDialog);
    }

    /**
     * Return the number of days between the two days.
     */
    private int daysBetween(Date day1, Date day2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(day1);
        cal2.setTime(day2);
        clearTimeOfDay(cal1);
        clearTimeOfDay(cal2);
        long diff = cal1.getTimeInMillis() - cal2.getTimeInMillis();
        return millisToDays(diff);
    }

    /**
     * Truncates toward zero, so a partial day does not count. For example, 129,600,000 ms (1.5
     * days) divided by 86,400,000 ms gives 1.
     */
    private int millisToDays(long millis) {
        long millsInDay = DateUtils.DAY_IN_MILLIS;
        return (int) (millis / millsInDay);
    }

    /**
     * Clears the time part of a calendar instance.
     *
     * @param cal The time of which to adjust
     */
    private void clearTimeOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
    }

}
