/*
 * Links TopicView's content container to a view found in the source layout, and later breaks that
 * link. The constructor sets mContent, and unbind clears it unless the static hook takes the call.
 */
package com.netease.evvilix.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.silver.R;

/**
 * Binds TopicView.mContent to R.id.liveList.
 */
public class TopicView_ViewBinding implements Unbinder {
    /**
     * Static, so one hook is shared by every binding. While it is null, unbind always clears the
     * fields directly.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private TopicView target;

    @UiThread
    public TopicView_ViewBinding(TopicView target, View source) {
        this.target = target;

        // Throws at bind time if the view is missing or is not a LinearLayout, so a bound mContent
        // is never silently null.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.liveList, "field 'mContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the hook reports a patch, unbinding is handed to it and mContent stays set.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043);
        } else {
            TopicView target = this.target;
            // Unbinding twice throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

            target.mContent = null;
        }
    }
}
