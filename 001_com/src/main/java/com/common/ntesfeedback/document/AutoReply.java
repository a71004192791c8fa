package com.common.ntesfeedback.document;

/**
 * 自动回复里列出的一个问题，随反馈消息（FeedbackMessage.autoResponseQuestions）下发
 */
public class AutoReply {
}
