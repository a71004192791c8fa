/*
 * Describes a POST that asks to join the live room roomId. The room id is sent as a form field
 * built by LoginFormEncodingBuilder, and getPath gives a fixed address that RequestBuilder.build
 * then resolves.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;

import okhttp3.RequestBody;

/**
 * Asks to join a live room, as the logged in user.
 */
public class ApplyRoomRequest extends RequestBuilder {

    private int roomId;

    public ApplyRoomRequest(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getPath() {
        return "https://api.example/interfaces/liveroom/applyRoom.do";
    }

    @Override
    public RequestBody post() {
        LoginFormEncodingBuilder builder = new LoginFormEncodingBuilder();
        builder.add("roomId", String.valueOf(roomId));
        return builder.build();
    }
}
