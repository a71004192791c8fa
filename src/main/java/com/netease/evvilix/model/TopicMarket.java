/*
 * Holds one record of eleven string values: an identifier, a name, content, an image address, a
 * link, the author and updater, the create and update times, and a validity start and end. Each
 * value has a getter and a setter. Every accessor first checks the static LedeIncementalChange in
 * $ledeIncementalChange. When that hook is non-null and its isNeedPatch returns true for this
 * instance, the accessor's integer key and its arguments, accessDispatch runs in place of the
 * plain field read or write. With no hook set, the class is a plain bean that stores values
 * exactly as given, null included.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * 话题围观
 */
public class TopicMarket {
    /**
     * Every field starts as null, so on a fresh instance a getter returns null unless the hook
     * answers instead.
     */
    private String id;
    private String name;
    private String content;
    private String imageurl;
    private String url;
    private String author;
    private String updator;
    /**
     * The create and update times and the validity bounds stay plain strings. Nothing here parses
     * them or checks that the start comes before the end.
     */
    private String create_time;
    private String update_time;
    private String validityStart;
    private String validityEnd;

    public String getId() {
        // The && short-circuits, so isNeedPatch is only called when a hook is set. The same key is
        // passed to both calls, and each accessor in this class uses a different key, so the hook
        // can tell getId apart from the rest.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            // The dispatch result is cast to String. A null result is returned as null, and a
            // non-String result throws ClassCastException.
            return (String) $ledeIncementalChange.accessDispatch(this, -2116003704, new Object[0]);
        }
        // Reached when no hook is set or when isNeedPatch returns false.
        return id;
    }


    public void setId(String id) {
        // The argument goes in a one-element array with the same contents for both calls, so the
        // hook sees the new value before deciding.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            // On this path this.id is not assigned; any change to the field is left to the hook.
            $ledeIncementalChange.accessDispatch(this, 246942702, new Object[]{id});
        } else {
            this.id = id;
        }
    }


    public String getName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0])) {
            // Same test-then-dispatch shape as getId, with its own key.
            return (String) $ledeIncementalChange.accessDispatch(this, 2081023640, new Object[0]);
        }
        return name;
    }


    public void setName(String name) {
        // As in setId, a dispatched call skips the assignment, so name keeps its old value unless
        // the hook changes it.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[]{name})) {
            $ledeIncementalChange.accessDispatch(this, -1716376354, new Object[]{name});
        } else {
            this.name = name;
        }
    }


    public String getContent() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -236153194, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -236153194, new Object[0]);
        }
        return content;
    }


    public void setContent(String content) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1386857736, new Object[]{content})) {
            $ledeIncementalChange.accessDispatch(this, 1386857736, new Object[]{content});
        } else {
            this.content = content;
        }
    }


    public String getImageurl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -167811697, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -167811697, new Object[0]);
        }
        return imageurl;
    }


    public void setImageurl(String imageurl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1422567111, new Object[]{imageurl})) {
            // Setting imageurl does not touch url or any other field; every setter writes only its
            // own field.
            $ledeIncementalChange.accessDispatch(this, 1422567111, new Object[]{imageurl});
        } else {
            this.imageurl = imageurl;
        }
    }


    public String getUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -561052064, new Object[0]);
        }
        return url;
    }


    public void setUrl(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            // url is stored as given; nothing checks its form.
            $ledeIncementalChange.accessDispatch(this, -505501570, new Object[]{url});
        } else {
            this.url = url;
        }
    }


    public String getAuthor() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662467864, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 662467864, new Object[0]);
        }
        return author;
    }


    public void setAuthor(String author) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1740381022, new Object[]{author})) {
            $ledeIncementalChange.accessDispatch(this, 1740381022, new Object[]{author});
        } else {
            this.author = author;
        }
    }


    public String getUpdator() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 958052560, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 958052560, new Object[0]);
        }
        return updator;
    }


    public void setUpdator(String updator) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -247469554, new Object[]{updator})) {
            $ledeIncementalChange.accessDispatch(this, -247469554, new Object[]{updator});
        } else {
            this.updator = updator;
        }
    }


    public String getCreate_time() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1933131839, new Object[0])) {
            // Same pattern: the cast result or the create_time field is returned, never both.
            return (String) $ledeIncementalChange.accessDispatch(this, 1933131839, new Object[0]);
        }
        return create_time;
    }


    public void setCreate_time(String create_time) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 195425919, new Object[]{create_time})) {
            $ledeIncementalChange.accessDispatch(this, 195425919, new Object[]{create_time});
        } else {
            this.create_time = create_time;
        }
    }


    public String getUpdate_time() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -601914932, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -601914932, new Object[0]);
        }
        return update_time;
    }


    public void setUpdate_time(String update_time) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1081612654, new Object[]{update_time})) {
            $ledeIncementalChange.accessDispatch(this, -1081612654, new Object[]{update_time});
        } else {
            this.update_time = update_time;
        }
    }


    public String getValidityStart() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1139316065, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1139316065, new Object[0]);
        }
        return validityStart;
    }


    public void setValidityStart(String validityStart) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -76166369, new Object[]{validityStart})) {
            // validityStart and validityEnd are set separately, so for a time an instance can have
            // a start and no end, or the reverse.
            $ledeIncementalChange.accessDispatch(this, -76166369, new Object[]{validityStart});
        } else {
            this.validityStart = validityStart;
        }
    }


    public String getValidityEnd() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1643998662, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1643998662, new Object[0]);
        }
        return validityEnd;
    }


    public void setValidityEnd(String validityEnd) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -177767976, new Object[]{validityEnd})) {
            // This is the last setter; like the others, it either dispatches or assigns, never
            // both.
            $ledeIncementalChange.accessDispatch(this, -177767976, new Object[]{validityEnd});
        } else {
            this.validityEnd = validityEnd;
        }
    }

    /**
     * Static and package-private: one hook is shared by every TopicMarket instance, and it stays
     * null until something assigns it. It is separate from the field of the same name in the other
     * model classes.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
