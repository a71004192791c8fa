/*
 * Shows a list of financing detail records for the current trade partner over a date range,
 * defaulting to the last 30 days, and reloads them through a pull-to-refresh view. onCreateView
 * builds the views once, initData sets the default range and asks the refresh view to start, and
 * onRefresh calls requestFinancingDetail. That method's callback fills financingList and the
 * total, or shows errors and the error layout. The isLoading flag is shared by every path so that
 * a second request is skipped while one is pending. A 436 result clears the stored trade login,
 * opens the trade login screen and waits on a broadcast receiver to retry or close the activity,
 * while the date picker checks a chosen range before storing it and refreshing.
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

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.mine.finacingdetail.adapter.WareDetailAdapter;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailFooterView;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.WareDetailHeaderView;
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

public class MyWareDetailFragment extends FinancingBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,RefreshableView.RefreshListener{
	/**
	 * displayDateFormat builds the range label and parses the confirmed picker strings,
	 * validateDateFormat parses the same strings for the range checks, and compactDateFormat turns
	 * the range into yyyyMMdd request dates. Being static, they are shared by every instance of
	 * this fragment.
	 */
	private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat validateDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	private NPMBasicTradeService tradeService;
	private WareDetailAdapter adapter;
	private View rootView;
	private RefreshableView refreshView;
	private LinearLayout loadingLayout;
	private ListView listView;
	private LinearLayout pickTimeLayout;
	private WareDetailHeaderView headerView;
	private FinancingDetailFooterView footerView;
	/**
	 * False until the user confirms a range in the picker; in this code it only chooses which
	 * no-more-records message the footer shows.
	 */
	private boolean hasCustomRange;
	private TextView totalSumText;
	private TextView totalNumText;
	private TextView queryTimeText;
	private ImageView helpIcon;
	private LinearLayout networkErrorLayout;
	/**
	 * Set before a request starts and cleared where the response handler finishes, so onRefresh
	 * and the login receiver skip a second request while one is pending.
	 */
	private boolean isLoading;
	//默认30天
	private Calendar startCalendar, endCalendar;
	/**
	 * Read once when the fragment is created, so the requests, the login flow and the password
	 * dialogs all use that partner.
	 */
	private String partnerId = NPMTradePartnerUtil.getInstance().getCurrentPartnerId();
	/**
	 * Rows shown by the list: it is handed to the adapter in initData, cleared on each successful
	 * response before the new rows are appended, and each change is followed by
	 * notifyDataSetChanged.
	 */
	private final ArrayList<FinancingInfo> financingList = new ArrayList<FinancingInfo>();
	private View datePickerView;
	private LkDatePicker startDatePicker, endDatePicker;
	private Button confirmButton;
	private DatePickerDialog datePickerDialog;
	/**
	 * Keeps ensureTradeLogin from registering a second receiver or opening the login screen again
	 * while one login is pending; the receiver and onDestroy set it back to false.
	 */
	private boolean receiverRegistered = false;
	private BroadcastReceiver tradeLoginReceiver;

	@Override
	public void onClick(View v) {
		// The range label, its row and the right-hand icon all open the date picker, and the retry
		// button in the error layout starts a new refresh.
		switch (v.getId()) {
			case R.id.iv_get_help:
				LDAppContext.getInstance().getUIBusService().openUri("http://help.example/help/wapdetail/others?expandedItem=1312971",null);
				break;
			case R.id.ll_pick_time:
			case R.id.tv_query_time:
			case R.id.iv_right_operator:
				showDatePicker();
				break;
			case R.id.click_to_refresh:
				refreshView.startRefresh();
				break;
		}
	}
	@Override
	public void onRefresh(RefreshableView view) {
		// A pull made while a request is pending does nothing; the response handler clears the
		// flag.
		if (!isLoading) {
			isLoading = true;
			requestFinancingDetail();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroy() {
		// Unregisters only when a login receiver is still pending; once the receiver gets a
		// broadcast it unregisters itself and clears the field, so this is skipped.
		if (tradeLoginReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(tradeLoginReceiver);
			tradeLoginReceiver = null;
			receiverRegistered = false;
		}
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept in a field and set up only the first time, so a recreated view
		// brings back the same list, data and range without a new request.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_financing_detail, container, false);
			initViews(rootView);
			initListeners();
			initData();
		}
		// A view can have only one parent, so the cached view is detached from the container it
		// was last added to before being returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		blockTouch(rootView);
		return rootView;
	}

	@Override
	protected void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.list_view);
		refreshView = (RefreshableView) v.findViewById(R.id.refresh_view);
		refreshView.setRefreshListener(this);
		refreshView.setRefreshEnabled(true);
		loadingLayout = (LinearLayout)v.findViewById(R.id.layout_commen_loading);
		networkErrorLayout = (LinearLayout)v.findViewById(R.id.layout_commen_network_error);
		// The retry button sits inside the network error layout and goes to onClick, which
		// restarts the refresh.
		networkErrorLayout.findViewById(R.id.click_to_refresh).setOnClickListener(this);
		headerView = new WareDetailHeaderView(getActivity());
		// Added here, before initData sets the adapter, so the header sits above the records.
		listView.addHeaderView(headerView);
		queryTimeText = (TextView) v.findViewById(R.id.tv_query_time);
		totalSumText = (TextView) v.findViewById(R.id.tv_total_sum);
		pickTimeLayout = (LinearLayout) v.findViewById(R.id.ll_pick_time);
		helpIcon = (ImageView) v.findViewById(R.id.iv_get_help);
		totalNumText = (TextView)v.findViewById(R.id.total_num_text);
		totalNumText.setText(getResources().getText(R.string.total_ware_fee));
	}

	@Override
	protected void initListeners() {
		helpIcon.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// initDateRange needs queryTimeText and pickTimeLayout from initViews, which is why
		// initData runs after it in onCreateView.
		initDateRange();
		hasCustomRange = false;
		isLoading = false;
		listView.setOnItemClickListener(this);
		footerView = new FinancingDetailFooterView(getActivity());
		listView.addFooterView(footerView);
		adapter = new WareDetailAdapter(getActivity(), financingList);
		listView.setAdapter(adapter);
		// Until the first response only the loading layout shows; the handler hides it and then
		// shows either the list or the error layout.
		refreshView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		networkErrorLayout.setVisibility(View.GONE);
		// Starts the first load through the refresh view, whose listener was set to this fragment
		// in initViews.
		refreshView.startRefresh();
	}

	private void requestFinancingDetail() {
		// Without a range no request is sent and the user is asked to choose a time.
		if (startCalendar == null || endCalendar == null) {
			AlertMessage.show(getActivity(), getString(R.string.choose_time));
			return;
		}
		if (tradeService == null) {
			tradeService = NPMBasicTradeService.getInstance();
		}
		FinancingDetailParam param = new FinancingDetailParam();
		String start = compactDateFormat.format(startCalendar.getTime());
		param.partnerId = partnerId;
		param.type = "2";
		// Dates go out as yyyyMMdd, so day 7 of month 3 ends the string with 0307.
		param.startDate = compactDateFormat.format(startCalendar.getTime());
		param.endDate = compactDateFormat.format(endCalendar.getTime());
		tradeService.financingDetailInfo(param, new NPMService.NPMHttpServiceListener() {
			@Override
			public void onServiceHttpRequestComplete(NPMServiceResponse response) {
				handleFinancingResponse((FinancingDatailResponse) response);
			}

			private void handleFinancingResponse(FinancingDatailResponse response) {
				// When the fragment is no longer active as the reply arrives, only the spinner and
				// the flag are reset, and no views or list data are touched.
				if (!isActive()) {
					isLoading = false;
					refreshView.finishRefresh();
					return;
				}
				refreshView.finishRefresh();
				loadingLayout.setVisibility(View.GONE);
				// On success the old rows are replaced rather than added to, so each refresh shows
				// only the current range; the total text is taken straight from the response.
				if (response.isSuccess()) {
					if (financingList != null) {
						financingList.clear();
					}
					refreshView.setVisibility(View.VISIBLE);
					networkErrorLayout.setVisibility(View.GONE);
					appendFinancingInfo(response.getRet().getDetail());
					totalSumText.setText(response.getRet().getFinancingSum());
				} else if (response.getRetCode() == 436) {
					isLoading = false;
					ensureTradeLogin();
				}else {
					// -100 gets a fixed toast; every other failing code goes through
					// handleRequestError.
					if (response.getRetCode() == -100){
						showToast(R.string.retcode_0);
					} else {
						handleRequestError(response.getRetCode(), response.getRetDesc());
					}
					// The error layout replaces the list only when nothing has been loaded yet.
					// Otherwise the rows already shown stay visible after the message.
					if(financingList.size() == 0){
						refreshView.setVisibility(View.GONE);
						networkErrorLayout.setVisibility(View.VISIBLE);
					}
					isLoading = false;
				}
			}
		});
	}

	private void ensureTradeLogin() {
		// The saved trade login for this partner is removed before the login screen is opened
		// below.
		AppPreference.getInstance().removeTradeLogin(partnerId);
		if (!receiverRegistered) {
			receiverRegistered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.netease.evvilix.action.trade_login_status_change");
			filter.addAction("com.netease.evvilix.action.trade_login_cancel");
			tradeLoginReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// A login status change retries the request unless one is already running, and
					// a cancel closes the hosting activity. Either way the receiver unregisters
					// itself after a single broadcast, so one pending login leads to at most one
					// retry.
					if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())) {
						if (!isLoading) {
							isLoading = true;
							requestFinancingDetail();
						}
					} else if ("com.netease.evvilix.action.trade_login_cancel".equals(intent.getAction())) {
						getActivity().finish();
					}
					receiverRegistered = false;
					getActivity().unregisterReceiver(this);
					tradeLoginReceiver = null;
				}
			};
			getActivity().registerReceiver(tradeLoginReceiver, filter);

			// Sets this fragment's partner as the current one before the login screen is opened.
			NPMTradePartnerUtil.getInstance().setCurrentPartnerId(partnerId);
			LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin",null);
		}
	}

	private void handleRequestError(int retCode, String retDesc) {
		// The base class handleError gets the first chance, and a true return means no dialog is
		// shown here. Otherwise 439 opens the trade password dialog, 440 the fund password dialog,
		// and any other code shows retDesc.
		if (handleError(retCode, retDesc)) {
			return;
		}
		if (retCode == 439) {
			showChangeTradePasswordDialog();
		} else if (retCode == 440) {
			showChangeFundPasswordDialog();
		} else {
			showErrorDialog(retDesc);
		}
	}

	private void showChangeFundPasswordDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog.Builder(getActivity())
				.setTitle3(getResources().getString(R.string.change_default_fund_password))
				.setMessage(getResources().getString(R.string.change_default_fund_password_message))
				.setPositiveButton(getResources().getString(R.string.change_now), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangefundpass",null);
					}
				}).setNegativeButton(getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		// Not cancelable, so the back key and touches outside do not close it.
		dialog.setCancelable(false);
		dialog.show();

	}

	private void showChangeTradePasswordDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog.Builder(getActivity())
				.setTitle3(getResources().getString(R.string.change_default_trade_password))
				.setMessage(getResources().getString(R.string.change_default_fund_password_message))
				.setPositiveButton(getResources().getString(R.string.change_now), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The trade password screen gets the partner id under the key "partnerID";
						// the fund password screen opened from the other dialog gets no data.
						Bundle data = new Bundle();
						data.putString("partnerID", partnerId);
						LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangetradepass",data);
					}
				}).setNegativeButton(getResources().getString(R.string.app_cancel), null).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	private void appendFinancingInfo(List<FinancingInfo> detail) {
		// The footer is removed and added again after the rows are appended, with its text chosen
		// by hasCustomRange: a picked range gets the during-the-time message and the default range
		// the recent-days message. An empty detail list still shows the footer.
		listView.removeFooterView(footerView);
		for (FinancingInfo info : detail) {
			financingList.add(info);
		}
		if (hasCustomRange){
			footerView.getTvShowMsg().setText(getString(R.string.no_more_records_during_the_time));
			listView.addFooterView(footerView);
		}else {
			footerView.getTvShowMsg().setText(getString(R.string.no_more_records_recent_days));
			listView.addFooterView(footerView);
		}
		adapter.notifyDataSetChanged();
		// Clearing the flag here ends the successful path of a request.
		isLoading = false;
	}

	private void initDateRange() {
		// Each calendar is set only while still null, so the default of today and 30 days back is
		// made once. Later calls, such as after the picker is confirmed, keep the stored dates and
		// only rebuild the label as start~end in yyyy-MM-dd form.
		if (endCalendar == null) {
			long currentTime = System.currentTimeMillis();
			endCalendar = Calendar.getInstance();
			endCalendar.setTimeInMillis(currentTime);
		}
		if (startCalendar == null) {
			long currentTime = System.currentTimeMillis();
			startCalendar = Calendar.getInstance();
			startCalendar.setTimeInMillis(currentTime);
			// Adding to DAY_OF_YEAR rolls across month and year boundaries, so 30 days before an
			// early January day lands in December of the year before.
			startCalendar.add(Calendar.DAY_OF_YEAR, -30);
		}
		String startRangeDisplay = displayDateFormat.format(new Date(startCalendar.getTimeInMillis()));
		String endRangeDisplay = displayDateFormat.format(new Date(endCalendar.getTimeInMillis()));
		queryTimeText.setText(startRangeDisplay + "~" + endRangeDisplay);
		queryTimeText.setOnClickListener(this);
		pickTimeLayout.setOnClickListener(this);
	}

	private void showDatePicker() {

		// A new picker view and a new dialog are built on each open, preset to the current range.
		datePickerView = LayoutInflater.from(getActivity()).inflate(R.layout.date_piker_view, null);
		confirmButton = (Button) datePickerView.findViewById(R.id.tv_ok);
		startDatePicker = (LkDatePicker) datePickerView.findViewById(R.id.lk_datePicker_start);
		endDatePicker = (LkDatePicker) datePickerView.findViewById(R.id.lk_datePicker_stop);
		// Calendar months are zero-based, so one is added before the month is passed to the
		// picker.
		startDatePicker.setDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH));
		endDatePicker.setDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH));
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				// The picked values are joined into year-month-day strings and parsed as
				// yyyy-MM-dd, which gives calendars at midnight of each picked day.
				String start = startDatePicker.getYear() + "-" + startDatePicker.getMonthStr() + "-" + startDatePicker.getDayStr();
				String endDate = endDatePicker.getYear() + "-" + endDatePicker.getMonthStr() + "-" + endDatePicker.getDayStr();
				try {
					Calendar startCal = Calendar.getInstance();
					startCal.setTime(validateDateFormat.parse(start));
					Calendar endCal = Calendar.getInstance();
					endCal.setTime(validateDateFormat.parse(endDate));
					Calendar todayCal = Calendar.getInstance();
					// Formatting now and parsing it back gives today at midnight, so picking today
					// as the end does not count as after today.
					String todayStr = validateDateFormat.format(new Date());
					todayCal.setTime(validateDateFormat.parse(todayStr));
					// The checks run in order, and the first failure shows its message and leaves
					// the picker open: end after today, start more than 180 days before today,
					// start before one year ago, start after end, and a span over 30 days.
					if (endCal.after(todayCal)) {
						CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_stop_out_today))
								.setNegativeButton(getString(R.string.app_ok), null)
								.create();
						customAlertDialog.show();
						return;
					} else if (daysBetween(todayCal.getTime(), startCal.getTime()) > 180) {
						CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_most_recent_days))
								.setNegativeButton(getString(R.string.app_ok), null)
								.create();
						customAlertDialog.show();
						return;
					} else {
						// todayCal is moved back one year so that the next test compares the start
						// with one year before today.
						todayCal.add(Calendar.YEAR, -1);
					}
					if (startCal.before(todayCal)) {
						CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_out_one_year))
								.setNegativeButton(getString(R.string.app_ok), null)
								.create();
						customAlertDialog.show();
						return;
					} else if (startCal.after(endCal)) {
						CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_start_after_stop))
								.setNegativeButton(getString(R.string.app_ok), null)
								.create();
						customAlertDialog.show();
						return;
					} else if (daysBetween(endCal.getTime(), startCal.getTime()) > 30) {
						CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_interval_overflow))
								.setNegativeButton(getString(R.string.app_ok), null)
								.create();
						customAlertDialog.show();
						return;
					}
					// Reached only when every check passes: the range is stored in the existing
					// calendars, the label is rebuilt, a refresh starts with the new range and the
					// dialog closes.
					hasCustomRange = true;
					startCalendar.setTime(displayDateFormat.parse(start));
					endCalendar.setTime(displayDateFormat.parse(endDate));
					initDateRange();
					refreshView.startRefresh();
					datePickerDialog.dismiss();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		// The confirm listener uses this field, which is set here before the dialog is shown.
		datePickerDialog = new DatePickerDialog.DatePickerDialogBuilder(getActivity()).setCustomView(datePickerView).create();
		datePickerDialog.setGravity(Gravity.BOTTOM);
		datePickerDialog.show();

	}

	/*
	* 计算两个日期之间相差的天数   
	 */
	private int daysBetween(Date date, Date smdate) {
		// Both dates get hour, minute and second set to zero before the difference is taken; the
		// result is date minus smdate in whole days, and it is negative when smdate is later.
		Calendar cal = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal.setTime(date);
		cal2.setTime(smdate);
		clearTimeOfDay(cal);
		clearTimeOfDay(cal2);
		long time1 = cal.getTimeInMillis();
		long time2 = cal2.getTimeInMillis();
		long between = (time1 - time2);

		return (millisToDays(between));   //convert milliseconds to days
	}

	private int millisToDays(long millis) {
		// Integer division truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1.
		return (int) (millis / DateUtils.DAY_IN_MILLIS);
	}

	private void clearTimeOfDay(Calendar calendar) {
		// The millisecond field is left as it was.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
	}
}
