/*
 * Holds one pushed flash-news entry whose tag list uses the same tag type as the plain flash item,
 * and adds an int inserStatus and a title. It has no behaviour beyond getters and setters, each
 * guarded by this class's own static $ledeIncementalChange hook, a field distinct from the
 * same-named hooks of the other model classes. When that hook is set and isNeedPatch answers true,
 * accessDispatch's result replaces the field access; otherwise the field is read or assigned.
 * String and Date copies of each time are independent fields with no code syncing them.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.Date;
import java.util.List;

public class DiscoverNewsFlashNewsItemPush {
    /**
     * Static, so one assignment affects every instance at once; while null, the accessors below
     * never call isNeedPatch and behave as plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private int id; // 标识新闻唯一的整数
    /**
     * No checks on its value anywhere in this class; it reads 0 until setInserStatus runs.
     */
    private int inserStatus;
    private String title; // 新闻标题
    private String content; // 新闻内容
    private int importance; // 重要程度
    private String createTime; // 新闻创建时间
    private String updateTime; // 新闻更新时间
    private List<DiscoverNewsFlashNewsItemTag> tagList; // 相关的标签

    /**
     * Date twin of createTime; neither setter updates the other, so code that fills only the
     * String sees null here.
     */
    private Date mCreateTime;
    private Date mUpdateTime;

    public int getId() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 500870923, new Object[0])) {
            // Both conditions must hold to reroute: the hook must exist and isNeedPatch must
            // accept this instance with key 500870923 and no arguments.
            return ((Number) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 500870923)).intValue();
        }

        return id;
    }

    public void setId(int id) {
        // The id is boxed into an Integer because the hook takes Object arguments; a second box is
        // created for the dispatch call.
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 283964511, new Object[]{new Integer(id)})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 283964511, new Integer(id));
            // Leaving early skips the assignment, so on this path id is not written by this
            // method.
            return;
        }

        this.id = id;
    }

    public int getInserStatus() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -838945615, new Object[0])) {
            // The dispatched value is cast to Number and unboxed; a null or non-numeric result
            // throws instead of returning a default.
            return ((Number) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -838945615)).intValue();
        }

        return inserStatus;
    }

    public void setInserStatus(int inserStatus) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -1781208303, new Object[]{new Integer(inserStatus)})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -1781208303, new Integer(inserStatus));
            return;
        }

        // Any int is accepted, negative values included.
        this.inserStatus = inserStatus;
    }

    public String getTitle() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -1255768169);
        }

        return title;
    }

    public void setTitle(String title) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }

        // Stores the title reference as given; null is kept and returned later.
        this.title = title;
    }

    public String getContent() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -236153194, new Object[0])) {
            return (String) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -236153194);
        }

        return content;
    }

    public void setContent(String content) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 1386857736, new Object[]{content})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 1386857736, content);
            return;
        }

        this.content = content;
    }

    public int getImportance() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -893005340, new Object[0])) {
            // Same Number-to-int narrowing as the other int getters, with the same exception on a
            // null result.
            return ((Number) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -893005340)).intValue();
        }

        return importance;
    }

    public void setImportance(int importance) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -993298266, new Object[]{new Integer(importance)})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -993298266, new Integer(importance));
            return;
        }

        // No bounds are enforced, so importance can be any int.
        this.importance = importance;
    }

    public String getCreateTime() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 376315514);
        }

        return createTime;
    }

    public void setCreateTime(String createTime) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 775895100, createTime);
            return;
        }

        // Writes only the String; mCreateTime keeps its earlier value, null for a fresh object.
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
            return (String) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 1680013133);
        }

        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
            return;
        }

        this.updateTime = updateTime;
    }

    public List<DiscoverNewsFlashNewsItemTag> getTagList() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 542614654, new Object[0])) {
            // Only the List type is checked at this cast; elements of another type surface as
            // ClassCastException later, when they are read.
            return (List<DiscoverNewsFlashNewsItemTag>) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 542614654);
        }

        // Returns the live list, not a copy, so caller edits change this object's tags.
        return tagList;
    }

    public void setTagList(List<DiscoverNewsFlashNewsItemTag> tagList) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -848360178, new Object[]{tagList})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -848360178, tagList);
            return;
        }

        // Keeps the caller's reference without copying; null is allowed.
        this.tagList = tagList;
    }

    public Date getmCreateTime() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -1301185360, new Object[0])) {
            return (Date) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -1301185360);
        }

        return mCreateTime;
    }

    public void setmCreateTime(Date mCreateTime) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, -1388622596, new Object[]{mCreateTime})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, -1388622596, mCreateTime);
            return;
        }

        // Leaves the String createTime unchanged.
        this.mCreateTime = mCreateTime;
    }

    public Date getmUpdateTime() {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 2132569667, new Object[0])) {
            return (Date) DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 2132569667);
        }

        return mUpdateTime;
    }

    public void setmUpdateTime(Date mUpdateTime) {
        if (DiscoverNewsFlashNewsItemPush.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.isNeedPatch(this, 1978568137, new Object[]{mUpdateTime})) {
            DiscoverNewsFlashNewsItemPush.$ledeIncementalChange.accessDispatch(this, 1978568137, mUpdateTime);
            return;
        }

        // Leaves the String updateTime unchanged, so the two forms can drift apart.
        this.mUpdateTime = mUpdateTime;
    }
}
