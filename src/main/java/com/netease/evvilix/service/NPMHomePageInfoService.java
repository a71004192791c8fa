/*
 * Requests the data behind the home page through NPMService's newRequest, all as GET calls. It
 * fetches the start popup image, a channel's ad banners, the profit rank, topic info, three
 * activity lists and calendar news. Calls with no parameters build and start the request in one
 * chain, and the others add query parameters first. Each response class given to newRequest is the
 * type the listener receives.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.http.NPMService.NPMHttpServiceListener;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;
import com.netease.evvilix.service.param.GetHomepageCalendarNewsParam;
import com.netease.evvilix.service.response.NPMAdBannersResponse;
import com.netease.evvilix.service.response.NPMGetCalendarNewsResponse;
import com.netease.evvilix.service.response.NPMGetCommonActivityResponse;
import com.netease.evvilix.service.response.NPMGetNewUserActivityResponse;
import com.netease.evvilix.service.response.NewerActivityResponse;
import com.netease.evvilix.service.response.ProfitRankDetailResponse;
import com.netease.evvilix.service.response.QueryPopupImgForAppTgResponse;
import com.netease.evvilix.service.response.TopicInfoResponse;

/**
 * What the home page shows: banners, activities, topics, ranks, the calendar and the start picture.
 */
public class NPMHomePageInfoService extends NPMService {

    /**
     * Created when the class loads and returned by getInstance on every call. No constructor is
     * declared private, so this is a convention, not a guarantee.
     */
    private static final NPMHomePageInfoService instance = new NPMHomePageInfoService();

    public static NPMHomePageInfoService getInstance() {
        return instance;
    }

    public void getStartAdvertisement(NPMHttpServiceListener listener) {
        newRequest("homeInfo/queryPopupImgForAppTg.do", LDHttpMethod.GET, QueryPopupImgForAppTgResponse.class).start(listener);
    }

    public void getHomePageAdBanners(String channel, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("homeInfo/getAdBanners.do", LDHttpMethod.GET, NPMAdBannersResponse.class);
        // channelId selects which channel's banners come back. NPMBaseService's settings call uses
        // the same key name.
        request.addGetParam("channelId", channel);
        request.start(listener);
    }

    public void profitRankDetail(NPMHttpServiceListener listener) {
        newRequest("homeInfo/profitRankDetail.do", LDHttpMethod.GET, ProfitRankDetailResponse.class).start(listener);
    }

    /**
     * loginStatus is 1 for a logged in user, 0 for a visitor; type names the topic kind.
     */
    public void getTopicInfoNew(int loginStatus, String type, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("homeInfo/getTopicInfoNew.do", LDHttpMethod.GET, TopicInfoResponse.class);
        // The 1-or-0 rule in the doc comment is kept only by callers; nothing here checks
        // loginStatus.
        request.addGetParam("loginStatus", loginStatus);
        request.addGetParam("type", type);
        request.start(listener);
    }

    /**
     * The new-user, common and newer activity calls are three separate endpoints, each bound to
     * its own response type, so they are not interchangeable.
     */
    public void getNewUserActivity(NPMHttpServiceListener listener) {
        newRequest("homeInfo/getNewUserActivity.do", LDHttpMethod.GET, NPMGetNewUserActivityResponse.class).start(listener);
    }

    public void getCommonActivity(NPMHttpServiceListener listener) {
        newRequest("homeInfo/getCommonActivity.do", LDHttpMethod.GET, NPMGetCommonActivityResponse.class).start(listener);
    }

    public void getNewerActivity(NPMHttpServiceListener listener) {
        newRequest("homeInfo/getNewerActivity.do", LDHttpMethod.GET, NewerActivityResponse.class).start(listener);
    }

    public void getCalendarNews(GetHomepageCalendarNewsParam param, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("homeInfo/getCalendarNews.do", LDHttpMethod.GET, NPMGetCalendarNewsResponse.class);
        // Every entry of param.toMap becomes a query parameter, so the param object decides which
        // filters go out. A null param throws after the request is built but before it is started.
        request.addGetParamAll(param.toMap());
        request.start(listener);
    }
}
