/*
 * Posts a login form carrying the room id to the choose-room call. getPath gives the endpoint and
 * post builds the body.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;

import okhttp3.RequestBody;

/**
 * Makes a live room the user's chosen room.
 */
public class ChooseRoomRequest extends RequestBuilder {

    private int roomId;

    public ChooseRoomRequest(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getPath() {
        return "https://api.example/interfaces/liveroom/chooseRoom.do";
    }

    @Override
    public RequestBody post() {
        // The login form builder supplies its own fields. roomId is the only field added here.
        LoginFormEncodingBuilder builder = new LoginFormEncodingBuilder();
        builder.add("roomId", String.valueOf(roomId));
        return builder.build();
    }
}
