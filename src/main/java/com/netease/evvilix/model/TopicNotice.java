/*
 * Holds one record of ten string values: an identifier, a title, a weight, a link, the author and
 * updater, the create and update times, and a validity start and end. Each value has a getter and
 * a setter. Each accessor hands the call to the static hook's accessDispatch when the hook is set
 * and its isNeedPatch returns true for this instance, key and arguments, and otherwise uses the
 * field. Accessors whose names match those in TopicMarket use the same integer keys, so a hook
 * that looks only at the key must check the instance to tell the two classes apart.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * 话题公告
 */
public class TopicNotice {

    /**
     * Every field starts as null until set or answered by the hook.
     */
    private String id;
    private String title;
    /**
     * weight is kept as text. Nothing here parses it, and compared as strings "10" would sort
     * before "9".
     */
    private String weight;
    private String url;
    private String author;
    private String updator;
    private String create_time;
    private String update_time;
    /**
     * The validity bounds are independent strings, with no check that start precedes end.
     */
    private String validityStart;
    private String validityEnd;

    public String getId() {
        // The same key is passed to isNeedPatch and accessDispatch; it matches TopicMarket.getId.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            // A non-String dispatch result throws ClassCastException; null is returned as null.
            return (String) $ledeIncementalChange.accessDispatch(this, -2116003704, new Object[0]);
        }
        return id;
    }


    public void setId(String id) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            // When dispatched, this.id is not written here.
            $ledeIncementalChange.accessDispatch(this, 246942702, new Object[]{id});
        } else {
            this.id = id;
        }
    }


    public String getTitle() {
        // getTitle's key has no counterpart in TopicMarket, which has no title.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169, new Object[0]);
        }
        return title;
    }


    public void setTitle(String title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, new Object[]{title});
        } else {
            this.title = title;
        }
    }


    public String getWeight() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1383733835, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1383733835, new Object[0]);
        }
        return weight;
    }


    public void setWeight(String weight) {
        // The new weight is passed to the hook as given, unconverted.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1670177653, new Object[]{weight})) {
            $ledeIncementalChange.accessDispatch(this, -1670177653, new Object[]{weight});
        } else {
            this.weight = weight;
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
            // url is stored without a form check; the key matches TopicMarket.setUrl.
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
            // Returns the cast dispatch result or the raw create_time string, never both.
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
            // Setting the start leaves validityEnd unchanged, so the two can be out of step
            // between calls.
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
            $ledeIncementalChange.accessDispatch(this, -177767976, new Object[]{validityEnd});
        } else {
            // The last setter keeps the same either-or rule: dispatch or assign.
            this.validityEnd = validityEnd;
        }
    }

    /**
     * Static: one hook for all TopicNotice instances, separate from the field of the same name in
     * TopicMarket even though the two classes share keys.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
