/*
 * Holds one shared post: its id, like and comment counts, the author's nickname and avatar URL,
 * the post text, the creation time kept as a plain string, and a list of TopicPostsImg images.
 * Every getter and setter first asks the static $ledeIncementalChange hook whether this call
 * should be patched. If it should, the call goes to accessDispatch and the plain body is skipped;
 * otherwise the field is read or written directly. No accessor checks or copies the values it
 * passes through.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.List;

/**
 * 精彩晒单
 */
public class TopicPosts {
    
     /**
    *   帖子id
    */
    private String id;
    
      /**
       * 获赞数
       */
    private int likeCount;
    
      /**
        * 评论数
        */
    private int commentCount;
    
      /**
        * 用户昵称
        */
    private String nickName;
    
      /**
        * 用户头像
        */
    private String avatarUrl;
    
      /**
        * 帖子描述
      */
    private String text;
    
      /**
        * 发布时间
        */
    private String createTime;
    
    /**
     * Images of the post, in list order; null until setImageList is called.
     */
    private List<TopicPostsImg> imageList;

    
    
        /**
     * @return the id
     */
    public String getId() {
        // A null hook short-circuits before isNeedPatch is called. The same int key is passed to
        // both isNeedPatch and accessDispatch, so the hook sees one identity for this method.
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[]{})){
        // When patched, the result is whatever accessDispatch returns, cast to String, and the id
        // field is not read at all.
        return (String) $ledeIncementalChange.accessDispatch(this, -2116003704, new Object[]{});
        }
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        // Setters put the new value in the argument array so the hook can both decide on it and
        // act on it.
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})){
        $ledeIncementalChange.accessDispatch(this, 246942702, new Object[]{id});
        } else {
            // Reached only when no patch applies. A patched call leaves id unchanged unless the
            // dispatched code writes it.
            this.id = id;
}
    }

    /**
     * @return the likeCount
     */
    public int getLikeCount() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -385516420, new Object[]{})){
        // The dispatched result is cast to Number and narrowed with intValue, so an Integer or a
        // Long both work. A null result throws NullPointerException and a non-Number throws
        // ClassCastException.
        return ((Number) $ledeIncementalChange.accessDispatch(this, -385516420, new Object[]{})).intValue();
        }
        return likeCount;
    }

    /**
     * @param likeCount the likeCount to set
     */
    public void setLikeCount(int likeCount) {
        // The int is boxed into an Integer because the argument array holds only Objects.
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -6230106, new Object[]{new Integer(likeCount)})){
        $ledeIncementalChange.accessDispatch(this, -6230106, new Object[]{new Integer(likeCount)});
        } else {
            // Any int is stored, including negative counts; nothing here enforces a range.
            this.likeCount = likeCount;
}
    }

    /**
     * @return the commentCount
     */
    public int getCommentCount() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 254872032, new Object[]{})){
        return ((Number) $ledeIncementalChange.accessDispatch(this, 254872032, new Object[]{})).intValue();
        }
        return commentCount;
    }

    /**
     * @param commentCount the commentCount to set
     */
    public void setCommentCount(int commentCount) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1299795158, new Object[]{new Integer(commentCount)})){
        $ledeIncementalChange.accessDispatch(this, -1299795158, new Object[]{new Integer(commentCount)});
        } else {
            this.commentCount = commentCount;
}
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -902037643, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, -902037643, new Object[]{});
        }
        return nickName;
    }

    /**
     * @param nickName the nickName to set
     */
    public void setNickName(String nickName) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName})){
        $ledeIncementalChange.accessDispatch(this, 136399265, new Object[]{nickName});
        } else {
            this.nickName = nickName;
}
    }

    /**
     * @return the avatarUrl
     */
    public String getAvatarUrl() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 68567129, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, 68567129, new Object[]{});
        }
        return avatarUrl;
    }

    /**
     * @param avatarUrl the avatarUrl to set
     */
    public void setAvatarUrl(String avatarUrl) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 15697573, new Object[]{avatarUrl})){
        $ledeIncementalChange.accessDispatch(this, 15697573, new Object[]{avatarUrl});
        } else {
            this.avatarUrl = avatarUrl;
}
    }

    /**
     * @return the text
     */
    public String getText() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1758890698, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, -1758890698, new Object[]{});
        }
        return text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -494636544, new Object[]{text})){
        $ledeIncementalChange.accessDispatch(this, -494636544, new Object[]{text});
        } else {
            this.text = text;
}
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 376315514, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, 376315514, new Object[]{});
        }
        return createTime;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(String createTime) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})){
        $ledeIncementalChange.accessDispatch(this, 775895100, new Object[]{createTime});
        } else {
            this.createTime = createTime;
}
    }

    /**
     * @return the imageList
     */
    public List<TopicPostsImg> getImageList() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 943860765, new Object[]{})){
        // The cast is unchecked: the element type is not verified here, so a wrongly typed list
        // fails only later, when an element is used as a TopicPostsImg.
        return (List<TopicPostsImg>) $ledeIncementalChange.accessDispatch(this, 943860765, new Object[]{});
        }
        // Returns the stored reference itself, so a caller that edits the list changes this post's
        // images.
        return imageList;
    }

    /**
     * @param imageList the imageList to set
     */
    public void setImageList(List<TopicPostsImg> imageList) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 218131535, new Object[]{imageList})){
        $ledeIncementalChange.accessDispatch(this, 218131535, new Object[]{imageList});
        } else {
            // Keeps the caller's list as is, without copying it. Later changes to that list show
            // through getImageList.
            this.imageList = imageList;
}
    }

    /**
     * Shared by all instances because it is static. It has no initializer, so it starts null, and
     * until it is assigned every accessor runs its plain body.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
