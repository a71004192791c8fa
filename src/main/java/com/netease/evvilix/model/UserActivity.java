/*
 * Describes one activity with English and Chinese names, a status code and its description text,
 * start, end and join times held as long values, and two WAP link strings. Each of the nine fields
 * has a getter and setter that first ask the static hook $ledeIncementalChange whether to
 * dispatch. When isNeedPatch returns true, the call goes to accessDispatch with this object, a
 * method-specific integer constant and the arguments boxed in an Object array. With no hook, or a
 * false answer, the method is plain field access. No accessor checks one field against another,
 * such as start against end.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class UserActivity {
    /**
     * Static and shared across instances, so setting a hook changes the behaviour of every
     * UserActivity at once.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String activityEnName;
    private String activityCnName;
    private String activityStatusDesc;
    /**
     * No unit is fixed by this class; the value is stored unchanged, and an unset time reads as 0.
     */
    private long activityStartTime;
    private long activityEndTime;
    /**
     * Stored independently of activityStatusDesc, so setting one never updates the other.
     */
    private int activityStatus;
    private String activityWapImgLink;
    private String activityWapLink;
    private long joinTime;

    public String getActivityEnName() {
        // Both calls receive the same constant, tying the check and the dispatch to this one
        // getter.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 264931552, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 264931552, new Object[0]);
        } else {
            return activityEnName;
        }
    }

    public void setActivityEnName(String activityEnName) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -95243114, new Object[]{activityEnName})) {
            $ledeIncementalChange.accessDispatch(this, -95243114, new Object[]{activityEnName});
            return;
        } else {
            this.activityEnName = activityEnName;
            return;
        }
    }

    public String getActivityCnName() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1658296482, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -1658296482, new Object[0]);
        } else {
            return activityCnName;
        }
    }

    public void setActivityCnName(String activityCnName) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 414229976, new Object[]{activityCnName})) {
            $ledeIncementalChange.accessDispatch(this, 414229976, new Object[]{activityCnName});
            return;
        } else {
            this.activityCnName = activityCnName;
            return;
        }
    }

    public String getActivityStatusDesc() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1941856271, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -1941856271, new Object[0]);
        } else {
            return activityStatusDesc;
        }
    }

    public void setActivityStatusDesc(String activityStatusDesc) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1606687141, new Object[]{activityStatusDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1606687141, new Object[]{activityStatusDesc});
            return;
        } else {
            this.activityStatusDesc = activityStatusDesc;
            return;
        }
    }

    public long getActivityStartTime() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 502271685, new Object[0])) {
            // The result goes through Number rather than Long, so a hook may return an Integer
            // such as 7 and the getter yields 7L. A null result throws NullPointerException on
            // unboxing.
            return ((Number)$ledeIncementalChange.accessDispatch(this, 502271685, new Object[0])).longValue();
        } else {
            return activityStartTime;
        }
    }

    public void setActivityStartTime(long activityStartTime) {
        // The long is boxed with new Long so it fits the Object array; two separate boxed objects
        // are built, one for the check and one for the dispatch.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -766124513, new Object[]{new Long(activityStartTime)})) {
            $ledeIncementalChange.accessDispatch(this, -766124513, new Object[]{new Long(activityStartTime)});
            return;
        } else {
            this.activityStartTime = activityStartTime;
            return;
        }
    }

    public long getActivityEndTime() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1387598594, new Object[0])) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, -1387598594, new Object[0])).longValue();
        } else {
            return activityEndTime;
        }
    }

    public void setActivityEndTime(long activityEndTime) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1986419206, new Object[]{new Long(activityEndTime)})) {
            $ledeIncementalChange.accessDispatch(this, 1986419206, new Object[]{new Long(activityEndTime)});
            return;
        } else {
            this.activityEndTime = activityEndTime;
            return;
        }
    }

    public int getActivityStatus() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 595785169, new Object[0])) {
            // intValue truncates a wider Number, so a Long of 4294967297 from the hook comes back
            // as 1.
            return ((Number)$ledeIncementalChange.accessDispatch(this, 595785169, new Object[0])).intValue();
        } else {
            return activityStatus;
        }
    }

    public void setActivityStatus(int activityStatus) {
        // When the hook takes over, this method does not assign activityStatus, because the return
        // skips the plain store.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1692338087, new Object[]{new Integer(activityStatus)})) {
            $ledeIncementalChange.accessDispatch(this, -1692338087, new Object[]{new Integer(activityStatus)});
            return;
        } else {
            this.activityStatus = activityStatus;
            return;
        }
    }

    public String getActivityWapImgLink() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1112786563, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -1112786563, new Object[0]);
        } else {
            return activityWapImgLink;
        }
    }

    public void setActivityWapImgLink(String activityWapImgLink) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1538044313, new Object[]{activityWapImgLink})) {
            $ledeIncementalChange.accessDispatch(this, 1538044313, new Object[]{activityWapImgLink});
            return;
        } else {
            this.activityWapImgLink = activityWapImgLink;
            return;
        }
    }

    public String getActivityWapLink() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1060135394, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -1060135394, new Object[0]);
        } else {
            return activityWapLink;
        }
    }

    public void setActivityWapLink(String activityWapLink) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 323746432, new Object[]{activityWapLink})) {
            $ledeIncementalChange.accessDispatch(this, 323746432, new Object[]{activityWapLink});
            return;
        } else {
            this.activityWapLink = activityWapLink;
            return;
        }
    }

    public long getJoinTime() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1893223800, new Object[0])) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, -1893223800, new Object[0])).longValue();
        } else {
            // joinTime is not compared with the activity start or end times anywhere in this
            // class.
            return joinTime;
        }
    }

    public void setJoinTime(long joinTime) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -391807708, new Object[]{new Long(joinTime)})) {
            $ledeIncementalChange.accessDispatch(this, -391807708, new Object[]{new Long(joinTime)});
            return;
        } else {
            // Any long, including a negative one, is stored as given.
            this.joinTime = joinTime;
            return;
        }
    }
}
