/*
 * Describes one image of a post in two sizes: a thumbnail and an original, each with a URL and an
 * integer width and height. Every getter and setter first checks the shared static
 * $ledeIncementalChange hook. When the hook is set and isNeedPatch agrees for the method's key and
 * arguments, the call is handed to accessDispatch; otherwise the field is simply read or written.
 * Sizes and URLs are stored exactly as given, with no validation.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * 晒单图片
 *
 */
public class TopicPostsImg {
    /**
 * 缩略图地址
*/
    private String thumbnailUrl;
    
    /**
     * 缩略图宽
     */
    private int thumbnailWidth;
    
    /**
     * 缩略图高
     */
    private int thumbnailHeight;
    
    /**
     * 原图地址
     */
    private String originalUrl;
    
    /**
     * 原图宽
     */
    private int originalWidth;
    
    /**
     * 原图高
     */
    private int originalHeight;

    /**
     * @return the thumbnailUrl
     */
    public String getThumbnailUrl() {
        // The null check guards isNeedPatch. The same int key goes to both hook calls, so the hook
        // can match this method.
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 949393728, new Object[]{})){
        // On a patched call the String comes from accessDispatch, and thumbnailUrl is ignored.
        return (String) $ledeIncementalChange.accessDispatch(this, 949393728, new Object[]{});
        }
        return thumbnailUrl;
    }

    /**
     * @param thumbnailUrl the thumbnailUrl to set
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 1792738102, new Object[]{thumbnailUrl})){
        // The URL is wrapped in the argument array so the hook receives the value being set.
        $ledeIncementalChange.accessDispatch(this, 1792738102, new Object[]{thumbnailUrl});
        } else {
            // Reached only on the unpatched path, so a patched call may leave the old URL in
            // place.
            this.thumbnailUrl = thumbnailUrl;
}
    }

    /**
     * @return the thumbnailWidth
     */
    public int getThumbnailWidth() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1221994070, new Object[]{})){
        // The dispatched Object is cast to Number and narrowed with intValue. A null result or a
        // non-Number throws here instead of returning a size.
        return ((Number) $ledeIncementalChange.accessDispatch(this, -1221994070, new Object[]{})).intValue();
        }
        // The width is 0 if it was never set. Zero or negative sizes are returned unchanged, so a
        // caller computing an aspect ratio must guard against division by zero.
        return thumbnailWidth;
    }

    /**
     * @param thumbnailWidth the thumbnailWidth to set
     */
    public void setThumbnailWidth(int thumbnailWidth) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 2086047648, new Object[]{new Integer(thumbnailWidth)})){
        // The width is boxed into an Integer, because the argument array only holds Objects.
        $ledeIncementalChange.accessDispatch(this, 2086047648, new Object[]{new Integer(thumbnailWidth)});
        } else {
            this.thumbnailWidth = thumbnailWidth;
}
    }

    /**
     * @return the thumbnailHeight
     */
    public int getThumbnailHeight() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -398197513, new Object[]{})){
        return ((Number) $ledeIncementalChange.accessDispatch(this, -398197513, new Object[]{})).intValue();
        }
        return thumbnailHeight;
    }

    /**
     * @param thumbnailHeight the thumbnailHeight to set
     */
    public void setThumbnailHeight(int thumbnailHeight) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1701886581, new Object[]{new Integer(thumbnailHeight)})){
        $ledeIncementalChange.accessDispatch(this, -1701886581, new Object[]{new Integer(thumbnailHeight)});
        } else {
            // No link is kept between sizes: setting the thumbnail height does not scale or check
            // the width.
            this.thumbnailHeight = thumbnailHeight;
}
    }

    /**
     * @return the originalUrl
     */
    public String getOriginalUrl() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -845300911, new Object[]{})){
        return (String) $ledeIncementalChange.accessDispatch(this, -845300911, new Object[]{});
        }
        return originalUrl;
    }

    /**
     * @param originalUrl the originalUrl to set
     */
    public void setOriginalUrl(String originalUrl) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -36643411, new Object[]{originalUrl})){
        $ledeIncementalChange.accessDispatch(this, -36643411, new Object[]{originalUrl});
        } else {
            this.originalUrl = originalUrl;
}
    }

    /**
     * @return the originalWidth
     */
    public int getOriginalWidth() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1961953351, new Object[]{})){
        return ((Number) $ledeIncementalChange.accessDispatch(this, -1961953351, new Object[]{})).intValue();
        }
        return originalWidth;
    }

    /**
     * @param originalWidth the originalWidth to set
     */
    public void setOriginalWidth(int originalWidth) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 1845229065, new Object[]{new Integer(originalWidth)})){
        $ledeIncementalChange.accessDispatch(this, 1845229065, new Object[]{new Integer(originalWidth)});
        } else {
            // The original and thumbnail dimensions are independent fields, so each pair must be
            // set on its own.
            this.originalWidth = originalWidth;
}
    }

    /**
     * @return the originalHeight
     */
    public int getOriginalHeight() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1862098744, new Object[]{})){
        return ((Number) $ledeIncementalChange.accessDispatch(this, -1862098744, new Object[]{})).intValue();
        }
        return originalHeight;
    }

    /**
     * @param originalHeight the originalHeight to set
     */
    public void setOriginalHeight(int originalHeight) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -577328062, new Object[]{new Integer(originalHeight)})){
        $ledeIncementalChange.accessDispatch(this, -577328062, new Object[]{new Integer(originalHeight)});
        } else {
            this.originalHeight = originalHeight;
}
    }

    /**
     * Static, so one hook serves every image instance. It starts null, which leaves all accessors
     * as plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
