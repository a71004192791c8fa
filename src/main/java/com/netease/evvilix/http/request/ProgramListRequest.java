package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;

import okhttp3.HttpUrl;

/**
 * The programmes of the given live rooms (their ids, as the caller joined them).
 */
public class ProgramListRequest extends RequestBuilder {

    private String mRoomIds;

    public void setmRoomIds(String mRoomIds) {
        this.mRoomIds = mRoomIds;
    }

    @Override
    public String getPath() {
        return "https://api.example/interfaces/liveroom/programList.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if (mRoomIds != null) {
            builder.addQueryParameter("roomIds", mRoomIds);
        }
    }
}
