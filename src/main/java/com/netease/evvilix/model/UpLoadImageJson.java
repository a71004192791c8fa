/*
 * Carries an integer post id and an image URL string on top of the BaseModelJson superclass. Each
 * accessor is routed through the static $ledeIncementalChange hook with the same
 * check-then-dispatch pattern, and falls back to the plain field when no dispatch is requested.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class UpLoadImageJson extends BaseModelJson {
    static LedeIncementalChange $ledeIncementalChange;
    private int postId;
    private String imageUrl;

    public int getPostId() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1018220747, new Object[0])) {
            // The dispatched result is cast to Number and unboxed with intValue, so a null result
            // throws NullPointerException and a Long such as 5L comes back as 5.
            return ((Number)$ledeIncementalChange.accessDispatch(this, 1018220747, new Object[0])).intValue();
        } else {
            return postId;
        }
    }

    public void setPostId(int postId) {
        // The int is boxed because the hook takes an Object array. An unset postId reads as 0 on
        // the plain path.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -271634273, new Object[]{new Integer(postId)})) {
            $ledeIncementalChange.accessDispatch(this, -271634273, new Object[]{new Integer(postId)});
            return;
        } else {
            this.postId = postId;
            return;
        }
    }

    public String getImageUrl() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1976404399, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1976404399, new Object[0]);
        } else {
            return imageUrl;
        }
    }

    public void setImageUrl(String imageUrl) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -826210649, new Object[]{imageUrl})) {
            $ledeIncementalChange.accessDispatch(this, -826210649, new Object[]{imageUrl});
            return;
        } else {
            this.imageUrl = imageUrl;
            return;
        }
    }
}
