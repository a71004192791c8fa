/*
 * Loads the calendar news list for a given date from the HTTP service and relays live finance news
 * pushed over the socket, fanning both out to every registered callback. A fetched list goes to
 * onNewsListLoaded or onError, while each pushed item goes to onNewsLoaded. The subscriber and
 * topic are held in fields so that unsubscribing can pass the same pair that subscribing
 * registered.
 */
package com.netease.evvilix.homepage.news.feed;

import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.homepage.news.contract.CalendarNewsContract;
import com.netease.evvilix.model.HomePageCalendarNews;
import com.netease.evvilix.service.NPMHomePageInfoService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.GetHomepageCalendarNewsParam;
import com.netease.evvilix.service.response.NPMGetCalendarNewsResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.List;

public class CalendarNewsRepository extends BaseModel<CalendarNewsContract.CalendarNewsModel.CalendarNewsCallback> implements CalendarNewsContract.CalendarNewsModel {
    /**
     * Socket topic whose messages the subscriber below receives.
     */
    Topic financeTopic = new Topic("news_finance");
    /**
     * Parses each pushed message as one HomePageCalendarNews; a null result is dropped, and any
     * parse exception is printed and swallowed so a malformed push never escapes onReceive.
     */
    Subscriber financeSubscriber = new Subscriber() {
        @Override
        public void onReceive(String message) {
            try {
                HomePageCalendarNews item = JsonSerializer.getInstance().deserialize(message, HomePageCalendarNews.class);
                if (item != null) {
                    notifyNewsPushed(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void loadCalendarNews(String date) {

        // The date string is passed through unchanged in the request parameter; the listener turns
        // the outcome into callback notifications.
        new NPMHomePageInfoService().getCalendarNews(new GetHomepageCalendarNewsParam(date),
                new NPMService.NPMHttpServiceListener() {
                    @Override
                    public void onServiceHttpRequestComplete(NPMServiceResponse response) {

                        // The cast assumes this service always answers with an
                        // NPMGetCalendarNewsResponse; any other type would throw a
                        // ClassCastException here.
                        onCalendarNewsResponse((NPMGetCalendarNewsResponse) response);
                    }

                    public void onCalendarNewsResponse(NPMGetCalendarNewsResponse response) {

                        // On success the returned list is forwarded as it is, with no filtering;
                        // on failure the service's code and description go to onError instead.
                        if (response.isSuccess()) {
                            notifyNewsListLoaded(response.getRet());
                        } else {
                            notifyError(response.getRetCode(), response.getErrorDesc());
                        }
                    }
                });
    }

    private void notifyNewsListLoaded(List<HomePageCalendarNews> newsList) {
        for (CalendarNewsContract.CalendarNewsModel.CalendarNewsCallback callBack : getCallBacks()) {
            callBack.onNewsListLoaded(newsList);
        }
    }

    private void notifyError(int error, String errorMsg) {
        for (CalendarNewsContract.CalendarNewsModel.CalendarNewsCallback callBack : getCallBacks()) {
            callBack.onError(error, errorMsg);
        }
    }

    @Override
    public void subscribeCalendarNews() {
        // Registers this repository's own subscriber instance, which unsubscribeCalendarNews later
        // removes using the same topic and subscriber objects.
        SocketPushManager.getInstance().subscribeTopic(financeTopic, financeSubscriber);
    }

    @Override
    public void unsubscribeCalendarNews() {
        SocketPushManager.getInstance().unsubscribeTopic(financeTopic, financeSubscriber);
    }

    /**
     * Pushed items use onNewsLoaded, a channel separate from the list result, so callbacks can
     * tell a single live item from a full reload.
     */
    private void notifyNewsPushed(HomePageCalendarNews item) {
        for (CalendarNewsContract.CalendarNewsModel.CalendarNewsCallback callBack : getCallBacks()) {
            callBack.onNewsLoaded(item);
        }
    }
}
