package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;

import okhttp3.RequestBody;

/**
 * The live rooms open to the user (the login goes with the call).
 */
public class RoomListRequest extends RequestBuilder {

    @Override
    public String getPath() {
        return "https://api.example/interfaces/liveroom/roomList.do";
    }

    @Override
    public RequestBody post() {
        return new LoginFormEncodingBuilder().build();
    }
}
