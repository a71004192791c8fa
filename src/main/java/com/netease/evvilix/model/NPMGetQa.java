/*
 * Holds one question-and-answer record for a room: the asking user's id, name and path, the
 * question and its time, the same fields for the answering user, and a status and an update time,
 * each behind a getter and setter. Every accessor first checks the shared static
 * $ledeIncementalChange. When it is non-null and its isNeedPatch returns true for this instance,
 * the method constant and the arguments, the call goes to accessDispatch and the field is left
 * alone. Otherwise the accessor just reads or assigns its own field, so with the static left null
 * the class is a plain data holder.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class NPMGetQa {
    /**
     * Shared by every instance and never assigned in this class; each accessor tests it for null
     * before calling it, so while it is null every call goes straight to the field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private int qaId; //问答id
    private int roomId; //直播间id
    private int questionUserid;
    private String questionUserName;
    private String questionUserPath;
    private String question;
    /**
     * Kept as a String, while updateTime below is a long; nothing in this class parses or checks
     * either time.
     */
    private String questionTime;
    private int answerUserid; //回答者id
    private String answerUserName;
    private String answerUserPath;
    private String answer;
    private String answerTime;
    /**
     * No range is enforced, so any int is stored as given.
     */
    private int status;
    private long updateTime;

    public int getQaId() {
        // The same constant goes to both isNeedPatch and accessDispatch, so the check and the
        // dispatch name the same call; the empty array means the getter has no arguments to
        // inspect.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -475793477, new Object[0])) {
            // The dispatched result is read as a Number and narrowed with intValue, so any numeric
            // box works; a null result throws NullPointerException and a non-Number result throws
            // ClassCastException here.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -475793477)).intValue();
        }
        return qaId;
    }

    public void setQaId(int qaId) {
        // The int is boxed into an Integer so it fits the Object[] that isNeedPatch inspects, and
        // it is boxed again for accessDispatch.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -315673425, new Object[]{new Integer(qaId)})) {
            $ledeIncementalChange.accessDispatch(this, -315673425, new Integer(qaId));
            // Returning here skips the assignment below, so when dispatch takes over, this method
            // itself never writes qaId.
            return;
        }
        this.qaId = qaId;
    }

    public int getRoomId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 326328518, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 326328518)).intValue();
        }
        return roomId;
    }

    public void setRoomId(int roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -245456892, new Object[]{new Integer(roomId)})) {
            $ledeIncementalChange.accessDispatch(this, -245456892, new Integer(roomId));
            return;
        }
        this.roomId = roomId;
    }

    public int getQuestionUserid() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2008381924, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2008381924)).intValue();
        }
        return questionUserid;
    }

    /**
     * The parameter is spelled questionUserId while the field is questionUserid; the assignment
     * below links the two spellings.
     */
    public void setQuestionUserid(int questionUserId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -817139346, new Object[]{new Integer(questionUserId)})) {
            $ledeIncementalChange.accessDispatch(this, -817139346, new Integer(questionUserId));
            return;
        }
        this.questionUserid = questionUserId;
    }

    public String getQuestionUserName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1946530873, new Object[0])) {
            // The result is cast straight to String: a null result is returned as null, and any
            // other type makes the cast throw ClassCastException.
            return (String) $ledeIncementalChange.accessDispatch(this, -1946530873);
        }
        return questionUserName;
    }

    public void setQuestionUserName(String questionUserName) {
        // A String argument goes into the array without boxing, so a null name becomes a null
        // element rather than an error.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 798079887, new Object[]{questionUserName})) {
            $ledeIncementalChange.accessDispatch(this, 798079887, questionUserName);
            return;
        }
        this.questionUserName = questionUserName;
    }

    public String getQuestionUserPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 793200237, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 793200237);
        }
        return questionUserPath;
    }

    public void setQuestionUserPath(String questionUserPath) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -169601623, new Object[]{questionUserPath})) {
            $ledeIncementalChange.accessDispatch(this, -169601623, questionUserPath);
            return;
        }
        this.questionUserPath = questionUserPath;
    }

    public String getQuestion() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -541890787, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -541890787);
        }
        return question;
    }

    public void setQuestion(String question) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1583950087, new Object[]{question})) {
            $ledeIncementalChange.accessDispatch(this, -1583950087, question);
            return;
        }
        this.question = question;
    }

    public String getQuestionTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -382700464, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -382700464);
        }
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -847476186, new Object[]{questionTime})) {
            $ledeIncementalChange.accessDispatch(this, -847476186, questionTime);
            return;
        }
        this.questionTime = questionTime;
    }

    public int getAnswerUserid() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1662886260, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1662886260)).intValue();
        }
        return answerUserid;
    }

    /**
     * As with the question side, the parameter answerUserId feeds the field answerUserid despite
     * the different spelling.
     */
    public void setAnswerUserid(int answerUserId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -601027050, new Object[]{new Integer(answerUserId)})) {
            $ledeIncementalChange.accessDispatch(this, -601027050, new Integer(answerUserId));
            return;
        }
        this.answerUserid = answerUserId;
    }

    public String getAnswerUserName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -746258065, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -746258065);
        }
        return answerUserName;
    }

    public void setAnswerUserName(String answerUserName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1377350169, new Object[]{answerUserName})) {
            $ledeIncementalChange.accessDispatch(this, -1377350169, answerUserName);
            return;
        }
        this.answerUserName = answerUserName;
    }

    public String getAnswerUserPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1993473045, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1993473045);
        }
        return answerUserPath;
    }

    public void setAnswerUserPath(String answerUserPath) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1949935617, new Object[]{answerUserPath})) {
            $ledeIncementalChange.accessDispatch(this, 1949935617, answerUserPath);
            return;
        }
        this.answerUserPath = answerUserPath;
    }

    public String getAnswer() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1954694341, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1954694341);
        }
        return answer;
    }

    public void setAnswer(String answer) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1150271151, new Object[]{answer})) {
            $ledeIncementalChange.accessDispatch(this, -1150271151, answer);
            return;
        }
        this.answer = answer;
    }

    public String getAnswerTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1702347272, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1702347272);
        }
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 761858174, new Object[]{answerTime})) {
            $ledeIncementalChange.accessDispatch(this, 761858174, answerTime);
            return;
        }
        this.answerTime = answerTime;
    }

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            // This constant, and the one in setStatus, are the same values that NPMNotification
            // uses for its status accessors, which have the same signatures.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
            return;
        }
        this.status = status;
    }

    public long getUpdateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1500431961, new Object[0])) {
            // The result is narrowed with longValue rather than intValue, so a dispatched Long
            // keeps its full 64-bit range.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1500431961)).longValue();
        }
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        // The argument is boxed as a Long to match the long parameter, both for the check and for
        // the dispatch.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651313893, new Object[]{new Long(updateTime)})) {
            $ledeIncementalChange.accessDispatch(this, 1651313893, new Long(updateTime));
            return;
        }
        this.updateTime = updateTime;
    }
}
