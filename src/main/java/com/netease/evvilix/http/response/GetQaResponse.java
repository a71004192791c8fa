/*
 * Answer of the question-and-answer list calls: the shared result and description, plus qaList,
 * which stays null until set.
 */
package com.netease.evvilix.http.response;

import com.netease.evvilix.model.NPMGetQa;

import java.util.List;

public class GetQaResponse extends LiveBasicResponse {

    private List<NPMGetQa> qaList;

    public List<NPMGetQa> getQaList() {
        return qaList;
    }

    public void setQaList(List<NPMGetQa> qaList) {
        this.qaList = qaList;
    }
}
