/*
 * Represents one push notice, built either in code or by JSON deserialisation, with an id and a
 * creation timestamp filled in by the constructor. Identity rests on the id: equals and hashCode
 * both use it, so notices with the same id count as one in hash-based collections. setUrl also
 * fills uri while uri is still empty. setId and setUri ignore empty input, so those fields keep
 * their previous values. Each accessor first checks the static patch hook, and _access$super lets
 * a patch reach Object's equals and hashCode.
 */
package com.netease.evvilix.common.type;

import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Notice {
    // Hotfix hook: when set, methods hand their work to the patch it asks for.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Default for the type field of every new instance; nothing else in this class sets or checks
     * type values.
     */
    public static final int TYPE_NOAMRL = 0;//普通类型的消息

    /**
     * XMMessageReceiver accepts a parsed notice only when both message and id are non-empty.
     */
    private String message;
    private String id;
    private String noticeHref;
    /**
     * Held as text in the constructor's pattern; setCreateTime replaces it without checking the
     * format.
     */
    private String createTime;
    private String jobId;
    private String url;
    private String uri;
    private boolean isRepeatly;
    private String at;
    private String title;
    private int type = TYPE_NOAMRL;
    private String notifySound;


    public Notice() {
        // At construction, one clock read supplies both the id and the timestamp; for example, a
        // reading of 1000 ms gives the id "1000". Two notices built in the same millisecond
        // therefore get the same id and compare equal unless setId changes one of them.
        Long tsLong = System.currentTimeMillis();
        this.id = tsLong + "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(tsLong);
        // Locale.US keeps the formatted digits ASCII whatever the device locale, and the time is
        // shown in the default time zone.
        String present = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.US).format(calendar.getTime());
        this.createTime = present;
    }

    /**
     * @return the at
     */
    public String getAt() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1733347216, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1733347216);
        }
        return at;
    }

    /**
     * @param at the at to set
     */
    public void setAt(String at) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -775608058, new Object[]{at})) {
            $ledeIncementalChange.accessDispatch(this, -775608058, at);
            return;
        }
        this.at = at;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
        }
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
            return;
        }
        this.url = url;
        // url is copied into uri only while uri is null or empty, so an existing uri is never
        // overwritten here. For example, setUri("a") then setUrl("b") leaves uri as "a". An empty
        // url leaves uri untouched because setUri drops empty values.
        if (TextUtils.isEmpty(this.uri)) {
            this.setUri(url);
        }
    }

    /**
     * @return the type
     */
    public int getType() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        // The int is boxed into the patch's argument array; the getter reads a patched result back
        // through Number.intValue.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }
        this.type = type;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }
        this.title = title;
    }

    public String getId() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
        }
        return id;
    }

    public void setId(String id) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            $ledeIncementalChange.accessDispatch(this, 246942702, id);
            return;
        }
        // Empty ids are ignored, so through this setter the id can only be replaced by a non-empty
        // one, and the constructor's time-based id survives otherwise.
        if (!Tools.isEmpty(id)) {
            this.id = id;
        }
    }

    /**
     * @return the uri
     */
    public String getUri() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1258149507);
        }
        return uri;
    }

    /**
     * @param uri the uri to set
     */
    public void setUri(String uri) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 55172283, new Object[]{uri})) {
            $ledeIncementalChange.accessDispatch(this, 55172283, uri);
            return;
        }
        // A null or empty uri is dropped, so once set, the uri can be replaced but not cleared.
        if (!TextUtils.isEmpty(uri)) {
            this.uri = uri;
        }
    }

    public String getMessage() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -926732344, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -926732344);
        }
        return message;
    }

    public void setMessage(String message) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1453740566, new Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, 1453740566, message);
            return;
        }
        this.message = message;
    }

    public String getNoticeHref() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -50294144, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -50294144);
        }
        return noticeHref;
    }

    public void setNoticeHref(String noticeHref) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 435897590, new Object[]{noticeHref})) {
            $ledeIncementalChange.accessDispatch(this, 435897590, noticeHref);
            return;
        }
        this.noticeHref = noticeHref;
    }

    public String getCreateTime() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 376315514);
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            $ledeIncementalChange.accessDispatch(this, 775895100, createTime);
            return;
        }
        this.createTime = createTime;
    }

    public boolean isRepeatly() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1891975997, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1891975997)).booleanValue();
        }
        return isRepeatly;
    }

    public void setRepeatly(boolean isRepeatly) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1994039939, new Object[]{new Boolean(isRepeatly)})) {
            $ledeIncementalChange.accessDispatch(this, 1994039939, new Boolean(isRepeatly));
            return;
        }
        this.isRepeatly = isRepeatly;
    }

    @Override
    public boolean equals(Object o) {
        // The patched result is unboxed from Boolean, so a patch returning null here throws
        // NullPointerException.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1814730534, new Object[]{o})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1814730534, o);
        }
        // With an empty id only the same object is equal, which matches hashCode's fallback of 527
        // for such notices.
        if (Tools.isEmpty(this.id)) {
            return this == o;
        }

        if (o instanceof Notice) {
            // The other side's id is read through its getId, so its patch hook applies. If the
            // other id is null the result is false, and a null or non-Notice argument also gives
            // false.
            return this.id.equals(((Notice) o).getId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1403628309, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1403628309)).intValue();
        }
        int result = 0;
        // An empty id gives result 0, so the hash is 31 * 17 = 527. Otherwise the hash is 527 plus
        // the id's String hash; for example, id "a" (hash 97) gives 624. The sum may wrap past
        // Integer.MAX_VALUE, which int arithmetic allows.
        if (!Tools.isEmpty(this.id)) {
            result = this.id.hashCode();
        }

        return 31 * 17 + result;
    }

    public String getJobId() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1482773559, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1482773559);
        }
        return jobId;
    }

    public void setJobId(String jobId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1621215367, new Object[]{jobId})) {
            $ledeIncementalChange.accessDispatch(this, 1621215367, jobId);
            return;
        }
        // Stored as given, with no empty check, unlike id and uri.
        this.jobId = jobId;
    }

    public String getNotifySound() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1699550487, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1699550487);
        }
        return notifySound;
    }

    public void setNotifySound(String notifySound) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -748576491, new Object[]{notifySound})) {
            $ledeIncementalChange.accessDispatch(this, -748576491, notifySound);
            return;
        }
        // Stored as given; this class never reads it beyond the getter.
        this.notifySound = notifySound;
    }

    // Lets a hotfix patch reach the superclass versions of equals and hashCode.
    public Object _access$super(Object target, int methodId, Object[] args) {
        // These are the same ids that equals and hashCode pass to isNeedPatch, and any other id
        // returns null.
        if (methodId == 1814730534) {
            // Notice extends Object, so these calls give identity equality and the identity hash.
            // They are boxed because the dispatcher works with Object.
            return new Boolean(super.equals(args[0]));
        }
        if (methodId == 1403628309) {
            return new Integer(super.hashCode());
        }
        return null;
    }

}
