/*
 * Holds three text values (title, link and update) behind getters and setters that each first ask
 * the class-wide static hook $ledeIncementalChange whether the call should be handled elsewhere.
 * When the hook is null or its isNeedPatch answers false, the method reads or writes the field
 * directly. Otherwise accessDispatch receives the instance, a per-method integer constant and the
 * arguments, and its result replaces the plain behaviour.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TopicSchool {
    /**
     * Shared by every instance. While it stays null, no accessor calls it, and each one behaves as
     * plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String title;
    private String link;
    /**
     * 更新情况     */
    private String update;


	public String getTitle() {
	    if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
	        // The cast to String fails with ClassCastException if the dispatched result is another
	        // type; a null result is returned as is.
	        return (String)$ledeIncementalChange.accessDispatch(this, -1255768169, new Object[0]);
	    } else {
	        return title;
	    }
	}

	public void setTitle(String title) {
	    if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
	        // This method does not write the field on this path, so any store has to happen inside
	        // accessDispatch.
	        $ledeIncementalChange.accessDispatch(this, -1669199577, new Object[]{title});
	        return;
	    } else {
	        this.title = title;
	        return;
	    }
	}

	public String getLink() {
	    if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -989217655, new Object[0])) {
	        return (String)$ledeIncementalChange.accessDispatch(this, -989217655, new Object[0]);
	    } else {
	        return link;
	    }
	}

	public void setLink(String link) {
	    if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1890391309, new Object[]{link})) {
	        $ledeIncementalChange.accessDispatch(this, 1890391309, new Object[]{link});
	        return;
	    } else {
	        this.link = link;
	        return;
	    }
	}

	public String getUpdate() {
	    if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 263254170, new Object[0])) {
	        return (String)$ledeIncementalChange.accessDispatch(this, 263254170, new Object[0]);
	    } else {
	        return update;
	    }
	}

	public void setUpdate(String update) {
	    if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2045308900, new Object[]{update})) {
	        $ledeIncementalChange.accessDispatch(this, -2045308900, new Object[]{update});
	        return;
	    } else {
	        this.update = update;
	        return;
	    }
	}
}
