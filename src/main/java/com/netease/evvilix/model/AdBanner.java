/*
 * Holds a banner's title, target uri and image URI, each read and written through a getter and
 * setter pair. Every accessor first checks the static $ledeIncementalChange hook. When isNeedPatch
 * answers true for the accessor's id, it returns or applies the dispatched result instead of
 * touching the field. Nothing is validated, so any field stays null until set.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class AdBanner {
    /**
     * While this is null, every accessor below falls straight through to plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String title;
    private String uri;
    private String imageURI;

    public String getTitle() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            // The dispatched value is cast to String, so a hook that returns another type makes
            // this getter throw ClassCastException.
            return (String) ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return title;
    }

    public void setTitle(String title) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            ledeIncementalChange.accessDispatch(this, -1669199577, title);
            // Returning right after dispatch means the field keeps its old value whenever the hook
            // takes the call.
            return;
        }
        this.title = title;
    }

    public String getUri() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 1258149507);
        }
        return uri;
    }

    public void setUri(String uri) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        // The new value is passed in the argument array so that a dispatched setter receives it.
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 55172283, new Object[]{uri})) {
            ledeIncementalChange.accessDispatch(this, 55172283, uri);
            return;
        }
        this.uri = uri;
    }

    public String getImageURI() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -883827246, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, -883827246);
        }
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        // The same check-then-dispatch shape guards each setter here; only the id and the stored
        // field differ.
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 700921572, new Object[]{imageURI})) {
            ledeIncementalChange.accessDispatch(this, 700921572, imageURI);
            return;
        }
        this.imageURI = imageURI;
    }
}
