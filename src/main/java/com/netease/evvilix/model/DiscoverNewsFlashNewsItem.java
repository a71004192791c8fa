/*
 * Holds one flash-news entry as plain mutable fields behind getter and setter pairs, with no logic
 * tying one field to another. Every accessor first consults the class-wide static hook
 * $ledeIncementalChange: if it is set and its isNeedPatch answers true for this instance, the
 * method's fixed integer key and its arguments, the call goes to accessDispatch and the field is
 * neither read nor written. Otherwise the accessor reads or assigns its field directly. Times are
 * kept twice, as String createTime/updateTime and as Date mCreateTime/mUpdateTime, and nothing
 * here keeps the two forms in step.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.Date;
import java.util.List;

public class DiscoverNewsFlashNewsItem {
    /**
     * Shared by every instance of this class and assigned nowhere in it; while it is null, each
     * accessor below skips the hook entirely and works on its own field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private int id; // 标识新闻唯一的整数
    private int importance; // 新闻重要程度
    private String content; // 新闻内容
    private String createTime; // 新闻创建时间
    private String updateTime; // 新闻更新时间
    private List<DiscoverNewsFlashNewsItemTag> tagList; // 新闻相关标签
    /**
     * No range check anywhere in this class; it reads 0 until setGap is called.
     */
    private int gap;

    /**
     * Date form of the creation time, kept apart from the String createTime; setCreateTime never
     * fills it, so a caller that sets one must also set the other or the two will disagree.
     */
    private Date mCreateTime;
    private Date mUpdateTime;

    public int getId() {
        // The null test short-circuits before isNeedPatch, so an unset hook is never dereferenced;
        // an empty argument array is passed because the getter takes no parameters.
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 500870923, new Object[0])) {
            // accessDispatch yields an Object that is narrowed through Number to int; a null
            // result would throw NullPointerException at intValue rather than giving 0.
            return ((Number) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 500870923)).intValue();
        }

        return id;
    }

    public void setId(int id) {
        // The argument is boxed once for isNeedPatch and again for accessDispatch, so the hook
        // receives two equal but distinct Integer objects.
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 283964511, new Object[]{new Integer(id)})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 283964511, new Integer(id));
            // Returning here means the assignment below does not run, so on this path this method
            // leaves id unchanged.
            return;
        }

        this.id = id;
    }

    public int getImportance() {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, -893005340, new Object[0])) {
            return ((Number) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, -893005340)).intValue();
        }

        return importance;
    }

    public void setImportance(int importance) {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, -993298266, new Object[]{new Integer(importance)})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, -993298266, new Integer(importance));
            return;
        }

        this.importance = importance;
    }

    public String getContent() {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, -236153194, new Object[0])) {
            return (String) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, -236153194);
        }

        return content;
    }

    public void setContent(String content) {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 1386857736, new Object[]{content})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 1386857736, content);
            return;
        }

        // Stores the reference given; null is accepted and later returned by getContent.
        this.content = content;
    }

    public String getCreateTime() {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 376315514);
        }

        return createTime;
    }

    public void setCreateTime(String createTime) {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 775895100, createTime);
            return;
        }

        // Only the String is stored; mCreateTime stays whatever it was, null on a fresh object.
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
            return (String) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 1680013133);
        }

        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
            return;
        }

        this.updateTime = updateTime;
    }

    public List<DiscoverNewsFlashNewsItemTag> getTagList() {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 542614654, new Object[0])) {
            return (List<DiscoverNewsFlashNewsItemTag>) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 542614654);
        }

        // Hands back the stored list itself, not a copy, so additions or removals a caller makes
        // are seen by this item too.
        return tagList;
    }

    public void setTagList(List<DiscoverNewsFlashNewsItemTag> tagList) {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, -848360178, new Object[]{tagList})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, -848360178, tagList);
            return;
        }

        // Keeps the caller's list reference as is; null is stored without complaint.
        this.tagList = tagList;
    }

    public int getGap() {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 842331162, new Object[0])) {
            // Same narrowing as getId: a null or non-Number dispatch result throws instead of
            // returning a default.
            return ((Number) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 842331162)).intValue();
        }

        return gap;
    }

    public void setGap(int gap) {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 253912264, new Object[]{new Integer(gap)})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 253912264, new Integer(gap));
            return;
        }

        this.gap = gap;
    }

    public Date getmCreateTime() {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, -1301185360, new Object[0])) {
            return (Date) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, -1301185360);
        }

        return mCreateTime;
    }

    public void setmCreateTime(Date mCreateTime) {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, -1388622596, new Object[]{mCreateTime})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, -1388622596, mCreateTime);
            return;
        }

        // The String createTime is left untouched by this setter.
        this.mCreateTime = mCreateTime;
    }

    public Date getmUpdateTime() {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 2132569667, new Object[0])) {
            return (Date) DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 2132569667);
        }

        return mUpdateTime;
    }

    public void setmUpdateTime(Date mUpdateTime) {
        if (DiscoverNewsFlashNewsItem.$ledeIncementalChange != null && DiscoverNewsFlashNewsItem.$ledeIncementalChange.isNeedPatch(this, 1978568137, new Object[]{mUpdateTime})) {
            DiscoverNewsFlashNewsItem.$ledeIncementalChange.accessDispatch(this, 1978568137, mUpdateTime);
            return;
        }

        this.mUpdateTime = mUpdateTime;
    }
}
