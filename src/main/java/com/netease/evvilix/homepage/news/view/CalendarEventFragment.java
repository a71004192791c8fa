/*
 * Shows a list of calendar news items for a strip of three consecutive days, with a pop-up month
 * calendar for picking another date and a pop-up filter. The view is built lazily. onCreateView
 * inflates one root view and caches it. lazyLoad then builds the popup, child views, listeners and
 * data once the fragment is prepared and visible. Clicks and calendar callbacks are passed to the
 * presenter. The CalendarNewsContract methods implemented here switch between four panes (loading,
 * network error, empty, list) and keep the highlighted day slot and calendar in step.
 */
package com.netease.evvilix.homepage.news.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.abtest.ABTestAndroid;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.AppLazyLoadBaseFragment;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.homepage.news.contract.CalendarNewsContract;
import com.netease.evvilix.homepage.news.presenter.CalendarNewsPresenter;
import com.netease.evvilix.homepage.news.view.adapter.HomePageCalendarNewsAdapter;
import com.netease.evvilix.model.HomePageCalendarNews;
import com.netease.evvilix.view.customcalendarview.CalendarUtils;
import com.netease.evvilix.view.customcalendarview.CustomCalendarView;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RequiresPresenter(CalendarNewsPresenter.class)
public class CalendarEventFragment extends AppLazyLoadBaseFragment<CalendarNewsPresenter>
		implements View.OnClickListener, CalendarNewsContract.CalendarNewsView,
		CustomCalendarView.OnDateSelectedListener, CustomCalendarView.OnMonthChangedListener {
	// Hot-patch hook; when set, patched methods are dispatched through it.
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Formats each day slot as month.day, for example the fifth of March becomes 03.05. Only
	 * setCalendarDate uses this shared instance.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM.dd", Locale.getDefault());
    /**
     * Both colours are resolved once, when the class loads, from the application context, so that
     * context must exist before this class is first used. They mark the highlighted day slot and
     * the active filter label.
     */
    private static final int SELECTED_COLOR = ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.color_bg_brown);
    private static final int NORMAL_COLOR = ContextCompat.getColor(LDAppContext.getInstance().getContext(), R.color.color_std_grey);

	/**
	 * Kept across onCreateView calls so the same inflated hierarchy is reused instead of being
	 * rebuilt.
	 */
	private View rootView;
	private ListView listView;
	private HomePageCalendarNewsAdapter adapter;
	private TextView backTodayView;
	private ImageView showDateIcon;
	private ImageView hideDateIcon;
	private LinearLayout popupBottomLayout;
	/**
	 * calendarView, datePopupWindow and the popup's child views are assigned by
	 * initDatePopupWindow, not looked up in rootView.
	 */
	private CustomCalendarView calendarView;
	private PopupWindow datePopupWindow;
	/**
	 * This list is handed to the adapter in initData. showNews refills it in place, so the adapter
	 * keeps seeing the same list object.
	 */
	private List<HomePageCalendarNews> events;
	private RelativeLayout filterLayout;
	private ImageView filterIcon;
	private TextView filterText;
	private LinearLayout day1Layout;
	private LinearLayout day2Layout;
	private LinearLayout day3Layout;
	private TextView day1Text;
	private TextView day2Text;
	private TextView day3Text;
	private TextView week1Text;
	private TextView week2Text;
	private TextView week3Text;
	/**
	 * loadingView, networkErrorView, emptyView and listView form four panes. Each state method
	 * below shows exactly one of them and hides the other three.
	 */
	private View loadingView;
	private View emptyView;
	private View networkErrorView;
	private TextView emptyDescText;
	/**
	 * Created on the first filter click and reused after that.
	 */
	private CalendarFilterPopupWindow filterPopup;

	public CalendarEventFragment() {
		events = new ArrayList<>();
	}


	@Override
	@TransformedDCSDK
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		// If a patch claims this method, the patched version runs and the body below is skipped.
		// The numeric id must match the one _access$super uses for the superclass call.
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState})) {
			return (View) $ledeIncementalChange.accessDispatch(this, -1126882532, inflater, container, savedInstanceState);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflation happens only once; later calls return the cached view. isPrepared must be set
		// before lazyLoad runs, because lazyLoad checks it together with the visibility flag.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_calendar_event, container, false);
			isPrepared = true;
			lazyLoad();
		}
		// A reused root view can still be attached to the container from an earlier creation. A
		// view with a parent cannot be added to another parent, so it is detached before being
		// returned.
		ViewGroup viewGroup = (ViewGroup) rootView.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(rootView);
		}
		// The view is passed through Monitor, and whatever Monitor returns is returned here.
		return Monitor.onFragmentViewCreated(rootView, this, "com.netease.evvilix.homepage.news.view.CalendarEventFragment", null, null, null);
	}


	@Override
	protected void lazyLoad() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1698977279, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -1698977279);
			return;
		}
		// Runs at most once. isDataLoaded blocks repeats, and nothing runs until the view exists
		// and the fragment is visible.
		if (isPrepared && isFragmentVisible && !isDataLoaded) {
			// The popup must be built first: initListeners attaches listeners to calendarView,
			// popupBottomLayout, hideDateIcon and backTodayView, and only initDatePopupWindow
			// assigns those. initViews must run before initListeners and initData for the same
			// reason.
			initDatePopupWindow();
			initViews(rootView);
			initListeners();
			initData();
			isDataLoaded = true;
		}
	}

	@Override
	protected void onInvisible() {

	}

	@Override
	public void onDestroy() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -1504501726);
			return;
		}
		// Any popup still showing is dismissed before the fragment is destroyed, so its window is
		// not left attached to a finishing activity.
		if (datePopupWindow != null && datePopupWindow.isShowing())
			Monitor.dismissPopupWindow(datePopupWindow);
		if (filterPopup != null && filterPopup.isShowing())
			Monitor.dismissPopupWindow(filterPopup);
		super.onDestroy();
	}

	@Override
	protected void initViews(final View source) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{source})) {
			$ledeIncementalChange.accessDispatch(this, 102856090, source);
			return;
		}
		// All lookups run against the fragment's root view. emptyDescText is searched inside
		// emptyView, so the text belongs to that pane.
		listView = (ListView) source.findViewById(R.id.list_view);
		showDateIcon = (ImageView) source.findViewById(R.id.iv_show_select_date);
		loadingView = source.findViewById(R.id.layout_common_loading);
		networkErrorView = source.findViewById(R.id.layout_common_network_error);
		emptyView = source.findViewById(R.id.layout_common_empty);
		emptyDescText = (TextView) emptyView.findViewById(R.id.text_empty_desc);
		day1Layout = (LinearLayout) source.findViewById(R.id.layout_day1);
		day2Layout = (LinearLayout) source.findViewById(R.id.layout_day2);
		day3Layout = (LinearLayout) source.findViewById(R.id.layout_day3);
		week1Text = (TextView) source.findViewById(R.id.tv_week1);
		week2Text = (TextView) source.findViewById(R.id.tv_week2);
		week3Text = (TextView) source.findViewById(R.id.tv_week3);
		day1Text = (TextView) source.findViewById(R.id.tv_day1);
		day2Text = (TextView) source.findViewById(R.id.tv_day2);
		day3Text = (TextView) source.findViewById(R.id.tv_day3);
		filterLayout = (RelativeLayout) source.findViewById(R.id.layout_calendar_filter);
		filterIcon = (ImageView) source.findViewById(R.id.icon_filter);
		filterText = (TextView) source.findViewById(R.id.tv_filter);
	}

	/**
	 * Switches the filter label and icon between the chosen and normal look. It is called with the
	 * stored preference at start-up and with the user's choice after each filter confirmation.
	 */
	private void updateFilterIcon(boolean selected) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 537384482, new Object[]{new Boolean(selected)})) {
			$ledeIncementalChange.accessDispatch(this, 537384482, new Boolean(selected));
			return;
		}
		if (selected) {
			filterText.setTextColor(SELECTED_COLOR);
			filterIcon.setImageResource(R.drawable.icon_sift_chosen);
		} else {
			filterText.setTextColor(NORMAL_COLOR);
			filterIcon.setImageResource(R.drawable.icon_sift_normal);
		}
	}


	@Override
	protected void initListeners() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1031036093);
			return;
		}
		// Every click comes back to onClick, which tells the sources apart by view id. The
		// calendar's month and date callbacks go to onMonthChanged and onDateSelected(widget,
		// date).
		showDateIcon.setOnClickListener(this);
		day1Layout.setOnClickListener(this);
		day2Layout.setOnClickListener(this);
		day3Layout.setOnClickListener(this);
		networkErrorView.findViewById(R.id.click_to_refresh).setOnClickListener(this);
		popupBottomLayout.setOnClickListener(this);
		calendarView.setMonthChangedListener(this);
		calendarView.setDateSelectedListener(this);
		hideDateIcon.setOnClickListener(this);
		backTodayView.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
	}


	@Override
	protected void initData() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 267248023);
			return;
		}
		// The adapter is given this fragment's events list, which is still empty at this point.
		adapter = new HomePageCalendarNewsAdapter(events);
		LinearLayout footer = new LinearLayout(getContext());
		TextView footerTextView = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.height = Tools.getPixelByDip(getContext(), 40);
		footerTextView.setText("已无更多");
		footerTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_reply_text_grey));
		// getDimension already returns pixels, so the unit is set to PX. The default scaled unit
		// would scale the size a second time.
		footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LDAppContext.getInstance().getContext()
				.getResources().getDimension(R.dimen.custom_tiny_plus_text_size));
		footerTextView.setGravity(Gravity.CENTER);
		footer.addView(footerTextView, params);
		// Added as a non-selectable footer with no data object. It goes in before setAdapter
		// because older platform versions reject a footer added after an adapter is set.
		listView.addFooterView(footer, null, false);
		listView.setAdapter(adapter);
		// The first of the three day slots starts highlighted, which matches showPage(1).
		day1Text.setTextColor(SELECTED_COLOR);
		week1Text.setTextColor(SELECTED_COLOR);
		// After handing the starting date to the presenter, the filter icon is set from the saved
		// filter preference.
		getPresenter().initToday();
		updateFilterIcon(AppPreference.getInstance().isCalendarFiltered());
	}


	private void initDatePopupWindow() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 513935992, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 513935992);
			return;
		}
		// This local rootView shadows the field. It is the popup's own content, and the popup's
		// child views are looked up in it.
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_window_select_date, null);
		datePopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		calendarView = (CustomCalendarView) rootView.findViewById(R.id.custom_calendar_view);
		popupBottomLayout = (LinearLayout) rootView.findViewById(R.id.layout_pop_window_bottom);
		datePopupWindow.setAnimationStyle(R.style.PopupSelectDateAnimation);
		hideDateIcon = (ImageView) rootView.findViewById(R.id.iv_hide_select_date);
		backTodayView = (TextView) rootView.findViewById(R.id.tv_back_today);
		// Setting a background drawable together with outside-touchable and focusable lets a touch
		// outside the popup, or the back key, dismiss it. On older platform versions a PopupWindow
		// without a background ignores both.
		datePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		datePopupWindow.setOutsideTouchable(true);
		datePopupWindow.setFocusable(true);

		// The experiment flag picks the arrow drawables. A value of 2 selects the _b set; any
		// other value, including the fallback 0, keeps the standard set.
		if (ABTestAndroid.getInstance().findFlagByCase("CASE_CALENDAR_IMAGE_PLAN", 0) == 2) {
			calendarView.setLeftArrowMask(getResources().getDrawable(R.drawable.cv_action_previous_b));
			calendarView.setRightArrowMask(getResources().getDrawable(R.drawable.cv_action_next_b));
		} else {
			calendarView.setLeftArrowMask(getResources().getDrawable(R.drawable.cv_action_previous));
			calendarView.setRightArrowMask(getResources().getDrawable(R.drawable.cv_action_next));
		}
		// Writes the calendar's minimum date through the state's edit() and commit() chain.
		calendarView.getState().edit().setMinimumDate(CalendarUtils.createDate(2016, 8, 7)).commit();
	}

	@Override
	@TransformedDCSDK
	public void onClick(final View v) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
			$ledeIncementalChange.accessDispatch(this, -1912803358, v);
			return;
		}
		// When Monitor reports the click as handled, the switch is skipped. onViewClickEnd is
		// still called on both paths, so every onViewClick gets a matching end call.
		if(Monitor.onViewClick(v)) {
			Monitor.onViewClickEnd(null);
			return;
		}
		switch (v.getId()) {
			// Nothing here shows the popup directly; only onDateSelected(int, int, int) shows it.
			case R.id.iv_show_select_date:
				getPresenter().refreshDisplayedMonth();
				break;
			// The three day slots map to backToSelectedDate, selectTomorrow and
			// selectDayAfterTomorrow. Each one logs the same date-switch event first.
			case R.id.layout_day1:
				Galaxy.doEvent("LIVE_NEWS", "日历切换日期");
				getPresenter().backToSelectedDate();
				break;
			case R.id.layout_day2:
				Galaxy.doEvent("LIVE_NEWS", "日历切换日期");
				getPresenter().selectTomorrow();
				break;
			case R.id.layout_day3:
				Galaxy.doEvent("LIVE_NEWS", "日历切换日期");
				getPresenter().selectDayAfterTomorrow();
				break;
			case R.id.layout_calendar_filter:
				showFilterPopupWindow();
				break;
			// The retry button inside the network error pane reloads the date currently displayed.
			case R.id.click_to_refresh:
				getPresenter().loadDisplayedDate();
				break;
			case R.id.iv_hide_select_date:
				Monitor.dismissPopupWindow(datePopupWindow);
				break;
			case R.id.tv_back_today:
				getPresenter().showToday();
				break;
			// Tapping the area below the calendar closes the popup, the same as the hide icon.
			case R.id.layout_pop_window_bottom:
				Monitor.dismissPopupWindow(datePopupWindow);
				break;
		}
		Monitor.onViewClickEnd(null);
	}

	private void showFilterPopupWindow() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -402541174, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -402541174);
			return;
		}
		// Nothing happens unless isActive() is true. The host must be a NewsActivity, or the cast
		// throws ClassCastException.
		if (isActive()) {
			NewsActivity activity = (NewsActivity) getActivity();
			Toolbar toolbar = activity.getToolbar();
			if (filterPopup == null)
				filterPopup = new CalendarFilterPopupWindow(activity);
			// The offset is the negated sum of the toolbar and filter bar heights. For example, 56
			// px plus 40 px gives -96.
			filterPopup.showFilter(filterLayout, - (toolbar.getHeight() + filterLayout.getHeight()));
			// The listener is set again on every show, replacing the previous one.
			filterPopup.setListener(new CalendarFilterPopupWindow.FilterConfirmListener() {
				@Override
				public void onFilterConfirm(boolean isFiltered, List<String> filterSet) {
					updateFilterIcon(isFiltered);
					List<HomePageCalendarNews> eventsAfterFilter = getPresenter().filterNews(filterSet);
					// An empty result shows the empty pane. With a filter active, showRetry shows
					// the filtered-empty message; without one, hideLoading shows the plain empty
					// message. A non-empty result replaces the list.
					if (eventsAfterFilter.isEmpty()) {
						if (isFiltered)
							showRetry();
						else
							hideLoading();
					} else {
						showNews(eventsAfterFilter);
					}
				}
			});
		}
	}

	@Override
	public void onDateSelected(@NonNull final CustomCalendarView widget, @NonNull final Calendar date) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -479019470, new Object[]{widget, date})) {
			$ledeIncementalChange.accessDispatch(this, -479019470, widget, date);
			return;
		}
		// Logs the date switch, passes the picked date to the presenter and then closes the popup.
		Galaxy.doEvent("LIVE_NEWS", "日历切换日期");
		getPresenter().onDateSelected(date);
		Monitor.dismissPopupWindow(datePopupWindow);
	}


	@Override
	public void onMonthChanged(final CustomCalendarView widget, final Calendar calendar) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1250830809, new Object[]{widget, calendar})) {

			$ledeIncementalChange.accessDispatch(this, -1250830809, widget, calendar);
			return;
		}
		getPresenter().onMonthChanged(calendar);
	}

	@Override
	public void setRefreshing(final boolean visible) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1291436475, new Object[]{new Boolean(visible)})) {
			$ledeIncementalChange.accessDispatch(this, -1291436475, new Boolean(visible));
			return;
		}
		// Only the back-to-today button changes. INVISIBLE keeps its space in the popup layout, so
		// the other views do not shift.
		if (visible) {
			backTodayView.setVisibility(View.VISIBLE);
		} else {
			backTodayView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDateSelected(final int year, final int month, final int date) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1805951720, new Object[]{new Integer(year), new Integer(month), new Integer(date)})) {
			$ledeIncementalChange.accessDispatch(this, -1805951720, new Integer(year), new Integer(month), new Integer(date));
			return;
		}
		// Moves the calendar page to the date and marks that date selected, then shows the popup
		// below the activity's news_title_group view. getActivity() must be non-null here.
		calendarView.setCurrentDate(CalendarUtils.createDate(year, month, date));
		calendarView.setSelectedDate(CalendarUtils.createDate(year, month, date));
		Monitor.showAsDropDown(datePopupWindow, getActivity().findViewById(R.id.news_title_group));
	}

	@Override
	public void onDateChanged(final int year, final int month, final int date) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1317073053, new Object[]{new Integer(year), new Integer(month), new Integer(date)})) {
			$ledeIncementalChange.accessDispatch(this, 1317073053, new Integer(year), new Integer(month), new Integer(date));
			return;
		}
		// Only the displayed page moves. The selected date and the popup's visibility are left
		// unchanged.
		calendarView.setCurrentDate(CalendarUtils.createDate(year, month, date));
	}

	@Override
	public void showPage(final int page) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -499443956, new Object[]{new Integer(page)})) {
			$ledeIncementalChange.accessDispatch(this, -499443956, new Integer(page));
			return;
		}
		// Pages 1 to 3 highlight the matching day slot and grey out the other two. Any other value
		// leaves the colours as they are.
		switch (page) {
			case 1:
				day1Text.setTextColor(SELECTED_COLOR);
				week1Text.setTextColor(SELECTED_COLOR);
				day2Text.setTextColor(NORMAL_COLOR);
				week2Text.setTextColor(NORMAL_COLOR);
				day3Text.setTextColor(NORMAL_COLOR);
				week3Text.setTextColor(NORMAL_COLOR);
				break;
			case 2:
				day1Text.setTextColor(NORMAL_COLOR);
				week1Text.setTextColor(NORMAL_COLOR);
				day2Text.setTextColor(SELECTED_COLOR);
				week2Text.setTextColor(SELECTED_COLOR);
				day3Text.setTextColor(NORMAL_COLOR);
				week3Text.setTextColor(NORMAL_COLOR);
				break;
			case 3:
				day1Text.setTextColor(NORMAL_COLOR);
				week1Text.setTextColor(NORMAL_COLOR);
				day2Text.setTextColor(NORMAL_COLOR);
				week2Text.setTextColor(NORMAL_COLOR);
				day3Text.setTextColor(SELECTED_COLOR);
				week3Text.setTextColor(SELECTED_COLOR);
				break;
			default:
				break;
		}
	}

	@Override
	public void showLoading() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1939039366, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1939039366);
			return;
		}
		loadingView.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -2062488361, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -2062488361);
			return;
		}
		// Shows the plain empty message. showRetry shows the same pane with the filtered-empty
		// message instead.
		showEmptyLayout();
		emptyDescText.setText(getResources().getString(R.string.empty_news));
	}

	/**
	 * hideLoading and showRetry share this layout; only the message text they set afterwards
	 * differs.
	 */
	private void showEmptyLayout() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1736570596, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -1736570596);
			return;
		}
		loadingView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showRetry() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1716372650, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1716372650);
			return;
		}
		showEmptyLayout();
		emptyDescText.setText(getResources().getString(R.string.empty_filtered_news));
	}

	@Override
	public void hideRetry() {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -312974318, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -312974318);
			return;
		}
		// Shows the network error pane, whose retry button reaches loadDisplayedDate through
		// onClick.
		networkErrorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void showNews(final List<HomePageCalendarNews> events) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -2136764447, new Object[]{events})) {
			$ledeIncementalChange.accessDispatch(this, -2136764447, events);
			return;
		}
		loadingView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// The adapter's list is refilled in place rather than replaced, because the adapter holds
		// the list from initData. The parameter shadows the field, hence this.events. A null
		// argument throws when iterated.
		this.events.clear();
		for (final HomePageCalendarNews news : events) {
			this.events.add(news);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setCalendarDate(final int year, final int month, final int date) {
		LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
		if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1481325583, new Object[]{new Integer(year), new Integer(month), new Integer(date)})) {
			$ledeIncementalChange.accessDispatch(this, -1481325583, new Integer(year), new Integer(month), new Integer(date));
			return;
		}
		// Fills the three slots with the given day and the next two, advancing the same Calendar
		// in place. Calendar.add rolls over month and year ends: day 31 of a 31-day month is
		// followed by 01 and 02 of the next month.
		Calendar calendar = CalendarUtils.createDate(year, month, date);
		day1Text.setText(DATE_FORMAT.format(calendar.getTime()));
		week1Text.setText(CalendarUtils.getWeekdayName(calendar));
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		day2Text.setText(DATE_FORMAT.format(calendar.getTime()));
		week2Text.setText(CalendarUtils.getWeekdayName(calendar));
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		day3Text.setText(DATE_FORMAT.format(calendar.getTime()));
		week3Text.setText(CalendarUtils.getWeekdayName(calendar));
	}


	// Lets a hot patch call the superclass implementations of overridden methods.
	@Override
	public Object _access$super(Object target, int methodId, Object[] args) {
		// The onCreateView id returns the superclass view. The onDestroy id runs the superclass
		// method and returns null. Any other id returns null without calling anything.
		View view = null;
		if (methodId == -1126882532) {
			view = super.onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
		} else if (methodId == -1504501726) {
			super.onDestroy();
		}
		return view;
	}
}
