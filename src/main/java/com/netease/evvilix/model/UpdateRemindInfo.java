/*
 * Holds six string attributes of a remind entry (id, type, direction, value, ware id and partner
 * id), each exposed through a getter and setter. Every accessor first consults the class-level
 * static hook $ledeIncementalChange with a method-specific integer constant. Only when that hook
 * is non-null and isNeedPatch returns true does the call go to accessDispatch, whose result is
 * cast back for getters and ignored for setters. Otherwise the field is read or assigned directly,
 * so with no hook set the class is a plain value holder.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class UpdateRemindInfo{
    /**
     * There is one hook per class, shared by all instances; being static, it cannot differ from
     * one object to another.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String remindId;

    private String type;
    /**
     触发行情的方向*/
    private String direction;

    /**
     * Kept as a String rather than a number, so any numeric comparison or parsing is left to
     * callers.
     */
    private String value;

    /**
     *商品 ID */
    private String wareId;

    /**
     *交易商 ID   */
    private String partnerId;

    public String getRemindId() {
        // isNeedPatch is evaluated on every call, so a hook can redirect some accessors while
        // letting others read their fields directly.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1782479427, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1782479427, new Object[0]);
        } else {
            return remindId;
        }
    }

    public void setRemindId(String remindId) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1752049811, new Object[]{remindId})) {
            // When dispatched, the method returns without this code assigning remindId.
            $ledeIncementalChange.accessDispatch(this, 1752049811, new Object[]{remindId});
            return;
        } else {
            this.remindId = remindId;
            return;
        }
    }

    public String getType() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 333833545, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 333833545, new Object[0]);
        } else {
            return type;
        }
    }

    public void setType(String type) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -44694451, new Object[]{type})) {
            $ledeIncementalChange.accessDispatch(this, -44694451, new Object[]{type});
            return;
        } else {
            this.type = type;
            return;
        }
    }

    public String getDirection() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2044214736, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 2044214736, new Object[0]);
        } else {
            return direction;
        }
    }

    public void setDirection(String direction) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1131231246, new Object[]{direction})) {
            $ledeIncementalChange.accessDispatch(this, 1131231246, new Object[]{direction});
            return;
        } else {
            this.direction = direction;
            return;
        }
    }

    public String getValue() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1393076766, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1393076766, new Object[0]);
        } else {
            return value;
        }
    }

    public void setValue(String value) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1159385216, new Object[]{value})) {
            $ledeIncementalChange.accessDispatch(this, -1159385216, new Object[]{value});
            return;
        } else {
            this.value = value;
            return;
        }
    }

    public String getWareId() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1805177781, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -1805177781, new Object[0]);
        } else {
            return wareId;
        }
    }

    public void setWareId(String wareId) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1742189941, new Object[]{wareId})) {
            $ledeIncementalChange.accessDispatch(this, -1742189941, new Object[]{wareId});
            return;
        } else {
            this.wareId = wareId;
            return;
        }
    }

    public String getPartnerId() {
        // A hook returning a non-String here raises ClassCastException at the cast.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -2144654388, new Object[0]);
        } else {
            return partnerId;
        }
    }

    public void setPartnerId(String partnerId) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 125307282, new Object[]{partnerId});
            return;
        } else {
            // Null is accepted and stored as is; nothing here validates the id.
            this.partnerId = partnerId;
            return;
        }
    }
}
