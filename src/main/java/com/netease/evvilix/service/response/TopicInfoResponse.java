/*
 * Holds topics from a service reply as an ArrayList, where the other list responses here use List.
 * Its accessors check the static patch hook before touching the field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.Topic;

import java.util.ArrayList;

public class TopicInfoResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private ArrayList<Topic> ret;

    /**
     * A patched result must be an ArrayList; any other List fails the cast here.
     */
    public ArrayList<Topic> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1108178764, new Object[0])) {
            return (ArrayList<Topic>) $ledeIncementalChange.accessDispatch(this, 1108178764);
        }
        return ret;
    }

    public void setRet(ArrayList<Topic> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 598071172, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 598071172, ret);
        } else {
            this.ret = ret;
        }
    }
}
