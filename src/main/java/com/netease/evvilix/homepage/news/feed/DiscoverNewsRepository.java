/*
 * Fetches discover news pages over HTTP and reports the first page and later pages to registered
 * callbacks through two separate channels. Every outcome is delivered as a
 * DiscoverNewsListResponse: a parsed reply, a reply whose payload was missing, or a transport
 * failure. Callbacks must therefore read the response's error state instead of expecting an error
 * callback.
 */
package com.netease.evvilix.homepage.news.feed;

import com.netease.evvilix.homepage.news.contract.NewsListContract;
import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.DiscoverNewsListRequest;
import com.netease.evvilix.http.response.DiscoverNewsListResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

public class DiscoverNewsRepository extends BaseModel<NewsListContract.NewsListModel.NewsListCallback> implements NewsListContract.NewsListModel {

    @Override
    public void loadNewsList() {
        // The first page uses a request with no paging fields set.
        HttpHelper.getInstatnce().newCall(new DiscoverNewsListRequest())
                .enqueue(new JsonCallback<DiscoverNewsListResponse>(DiscoverNewsListResponse.class) {

                    @Override
                    public void onSuccess(DiscoverNewsListResponse response, Response origin, Call call) {
                        // Both branches notify with the same object; the null-payload branch only
                        // flags it first, so callbacks receive a response in every case.
                        if (response.getRet() == null) {
                            response.setNetworkError();//json数据异常默认为网络错误提示
                            notifyNewsListLoaded(response);
                        } else {
                            notifyNewsListLoaded(response);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // A failed call still produces a response object, flagged with the same
                        // network error as a missing payload, so listeners handle a single shape
                        // for all results.
                        DiscoverNewsListResponse response = new DiscoverNewsListResponse();
                        response.setNetworkError();
                        notifyNewsListLoaded(response);
                    }
                });
    }

    @Override
    public void loadMoreNewsList(String discoverNewsItemCount,String lastId, String direct, String banner) {
        // The paging cursor (lastId, direct, banner) is copied onto a fresh request;
        // discoverNewsItemCount is not set on it.
        DiscoverNewsListRequest request = new DiscoverNewsListRequest();
        request.setLastId(lastId);
        request.setDirect(direct);
        request.setBanner(banner);
        HttpHelper.getInstatnce().newCall(request)
                .enqueue(new JsonCallback<DiscoverNewsListResponse>(DiscoverNewsListResponse.class) {

                    @Override
                    public void onSuccess(DiscoverNewsListResponse response, Response origin, Call call) {
                        if (response.getRet() == null) {
                            response.setNetworkError();//json数据异常默认为网络错误提示
                            // Later pages go through onNewsListMoreLoaded, which keeps them apart
                            // from the first-page result even when they are error responses.
                            notifyNewsListMoreLoaded(response);
                        } else {
                            notifyNewsListMoreLoaded(response);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        DiscoverNewsListResponse response = new DiscoverNewsListResponse();
                        response.setNetworkError();
                        notifyNewsListMoreLoaded(response);
                    }
                });
    }

    /**
     * Notifies each callback returned by getCallBacks, in the order that list gives.
     */
    private void notifyNewsListLoaded(DiscoverNewsListResponse response) {
        for (NewsListContract.NewsListModel.NewsListCallback callBack : getCallBacks()) {
            callBack.onNewsListLoaded(response);
        }
    }

    private void notifyNewsListMoreLoaded(DiscoverNewsListResponse response) {
        for (NewsListContract.NewsListModel.NewsListCallback callBack : getCallBacks()) {
            callBack.onNewsListMoreLoaded(response);
        }
    }

}
