/*
 * Response type holding every message of one feedback conversation as an array, which JSON mapping
 * fills through its setter.
 */
package com.common.ntesfeedback.response;

import com.common.ntesfeedback.document.FeedbackMessage;

import plugin.feedback.BaseResponse;

/**
 * 获取用户一个反馈会话的所有反馈信息列表联接口返回结果
 *
 */
public class FeedbackGetMessageResponse extends BaseResponse {

	private FeedbackMessage[] msgList;

	public FeedbackMessage[] getMsgList() {
		return msgList;
	}

	public void setMsgList(FeedbackMessage[] msgList) {
		this.msgList = msgList;
	}
	
	
}
