/*
 * Holds one message in the feedback conversation: text or an image, sender and time, a send
 * status, and optional auto-reply questions. The image exists in two forms. The Bitmap stays in
 * memory only, and imageUrl is the form that gets serialized. sendStatus tracks delivery using the
 * three constants below.
 */
package com.common.ntesfeedback.document;

import android.graphics.Bitmap;

import org.codehaus.jackson.annotate.JsonIgnore;

/** 反馈消息体类 */
public class FeedbackMessage {

	/**
	 * JsonIgnore keeps the in-memory Bitmap out of Jackson serialization; imageUrl carries the
	 * picture reference instead.
	 */
	@JsonIgnore
	private Bitmap image;
	private String imageUrl;
	private String message;
	private String username;
	private String createTime;
	private boolean isUser;
	/**
	 * Defaults to SEND_SUCCESS, so a message built from received data reads as delivered unless it
	 * is set otherwise. An outgoing message needs to be set to SENDING explicitly.
	 */
	private int sendStatus = SEND_SUCCESS;

	private String msgId;
	private String msgType;

	private String title;
	protected String url;

	public AutoReply[] autoResponseQuestions;

	public boolean isAutoResponse = false;

	/**
	 * Null until set; no message is targeted by default.
	 */
	public String targetMessageId = null;

	public boolean isSendPic = false;
	public boolean isReSend = false;

	/**
	 * These three values are what sendStatus holds: 0 while sending, 1 after failure, 2 after
	 * success.
	 */
	public static final int SENDING = 0;// 消息正在发送中
	public static final int SEND_FAILED = 1;// 消息发送失败
	public static final int SEND_SUCCESS = 2;// 消息发送成功

	/**
	 * Named getIsUser rather than isUser, so bean tools read the property as "isUser", matching
	 * setIsUser.
	 */
	public boolean getIsUser() {
		return this.isUser;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap bm) {
		this.image = bm;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIsUser(boolean isUser) {
		this.isUser = isUser;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public AutoReply[] getAutoResponseQuestions() {
		return autoResponseQuestions;
	}

	public void setAutoResponseQuestions(AutoReply[] autoResponseQuestions) {
		this.autoResponseQuestions = autoResponseQuestions;
	}

	public boolean isAutoResponse() {
		return isAutoResponse;
	}

	public void setAutoResponse(boolean isAutoResponse) {
		this.isAutoResponse = isAutoResponse;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	/**
	 * Any int is accepted; nothing restricts it to SENDING, SEND_FAILED or SEND_SUCCESS.
	 */
	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getTargetMessageId() {
		return targetMessageId;
	}

	public void setTargetMessageId(String targetMessageId) {
		this.targetMessageId = targetMessageId;
	}

	public boolean isSendPic() {
		return isSendPic;
	}

	public void setSendPic(boolean isSendPic) {
		this.isSendPic = isSendPic;
	}

	public boolean isReSend() {
		return isReSend;
	}

	public void setReSend(boolean isReSend) {
		this.isReSend = isReSend;
	}

}
