/*
 * Tests of CalendarNewsPresenter driven through RecordingView, which turns each view callback into
 * a short string in its calls list. Assertions check which calls arrived and, through the last
 * entry, which call came last. One test loads today and then tomorrow, the second load against an
 * address where nothing answers. The others hand lists to onNewsListLoaded and onNewsLoaded
 * directly and check filterNews and the filter saved in AppPreference. Tests that save a filter
 * clear it again at their end.
 */
package com.netease.evvilix.homepage.news.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.homepage.news.contract.CalendarNewsContract;
import com.netease.evvilix.model.HomePageCalendarNews;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The calendar of economic events: the day tabs load their date's events from the stand-in, the filter picks events. */
@RunWith(AppTestRunner.class)
public class CalendarNewsPresenterTest {

    @Test
    public void theDayTabsLoadTheirDateAndAFailureShowsTheNetworkError() throws Exception {
        RecordingView view = new RecordingView();
        CalendarNewsPresenter presenter = new CalendarNewsPresenter();
        // takeView comes before any load, since every result is reported to the attached view.
        presenter.takeView(view);
        Calendar today = Calendar.getInstance();

        // the data file has five events today (day 0)
        presenter.initToday();
        // "news 5" is showNews with five items.
        waitFor(view, "news 5");
        assertTrue(view.calls.contains("page 1"));
        // Calendar.MONTH is zero-based, so the presenter is expected to pass the month the same
        // way: March arrives as 2.
        assertTrue(view.calls.contains("days " + today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH)
                + "-" + today.get(Calendar.DAY_OF_MONTH)));

