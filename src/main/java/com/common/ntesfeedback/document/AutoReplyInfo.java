/*
 * Plain holder for an auto reply's text, its message id and its question list, all read by
 * FeedbackActivity after loading the FAQ or sending a message.
 */
package com.common.ntesfeedback.document;

/**
 * 自动回复接口（AutoReplyResponse）返回的自动回复信息：回复的文字和它列出的常见问题；
 * 回复一条发送的消息时，msgId 为服务器给这条消息的 id
 */
public class AutoReplyInfo {

    /**
     * FeedbackActivity stores this on the sent message and sets it as the auto reply's target id.
     */
    private String msgId;
    private String message;
    private AutoReply[] questions;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AutoReply[] getQuestions() {
        return questions;
    }

    public void setQuestions(AutoReply[] questions) {
        this.questions = questions;
    }
}
