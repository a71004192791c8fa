/*
 * Fetches flash news pages over HTTP and relays flash items pushed live on the socket, handing
 * both to registered callbacks. Before any item reaches a callback, its create and update time
 * strings are turned into Date objects by parseDateTime, and null entries are removed from fetched
 * lists. The first page and later pages use separate callback methods, and failures and missing
 * payloads arrive as responses flagged with a network error rather than as a separate error path.
 * The subscriber and topic are fields so subscribe and unsubscribe pass the same pair.
 */
package com.netease.evvilix.homepage.news.feed;

import android.text.TextUtils;

import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.DiscoverFlashNewsListRequest;
import com.netease.evvilix.http.response.DiscoverFlashNewsListResponse;
import com.netease.evvilix.homepage.news.contract.FlashNewsContract;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItemPush;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
import com.netease.ntespmmvp.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class FlashNewsRepository extends BaseModel<FlashNewsContract.FlashNewsModel.FlashNewsCallback> implements FlashNewsContract.FlashNewsModel {
    /**
     * Parses a pushed message into one flash item and fills its Date fields before notifying;
     * parse errors are printed and the message is dropped.
     */
    private Subscriber quickSubscriber = new Subscriber() {
        @Override
        public void onReceive(String message) {
            try {
                DiscoverNewsFlashNewsItemPush item = JsonSerializer.getInstance().deserialize(message, DiscoverNewsFlashNewsItemPush.class);
                if (item != null) {

                    item.setmCreateTime(parseDateTime(item.getCreateTime()));
                    item.setmUpdateTime(parseDateTime(item.getUpdateTime()));
                    notifyFlashNewsPushed(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Socket topic whose messages quickSubscriber receives.
     */
    private Topic quickTopic = new Topic("news_quick");

    @Override
    public void loadFlashNews() {
        HttpHelper.getInstatnce().newCall(new DiscoverFlashNewsListRequest())
                .enqueue(new JsonCallback<DiscoverFlashNewsListResponse>(DiscoverFlashNewsListResponse.class) {
                    @Override
                    public void beforeResponse(DiscoverFlashNewsListResponse response) {
                        // Cleans the parsed list in place, and only when the reply succeeded and
                        // carries a list; otherwise the response is left untouched.
                        if(response.isSuccess() && response.getRet() != null) {
                            // Walking backward keeps removal from shifting elements that have not
                            // been checked yet. For [a, null, null] the loop removes index 2, then
                            // index 1, and keeps a; a forward index loop would skip the second of
                            // two adjacent nulls.
                            for(int i=response.getRet().size()-1; i>=0; i--) {
                                if(response.getRet().get(i) == null)
                                    response.getRet().remove(i);
                            }
                            // Runs only after every null has been removed, so the getters here
                            // cannot hit a null item.
                            for (DiscoverNewsFlashNewsItem item:response.getRet()){
                                item.setmUpdateTime(parseDateTime(item.getUpdateTime()));
                                item.setmCreateTime(parseDateTime(item.getCreateTime()));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(DiscoverFlashNewsListResponse response, Response origin, Call call) {
                        // Both branches notify; a null list is flagged first, so callbacks always
                        // get a response and must check its error state.
                        if (response.getRet() == null) {
                            response.setNetworkError();//json数据异常默认为网络错误提示
                            notifyFlashNewsLoaded(response);
                        } else {
                            notifyFlashNewsLoaded(response);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // A transport failure is reported as a fresh response flagged with a
                        // network error, the same shape the null-payload case produces.
                        DiscoverFlashNewsListResponse response = new DiscoverFlashNewsListResponse();
                        response.setNetworkError();
                        notifyFlashNewsLoaded(response);
                    }
                });
    }

    @Override
    public void loadMoreFlashNews(String discoverNewsItemCount, String lastId, String direct, String timeStamp) {
        DiscoverFlashNewsListRequest request = new DiscoverFlashNewsListRequest();
        // Unlike the first page, this request carries the count, the cursor id, the direction and
        // the timestamp, each passed through unchanged.
        request.setCount(discoverNewsItemCount);
        request.setLastId(lastId);
        request.setDirect(direct);
        request.setTimestamp(timeStamp);
        HttpHelper.getInstatnce().newCall(request)
                .enqueue(new JsonCallback<DiscoverFlashNewsListResponse>(DiscoverFlashNewsListResponse.class) {
                    @Override
                    public void beforeResponse(DiscoverFlashNewsListResponse response) {
                        // Same in-place cleanup as the first page: null entries removed back to
                        // front, then the times on each remaining item parsed.
                        if(response.isSuccess() && response.getRet() != null) {
                            for(int i=response.getRet().size()-1; i>=0; i--) {
                                if(response.getRet().get(i) == null)
                                    response.getRet().remove(i);
                            }
                            for (DiscoverNewsFlashNewsItem item:response.getRet()){
                                item.setmUpdateTime(parseDateTime(item.getUpdateTime()));
                                item.setmCreateTime(parseDateTime(item.getCreateTime()));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(DiscoverFlashNewsListResponse response, Response origin, Call call) {
                        if (response.getRet() == null) {
                            response.setNetworkError();//json数据异常默认为网络错误提示
                            // Later pages are delivered through onFlashNewsMoreLoaded, separate
                            // from the first-page channel, including when they are error
                            // responses.
                            notifyFlashNewsMoreLoaded(response);
                        } else {
                            notifyFlashNewsMoreLoaded(response);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        DiscoverFlashNewsListResponse response = new DiscoverFlashNewsListResponse();
                        response.setNetworkError();
                        notifyFlashNewsMoreLoaded(response);
                    }
                });
    }

    private void notifyFlashNewsLoaded(DiscoverFlashNewsListResponse response) {
        for (FlashNewsContract.FlashNewsModel.FlashNewsCallback callBack : getCallBacks()) {
            callBack.onFlashNewsLoaded(response);
        }
    }

    private void notifyFlashNewsMoreLoaded(DiscoverFlashNewsListResponse response) {
        for (FlashNewsContract.FlashNewsModel.FlashNewsCallback callBack : getCallBacks()) {
            callBack.onFlashNewsMoreLoaded(response);
        }
    }

    @Override
    public void subscribeFlashNews() {
        SocketPushManager.getInstance().subscribeTopic(quickTopic, quickSubscriber);
    }

    @Override
    public void unsubscribeFlashNews() {
        SocketPushManager.getInstance().unsubscribeTopic(quickTopic, quickSubscriber);
    }

    /**
     * Pushed items use onFlashNewsPushed, so callbacks can tell a single live item from a fetched
     * page.
     */
    private void notifyFlashNewsPushed(DiscoverNewsFlashNewsItemPush item) {
        for (FlashNewsContract.FlashNewsModel.FlashNewsCallback callBack : getCallBacks()) {
            callBack.onFlashNewsPushed(item);
        }
    }

    /**
     * Expects a 14-digit string of year, month, day, hour, minute and second. A null or empty
     * input, or one that fails to parse, yields the current time instead of null, so a bad
     * timestamp looks like "now" to callers.
     */
    public static Date parseDateTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return new Date();
        }
        Date parseDate = null;
        try {
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe,
            // and the fixed English locale keeps parsing independent of the device's locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            parseDate = dateFormat.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // parse returns a value or throws, so parseDate stays null only after an exception; the
        // current time is the fallback.
        if (parseDate == null)
            parseDate = new Date();
        return parseDate;
    }
}
