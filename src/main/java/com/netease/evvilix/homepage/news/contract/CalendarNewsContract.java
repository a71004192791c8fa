/*
 * Declares the view and model sides of a calendar news screen. The view handles date selection,
 * paging, news display and loading, refresh and retry states, while the model loads news for a
 * date string and can subscribe to updates.
 */
package com.netease.evvilix.homepage.news.contract;

import com.netease.evvilix.model.HomePageCalendarNews;

import java.util.List;

/**
 * 日历新闻Contract
 */
public interface CalendarNewsContract {

    public interface CalendarNewsView{
        void showPage(int position);
        void setCalendarDate(int year,int month,int day);
        void showNews(List<HomePageCalendarNews> newses);
        void setRefreshing(boolean refreshing);
        void onDateSelected(int year,int month,int day);
        void onDateChanged(int year,int month, int day);

        void showLoading();
        void hideLoading();
        void showRetry();
        void hideRetry();
    }

    public interface CalendarNewsModel{
        void loadCalendarNews(String date);
        void subscribeCalendarNews();
        void unsubscribeCalendarNews();

        /**
         * Results come back as a single item, a whole list, or an error code with a message.
         */
        interface CalendarNewsCallback {
            void onNewsLoaded(HomePageCalendarNews news);
            void onNewsListLoaded(List<HomePageCalendarNews> newses);
            void onError(int errorCode,String msg);
        }
    }

}
