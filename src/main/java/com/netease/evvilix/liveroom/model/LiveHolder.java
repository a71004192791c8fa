/*
 * One live room entry as parsed from the server. It holds common metadata (type, ids, analyst,
 * several forms of the creation and display time, memo and label) plus three optional bodies.
 * LiveVo carries text, a link and ImageList pictures, QaShowVo a question and answer, and
 * StrategyLive a strategy. referVo nests another entry of the same class. The class and both
 * nested classes implement Serializable, and a referred entry is serialized along with its holder.
 */
package com.netease.evvilix.liveroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间列表中的一条：文字直播、问答或策略（liveType 区分，1001 为日期分隔），referVo 为它所针对的那条策略
 */
public class LiveHolder implements Serializable {

    /**
     * Kept fixed so that serialized entries keep matching this class as long as its fields change
     * compatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Compared as an int; nothing in this class checks which values are valid.
     */
    private int liveType;
    private int contentId;
    private int handleId;
    private int analystId;
    private String analystName;
    private String analystIconUrl;
    private String createTime;
    /**
     * Numeric form of the creation time, set on its own; nothing here keeps it in step with
     * createTime.
     */
    private long createTimeLong;
    private String displayTime;
    private String displayTimeStandard;
    /**
     * False by default and set only through its setter, independent of whether displayTimeStandard
     * holds a value.
     */
    private boolean alreadyStandard;
    private String memo;
    /**
     * Plain int label, 0 when absent.
     */
    private int quickTradeLabel;
    /**
     * Null until set, like qaShowVo and strategyVo, so readers must check before use.
     */
    private LiveVo liveVo;
    private QaShowVo qaShowVo;
    private StrategyLive strategyVo;
    /**
     * Another whole entry that may itself hold a referVo; serialization writes the referred entry
     * together with this one.
     */
    private LiveHolder referVo;

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getHandleId() {
        return handleId;
    }

    public void setHandleId(int handleId) {
        this.handleId = handleId;
    }

    public int getAnalystId() {
        return analystId;
    }

    public void setAnalystId(int analystId) {
        this.analystId = analystId;
    }

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public String getAnalystIconUrl() {
        return analystIconUrl;
    }

    public void setAnalystIconUrl(String analystIconUrl) {
        this.analystIconUrl = analystIconUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getDisplayTimeStandard() {
        return displayTimeStandard;
    }

    public void setDisplayTimeStandard(String displayTimeStandard) {
        this.displayTimeStandard = displayTimeStandard;
    }

    public boolean isAlreadyStandard() {
        return alreadyStandard;
    }

    public void setAlreadyStandard(boolean alreadyStandard) {
        this.alreadyStandard = alreadyStandard;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getQuickTradeLabel() {
        return quickTradeLabel;
    }

    public void setQuickTradeLabel(int quickTradeLabel) {
        this.quickTradeLabel = quickTradeLabel;
    }

    public LiveVo getLiveVo() {
        return liveVo;
    }

    public void setLiveVo(LiveVo liveVo) {
        this.liveVo = liveVo;
    }

    public QaShowVo getQaShowVo() {
        return qaShowVo;
    }

    public void setQaShowVo(QaShowVo qaShowVo) {
        this.qaShowVo = qaShowVo;
    }

    public StrategyLive getStrategyVo() {
        return strategyVo;
    }

    public void setStrategyVo(StrategyLive strategyVo) {
        this.strategyVo = strategyVo;
    }

    public LiveHolder getReferVo() {
        return referVo;
    }

    public void setReferVo(LiveHolder referVo) {
        this.referVo = referVo;
    }

    /**
     * 文字直播内容：正文、跳转链接和图片
     */
    public static class LiveVo implements Serializable {

        /**
         * Version id for LiveVo alone, separate from the outer class's, as each serializable class
         * has its own.
         */
        private static final long serialVersionUID = 1L;

        private String content;
        private String redirectUrl;
        /**
         * Elements are ImageList objects, themselves serializable; the list is null until set.
         */
        private List<ImageList> imageList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public List<ImageList> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageList> imageList) {
            this.imageList = imageList;
        }

    }

    /**
     * 展示在直播中的一条问答
     */
    public static class QaShowVo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String question;
        private String questionTime;
        private String qUserName;
        /**
         * The accessors of qUserName and qUserPath keep the lower-case q in their names, so
         * renaming them changes the property names that bean-style tools derive.
         */
        private String qUserPath;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionTime() {
            return questionTime;
        }

        public void setQuestionTime(String questionTime) {
            this.questionTime = questionTime;
        }

        public String getqUserName() {
            return qUserName;
        }

        public void setqUserName(String qUserName) {
            this.qUserName = qUserName;
        }

        public String getqUserPath() {
            return qUserPath;
        }

        public void setqUserPath(String qUserPath) {
            this.qUserPath = qUserPath;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

    }
}
