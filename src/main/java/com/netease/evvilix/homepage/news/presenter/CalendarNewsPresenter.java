/*
 * Runs a day-by-day calendar of economic news. It keeps three dates (today, the date picked in the
 * calendar, and the date whose news is displayed) and asks CalendarNewsRepository to load news for
 * the displayed date. Results come back through the repository callbacks, are stored in newsList,
 * and are filtered by the filter-window status saved in AppPreference before reaching the view.
 * Single-item updates are merged into that list and the filtered view is redrawn. onStart
 * subscribes to the repository and onStop unsubscribes; initToday must run before the navigation
 * methods, because until then every date field is zero.
 */
package com.netease.evvilix.homepage.news.presenter;

import android.text.TextUtils;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.homepage.news.contract.CalendarNewsContract;
import com.netease.evvilix.homepage.news.feed.CalendarNewsRepository;
import com.netease.evvilix.model.HomePageCalendarNews;
import com.netease.evvilix.view.customcalendarview.CalendarUtils;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarNewsPresenter extends Presenter<CalendarNewsContract.CalendarNewsView> implements CalendarNewsContract.CalendarNewsModel.CalendarNewsCallback {
    /**
     * The date picked in the calendar. The tomorrow and day-after offsets count from it, and the
     * month uses the zero-based Calendar.MONTH value.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * The date whose news is loaded. It equals the selected date, or lies one or two days after
     * it.
     */
    private int displayYear;
    private int displayMonth;
    private int displayDay;
    /**
     * Captured once by initToday. It decides whether the view shows refreshing for a month.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    private CalendarNewsRepository newsModel;
    /**
     * Unfiltered items from the last load. filterNews returns this same list object when no filter
     * applies.
     */
    private List<HomePageCalendarNews> newsList = new ArrayList<>();
    // Countries matched by the euro area filter
    private String[] countryNames = {"欧元区", "德国", "意大利", "希腊", "比利时", "法国", "爱尔兰", "西班牙"};

    public CalendarNewsPresenter() {
        // Registering this presenter routes repository results to onNewsListLoaded, onNewsLoaded
        // and onError.
        newsModel = new CalendarNewsRepository();
        newsModel.addCallBack(this);
    }

    /**
     * With no view attached, nothing is requested at all, not just not shown.
     */
    public void loadNews(String selectedDate) {
        if (getView() != null) {
            getView().showLoading();
            newsModel.loadCalendarNews(selectedDate);
        }
    }

    /**
     * Splits the statuses by prefix into country ("mArea"), calendar type ("mType") and effect
     * (anything else), then keeps the items that pass all three groups. With a null or empty
     * status list, or no stored news, the live newsList is returned rather than a copy.
     */
    public List<HomePageCalendarNews> filterNews(List<String> filterWindowStatus) {
        List<HomePageCalendarNews> filteredList = newsList;

        if (filterWindowStatus != null && filterWindowStatus.size() > 0 && newsList.size() > 0) {
            List<String> calendarTypeStatusList = new ArrayList<>();
            List<String> effectStatusList = new ArrayList<>();
            List<String> countryStatusList = new ArrayList<>();

            int size = filterWindowStatus.size();
            for (int i = 0; i < size; i++) {
                String status = filterWindowStatus.get(i);
                // Because prefixes are tested in this order, any string without either prefix is
                // treated as an effect status.
                if (status.startsWith("mArea")) {
                    countryStatusList.add(status);
                } else if (status.startsWith("mType")) {
                    calendarTypeStatusList.add(status);
                } else {
                    effectStatusList.add(status);
                }
            }

            filteredList = new ArrayList<>();
            size = newsList.size();
            for (int i = 0; i < size; i++) {
                HomePageCalendarNews news = newsList.get(i);
                if (matchesFilters(news, countryStatusList, effectStatusList, calendarTypeStatusList)) {
                    filteredList.add(news);
                }
            }
        }

        return filteredList;
    }

    private boolean matchesFilters(HomePageCalendarNews news, List<String> countryStatusList, List<String> effectStatusList, List<String> calendarTypeStatusList) {
        // Groups combine with AND, and an empty group passes every item. Within a group, any
        // single status matching is enough. For example, ["mTypeFD", "OneToThreeStar"] keeps FD
        // items whose weight is 1 to 3.
        return (countryStatusList.size() <= 0 || matchesCountry(countryStatusList, news)) &&
                (effectStatusList.size() <= 0 || matchesWeight(effectStatusList, news, calendarTypeStatusList)) &&
                (calendarTypeStatusList.size() <= 0 || matchesCalendarType(calendarTypeStatusList, news));
    }


    /**
     * "mArea欧元区" matches any name in countryNames. Every other status is compared after dropping
     * its five-character "mArea" prefix, so "mArea德国" matches the country name "德国".
     */
    private boolean matchesCountry(List<String> countryStatusList, HomePageCalendarNews news) {
        for (String country : countryStatusList) {
            if (country.equals("mArea欧元区")) {
                for (String str : countryNames) {
                    if (news.getCountryName().equals(str)) {
                        return true;
                    }
                }
            } else if (news.getCountryName().equals(country.substring(5))) {
                // Strip the "mArea" prefix to get the country name
                return true;
            }
        }
        return false;
    }

    /**
     * When the VN type is selected, VN items pass this check whatever their weight. Otherwise, a
     * status ending in "OneToThreeStar" accepts weights 1 to 3, and any other effect status
     * accepts 4 or 5. Weights outside 1 to 5 never pass.
     */
    private boolean matchesWeight(List<String> effectStatusList, HomePageCalendarNews news, List<String> calendarTypeStatusList) {
        if (calendarTypeStatusList.contains("mTypeVN") && news.getCalendarType().equals("VN")) {
            return true;
        }

        for (String effect : effectStatusList) {
            if (effect.endsWith("OneToThreeStar")) {
                if (news.getWeight() == 1 || news.getWeight() == 2 || news.getWeight() == 3) {
                    return true;
                }
            } else if (news.getWeight() == 4 || news.getWeight() == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matching is by suffix, so "mTypeFE" selects items whose calendar type is exactly "FE".
     * Unknown suffixes select nothing.
     */
    private boolean matchesCalendarType(List<String> calendarTypeStatusList, HomePageCalendarNews news) {
        for (String type : calendarTypeStatusList) {
            if (type.endsWith("FD") && news.getCalendarType().equals("FD")) {
                return true;
            }
            if (type.endsWith("FE") && news.getCalendarType().equals("FE")) {
                return true;
            }
            if (type.endsWith("VN") && news.getCalendarType().equals("VN")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges a pushed item into the stored item with the same id. Only fields that carry a value
     * overwrite: empty strings and -1 keep the stored value. The loop stops at the first id match,
     * and an unknown id adds nothing. news.getId() is dereferenced, so it must not be null.
     */
    public void updateNews(HomePageCalendarNews news) {
        for (HomePageCalendarNews sn : newsList) {
            if (news.getId().equals(sn.getId())) {
                if (!TextUtils.isEmpty(news.getCountryName())) {
                    sn.setCountryName(news.getCountryName());
                }
                if (!TextUtils.isEmpty(news.getTitle())) {
                    sn.setTitle(news.getTitle());
                }

                if (!TextUtils.isEmpty(news.getPublishTime())) {
                    sn.setPublishTime(news.getPublishTime());
                }

                // An incoming weight of -1 means unset and never replaces the stored one.
                if (news.getWeight() != -1) {
                    sn.setWeight(news.getWeight());
                }

                // As with weight, an incoming effect of -1 keeps the stored effect.
                if (news.getEffect() != -1) {
                    sn.setEffect(news.getEffect());
                }

                if (!TextUtils.isEmpty(news.getPrev())) {
                    sn.setPrev(news.getPrev());
                }
                if (!TextUtils.isEmpty(news.getExpect())) {
                    sn.setExpect(news.getExpect());
                }
                if (!TextUtils.isEmpty(news.getReal())) {
                    sn.setReal(news.getReal());
                }

                if (!TextUtils.isEmpty(news.getCalendarType())) {
                    sn.setCalendarType(news.getCalendarType());
                }
                if (!TextUtils.isEmpty(news.getFlagUrl())) {
                    sn.setFlagUrl(news.getFlagUrl());
                }
                if (!TextUtils.isEmpty(news.getRevised())) {
                    sn.setRevised(news.getRevised());
                }

                break;
            }
        }
    }

    public void loadDisplayedDate() {
        // Reloads the displayed date. The formatted date string is the key the repository loads
        // by.
        loadNews(CalendarUtils.formatDate(displayYear, displayMonth, displayDay));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscription lasts only while the presenter is started, so onNewsLoaded pushes arrive
        // between onStart and onStop.
        newsModel.subscribeCalendarNews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        newsModel.unsubscribeCalendarNews();
    }

    /**
     * Sets today, selected and displayed to the current date, shows page 1 and loads that day. The
     * view calls are skipped without a view, and loadNews then does nothing either.
     */
    public void initToday() {
        Calendar calendar = Calendar.getInstance();
        Date today = new Date(System.currentTimeMillis());
        calendar.clear();
        calendar.setTime(today);

        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        displayYear = calendar.get(Calendar.YEAR);
        displayMonth = calendar.get(Calendar.MONTH);
        displayDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (getView() != null) {
            getView().showPage(1);
            getView().setCalendarDate(selectedYear, selectedMonth, selectedDay);
        }

        loadNews(CalendarUtils.formatDate(displayYear, displayMonth, displayDay));
    }

    /**
     * Returns the display to the selected date on page 1, undoing a tomorrow or day-after choice.
     */
    public void backToSelectedDate() {
        displayYear = selectedYear;
        displayMonth = selectedMonth;
        displayDay = selectedDay;

        if (getView() != null) {
            getView().showPage(1);
            loadNews(CalendarUtils.formatDate(displayYear, displayMonth, displayDay));
        }
    }

    public void selectTomorrow() {
        // Adding to a Calendar rolls over month and year: a selected 31 December plus one gives 1
        // January of the next year, with month index 0. Page 2 stands for tomorrow and page 3 for
        // the day after.
        Calendar calendar = CalendarUtils.createDate(selectedYear, selectedMonth, selectedDay);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        displayYear = calendar.get(Calendar.YEAR);
        displayMonth = calendar.get(Calendar.MONTH);
        displayDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (getView() != null) {
            getView().showPage(2);
            loadNews(CalendarUtils.formatDate(displayYear, displayMonth, displayDay));
        }
    }

    public void selectDayAfterTomorrow() {
        Calendar calendar = CalendarUtils.createDate(selectedYear, selectedMonth, selectedDay);
        calendar.add(Calendar.DAY_OF_MONTH, 2);

        displayYear = calendar.get(Calendar.YEAR);
        displayMonth = calendar.get(Calendar.MONTH);
        displayDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (getView() != null) {
            getView().showPage(3);
            loadNews(CalendarUtils.formatDate(displayYear, displayMonth, displayDay));
        }
    }

    /**
     * A calendar pick moves both the selected and the displayed date, so later offsets count from
     * the new day.
     */
    public void onDateSelected(Calendar calendar) {
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        displayYear = selectedYear;
        displayMonth = selectedMonth;
        displayDay = selectedDay;

        if (getView() != null) {
            getView().showPage(1);
            getView().setCalendarDate(selectedYear, selectedMonth, selectedDay);
            loadNews(CalendarUtils.formatDate(displayYear, displayMonth, displayDay));
        }
    }

    public void onMonthChanged(Calendar calendar) {
        if (getView() != null) {
            // Refreshing is shown only for months other than the one containing today.
            if (calendar.get(Calendar.YEAR) == todayYear && calendar.get(Calendar.MONTH) == todayMonth) {
                getView().setRefreshing(false);
            } else {
                getView().setRefreshing(true);
            }
        }
    }

    /**
     * Applies the same today-month rule to the displayed date, then has the view select that date.
     */
    public void refreshDisplayedMonth() {
        if (getView() != null) {
            if (displayYear == todayYear && displayMonth == todayMonth) {
                getView().setRefreshing(false);
            } else {
                getView().setRefreshing(true);
            }

            getView().onDateSelected(displayYear, displayMonth, displayDay);
        }
    }

    public void showToday() {
        if (getView() != null) {
            getView().onDateChanged(todayYear, todayMonth, todayDay);
        }
    }

    @Override
    public void onNewsListLoaded(List<HomePageCalendarNews> newsList) {
        // The saved filter status is read before the view check, so it is fetched even when the
        // result is then dropped.
        List<String> filterWindowStatus = AppPreference.getInstance().getCalendarFilteredWindowStatus();

        if (getView() != null) {
            // Clearing happens before the empty check, so an empty result also wipes the previous
            // day's items. In that case, retry is shown when filters are active and loading is
            // hidden otherwise.
            this.newsList.clear();

            if (newsList.isEmpty()) {
                if (filterWindowStatus.size() > 0) {
                    getView().showRetry();
                } else {
                    getView().hideLoading();
                }
            } else {
                this.newsList.addAll(newsList);
                List<HomePageCalendarNews> filteredList = filterNews(filterWindowStatus);

                // Items were loaded but the filters removed them all, so retry is shown instead of
                // an empty list.
                if (filteredList.isEmpty()) {
                    getView().showRetry();
                } else {
                    getView().showNews(filteredList);
                }
            }
        }
    }

    /**
     * Only the retry state is hidden. newsList keeps its previous items and loading is not hidden
     * here.
     */
    @Override
    public void onError(int code, String msg) {
        if (getView() != null) {
            getView().hideRetry();
        }
    }

    @Override
    public void onNewsLoaded(HomePageCalendarNews news) {
        if (getView() != null) {
            updateNews(news);
            refreshNewsView();
        }
    }

    /**
     * Redraws from the stored list after a merge. Unlike onNewsListLoaded, an empty list hides
     * loading whether or not filters are active.
     */
    private void refreshNewsView() {
        if (getView() != null) {
            if (newsList.isEmpty()) {
                getView().hideLoading();
            } else {
                List<String> filterWindowStatus = AppPreference.getInstance().getCalendarFilteredWindowStatus();
                List<HomePageCalendarNews> filteredList = filterNews(filterWindowStatus);

                if (filteredList.isEmpty()) {
                    getView().showRetry();
                } else {
                    getView().showNews(filteredList);
                }
            }
        }
    }

}
