/*
 * Builds the view for a home-page topic by matching the topic id against three fixed ids. One
 * shared factory exists, and every getInstance call replaces its Context with the caller's;
 * releaseContext clears that Context again.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.View;

import com.netease.evvilix.model.Topic;

public class TopicViewFactory {
    private Context context;

    private static TopicViewFactory instance = null;

    public static TopicViewFactory getInstance(Context context) {
        if (instance == null) {
            instance = new TopicViewFactory();
        }
        // The Context is overwritten on every call, so views are built with the most recent
        // caller's Context.
        instance.context = context;
        return instance;
    }

    private TopicViewFactory() {
    }

    /**
     * Returns null for any id other than the three listed, so callers must handle a missing view.
     */
    public View createView(Topic topic, int pos) {
        if ("directroom".equals(topic.getId()))
            return new TopicLiveView(context).bindTopic(topic, pos);
        else if ("placard".equals(topic.getId()))
            return new TopicNoticeView(context).setTopic(topic);
        else if ("marketing".equals(topic.getId()))
            return new TopicMarketView(context).bindItem(topic, pos);

        return null;
    }

    /**
     * After this, createView passes a null Context until getInstance is called again.
     */
    public void releaseContext() {
        context = null;
    }
}