        // the current server is saved and replaced by an address where nothing answers, and
        // NPMRepository is re-initialised so the new property is used; the finally block restores
        // it and re-initialises even when the wait fails, so later requests reach the normal
        // server.
        String server = System.getProperty(NPMRepository.SERVER_PROPERTY);
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:9");
        NPMRepository.init(RuntimeEnvironment.getApplication());
        try {
            presenter.selectTomorrow();
            waitFor(view, "networkError");
        } finally {
            System.setProperty(NPMRepository.SERVER_PROPERTY, server);
            NPMRepository.init(RuntimeEnvironment.getApplication());
        }
        // the switch to tomorrow's page is reported even though its load failed.
        assertTrue(view.calls.contains("page 2"));
    }

    @Test
    public void theFilterKeepsEventsMatchingEveryChosenGroup() throws Exception {
        RecordingView view = new RecordingView();
        CalendarNewsPresenter presenter = new CalendarNewsPresenter();
        presenter.takeView(view);
        presenter.onNewsListLoaded(Arrays.asList(news("de", "德国", 5, "FD"), news("us", "美国", 2, "FD"),
                news("fr", "法国", 1, "VN"), news("jp", "日本", 5, "FE")));
        // all four events are shown at this point.
        assertEquals("news 4", view.calls.get(view.calls.size() - 1));

        // the euro area takes in its members; weight groups 1-3 and 4-5; the VN type passes any weight
        assertEquals(Arrays.asList("de"), ids(presenter.filterNews(Arrays.asList("mArea欧元区", "mEffectFourToFiveStar"))));
        assertEquals(Arrays.asList("us"), ids(presenter.filterNews(Arrays.asList("mEffectOneToThreeStar", "mTypeFD"))));
        // choices within one group widen the result: types VN and FE together keep fr and jp, fr's
        // weight 1 passes the 4-5 choice because VN ignores weight, and de is dropped as an FD
        // event.
        assertEquals(Arrays.asList("fr", "jp"), ids(presenter.filterNews(Arrays.asList("mEffectFourToFiveStar", "mTypeVN", "mTypeFE"))));
        // with no choices, every event is kept.
        assertEquals(4, presenter.filterNews(Collections.<String>emptyList()).size());

        // a saved filter that leaves nothing shows the "nothing matches" state
        AppPreference.getInstance().saveCalendarFilteredWindowStatus(Arrays.asList("mArea日本", "mTypeFD"));
        presenter.onNewsListLoaded(Arrays.asList(news("jp", "日本", 5, "FE")));
        assertEquals("filteredEmpty", view.calls.get(view.calls.size() - 1));
        // cleared so the filter kept by AppPreference does not narrow later loads.
        AppPreference.getInstance().saveCalendarFilteredWindowStatus(Collections.<String>emptyList());
    }

    @Test
    public void aPushedEventWithoutWeightKeepsItsWeightAndStaysInTheFilter() throws Exception {
        // a push for the same event without a weight (-1) keeps the stored weight, so the saved filter still shows it
        RecordingView view = new RecordingView();
        CalendarNewsPresenter presenter = new CalendarNewsPresenter();
        presenter.takeView(view);
        // the 4-5 weight filter is saved before loading, so the list load already passes through
        // it.
        AppPreference.getInstance().saveCalendarFilteredWindowStatus(Arrays.asList("mEffectFourToFiveStar"));
        presenter.onNewsListLoaded(Arrays.asList(news("de", "德国", 5, "FD")));
        assertEquals("news 1", view.calls.get(view.calls.size() - 1));

        // weight -1 means no weight was sent; if it replaced the stored 5, de would fall outside
        // the 4-5 filter and the last call would no longer be "news 1".
        presenter.onNewsLoaded(news("de", "德国", -1, "FD"));
        assertEquals("news 1", view.calls.get(view.calls.size() - 1));
        AppPreference.getInstance().saveCalendarFilteredWindowStatus(Collections.<String>emptyList());
    }

    private static String event(String id, String country, int weight, String type) {
        return "{\"id\":\"" + id + "\",\"countryName\":\"" + country + "\",\"weight\":" + weight
                + ",\"calendarType\":\"" + type + "\"}";
    }

    /**
     * builds an event with only the fields these tests use: id, country name, weight and calendar
     * type.
     */
    private static HomePageCalendarNews news(String id, String country, int weight, String type) {
        HomePageCalendarNews news = new HomePageCalendarNews();
        news.setId(id);
        news.setCountryName(country);
        news.setWeight(weight);
        news.setCalendarType(type);
        return news;
    }

    private static List<String> ids(List<HomePageCalendarNews> list) {
        List<String> ids = new ArrayList<>();
        for (HomePageCalendarNews news : list) {
            ids.add(news.getId());
        }
        return ids;
    }

    /**
     * await polls without failing; the assertion after it fails with the full call list as its
     * message when the call never came.
     */
    private static void waitFor(RecordingView view, String call) throws Exception {
        AppTestRunner.await(() -> view.calls.contains(call));
        assertTrue(view.calls.toString(), view.calls.contains(call));
    }

    /** Names each call by what CalendarEventFragment shows for it. */
    private static class RecordingView implements CalendarNewsContract.CalendarNewsView {
        /**
         * every callback appends here, in call order.
         */
        final List<String> calls = new ArrayList<>();

        public void showPage(int position) { calls.add("page " + position); }
        public void setCalendarDate(int year, int month, int day) { calls.add("days " + year + "-" + month + "-" + day); }
        public void showNews(List<HomePageCalendarNews> newses) { calls.add("news " + newses.size()); }
        public void setRefreshing(boolean refreshing) { calls.add("backToday " + refreshing); }
        public void onDateSelected(int year, int month, int day) { calls.add("picker"); }
        public void onDateChanged(int year, int month, int day) { calls.add("pickerMonth"); }
        public void showLoading() { calls.add("loading"); }
        public void hideLoading() { calls.add("empty"); }
        /**
         * the recorded names follow what the fragment shows, so showRetry is recorded as the
         * filtered-empty state and hideRetry as the network error.
         */
        public void showRetry() { calls.add("filteredEmpty"); }
        public void hideRetry() { calls.add("networkError"); }
    }
}
