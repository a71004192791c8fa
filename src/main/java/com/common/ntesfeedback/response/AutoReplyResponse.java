/*
 * Response type holding the server's auto-reply information in one field, which JSON mapping fills
 * through its setter.
 */
package com.common.ntesfeedback.response;

import com.common.ntesfeedback.document.AutoReplyInfo;

import plugin.feedback.BaseResponse;

public class AutoReplyResponse extends BaseResponse {

    AutoReplyInfo autoReplyInfo;

    public AutoReplyInfo getAutoReplyInfo() {
        return autoReplyInfo;
    }

    public void setAutoReplyInfo(AutoReplyInfo autoReplyInfo){
        this.autoReplyInfo = autoReplyInfo;
    }

}
