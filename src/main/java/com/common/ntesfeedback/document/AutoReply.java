/*
 * Plain holder for one question and its answer; FeedbackActivity prints each pair as a question
 * line and an answer line under the FAQ title or an auto reply.
 */
package com.common.ntesfeedback.document;

/**
 * 自动回复里列出的一个问题，随反馈消息（FeedbackMessage.autoResponseQuestions）下发
 */
public class AutoReply {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
