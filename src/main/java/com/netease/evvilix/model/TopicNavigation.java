/*
 * Holds one entry of seven values: an int fn_sn and six strings, including fn_name, fn_ic_url,
 * fn_url, fn_rm and two time strings. Each value has a getter and a setter. Each accessor tests
 * the static hook first: a non-null hook whose isNeedPatch returns true for this instance, key and
 * arguments gets the call through accessDispatch; otherwise the field is read or written. No
 * ordering, parsing or validation happens in this class.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TopicNavigation {
    /**
     * A primitive int that starts as 0, so an unset instance reports 0.
     */
    private int fn_sn;
    private String fn_name;
    private String fn_ic_url;
    private String fn_url;
    private String fn_rm;
    /**
     * Both time values are kept as text, with no format check.
     */
    private String fn_createtime;
    private String fn_updatetime;

    public int getFn_sn() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 558095862, new Object[0])) {
            // The dispatch result is unboxed through Number.intValue. For example, a Double of 3.9
            // becomes 3 and a Long of 4294967298 becomes 2; a null result throws
            // NullPointerException.
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, 558095862, new Object[0])).intValue();
        }
        return fn_sn;
    }


    public void setFn_sn(int fn_sn) {
        // fn_sn is boxed with new Integer for both the check and the dispatch, so the hook
        // receives an Integer.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 895263596, new Object[]{new Integer(fn_sn)})) {
            $ledeIncementalChange.accessDispatch(this, 895263596, new Object[]{new Integer(fn_sn)});
        } else {
            // Reached only when the hook is null or isNeedPatch returns false.
            this.fn_sn = fn_sn;
        }
    }


    public String getFn_name() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 975383309, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 975383309, new Object[0]);
        }
        return fn_name;
    }


    public void setFn_name(String fn_name) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 289783665, new Object[]{fn_name})) {
            // On the dispatch path fn_name is not assigned; the hook is responsible for any
            // change.
            $ledeIncementalChange.accessDispatch(this, 289783665, new Object[]{fn_name});
        } else {
            this.fn_name = fn_name;
        }
    }


    public String getFn_ic_url() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422017646, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 422017646, new Object[0]);
        }
        return fn_ic_url;
    }


    public void setFn_ic_url(String fn_ic_url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912238288, new Object[]{fn_ic_url})) {
            $ledeIncementalChange.accessDispatch(this, -1912238288, new Object[]{fn_ic_url});
        } else {
            this.fn_ic_url = fn_ic_url;
        }
    }


    public String getFn_url() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -458170549, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -458170549, new Object[0]);
        }
        return fn_url;
    }


    public void setFn_url(String fn_url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1360328587, new Object[]{fn_url})) {
            // The link is stored as given, with no form check.
            $ledeIncementalChange.accessDispatch(this, 1360328587, new Object[]{fn_url});
        } else {
            this.fn_url = fn_url;
        }
    }


    public String getFn_rm() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1970022685, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1970022685, new Object[0]);
        }
        return fn_rm;
    }


    public void setFn_rm(String fn_rm) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -453930911, new Object[]{fn_rm})) {
            $ledeIncementalChange.accessDispatch(this, -453930911, new Object[]{fn_rm});
        } else {
            this.fn_rm = fn_rm;
        }
    }


    public String getFn_createtime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -121170097, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -121170097, new Object[0]);
        }
        return fn_createtime;
    }


    public void setFn_createtime(String fn_createtime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1421587567, new Object[]{fn_createtime})) {
            $ledeIncementalChange.accessDispatch(this, 1421587567, new Object[]{fn_createtime});
        } else {
            this.fn_createtime = fn_createtime;
        }
    }


    public String getFn_updatetime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1182527522, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1182527522, new Object[0]);
        }
        return fn_updatetime;
    }


    public void setFn_updatetime(String fn_updatetime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1113459204, new Object[]{fn_updatetime})) {
            // Same either-or rule as every setter here: the call is dispatched or the value is
            // assigned, never both.
            $ledeIncementalChange.accessDispatch(this, -1113459204, new Object[]{fn_updatetime});
        } else {
            this.fn_updatetime = fn_updatetime;
        }
    }

    /**
     * Static and package-private: one hook serves every TopicNavigation instance, and it is null
     * until assigned.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
