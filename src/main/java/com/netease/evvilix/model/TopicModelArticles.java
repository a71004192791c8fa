/*
 * Carries an integer id, a model name, a picture address and three numbered article title and URL
 * pairs, each read and written through a getter and a setter. Every accessor follows the same
 * rule: if the static hook is set and isNeedPatch returns true for this instance, key and
 * arguments, accessDispatch handles the call; otherwise the field is used directly. The three
 * article slots are independent fields, so nothing keeps a title and its URL in step.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TopicModelArticles {
    /**
     * A primitive int, so it starts as 0 rather than null, and getId returns 0 before any set.
     */
    private int id;

    private String modelName;
    private String picUrl;

    /**
     * Titles and URLs are paired only by number: article1Title goes with article1Url, and so on.
     * Setting one side leaves the other unchanged.
     */
    private String article1Title;
    private String article2Title;
    private String article3Title;

    private String article1Url;
    private String article2Url;
    private String article3Url;

    public int getId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 500870923, new Object[0])) {
            // The dispatch result is read as a Number and narrowed with intValue. For example, a
            // Long of 4294967297 comes back as 1, because only the low 32 bits are kept. A null
            // result throws NullPointerException here.
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, 500870923, new Object[0])).intValue();
        }
        return id;
    }

    public void setId(int id) {
        // The int is boxed with new Integer for each of the two calls, so the hook receives
        // Integer objects, not a primitive. The two calls get separate but equal boxes.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 283964511, new Object[]{new Integer(id)})) {
            $ledeIncementalChange.accessDispatch(this, 283964511, new Object[]{new Integer(id)});
        } else {
            this.id = id;
        }
    }

    public String getModelName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1901035749, new Object[0])) {
            // String getters cast the dispatch result; a null result passes through as null.
            return (String) $ledeIncementalChange.accessDispatch(this, -1901035749, new Object[0]);
        }
        return modelName;
    }

    public void setModelName(String modelName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -912449501, new Object[]{modelName})) {
            // When dispatched, modelName is not assigned here.
            $ledeIncementalChange.accessDispatch(this, -912449501, new Object[]{modelName});
        } else {
            this.modelName = modelName;
        }
    }

    public String getPicUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1456717986, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1456717986, new Object[0]);
        }
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 470129112, new Object[]{picUrl})) {
            $ledeIncementalChange.accessDispatch(this, 470129112, new Object[]{picUrl});
        } else {
            this.picUrl = picUrl;
        }
    }

    public String getArticle1Title() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -26426382, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -26426382, new Object[0]);
        }
        return article1Title;
    }

    public void setArticle1Title(String article1Title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 63675436, new Object[]{article1Title})) {
            // Same dispatch-or-assign pattern as every setter in this class; article1Title is
            // written only when the hook is absent or isNeedPatch returns false.
            $ledeIncementalChange.accessDispatch(this, 63675436, new Object[]{article1Title});
        } else {
            this.article1Title = article1Title;
        }
    }

    public String getArticle2Title() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 935187635, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 935187635, new Object[0]);
        }
        return article2Title;
    }

    public void setArticle2Title(String article2Title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -191061109, new Object[]{article2Title})) {
            $ledeIncementalChange.accessDispatch(this, -191061109, new Object[]{article2Title});
        } else {
            this.article2Title = article2Title;
        }
    }

    public String getArticle3Title() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1896801652, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1896801652, new Object[0]);
        }
        return article3Title;
    }

    public void setArticle3Title(String article3Title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -445797654, new Object[]{article3Title})) {
            $ledeIncementalChange.accessDispatch(this, -445797654, new Object[]{article3Title});
        } else {
            this.article3Title = article3Title;
        }
    }

    public String getArticle1Url() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 767599995, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 767599995, new Object[0]);
        }
        return article1Url;
    }

    public void setArticle1Url(String article1Url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1576322877, new Object[]{article1Url})) {
            // Setting article1Url does not check or change article1Title.
            $ledeIncementalChange.accessDispatch(this, -1576322877, new Object[]{article1Url});
        } else {
            this.article1Url = article1Url;
        }
    }

    public String getArticle2Url() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1309609348, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1309609348, new Object[0]);
        }
        return article2Url;
    }

    public void setArticle2Url(String article2Url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1545303070, new Object[]{article2Url})) {
            $ledeIncementalChange.accessDispatch(this, -1545303070, new Object[]{article2Url});
        } else {
            this.article2Url = article2Url;
        }
    }

    public String getArticle3Url() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 908148605, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 908148605, new Object[0]);
        }
        return article3Url;
    }

    public void setArticle3Url(String article3Url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1514283263, new Object[]{article3Url})) {
            // article3Url is the last slot; the class holds no fourth slot and no list.
            $ledeIncementalChange.accessDispatch(this, -1514283263, new Object[]{article3Url});
        } else {
            this.article3Url = article3Url;
        }
    }

    /**
     * Static: one hook for all TopicModelArticles instances, separate from the hooks of the other
     * model classes.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
