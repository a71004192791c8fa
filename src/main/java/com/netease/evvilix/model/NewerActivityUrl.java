/*
 * Holds three strings and an int, each read and written through its own getter and setter. Each
 * accessor first consults the shared static $ledeIncementalChange. When that field is non-null and
 * its isNeedPatch call returns true, the call goes to accessDispatch and the field is not touched;
 * isNeedPatch receives this instance, a per-method integer id and the arguments. Otherwise the
 * accessor reads or assigns the field. Because the hook is static, one assignment changes the
 * behaviour of all instances at once.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class NewerActivityUrl {
    /**
     * Null means no routing, and each accessor then behaves as a plain field read or write.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * These fields have no access modifier, so code in the same package can read or write them
     * directly and bypass the accessor check.
     */
    String newerActivity;

    int activityType;

    String func_url;

    String image_url;

    public String getImage_url() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1687170116, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1687170116);
        } else {
            return image_url;
        }
    }

    public void setImage_url(String image_url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1347217382, new Object[] { image_url })) {
            $ledeIncementalChange.accessDispatch(this, -1347217382, new Object[] { image_url });
            // Returning here leaves image_url unassigned, so a later getter call that is not
            // dispatched still returns the old value.
            return;
        }
        this.image_url = image_url;
    }

    public String getFunc_url() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -919686577, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -919686577);
        } else {
            return func_url;
        }
    }

    public void setFunc_url(String func_url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -410717689, new Object[] { func_url })) {
            $ledeIncementalChange.accessDispatch(this, -410717689, new Object[] { func_url });
            return;
        }
        this.func_url = func_url;
    }

    public String getNewerActivity() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 260096499, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 260096499);
        } else {
            return newerActivity;
        }
    }

    public void setNewerActivity(String newerActivity) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 355950155, new Object[] { newerActivity })) {
            $ledeIncementalChange.accessDispatch(this, 355950155, new Object[] { newerActivity });
            return;
        }
        this.newerActivity = newerActivity;
    }

    public int getActivityType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1258038873, new Object[0])) {
            // The dispatched result goes through Number.intValue, so a Long 7 becomes 7 and a
            // Double 2.9 becomes 2. A null result throws NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1258038873)).intValue();
        }
        return activityType;
    }

    public void setActivityType(int activityType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -266394159, new Object[] { new Integer(activityType) })) {
            $ledeIncementalChange.accessDispatch(this, -266394159, new Object[] { new Integer(activityType) });
            return;
        }
        this.activityType = activityType;
    }
}
