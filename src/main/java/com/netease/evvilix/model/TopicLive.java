/*
 * Models a record of ten string fields (id, name, title, imageurl, roomurl, author, updator,
 * create_time, update_time and randomCount), each behind a getter and setter. Every accessor
 * checks the static $ledeIncementalChange hook with its own integer key. It uses the field
 * directly unless the hook is set and isNeedPatch returns true, in which case accessDispatch
 * answers instead. Fields hold no links to each other, and no accessor calls another.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TopicLive {
    /**
     * One hook for all TopicLive instances, separate from the static hooks in the other model
     * classes; null means no redirection at all.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String author;
    private String create_time;
    private String imageurl;
    /**
     * randomCount, create_time and update_time are Strings, so any numeric or time meaning is up
     * to callers; no parsing happens here.
     */
    private String randomCount;
    private String roomurl;
    private String update_time;
    private String updator;

    /**
     * Its key matches TopicImportantMsg.getId, as do those of setId, getTitle and setTitle, so
     * only the receiver passed as this distinguishes the classes in a dispatch.
     */
    public String getId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -2116003704) : this.id;
    }

    public void setId(String id) {
        // With a null hook isNeedPatch is skipped by short-circuit; when it returns true the field
        // stays as it was.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            this.id = id;
        } else {
            $ledeIncementalChange.accessDispatch(this, 246942702, id);
        }
    }

    private String id;

    public String getName() {
        // The String cast on the dispatched result throws ClassCastException for any other type,
        // and a null result is returned as null.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 2081023640) : this.name;
    }

    public void setName(String name) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[]{name})) {
            this.name = name;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1716376354, name);
        }
    }

    /**
     * name and title are independent fields; setting one never fills the other.
     */
    private String name;

    public String getTitle() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -1255768169) : this.title;
    }

    public void setTitle(String title) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            this.title = title;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
        }
    }

    private String title;

    public String getImageurl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -167811697, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -167811697) : this.imageurl;
    }

    public void setImageurl(String imageurl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1422567111, new Object[]{imageurl})) {
            this.imageurl = imageurl;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1422567111, imageurl);
        }
    }

    public String getRoomurl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 660912955, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 660912955) : this.roomurl;
    }

    public void setRoomurl(String roomurl) {
        // When dispatched, the accessDispatch return value is discarded, so a setter cannot report
        // whether it stored anything.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -868862717, new Object[]{roomurl})) {
            this.roomurl = roomurl;
        } else {
            $ledeIncementalChange.accessDispatch(this, -868862717, roomurl);
        }
    }

    public String getAuthor() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662467864, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 662467864) : this.author;
    }

    public void setAuthor(String author) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1740381022, new Object[]{author})) {
            this.author = author;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1740381022, author);
        }
    }

    public String getUpdator() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 958052560, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 958052560) : this.updator;
    }

    public void setUpdator(String updator) {
        // updator and author are separate fields; this class keeps no rule tying them.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -247469554, new Object[]{updator})) {
            this.updator = updator;
        } else {
            $ledeIncementalChange.accessDispatch(this, -247469554, updator);
        }
    }

    public String getCreate_time() {
        // Accessor names keep the underscore, getCreate_time and getUpdate_time, matching the
        // field names exactly.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1933131839, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1933131839) : this.create_time;
    }

    public void setCreate_time(String create_time) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 195425919, new Object[]{create_time})) {
            this.create_time = create_time;
        } else {
            $ledeIncementalChange.accessDispatch(this, 195425919, create_time);
        }
    }

    public String getUpdate_time() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -601914932, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -601914932) : this.update_time;
    }

    public void setUpdate_time(String update_time) {
        // update_time is not set automatically by other setters; callers must set it themselves.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1081612654, new Object[]{update_time})) {
            this.update_time = update_time;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1081612654, update_time);
        }
    }

    public String getRandomCount() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -697275421, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -697275421) : this.randomCount;
    }

    public void setRandomCount(String randomCount) {
        // Values are stored as given, including null and empty strings; nothing checks that
        // randomCount holds digits.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 257179483, new Object[]{randomCount})) {
            this.randomCount = randomCount;
        } else {
            $ledeIncementalChange.accessDispatch(this, 257179483, randomCount);
        }
    }
}
