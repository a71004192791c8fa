/*
 * Models one entry as string fields (id, title, digest, analyst and room names, url, source and
 * post ids, times), int fields type, replies and orderWeight, and an ArrayList of nested
 * TopicImageList records that each hold an originUrl with originWidth and originHeight. Every
 * getter and setter in both classes checks its class's static $ledeIncementalChange hook with a
 * fixed integer key. If the hook is null or isNeedPatch returns false, the accessor touches the
 * field; otherwise it returns or forwards through accessDispatch. No accessor calls another, so
 * fields can be set in any order.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.ArrayList;

public class TopicImportantMsg {
    /**
     * Shared by all TopicImportantMsg instances and distinct from TopicImageList's own hook; while
     * it stays null, each accessor below is a plain field read or write.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String analystImage;
    private String analystName;


    /**
     * Static nested, so images can be created without a TopicImportantMsg; its two int sizes read
     * as 0 and originUrl as null until set.
     */
    public static class TopicImageList {
        /**
         * Setting the outer class's hook does not affect these accessors, and the reverse holds
         * too.
         */
        static LedeIncementalChange $ledeIncementalChange;
        private int originHeight;
        private String originUrl;
        private int originWidth;

        public int getOriginWidth() {
            // The dispatched result is cast to Number and narrowed with intValue, so any Number
            // works: a Long 640 gives 640, a Double 12.7 gives 12, and a null result throws
            // NullPointerException.
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -651604860, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -651604860)).intValue() : this.originWidth;
        }

        public void setOriginWidth(int originWidth) {
            // The int is boxed because isNeedPatch takes an Object array; a second box is made for
            // accessDispatch, and on that path originWidth is not changed.
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -268612194, new Object[]{new Integer(originWidth)})) {
                this.originWidth = originWidth;
            } else {
                $ledeIncementalChange.accessDispatch(this, -268612194, new Integer(originWidth));
            }
        }

        public int getOriginHeight() {
            // Unset, this returns 0, so an image with only originWidth 640 set reports height 0.
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 103998813, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 103998813)).intValue() : this.originHeight;
        }

        public void setOriginHeight(int originHeight) {
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1681897651, new Object[]{new Integer(originHeight)})) {
                this.originHeight = originHeight;
            } else {
                $ledeIncementalChange.accessDispatch(this, -1681897651, new Integer(originHeight));
            }
        }

        public String getOriginUrl() {
            // A non-String result from accessDispatch fails here with ClassCastException rather
            // than being converted.
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 62641958, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 62641958) : this.originUrl;
        }

        public void setOriginUrl(String originUrl) {
            // originUrl is stored as given; no URL syntax is checked.
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -167982728, new Object[]{originUrl})) {
                this.originUrl = originUrl;
            } else {
                $ledeIncementalChange.accessDispatch(this, -167982728, originUrl);
            }
        }
    }

    /**
     * TopicLive uses the same keys for getId, setId, getTitle and setTitle, so the key alone does
     * not tell the two classes apart; the receiver is passed as well.
     */
    public String getId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -2116003704) : this.id;
    }

    public void setId(String id) {
        // The || short-circuits, so with no hook isNeedPatch is never called; when it returns true
        // the field is skipped and accessDispatch's return value is dropped.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            this.id = id;
        } else {
            $ledeIncementalChange.accessDispatch(this, 246942702, id);
        }
    }

    /**
     * Declared after its accessors; Java resolves instance fields regardless of member order, so
     * moving declarations changes nothing.
     */
    private String id;

    public String getTitle() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -1255768169) : this.title;
    }

    public void setTitle(String title) {
        // Setters do no validation: empty strings and null are stored as given.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            this.title = title;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
        }
    }

    private String title;

    public String getDigest() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1217988223, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1217988223) : this.digest;
    }

    public void setDigest(String digest) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1781642967, new Object[]{digest})) {
            this.digest = digest;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1781642967, digest);
        }
    }

    private String digest;

    public String getAnalystName() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1360117346, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1360117346) : this.analystName;
    }

    public void setAnalystName(String analystName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -388154180, new Object[]{analystName})) {
            this.analystName = analystName;
        } else {
            $ledeIncementalChange.accessDispatch(this, -388154180, analystName);
        }
    }

    public String getRoomName() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -941544195, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -941544195) : this.roomName;
    }

    public void setRoomName(String roomName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1088303847, new Object[]{roomName})) {
            this.roomName = roomName;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1088303847, roomName);
        }
    }

    private String roomName;

    public String getUrl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -561052064) : this.url;
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            this.url = url;
        } else {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
        }
    }

    private String url;

    public String getSourceId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 617831021, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 617831021) : this.sourceId;
    }

    public void setSourceId(String sourceId) {
        // Only this setter and getSourceId touch sourceId; postId and id are separate fields with
        // no link between them.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 7687593, new Object[]{sourceId})) {
            this.sourceId = sourceId;
        } else {
            $ledeIncementalChange.accessDispatch(this, 7687593, sourceId);
        }
    }

    private String sourceId;

    public String getPostId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1700392648, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1700392648) : this.postId;
    }

    public void setPostId(String postId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -443689042, new Object[]{postId})) {
            this.postId = postId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -443689042, postId);
        }
    }

    private String postId;

    public int getType() {
        // An unset type reads as 0, so 0 cannot be told apart from a missing value.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue() : this.type;
    }

    public void setType(int type) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            this.type = type;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
        }
    }

    private int type;

    /**
     * sourceCreateTime and updateTime are kept as Strings; no parsing or format check happens
     * here.
     */
    public String getSourceCreateTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -66622625, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -66622625) : this.sourceCreateTime;
    }

    public void setSourceCreateTime(String sourceCreateTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1054306569, new Object[]{sourceCreateTime})) {
            this.sourceCreateTime = sourceCreateTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1054306569, sourceCreateTime);
        }
    }

    private String sourceCreateTime;

    public String getUpdateTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1680013133) : this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            this.updateTime = updateTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
        }
    }

    private String updateTime;

    public int getReplies() {
        // replies follows the same Number narrowing as the other int getters; a dispatched Long
        // above Integer.MAX_VALUE wraps to a different int.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1631004596, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -1631004596)).intValue() : this.replies;
    }

    public void setReplies(int replies) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1889247446, new Object[]{new Integer(replies)})) {
            this.replies = replies;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1889247446, new Integer(replies));
        }
    }

    private int replies;

    public String getAnalystImage() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1450093034, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1450093034) : this.analystImage;
    }

    public void setAnalystImage(String analystImage) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 134547404, new Object[]{analystImage})) {
            this.analystImage = analystImage;
        } else {
            $ledeIncementalChange.accessDispatch(this, 134547404, analystImage);
        }
    }

    public int getOrderWeight() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 289912490, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 289912490)).intValue() : this.orderWeight;
    }

    public void setOrderWeight(int orderWeight) {
        // orderWeight is only stored here; nothing in this class sorts by it.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1146345416, new Object[]{new Integer(orderWeight)})) {
            this.orderWeight = orderWeight;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1146345416, new Integer(orderWeight));
        }
    }

    private int orderWeight;

    public ArrayList<TopicImageList> getImageList() {
        // The raw ArrayList cast is unchecked, so a dispatched list holding other element types
        // passes here and fails only when an element is read as TopicImageList.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1205125180, new Object[0]) ? (ArrayList) $ledeIncementalChange.accessDispatch(this, -1205125180) : this.imageList;
    }

    public void setImageList(ArrayList<TopicImageList> imageList) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1647682828, new Object[]{imageList})) {
            // Stores the caller's list itself, not a copy, so later edits to that list show
            // through getImageList; null is accepted.
            this.imageList = imageList;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1647682828, imageList);
        }
    }

    /**
     * Null until setImageList runs, so callers iterating getImageList must allow for null.
     */
    private ArrayList<TopicImageList> imageList;
}
