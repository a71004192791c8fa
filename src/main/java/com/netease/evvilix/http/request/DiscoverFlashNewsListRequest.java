/*
 * GET request for the flash-news list. The scheme follows a remote config switch, and the page
 * size, last id, direction and timestamp are each optional query parameters set through the
 * setters before the request is built.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.http.RequestBuilder;

import okhttp3.HttpUrl;

public class DiscoverFlashNewsListRequest extends RequestBuilder {
    
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
    
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * All paging fields are strings and stay null until their setter is called.
     */
    private String lastId;
    private String direct;
    private String count;
    private String timestamp;

    @Override
    public String getPath() {
        // Uses https only when the switch value parses to 1; a missing value gives http, and a
        // non-numeric value throws NumberFormatException from parseInt.
        String configParam = Tools.getConfigParam("MetalHtppsSwitch");
        if(configParam!=null && Integer.parseInt(configParam)==1){
            return "https://fa.service.example/interfaces/homeInfo/flashNewsList.do";
        }
        return "http://fa.service.example/interfaces/homeInfo/flashNewsList.do";
    }

    @Override
    public void get(HttpUrl.Builder urlBuilder) {
        // Each field is added only when it is set, so unset fields are left out of the query
        // entirely rather than sent empty.
        if(count!=null)urlBuilder.addQueryParameter("count", count);
        if(lastId!=null)urlBuilder.addQueryParameter("lastId", lastId);
        if(direct!=null)urlBuilder.addQueryParameter("direct", direct);
        if(timestamp!=null)urlBuilder.addQueryParameter("timestamp", timestamp);
    }
}
