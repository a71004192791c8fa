/*
 * Holds two strings, nameCn and waplink, behind getters and setters that each first ask the static
 * LedeIncementalChange hook whether to divert the call. When the hook is null, or isNeedPatch
 * returns false, the field is read or written directly. Otherwise accessDispatch supplies the
 * result, and a setter leaves its field untouched.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class FAQSubject {
    /**
     * $ledeIncementalChange is the fixed patch registry.
     */
     static LedeIncementalChange $ledeIncementalChange;
    private String nameCn;
    private String waplink;

    public String getNameCn() {
         // The hook is a single static value shared by every instance, and while it is null no
         // call is diverted. The dispatched result is cast to String, so any other type from
         // accessDispatch throws ClassCastException.
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2141964077, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 2141964077);
         }

        return nameCn;
    }

    public void setNameCn(String nameCn) {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 360123369, new Object[]{nameCn})) {
             $ledeIncementalChange.accessDispatch(this, 360123369, nameCn);
              return ;
         }

        this.nameCn = nameCn;
    }

    public String getWaplink() {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1219155569, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -1219155569);
         }

        return waplink;
    }

    public void setWaplink(String waplink) {
         if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 978555183, new Object[]{waplink})) {
             $ledeIncementalChange.accessDispatch(this, 978555183, waplink);
              return ;
         }

        this.waplink = waplink;
    }
}
