/*
 * Carries a list of popup image items from a service reply. Each accessor checks the static patch
 * hook first and touches the field only when no patch claims the call. The list is stored and
 * returned as the same reference.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.QueryPopupImgForAppTgImgListItem;

import java.util.List;

public class QueryPopupImgForAppTgResponse extends NPMServiceResponse
{
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private List<QueryPopupImgForAppTgImgListItem> imgList;

    public List<QueryPopupImgForAppTgImgListItem> getImgList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1044688437, new Object[0])) {
            return (List<QueryPopupImgForAppTgImgListItem>) $ledeIncementalChange.accessDispatch(this, 1044688437);
        }
        return imgList;
    }

    /**
     * When a patch applies, the field is left unchanged, and a later unpatched getImgList returns
     * the previous list.
     */
    public void setImgList(List<QueryPopupImgForAppTgImgListItem> imgList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1831025207, new Object[]{imgList})) {
            $ledeIncementalChange.accessDispatch(this, 1831025207, imgList);
        } else {
            this.imgList = imgList;
        }
    }
}
