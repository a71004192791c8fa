/*
 * Records a key, a shown flag and a version string, and is Serializable so instances can be
 * written with Java serialization. The constructors set fields directly. Every getter and setter
 * first asks the static hook $ledeIncementalChange whether to route the call through
 * accessDispatch, and falls back to the field otherwise.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.io.Serializable;

public class UserGuideBO implements Serializable{
    /**
     * Static fields are not part of Java serialization, so the hook is not written with an
     * instance, and a deserialized object sees whatever the class currently holds.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String key;
    private boolean hasShowed;
    private String version;

    /**
     * Assigns fields without consulting the hook, so construction is not redirected even when the
     * setters would be.
     */
    public UserGuideBO(String key, boolean hasShowed, String version) {
        this.key = key;
        this.hasShowed = hasShowed;
        this.version = version;
    }

    /**
     * Leaves key and version null and hasShowed false until the setters run.
     */
    public UserGuideBO() {
    }

    public String getVersion() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 714076055, new Object[0]);
        } else {
            return version;
        }
    }

    public void setVersion(String version) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{version})) {
            $ledeIncementalChange.accessDispatch(this, 779193383, new Object[]{version});
            return;
        } else {
            this.version = version;
            return;
        }
    }

    public boolean isHasShowed() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -155525097, new Object[0])) {
            // The result must be a Boolean; a null result throws NullPointerException on unboxing,
            // and another type throws ClassCastException.
            return ((Boolean)$ledeIncementalChange.accessDispatch(this, -155525097, new Object[0])).booleanValue();
        } else {
            return hasShowed;
        }
    }

    public void setHasShowed(boolean hasShowed) {
        // The flag is boxed with new Boolean to fit the Object array passed to both hook calls.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -259751335, new Object[]{new Boolean(hasShowed)})) {
            $ledeIncementalChange.accessDispatch(this, -259751335, new Object[]{new Boolean(hasShowed)});
            return;
        } else {
            this.hasShowed = hasShowed;
            return;
        }
    }

    public String getKey() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 382018416, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 382018416, new Object[0]);
        } else {
            return key;
        }
    }

    public void setKey(String key) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1335087762, new Object[]{key})) {
            $ledeIncementalChange.accessDispatch(this, -1335087762, new Object[]{key});
            return;
        } else {
            this.key = key;
            return;
        }
    }
}
