/*
 * Holds one image list item as plain fields: an id, title text, an outbound link and an image
 * link, numeric start and end times with their string forms, a ranking, create and update times, a
 * topic, a channel, a type and an expired flag. Each field has a getter and a setter. Every
 * accessor first checks the class-wide $ledeIncementalChange hook. When the hook is set and its
 * isNeedPatch call returns true, the call goes to accessDispatch instead and the field is left
 * untouched. No accessor validates, converts or cross-checks values, so callers must keep related
 * fields consistent.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class QueryPopupImgForAppTgImgListItem {
    /**
     * This field is static, so all instances share it; while it is null every accessor falls
     * straight through to its field. Each accessor passes the hook the instance, an integer
     * constant of its own and its arguments boxed into an Object array. The array is built only
     * after the null check passes, because && stops at the first false operand.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String id;

    private String title; // 标题文案

    private String uri; // 外链页面

    private String imageURI; //图片链接

    /**
     * This is stored as a long rather than an int because a 14-digit yyyyMMddhhmmss number is
     * larger than the int maximum of 2147483647 (10 digits) but fits within the long maximum,
     * which has 19 digits.
     */
    private long fromDate; // yyyyMMddhhmmss格式，生效时间

    private long toDate; // yyyyMMddhhmmss格式，失效时间

    private int ranking; // 优先级

    private long createTime; // 创建时间

    private long updateTime; // 更新时间

    private String topic; // 主题

    private String channel; // 频道

    private int type; // 类型

    /**
     * The string forms of both times are separate fields. Nothing in this class derives toDateStr
     * or fromDateStr from toDate or fromDate, so setting one leaves the other as it was.
     */
    private String toDateStr; // 失效时间字符串yyyy-MM-dd

    private String fromDateStr; // 生效时间字符串yyyy-MM-dd

    /**
     * This is false until setOutDate is called, and no method here compares toDate with the
     * current time to update it.
     */
    private boolean outDate; // 是否过期

    public String getId() {
        // When the hook is present and claims this method, the value comes from accessDispatch
        // cast to String, so a returned object of any other type throws ClassCastException.
        // Otherwise the id field is returned, which is null until set.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
        }
        return id;
    }

    public void setId(String id) {
        // A redirected setter returns right after accessDispatch, so the id field keeps its
        // previous value. The argument reaches the hook twice: once in the array for isNeedPatch
        // and once directly.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            $ledeIncementalChange.accessDispatch(this, 246942702, id);
            return;
        }
        this.id = id;
    }

    public String getTitle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return title;
    }

    public void setTitle(String title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }
        this.title = title;
    }

    public String getUri() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1258149507);
        }
        return uri;
    }

    public void setUri(String uri) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 55172283, new Object[]{uri})) {
            $ledeIncementalChange.accessDispatch(this, 55172283, uri);
            return;
        }
        this.uri = uri;
    }

    public String getImageURI() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -883827246, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -883827246);
        }
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 700921572, new Object[]{imageURI})) {
            $ledeIncementalChange.accessDispatch(this, 700921572, imageURI);
            return;
        }
        this.imageURI = imageURI;
    }

    public long getFromDate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 993046889, new Object[0])) {
            // The dispatched result is cast to Number and converted with longValue, so the hook
            // may return an Integer or a Long alike. A null result throws NullPointerException on
            // the longValue call.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 993046889)).longValue();
        }
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        // The primitive argument is boxed into a new Long twice, once for the isNeedPatch array
        // and once for accessDispatch, so both calls receive an object.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1111729565, new Object[]{new Long(fromDate)})) {
            $ledeIncementalChange.accessDispatch(this, -1111729565, new Long(fromDate));
            return;
        }
        this.fromDate = fromDate;
    }

    public long getToDate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1473735866, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1473735866)).longValue();
        }
        return toDate;
    }

    public void setToDate(long toDate) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 964433458, new Object[]{new Long(toDate)})) {
            $ledeIncementalChange.accessDispatch(this, 964433458, new Long(toDate));
            return;
        }
        this.toDate = toDate;
    }

    public int getRanking() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1273728122, new Object[0])) {
            // As in the long getters, a dispatched result goes through Number, here converted with
            // intValue. That conversion drops the high bits if the hook returns a long outside the
            // int range.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1273728122)).intValue();
        }
        return ranking;
    }

    public void setRanking(int ranking) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1741648488, new Object[]{new Integer(ranking)})) {
            $ledeIncementalChange.accessDispatch(this, 1741648488, new Integer(ranking));
            return;
        }
        this.ranking = ranking;
    }

    public long getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448034598, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1448034598)).longValue();
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1019335150, new Object[]{new Long(createTime)})) {
            $ledeIncementalChange.accessDispatch(this, -1019335150, new Long(createTime));
            return;
        }
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1500431961, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1500431961)).longValue();
        }
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651313893, new Object[]{new Long(updateTime)})) {
            $ledeIncementalChange.accessDispatch(this, 1651313893, new Long(updateTime));
            return;
        }
        this.updateTime = updateTime;
    }

    public String getTopic() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -224276192, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -224276192);
        }
        return topic;
    }

    public void setTopic(String topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 242280638, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 242280638, topic);
            return;
        }
        this.topic = topic;
    }

    public String getChannel() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1001121868, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1001121868);
        }
        return channel;
    }

    public void setChannel(String channel) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1087678994, new Object[]{channel})) {
            $ledeIncementalChange.accessDispatch(this, 1087678994, channel);
            return;
        }
        this.channel = channel;
    }

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            // getType uses the same constant here as the getType methods of RedNotify,
            // RemoveRedNotify and SystemNoticeId, so across those classes only the instance passed
            // to the hook differs.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }
        this.type = type;
    }

    public String getToDateStr() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1758109625, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1758109625);
        }
        return toDateStr;
    }

    public void setToDateStr(String toDateStr) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -776706953, new Object[]{toDateStr})) {
            $ledeIncementalChange.accessDispatch(this, -776706953, toDateStr);
            return;
        }
        this.toDateStr = toDateStr;
    }

    public String getFromDateStr() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1848346762, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1848346762);
        }
        return fromDateStr;
    }

    public void setFromDateStr(String fromDateStr) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1066293720, new Object[]{fromDateStr})) {
            $ledeIncementalChange.accessDispatch(this, -1066293720, fromDateStr);
            return;
        }
        this.fromDateStr = fromDateStr;
    }

    public boolean isOutDate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2119462685, new Object[0])) {
            // The dispatched result is cast to Boolean and unboxed with booleanValue, so a null
            // result throws NullPointerException instead of reading as false.
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 2119462685)).booleanValue();
        }
        return outDate;
    }

    public void setOutDate(boolean outDate) {
        // The flag is wrapped in a new Boolean for both hook calls, the same boxing pattern the
        // int and long setters use.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 282509843, new Object[]{new Boolean(outDate)})) {
            $ledeIncementalChange.accessDispatch(this, 282509843, new Boolean(outDate));
            return;
        }
        this.outDate = outDate;
    }
}
