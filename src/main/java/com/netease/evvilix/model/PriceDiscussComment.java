/*
 * Holds one comment record as plain fields, with a getter and setter for each field and amILike,
 * which reads the like field as a yes/no flag. Every method first checks the static
 * $ledeIncementalChange hook. When the hook is set and its isNeedPatch answers true for this
 * object, the method's fixed int key and its boxed arguments go to accessDispatch, and that call's
 * result replaces the normal body. With the hook left null, each accessor only reads or writes its
 * own field. That static reference is the only state shared between instances.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class PriceDiscussComment {
    /**
     * No code shown here assigns this field, and it has package access, so it stays null until
     * something outside these methods sets it; every method tests it for null first, so the unset
     * case costs one comparison per call.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Defaults to 0 until setCommentId runs, so a record that was never filled in cannot be told
     * apart from one with id 0.
     */
    private int commentId;
    private String replyerUserId;
    private String replyerNickName;
    private String replyerAvatarUrl;
    private String referId;
    private String toNickName;
    private String toUserText;
    private int type;
    private String postId;
    private String text;
    /**
     * Kept as text; nothing here parses or checks its format, so whatever string the caller sets
     * comes back unchanged.
     */
    private String createTime;
    /**
     * The only field with logic attached: amILike treats any positive value as true.
     */
    private int like;
    private int floor;
    /**
     * Independent of like; setting either one never changes the other.
     */
    private int likeCount;
    /**
     * showTop, toDelete and suppStatus are stored as Strings with no check on allowed values, so
     * any text, including null, is accepted.
     */
    private String showTop;
    private String toDelete;
    private String suppStatus;
    private int extra;

    public int getCommentId() {
        // A getter passes an empty argument array to isNeedPatch because it takes no parameters.
        // When the hook applies, the dispatched Object is cast to Number and unboxed with
        // intValue(), so a null result would throw NullPointerException and a non-Number result
        // would throw ClassCastException.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1425252254, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1425252254)).intValue();
        }
        return commentId;
    }

    public void setCommentId(int commentId) {
        // The int is boxed into an Integer because the argument array holds Objects. On the
        // patched path the method returns right after dispatch and does not write commentId
        // itself.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 293023940, new Object[]{new Integer(commentId)})) {
            $ledeIncementalChange.accessDispatch(this, 293023940, new Integer(commentId));
            return;
        }
        this.commentId = commentId;
    }

    public String getReplyerUserId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2072517934, new Object[0])) {
            // String getters cast the dispatched result directly, so a null from the hook is
            // passed through as null rather than failing.
            return (String) $ledeIncementalChange.accessDispatch(this, -2072517934);
        }
        return replyerUserId;
    }

    public void setReplyerUserId(String replyerUserId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1059346764, new Object[]{replyerUserId})) {
            $ledeIncementalChange.accessDispatch(this, 1059346764, replyerUserId);
            return;
        }
        // Only this plain path assigns the field. If the hook patches the setter but not the
        // getter, getReplyerUserId still returns the old value.
        this.replyerUserId = replyerUserId;
    }

    public String getReplyerNickName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 771429834, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 771429834);
        }
        return replyerNickName;
    }

    public void setReplyerNickName(String replyerNickName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1267693652, new Object[]{replyerNickName})) {
            $ledeIncementalChange.accessDispatch(this, 1267693652, replyerNickName);
            return;
        }
        this.replyerNickName = replyerNickName;
    }

    public String getReplyerAvatarUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 406451364, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 406451364);
        }
        return replyerAvatarUrl;
    }

    public void setReplyerAvatarUrl(String replyerAvatarUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 726085202, new Object[]{replyerAvatarUrl})) {
            $ledeIncementalChange.accessDispatch(this, 726085202, replyerAvatarUrl);
            return;
        }
        this.replyerAvatarUrl = replyerAvatarUrl;
    }

    public String getReferId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1376800108, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1376800108);
        }
        return referId;
    }

    public void setReferId(String referId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 386541770, new Object[]{referId})) {
            $ledeIncementalChange.accessDispatch(this, 386541770, referId);
            return;
        }
        this.referId = referId;
    }

    public String getToNickName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1950372806, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1950372806);
        }
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1663001212, new Object[]{toNickName})) {
            $ledeIncementalChange.accessDispatch(this, 1663001212, toNickName);
            return;
        }
        this.toNickName = toNickName;
    }

    public String getToUserText() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1345574032, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1345574032);
        }
        return toUserText;
    }

    public void setToUserText(String toUserText) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1063073274, new Object[]{toUserText})) {
            $ledeIncementalChange.accessDispatch(this, -1063073274, toUserText);
            return;
        }
        this.toUserText = toUserText;
    }

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            // Same unboxing as getCommentId: the replacement result must be a non-null Number or
            // the call throws.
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

    public String getPostId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1700392648, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1700392648);
        }
        return postId;
    }

    public void setPostId(String postId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -443689042, new Object[]{postId})) {
            $ledeIncementalChange.accessDispatch(this, -443689042, postId);
            return;
        }
        this.postId = postId;
    }

    public String getText() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1758890698, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1758890698);
        }
        return text;
    }

    public void setText(String text) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -494636544, new Object[]{text})) {
            $ledeIncementalChange.accessDispatch(this, -494636544, text);
            return;
        }
        this.text = text;
    }

    public String getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 376315514);
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            $ledeIncementalChange.accessDispatch(this, 775895100, createTime);
            return;
        }
        this.createTime = createTime;
    }

    public int getLike() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1115501049, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1115501049)).intValue();
        }
        return like;
    }

    public void setLike(int like) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1328228323, new Object[]{new Integer(like)})) {
            // The boxed value is passed twice, once for the isNeedPatch decision and once to
            // accessDispatch, so the hook sees the same argument both times.
            $ledeIncementalChange.accessDispatch(this, 1328228323, new Integer(like));
            return;
        }
        this.like = like;
    }

    public int getFloor() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1723190320, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1723190320)).intValue();
        }
        return floor;
    }

    public void setFloor(int floor) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1105131310, new Object[]{new Integer(floor)})) {
            $ledeIncementalChange.accessDispatch(this, -1105131310, new Integer(floor));
            return;
        }
        this.floor = floor;
    }

    public int getLikeCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -385516420, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -385516420)).intValue();
        }
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -6230106, new Object[]{new Integer(likeCount)})) {
            $ledeIncementalChange.accessDispatch(this, -6230106, new Integer(likeCount));
            return;
        }
        this.likeCount = likeCount;
    }

    public String getShowTop() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1882194775, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1882194775);
        }
        return showTop;
    }

    public void setShowTop(String showTop) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1663831961, new Object[]{showTop})) {
            $ledeIncementalChange.accessDispatch(this, -1663831961, showTop);
            return;
        }
        this.showTop = showTop;
    }

    public String getToDelete() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -534577411, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -534577411);
        }
        return toDelete;
    }

    public void setToDelete(String toDelete) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1357235431, new Object[]{toDelete})) {
            $ledeIncementalChange.accessDispatch(this, -1357235431, toDelete);
            return;
        }
        this.toDelete = toDelete;
    }

    public String getSuppStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 962176719, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 962176719);
        }
        return suppStatus;
    }

    public void setSuppStatus(String suppStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1757723271, new Object[]{suppStatus})) {
            $ledeIncementalChange.accessDispatch(this, 1757723271, suppStatus);
            return;
        }
        this.suppStatus = suppStatus;
    }

    public int getExtra() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -264109612, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -264109612)).intValue();
        }
        return extra;
    }

    public void setExtra(int extra) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1176697678, new Object[]{new Integer(extra)})) {
            $ledeIncementalChange.accessDispatch(this, 1176697678, new Integer(extra));
            return;
        }
        this.extra = extra;
    }

    public boolean amILike() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -84704929, new Object[0])) {
            // The patched result must be a non-null Boolean; null throws NullPointerException when
            // booleanValue() is called.
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -84704929)).booleanValue();
        }
        // Example: like = 1 gives true, while like = 0 or like = -1 gives false; likeCount is
        // never consulted.
        return like > 0;
    }
}
