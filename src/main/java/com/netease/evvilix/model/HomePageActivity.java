/*
 * Holds four strings for one item, activityEnName, title, uri and imageURI, behind getters and
 * setters gated by the static LedeIncementalChange hook. Each call checks the hook for null and
 * asks isNeedPatch with a method-specific constant and the argument array. If that returns true,
 * it returns whatever accessDispatch yields; otherwise it reads or writes the field. No field is
 * initialized, so every getter returns null on a fresh object.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class HomePageActivity {
    /**
     * $ledeIncementalChange is the fixed patch registry.
     */
     static LedeIncementalChange $ledeIncementalChange;
    private String activityEnName;
    private String title;
    /**
     * uri and imageURI are kept as raw strings that nothing here parses or checks, so malformed or
     * null values pass through unchanged.
     */
    private String uri;
    private String imageURI;

    public String getActivityEnName() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 264931552, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 264931552);
         }

        return activityEnName;
    }

    public void setActivityEnName(String activityEnName) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -95243114, new Object[]{activityEnName})) {
             $ledeIncementalChange.accessDispatch(this, -95243114, activityEnName);
              return ;
         }

        this.activityEnName = activityEnName;
    }

    public String getTitle() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
              // getTitle and setTitle use the same int constants as the title accessors of
              // HomePageCalendarNews, so the only argument that differs between the two classes'
              // hook calls is the instance passed as this.
              return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
         }

        return title;
    }

    public void setTitle(String title) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
             $ledeIncementalChange.accessDispatch(this, -1669199577, title);
              return ;
         }

        this.title = title;
    }

    public String getUri() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, 1258149507);
         }

        return uri;
    }

    public void setUri(String uri) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 55172283, new Object[]{uri})) {
             $ledeIncementalChange.accessDispatch(this, 55172283, uri);
              return ;
         }

        this.uri = uri;
    }

    public String getImageURI() {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, -883827246, new Object[0])) {
              return (String) $ledeIncementalChange.accessDispatch(this, -883827246);
         }

        return imageURI;
    }

    public void setImageURI(String imageURI) {
         if ($ledeIncementalChange != null
                 && $ledeIncementalChange.isNeedPatch(this, 700921572, new Object[]{imageURI})) {
             $ledeIncementalChange.accessDispatch(this, 700921572, imageURI);
              return ;
         }

        this.imageURI = imageURI;
    }
}
